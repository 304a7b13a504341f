/*
 * Turns ListLiveDataChangeEvents into UI updates. CHANGED redraws the whole adapter. STOP_REFRESH
 * ends the swipe-refresh spinner when a layout was supplied.
 */
package com.vallanex.spby.mvp.base.livedata;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;

public class ListLiveDataObserver implements Observer<ListLiveDataChangeEvent> {

           private final RecyclerView.Adapter<BaseViewHolder> mAdapter;
           /**
            * Left null by the single-argument constructor, in which case STOP_REFRESH has no
            * effect.
            */
           private SwipeRefreshLayout refreshLayout;

           public ListLiveDataObserver(RecyclerView.Adapter<BaseViewHolder> mAdapter,
                                       SwipeRefreshLayout refreshLayout) {
                      this.mAdapter = mAdapter;
                      this.refreshLayout = refreshLayout;
           }

           public ListLiveDataObserver(RecyclerView.Adapter<BaseViewHolder> mAdapter) {
                      this.mAdapter = mAdapter;
           }

           @Override
           public void onChanged(ListLiveDataChangeEvent event) {

                      // Null events are ignored. A non-null event must carry a non-null state for
                      // the switch.
                      if (event != null) {
                                 switch (event.getListLiveDataState()) {
                                            case CHANGED:

                                                       // The event does not say which rows changed, so
                                                       // every visible item is rebound.
                                                       mAdapter.notifyDataSetChanged();

                                                       break;
                                            case STOP_REFRESH:
                                                       if (refreshLayout != null) {
                                                                  refreshLayout.setRefreshing(false);
                                                       }
                                                       break;
                                 }
                      }
           }

}
