/*
 * Shows one search-result category as a two-column staggered grid of MatterItem cards, driven by a
 * type and a search text passed in as fragment arguments. initData reads the arguments, wires the
 * adapter, the card click and the load-more listener, then searches page 1. Each load-more raises
 * the page number and clears isClear before calling startSearch. startSearch shows the loading
 * view only while isClear is true, adds words not in the hot list to history, and hides the
 * keyboard. Tapping a card opens BearingActivity with the item and a fragment key of 16.
 */
package com.vallanex.spby.mvp.fragment;

import android.os.Bundle;
import android.content.Intent;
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
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.CommonTypeFragmentBinding;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.fit.MatterAdapter;
import com.vallanex.spby.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonTypeFragment extends BaseFragment<CommonTypeFragmentBinding> {
    String type,searchcontent;
    SmartRefreshLayout smartRefreshLayout;
    List<MatterItem> matterItemArrayList=new ArrayList<>();
    LinearLayout linearLayout;
    CoordinatorLayout coordinatorLayout;
    RecyclerView recyclerView;
    MatterAdapter matterAdapter;
    LinearLayout emptyhint;
    WebView webView;
    boolean isClear =true;
    int page =1;

    public CommonTypeFragment() {
    }
    /**
     * The values also go into the arguments Bundle because the platform recreates fragments
     * through the no-argument constructor; initData reads them back from there.
     */
    public CommonTypeFragment(String type,String searchcontent) {
        this.type = type;
        this.searchcontent=searchcontent;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("searchcontent", searchcontent);
        setArguments(args);
    }

    public static CommonTypeFragment newInstance(String type,String searchcontent) {
        return new CommonTypeFragment(type,searchcontent);
    }
    @Override
    public void initData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            searchcontent = getArguments().getString("searchcontent");
        }
        emptyhint=mBinding.emptyHint;
        linearLayout=mBinding.acSearchLoadLin;
        smartRefreshLayout=mBinding.refreshLayout;
        coordinatorLayout=mBinding.centerLayout;
        recyclerView=mBinding.rvTaskList;
        webView=mBinding.webViewGo;
        // Without a type, the views are looked up but no adapter, listener or search is set up.
        if (ObjectUtils.isEmpty(type)) {
            return;
        }
        smartRefreshLayout.setEnableRefresh(false);
        matterAdapter=new MatterAdapter(matterItemArrayList);
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(matterAdapter);
        matterAdapter.setOnItemClickListener((adapter, view, position) -> {
            MatterItem matterItem=matterItemArrayList.get(position);

            Intent intent = new Intent(getActivity(), BearingActivity.class);
            intent.putExtra("pojo", matterItem);
            intent.putExtra("key_fragment",16);
            ActivityUtils.startActivity(intent);
        });
        // Offline, load-more only shows a toast, and with empty search text it just ends the
        // load-more spinner. Otherwise it moves to the next page, for example from 1 to 2, and
        // clears isClear so the loading view stays hidden.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (CommonUtils.isNetworkConnected(context)) {
                if (ObjectUtils.isEmpty(searchcontent)) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                page++;isClear =false;
                startSearch(searchcontent,page);
            }else {
                ToastUtils.showShort("网络异常，请检查网络");
            }
        });
        startSearch(searchcontent, page);
    }

    @Override
    public int getRootViewId() {
        return R.layout.common_type_fragment;
    }

    private void startSearch(String word,int page) {
        if (isClear) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        // The word is saved to history in trimmed form, and only when the hot-data list does not
        // already contain it.
        if (!CommonUtils.getHotData().contains(word)) {
            CommonUtils.addHistory(word.trim());
        }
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
}
