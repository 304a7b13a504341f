/*
 * MutableLiveData with two observe helpers that forward values to a LiveDataAction.
 * doNullCheckObserver drops null values and logs an error instead. doObserver forwards every
 * value, null included.
 */
package com.vallanex.spby.mvp.base.livedata;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class BaseLiveData<T> extends MutableLiveData<T> {

    public BaseLiveData() {
        super();
    }

    public void doNullCheckObserver(LifecycleOwner lifecycleOwner, LiveDataAction<T> action) {
        observe(lifecycleOwner, o -> {

            if (o != null) {
                action.onNext(o);
            } else {
                Log.e("BaseLiveData", "LiveData数据为空!!");
            }
        });
    }

    public void doObserver(LifecycleOwner lifecycleOwner, LiveDataAction<T> action) {
        observe(lifecycleOwner, action::onNext);
    }

}
