/*
 * Lists the finished downloads from DBDownloadHelper in a RecyclerView, and shows a hint layout
 * instead when there are none. initData finds the views and loads the list once. onResume reloads
 * it. After processLogic registers with the default EventBus, a message of type 1101 also reloads
 * it on the main thread, until onDestroyView unregisters. setListData builds the adapter on its
 * first call and reloads that adapter on later calls.
 */
package com.vallanex.sniffings.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.model.EventBusMessage;
import com.vallanex.sniffings.view.adapter.CompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The finished downloads, reloaded when the screen shows and when message 1101 says the list
 * changed.
 */
public class CompleteFG extends BaseFragment {
    RecyclerView mRv;
    LinearLayout mHintLin;
    CompleteAdapter adapter;

    @Override
    protected int getContentId() {
        return R.layout.fg_complete;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getView() has to be non-null here, so initData must run after the fragment's view
        // exists; otherwise both lookups fail.
        mRv = getView().findViewById(R.id.fg_complete_rv);
        mHintLin = getView().findViewById(R.id.fg_complete_hint_lin);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        setListData();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListen() {
    }

    @Override
    public void processLogic() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setListData();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in processLogic, so no 1101 message reaches setListData
        // once the view with mRv and mHintLin is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage message) {
        if (message.getType() == 1101) {
            setListData();
        }
    }

    public void setListData() {
        List<DownloadInfo> data = DBDownloadHelper.getInstance().getCompleteData();
        // An empty result (size 0) hides the list and shows the hint; any other size does the
        // reverse, so exactly one of the two is visible.
        mRv.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
        mHintLin.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        // The first call creates and attaches the adapter. Later calls from onResume or message
        // 1101 pass the fresh query result to reload, so the same adapter is reused.
        if (adapter == null) {
            adapter = new CompleteAdapter(getContext(), data);
            mRv.setAdapter(adapter);
        } else {
            adapter.reload(data);
        }
    }
}
