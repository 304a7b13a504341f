/*
 * Shows a two-column staggered grid of MatterItem results for a type and a search text, paged by
 * load-more. initData reads type and search text back from the arguments, builds the list only
 * when type is set, and calls startSearch for page 1. Results reach the handler as messages: 24
 * carries a list that is added to datas, after clearing it first on a fresh search, and 8 means no
 * data. Load-more raises page and turns clearing off before searching again. Tapping an item opens
 * BearingActivity with that item.
 */
package com.vallanex.spby.mvp.fragment;

import android.os.Bundle;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentGeneralTaskBinding;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.adapter.MatterAdapter;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.engine.bean.MatterItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GenTypeFragment extends BaseFragment<FragmentGeneralTaskBinding> {
    LinearLayout emptyHint;
    LinearLayout acSearchLoadLin;
    SmartRefreshLayout refreshLayout;
    CoordinatorLayout centerLayout;
    RecyclerView rvTaskList;
    WebView webViewGo;

    /**
     * One list is shared with MatterAdapter. The item click reads it by adapter position, so it
     * must hold exactly what the adapter shows.
     */
    List<MatterItem> datas = new ArrayList<>();
    /**
     * Stays true for the first page. Load-more sets it to false, so later results are appended
     * instead of replacing the list.
     */
    boolean isClear = true;
    String type; //模板作品类型
    String searchContent;  //搜索的内容
    MatterAdapter matterAdapter;
    /**
     * Starts at 1 and is raised before each load-more search; page 1 is the only one on which an
     * empty result shows the empty hint.
     */
    int page = 1;

    boolean isBack = false;

    /**
     * No-argument constructor, which state restore uses. initData reads type and search text back
     * from the arguments; without them it sets up no list and runs no search.
     */
    public GenTypeFragment() {

    }

    /**
     * Stores type and search text both in fields and in the arguments, so a recreated instance
     * gets the same values back in initData.
     */
    public GenTypeFragment(String type, String searchContent) {
        super();
        this.type = type;
        this.searchContent = searchContent;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("searchContent", searchContent);
        setArguments(args);
    }

    public static GenTypeFragment newInstance(String type, String searchContent) {
        return new GenTypeFragment(type, searchContent);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<MatterItem> pojos;
            switch (msg.what) {
                // A null or empty list leaves datas and the views as they were; only the load-more
                // spinner is stopped.
                case 24:
                    pojos = (List<MatterItem>) msg.obj;
                    if (ObjectUtils.isNotEmpty(pojos)) {
                        //有数据
                        if (isClear) {
                            datas.clear();
                        }
                        datas.addAll(pojos);
                        matterAdapter.setNewData(datas);
                        centerLayout.setVisibility(View.VISIBLE);
                        acSearchLoadLin.setVisibility(View.GONE);
                    }
                    refreshLayout.finishLoadMore();
                    break;
                case 8:
                    // An empty later page only stops the spinner and keeps the items already
                    // shown.
                    if (page == 1) {
                        emptyHint.setVisibility(View.VISIBLE);
                        centerLayout.setVisibility(View.GONE);
                        acSearchLoadLin.setVisibility(View.GONE);
                    }
                    refreshLayout.finishLoadMore();
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // The arguments win over the constructor fields; this is the only source of values after
        // the no-argument constructor.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            searchContent = getArguments().getString("searchContent");
        }
        emptyHint = mBinding.emptyHint;
        acSearchLoadLin = mBinding.acSearchLoadLin;
        refreshLayout = mBinding.refreshLayout;
        centerLayout = mBinding.centerLayout;
        rvTaskList = mBinding.rvTaskList;
        webViewGo = mBinding.webViewGo;

        // With no type, no adapter or listener is set up and no search runs.
        if (!ObjectUtils.isEmpty(type)) {
            // Pull-to-refresh is off, so load-more is the only paging gesture.
            refreshLayout.setEnableRefresh(false);
            matterAdapter = new MatterAdapter(datas);
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvTaskList.setLayoutManager(gridLayoutManager);
            rvTaskList.setAdapter(matterAdapter);
            matterAdapter.setOnItemClickListener((adapter, view, position) -> {
                MatterItem pojo = datas.get(position);
                Intent intent = new Intent(getActivity(), BearingActivity.class);
                intent.putExtra("pojo", pojo);
                intent.putExtra("key_fragment", 16);
                ActivityUtils.startActivity(intent);
            });

            refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                // Offline, only a toast is shown and page is left unchanged.
                if (CommonUtils.isNetworkConnected(context)) {
                    // With no search text, there is nothing to page through, so the spinner is
                    // stopped at once.
                    if (!ObjectUtils.isEmpty(searchContent)) {
                        ++page;
                        isClear = false;
                        startSearch(searchContent, page);
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    ToastUtils.showShort("网络异常，请检查网络");
                }
            });

            startSearch(searchContent, page);
        }
    }

    /**
     * Shows the loading panel only for a fresh search, adds the trimmed word to history unless the
     * hot list already has it, and hides the keyboard.
     */
    private void startSearch(String word, int page) {
        if (isClear) {
            acSearchLoadLin.setVisibility(View.VISIBLE);
        }

        // The hot-list check uses the word as given, while the history entry is trimmed.
        if (!CommonUtils.getHotData().contains(word)) {
            CommonUtils.addHistory(word.trim());
        }

        //同时隐藏软键盘
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_general_task;
    }

}
