/*
 * States carried by list change events: data changed, or refreshing should stop.
 */
package com.vallanex.spby.mvp.base.livedata;

public enum ListLiveDataState {
           CHANGED, STOP_REFRESH
}
