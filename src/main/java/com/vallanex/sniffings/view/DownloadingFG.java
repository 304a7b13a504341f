/*
 * Lists the download records from DBDownloadHelper and refreshes them once a second. processLogic
 * posts message 1001. The handler then reloads the list and posts 1001 again with a one-second
 * delay, so polling goes on until onDestroy removes every pending message. setListData shows
 * either the list or an empty hint, builds the adapter on the first call and only reloads it after
 * that.
 */
package com.vallanex.sniffings.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.db.table.DBDownloadHelper;
import com.vallanex.sniffings.model.DownloadInfo;
import com.vallanex.sniffings.view.adapter.DownloadingInfoAdapter;

import java.util.List;

public class DownloadingFG extends BaseFragment {
    @BindView(R.id.listView)
    ListView mList;
    @BindView(R.id.fg_download_hint_lin)
    LinearLayout mHintLin;
    DownloadingInfoAdapter adapter;
    /**
     * A Handler built without a Looper argument uses the looper of the thread that constructs the
     * fragment, so setListData runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                setListData();
                // Posting again from inside handleMessage is what keeps the poll going; only
                // message 1001 restarts it.
                mHandler.sendEmptyMessageDelayed(1001, 1000);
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
    public void initListen() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setListData();

    }

    @Override
    public void processLogic() throws Exception {
        mHandler.sendEmptyMessage(1001);
    }

    /**
     * Passing null removes all callbacks and messages, which ends the 1001 loop so no reload runs
     * after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setListData() {
        List<DownloadInfo> data = DBDownloadHelper.getInstance().getDownloadData();
        // An empty result hides the list and shows the hint layout; any non-empty result does the
        // reverse.
        if (data.size() == 0) {
            mList.setVisibility(View.GONE);
            mHintLin.setVisibility(View.VISIBLE);
        } else {
            mList.setVisibility(View.VISIBLE);
            mHintLin.setVisibility(View.GONE);
        }
        // The adapter is made once with the first result; later calls hand the new list to reload
        // instead of replacing the adapter.
        if (adapter == null) {
            adapter = new DownloadingInfoAdapter(getContext(), data);
            mList.setAdapter(adapter);
        } else {
            adapter.reload(data);
        }
    }
}
