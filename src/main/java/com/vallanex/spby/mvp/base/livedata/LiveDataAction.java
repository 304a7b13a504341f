/*
 * Callback that receives each value a BaseLiveData observer forwards.
 */
package com.vallanex.spby.mvp.base.livedata;

public interface LiveDataAction<T> {

           void onNext(T entity);
}
