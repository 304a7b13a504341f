/*
 * Runs a keyword search over items with a two-column result grid, plus hot-keyword hints and a
 * stored search history. A search starts from the keyboard's search action, a tapped hint or
 * history entry, or a load-more pull. Each path sets the shared `searchContent`, `page` and
 * `isClear` fields before calling `startSearch`. `startSearch` records the keyword, fetches one
 * page on an IO thread, then posts a message to `handler` on the main thread. `handler` either
 * replaces the list (`isClear` true, page 1) or appends to it (load more).
 */
package com.vallanex.spby.mvp.act;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.engine.EnginesHelper;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.engine.enumsts.EngineEnum;
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.MatterActivityBinding;
import com.vallanex.spby.entity.SearchHistoryBean;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.fit.HintAdapter;
import com.vallanex.spby.mvp.fit.MatterAdapter;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.NetHelper;
import com.vallanex.sniffings.utils.OSUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@UserEvent
public class SearchActivity extends BaseActivity<MatterActivityBinding> {
    LinearLayout llEmpty;
    ImageView deleteIV;
    EditText editText;
    TextView tvClear;
    TextView tvEmptys;
    RecyclerView historyRv;
    RecyclerView rvTaskList;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout acSearchDataLin;
    LinearLayout acSearchLoadLin;
    RelativeLayout relativeLayout;

    /**
     * Backing list for the result adapter; click listeners index into it by position, so it must
     * stay in step with what the adapter shows.
     */
    List<MatterItem> matterItems = new ArrayList<>();
    MatterAdapter adapter;
    /**
     * Keyword that load more repeats. `initEvent` overwrites it with the `searchContent` intent
     * extra, which may be null; load more then stops early because the value is empty.
     */
    String searchContent = "海洋";
    /**
     * One-based page index; new searches reset it to 1 and each load more increments it before
     * fetching.
     */
    int page = 1;
    /**
     * True means the next result replaces the list and rebuilds the adapter; false means it is
     * appended. New searches set it true and load more sets it false.
     */
    boolean isClear = true;
    /**
     * Receives search outcomes on the main thread: code 24 carries a non-empty item list in `obj`,
     * and code 8 means the page came back empty.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 24) {
                List<MatterItem> items = (List<MatterItem>) msg.obj;
                if (ObjectUtils.isNotEmpty(items)) {
                    //清空数据集
                    if (isClear) {
                        // A new search drops the previous results before adding page 1.
                        matterItems.clear();
                    }
                    matterItems.addAll(items);
                    if (isClear) {
                        // For a new search a fresh adapter and click listener are installed; for
                        // load more the same list, now longer, is handed back with `setNewData`.
                        adapter = new MatterAdapter(matterItems);
                        rvTaskList.setAdapter(adapter);
                        adapter.setOnItemClickListener((adapter, view, position) -> {
                            MatterItem data = matterItems.get(position);
                            Intent intent = new Intent(context,
                                    BearingActivity.class);
                            intent.putExtra("pojo", data);
                            intent.putExtra("key_fragment",16);
                            ActivityUtils.startActivity(intent);

                        });
                    } else {
                        //添加数据集
                        adapter.setNewData(matterItems);
                    }

                    // Swaps the loading, hint and history panels for the result panel once data
                    // exists.
                    acSearchLoadLin.setVisibility(View.GONE);
                    mBinding.acSearchHintLin.setVisibility(View.GONE);
                    mBinding.acHistLin.setVisibility(View.GONE);
                    acSearchDataLin.setVisibility(View.VISIBLE);

                    smartRefreshLayout.finishLoadMore();
                }
                smartRefreshLayout.finishLoadMore();
            } else if (msg.what == 8) {//无结果
                // An empty load-more page only closes the footer and keeps the current items. An
                // empty new search shows the empty view and hides the loading panel.
                if (!isClear) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    acSearchLoadLin.setVisibility(View.GONE);
                }
            }


        }
    };
    /**
     * Hot keywords from `CommonUtils.getHotData`, shown as hints; `startSearch` also checks it to
     * avoid saving hot keywords to history.
     */
    List<String> hotData = new ArrayList<>();

    @Override
    public int getRootViewId() {
        return R.layout.matter_activity;
    }

    @Override
    public void initEvent() {
        tvClear = mBinding.tvClear;
        tvEmptys = mBinding.tvEmptys;
        historyRv = mBinding.historyRv;
        editText = mBinding.editSearch;
        deleteIV = mBinding.deleteIV;
        relativeLayout = mBinding.lineSearch;
        rvTaskList = mBinding.rvTaskList;
        acSearchDataLin = mBinding.acSearchDataLin;
        acSearchLoadLin = mBinding.acSearchLoadLin;
        smartRefreshLayout = mBinding.refreshLayout;
        llEmpty = mBinding.llEmpty;
        // Only load more is enabled on the result list; there is no pull-to-refresh path.
        smartRefreshLayout.setEnableRefresh(false);//禁用下拉刷新
        StatusBarUtil.setTranslucentStatus(this);
        initHintRv();
        initHistRv();
        //title背景设置
        StatusBarUtil.setStatusBarDarkTheme(SearchActivity.this, true);

        OSUtils.showInput(mBinding.editSearch);
        searchContent = getIntent().getStringExtra("searchContent");
        editText.setText(searchContent);
        adapter = new MatterAdapter(matterItems);
        // Results are laid out in a two-column vertical staggered grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvTaskList.setLayoutManager(staggeredGridLayoutManager);
        rvTaskList.setAdapter(adapter);
        // Opens `BearingActivity` with the tapped item as the `pojo` extra and a fixed
        // `key_fragment` value.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MatterItem data = matterItems.get(position);
            Intent intent = new Intent(SearchActivity.this,
                    BearingActivity.class);
            intent.putExtra("pojo", data);
            intent.putExtra("key_fragment",16);
            ActivityUtils.startActivity(intent);

        });

        tvClear.setOnClickListener(view -> {
            // Deletes every stored history row, then rebuilds the history list, which then finds
            // nothing and hides itself and the clear button.
            LitePal.deleteAll(SearchHistoryBean.class);
            initHistRv();
            ToastUtils.showShort("已清除");
        });
        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load more needs a network connection and a non-empty keyword; otherwise the footer
            // is closed at once so it does not stay spinning. Example: after the first search on
            // page 1, the first pull fetches page 2 and appends it.
            if (CommonUtils.isNetworkConnected(context)) {
                if (ObjectUtils.isEmpty(searchContent)) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                page++;
                isClear = false;
                startSearch(searchContent, page);
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("网络异常，请检查网络");
                smartRefreshLayout.finishLoadMore();
            }
        });
        deleteIV.setOnClickListener(v -> {

            // Clearing the box also triggers `onTextChanged`, which hides this icon again.
            llEmpty.setVisibility(View.GONE);
            editText.setText("");
        });
        mBinding.lineBack.setOnClickListener(view -> {
            finish();
        });


        editText.addTextChangedListener(new TextWatcher() {
            //            在输入文本之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //            在输入文本的时候调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //若文本框没有文字，则讲x按钮影藏
                deleteIV.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
                if (s.toString().isEmpty()) {
                    llEmpty.setVisibility(View.GONE);
                }
            }

            //            通常用于修改编辑框中的文字内容
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard search key starts a new search on page 1 using the raw text, then logs
            // two analytics events. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                isClear = true;
                String key = editText.getText().toString();
                searchContent = key;
                page = 1;
                startSearch(key, page);
                BaiduMTJUtils.add(context, "use_md", "搜索素材");
                BaiduMTJUtils.add(context, "search_data", key);
                return true;
            }
            return false;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {

    }

    public void startSearch(String key, int page) {
        // Shielded keywords show a toast and end without any request or view change; a load-more
        // footer is closed.
        if (CommonUtils.isShield(key)) {
            ToastUtils.showShort("该关键词暂无资源");
            smartRefreshLayout.finishLoadMore();
            return;
        }
        //保存历史搜索
        if (!hotData.contains(key)) {
            CommonUtils.addHistory(key.trim());
            initHintRv();
        }

        // The loading panel is shown only for new searches, so load more keeps the current list in
        // view.
        if (isClear) {
            acSearchLoadLin.setVisibility(View.VISIBLE);
            mBinding.acSearchDataLin.setVisibility(View.GONE);
        }
        mBinding.acSearchHintLin.setVisibility(View.GONE);
        mBinding.acHistLin.setVisibility(View.GONE);
        mBinding.acSearchDataLin.setVisibility(View.VISIBLE);
        // The keyboard is hidden so results are not covered.
        KeyboardUtils.hideSoftInput(this);
        Observable.create((ObservableOnSubscribe<List<MatterItem>>) emitter -> {
            List<MatterItem> items = null;
            try {
                // The engine call runs on an IO thread; any exception or null result becomes an
                // empty list, so the subscriber always receives exactly one list.
                items = EnginesHelper.getInstance().getListData(this, EngineEnum.xiaohongshu.getName(), key, page);
            } catch (Exception e) {
                // 出错时按空结果处理
            }
            emitter.onNext(items != null ? items : new ArrayList<>());
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // Turns the outcome into a handler message: an empty list sends code 8,
                    // otherwise code 24 carries the items.
                    if (ObjectUtils.isEmpty(items)) {
                        android.os.Message message = android.os.Message.obtain();
                        message.what = 8;
                        handler.sendMessage(message);
                        return;
                    }
                    android.os.Message message = android.os.Message.obtain();
                    message.what = 24;
                    message.arg1 = 2;
                    message.obj = items;
                    handler.sendMessage(message);
                });
    }

    /**
     * Builds the hot-hint grid from `hotData`; tapping a hint behaves like a fresh search.
     */
    public void initHintRv() {
        // Refills hotData, so repeated calls show the hot entries once.
        hotData.clear();
        hotData.addAll(CommonUtils.getHotData());
        HintAdapter adapter = new HintAdapter(hotData, new NetHelper.ICallBack() {
            @Override
            public void onCallBack(String val) throws Exception {
                // Tapping a hint sets the keyword and searches page 1, replacing the list.
                searchContent = val;
                editText.setText(val);
                editText.setSelection(val.length());

                isClear = true;
                page = 1;
                startSearch(val, page);
            }

            @Override
            public void onError() {

            }
        });
        // The layout manager refuses vertical scrolling, so the grid does not scroll on its own.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                // 禁止纵向滚动
                return false;
            }
        };
        mBinding.acSearchHintRv.setLayoutManager(staggeredGridLayoutManager);
        mBinding.acSearchHintRv.setAdapter(adapter);
    }

    private void initHistRv() {
        // Loads history newest first by timestamp and keeps at most 10 entries; for example, 13
        // stored rows show the 10 most recent. With no rows, the clear button and list are hidden
        // and nothing else changes.
        List<SearchHistoryBean> historyBeans = LitePal.order("timestamp desc").find(SearchHistoryBean.class);
        if (ObjectUtils.isEmpty(historyBeans)) {
            tvClear.setVisibility(View.GONE);
            historyRv.setVisibility(View.GONE);
            return;
        }

        if (historyBeans.size() > 10) {
            historyBeans = historyBeans.subList(0, 10);
        }
        tvEmptys.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        historyRv.setVisibility(View.VISIBLE);
        List<String> historyList = new ArrayList<>();
        for (SearchHistoryBean history : historyBeans) {
            historyList.add(history.getName());
        }
        HintAdapter adapter = new HintAdapter(historyList, new NetHelper.ICallBack() {
            @Override
            public void onCallBack(String val) throws Exception {
                // A tapped history entry fills the box and starts a replacing search from page 1,
                // the same way as a hint.
                searchContent = val;
                editText.setText(val);
                editText.setSelection(val.length());

                isClear = true;
                page = 1;
                startSearch(val, page);
            }

            @Override
            public void onError() {

            }
        });
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                // 禁止纵向滚动
                return false;
            }
        };
        historyRv.setLayoutManager(staggeredGridLayoutManager);
        historyRv.setAdapter(adapter);
    }
}
