/*
 * Mutable holder carrying one ListLiveDataState. A new instance is created for each emission so
 * ListLiveDataObserver can switch on its state.
 */
package com.vallanex.spby.mvp.base.livedata;

public class ListLiveDataChangeEvent {
           /**
            * Must be non-null when observed, because ListLiveDataObserver switches on it directly.
            */
           private ListLiveDataState listLiveDataState;

           public ListLiveDataChangeEvent(ListLiveDataState event) {
                      this.listLiveDataState = event;
           }

           public ListLiveDataState getListLiveDataState() {
                      return listLiveDataState;
           }

           public void setListLiveDataState(ListLiveDataState listLiveDataState) {
                      this.listLiveDataState = listLiveDataState;
           }
}
