/*
 * ArrayList that reports bulk additions through its own MutableLiveData, so an observer such as
 * ListLiveDataObserver can refresh an adapter. Only the two addAll overloads and post emit events.
 * add, remove, set and clear change the list without notifying anyone.
 */
package com.vallanex.spby.mvp.base.livedata;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collection;

public class ListLiveData<T> extends ArrayList<T> {
           public MutableLiveData<ListLiveDataChangeEvent> mLiveData;

           public ListLiveData() {
                      mLiveData = new MutableLiveData<>();
           }

           @Override
           public boolean addAll(Collection<? extends T> collection) {
                      boolean add = super.addAll(collection);
                      // An empty collection leaves the list unchanged and returns false, so no
                      // event is sent.
                      if (add) {
                                 mLiveData.setValue(new ListLiveDataChangeEvent(ListLiveDataState.CHANGED));
                      }
                      return add;
           }

           @Override
           public boolean addAll(int index, Collection<? extends T> collection) {
                      // The elements are inserted at index.
                      boolean add = super.addAll(index, collection);
                      if (add) {
                                 mLiveData.setValue(new ListLiveDataChangeEvent(ListLiveDataState.CHANGED));
                      }
                      return add;
           }

           public void post(ListLiveDataState listLiveDataState) {
                      // Uses setValue, so it must be called on the main thread, like both addAll
                      // overloads.
                      mLiveData.setValue(new ListLiveDataChangeEvent(listLiveDataState));
           }
}
