/*
 * Shows the download records from the database in a list, and swaps to a hint layout when there
 * are none. It refreshes that list once a second while the fragment lives: initData fills the list
 * once, processLogic starts the self-repeating handler message, and onDestroy removes every
 * pending message so the loop ends.
 */
package com.vallanex.sniffing.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.vallanex.sniffing.R;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.view.adapter.DownloadingInfoAdapter;

import java.util.List;
import com.vallanex.sniffings.view.BaseFragment;

public class DownloadingFG extends BaseFragment {
    @BindView(R.id.listView)
    ListView mList;
    @BindView(R.id.fg_download_hint_lin)
    LinearLayout mHintLin;
    DownloadingInfoAdapter adapter;
    /**
     * Code 1001 reloads the list and reposts itself with a one-second delay, so a single
     * sendEmptyMessage starts a refresh that repeats every second.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    setListData();
                    mHandler.sendEmptyMessageDelayed(1001, 1000);
                    break;
            }
        }
    };


    @Override
    protected int getContentId() {
        return R.layout.fg_downloading;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setListData();
    }

    @Override
    public void processLogic() throws Exception {
        mHandler.sendEmptyMessage(1001);
    }

    @Override
    public void initListen() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes all callbacks and messages, which ends the refresh loop. Without it
        // the handler would keep calling setListData after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * An empty result shows the hint and hides the list; otherwise the reverse. The first call
     * creates and attaches the adapter, and later calls pass the new data to reload instead of
     * replacing it.
     */
    public void setListData() {
        List<DownloadInfo> data = DBDownloadHelper.getInstance().getDownloadData();
        if (data.size() == 0) {
            mList.setVisibility(View.GONE);
            mHintLin.setVisibility(View.VISIBLE);
        } else {
            mList.setVisibility(View.VISIBLE);
            mHintLin.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new DownloadingInfoAdapter(getContext(), data);
            mList.setAdapter(adapter);
        } else
            adapter.reload(data);

    }
}
