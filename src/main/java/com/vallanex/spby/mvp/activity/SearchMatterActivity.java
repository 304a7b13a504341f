/*
 * Runs the search screen and shows matching items in a two-column list. A search starts from the
 * launch intent text, the keyboard search key, a hot-keyword chip or a history chip, and each path
 * reaches startSearch. startSearch asks EnginesHelper for one page on an IO thread, then posts the
 * result to the main-thread handler, which replaces or appends to datas. Three fields are shared
 * by all these paths: searchContent, page and isClear. Callers set page and isClear before calling
 * startSearch. A fresh search uses page 1 with isClear true, and load-more bumps page and sets
 * isClear false. Keywords that are not hot are saved to LitePal history, and initHistRv shows the
 * newest ten of them.
 */
package com.vallanex.spby.mvp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.MatterActivityBinding;
import com.vallanex.spby.entity.SearchHistoryBean;
import com.vallanex.spby.mvp.adapter.MatterAdapter;
import com.vallanex.spby.mvp.adapter.SearchHintAdapter;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.NetHelper;
import com.vallanex.sniffings.utils.OSUtils;
import com.vallanex.engine.EnginesHelper;
import com.vallanex.engine.enumsts.EngineEnum;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.VmMessageEvent;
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
import com.vallanex.spby.mvp.act.BearingActivity;

@UserEvent
public class SearchMatterActivity extends BaseActivity<MatterActivityBinding> {

    /**
     * Backs the result list. Each adapter gets this same list, so the click listeners read the
     * tapped item by position from it.
     */
    List<MatterItem> datas = new ArrayList<>();

    MatterAdapter matterAdapter;

    String searchContent = "海洋";
    /**
     * Holds the last page requested. A fresh search resets it to 1, and each load-more adds one
     * before it asks.
     */
    int page = 1;
    /**
     * True for a fresh search, whose results replace datas, and false for load-more, whose results
     * are appended.
     */
    boolean isClear = true;

    /**
     * Receives the results that startSearch posts on the main thread. Message 24 carries a
     * non-empty list in obj, and message 8 means the page came back empty or failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24) {
                List<MatterItem> models = (List<MatterItem>) msg.obj;
                if (ObjectUtils.isNotEmpty(models)) {
                    // For example, a fresh search returning 20 items leaves 20 in datas, and a
                    // load-more returning 20 more grows datas to 40.
                    if (isClear) {
                        datas.clear();
                    }
                    datas.addAll(models);
                    // A fresh search builds and attaches a new adapter with its own click
                    // listener, while load-more hands the same grown list to the adapter already
                    // attached.
                    if (isClear) {
                        matterAdapter = new MatterAdapter(datas);
                        rvTaskList.setAdapter(matterAdapter);
                        matterAdapter.setOnItemClickListener((adapter, view, position) -> {
                            MatterItem pojo = datas.get(position);
                            Intent intent = new Intent(context, BearingActivity.class);
                            intent.putExtra("pojo", pojo);
                            intent.putExtra("key_fragment", 16);
                            ActivityUtils.startActivity(intent);
                        });
                    } else {
                        matterAdapter.setNewData(datas);
                    }
                    // Hides the loading, hint and history panels so that only the results show.
                    acSearchLoadLin.setVisibility(View.GONE);
                    mBinding.acSearchHintLin.setVisibility(View.GONE);
                    mBinding.acHistLin.setVisibility(View.GONE);
                    acSearchDataLin.setVisibility(View.VISIBLE);
                    refreshLayout.finishLoadMore();
                }
                refreshLayout.finishLoadMore();
            } else if (msg.what == 8) {
                // An empty load-more just closes the footer and leaves the current items in place.
                // An empty fresh search shows the empty view instead.
                if (!isClear) {
                    refreshLayout.finishLoadMore();
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    acSearchLoadLin.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public int getRootViewId() {
        return R.layout.matter_activity;

    }

    List<String> hotData = new ArrayList<>();
    TextView tvClear;
    TextView tvEmptys;
    EditText edit_search;
    ImageView deleteIV;
    RecyclerView rvTaskList, historyRv;
    LinearLayout acSearchDataLin, acSearchLoadLin;
    SmartRefreshLayout refreshLayout;
    RelativeLayout line_search;
    LinearLayout llEmpty;
    TextView tvAll;
    TextView tvSales;
    TextView tvPrice;
    TextView tvFilter;

    @Override
    public void initEvent() {
        tvClear = mBinding.tvClear;
        tvEmptys = mBinding.tvEmptys;
        historyRv = mBinding.historyRv;
        edit_search = mBinding.editSearch;
        deleteIV = mBinding.deleteIV;
        line_search = mBinding.lineSearch;
        rvTaskList = mBinding.rvTaskList;
        acSearchDataLin = mBinding.acSearchDataLin;
        acSearchLoadLin = mBinding.acSearchLoadLin;
        refreshLayout = mBinding.refreshLayout;
        llEmpty = mBinding.llEmpty;

        // Turns off pull-to-refresh, so the layout only offers pull-up load-more.
        refreshLayout.setEnableRefresh(false);
        StatusBarUtil.setTranslucentStatus(this);
        initHintRv();
        initHistRv();
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        OSUtils.showInput(mBinding.editSearch);
        // Replaces the default keyword with the intent extra, which is null when the extra is
        // missing. Load-more's empty check then blocks paging until a search sets searchContent.
        searchContent = getIntent().getStringExtra("searchContent");
        edit_search.setText(searchContent);
        // Attaches an adapter over the still-empty datas so the list has one before any result
        // arrives.
        matterAdapter = new MatterAdapter(datas);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvTaskList.setLayoutManager(layoutManager);
        rvTaskList.setAdapter(matterAdapter);
        matterAdapter.setOnItemClickListener((adapter, view, position) -> {
            MatterItem pojo = datas.get(position);
            Intent intent = new Intent(this, BearingActivity.class);
            intent.putExtra("pojo", pojo);
            intent.putExtra("key_fragment", 16);
            ActivityUtils.startActivity(intent);
        });


        tvClear.setOnClickListener(v -> {
            // Deletes every stored history row. initHistRv then finds none and hides the clear
            // button and the history list.
            LitePal.deleteAll(SearchHistoryBean.class);
            initHistRv();
            ToastUtils.showShort("已清除");
        });

        // Load-more runs only with a network connection and a non-empty keyword. For example,
        // after a fresh search the first load-more requests page 2 of the same keyword.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!CommonUtils.isNetworkConnected(context)) {
                ToastUtils.showShort("网络异常，请检查网络");
                refreshLayout.finishLoadMore();
                return;
            }
            if (ObjectUtils.isEmpty(searchContent)) {
                refreshLayout.finishLoadMore();
                return;
            }
            page++;
            isClear = false;
            startSearch(searchContent, page);
        });


        // Clearing the text also triggers onTextChanged, which hides the delete icon.
        deleteIV.setOnClickListener(v -> {
            llEmpty.setVisibility(View.GONE);
            edit_search.setText("");
        });

        mBinding.lineBack.setOnClickListener(v -> {
            finish();
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the delete icon only while there is text, and hides the empty view once
                // the field is emptied.
                if (s.toString().isEmpty()) {
                    llEmpty.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.GONE);
                } else {
                    deleteIV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A keyboard search always restarts at page 1 and replaces the results; load-more
                // after it continues from page 1.
                isClear = true;
                page = 1;
                String text = edit_search.getText().toString();
                searchContent = text;
                startSearch(text, 1);
                // Records two events through BaiduMTJUtils, and the second one carries the typed
                // keyword.
                BaiduMTJUtils.add(context, "use_md", "搜索素材");
                BaiduMTJUtils.add(context, "search_data", text);
                return true;
            } else {
                return false;
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent) {
    }

    public void startSearch(String content, int page) {
        // Keywords matched by isShield stop here, with no request and no change to the views; a
        // load-more footer is closed.
        if (CommonUtils.isShield(content)) {
            ToastUtils.showShort("该关键词暂无资源");
            refreshLayout.finishLoadMore();
            return;
        }
        // Hot keywords are not saved to history. initHintRv refills the hot list.
        if (!hotData.contains(content)) {
            CommonUtils.addHistory(content.trim());
            initHintRv();
        }
        // Only a fresh search shows the loading panel. A load-more keeps the current items on
        // screen while the next page loads.
        if (isClear) {
            acSearchLoadLin.setVisibility(View.VISIBLE);
            mBinding.acSearchDataLin.setVisibility(View.GONE);
        }
        mBinding.acSearchHintLin.setVisibility(View.GONE);
        mBinding.acHistLin.setVisibility(View.GONE);
        mBinding.acSearchDataLin.setVisibility(View.VISIBLE);
        // Hides the keyboard so it does not cover the results.
        KeyboardUtils.hideSoftInput(this);

        // Runs the engine call on Schedulers.io and observes on the main thread. The list is then
        // handed to the handler as a message rather than to the views directly.
        Observable.create((ObservableOnSubscribe<List<MatterItem>>) emitter -> {
            List<MatterItem> items = null;
            try {
                // Asks EnginesHelper for the given page of the keyword, passing "all" as the last
                // argument.
                items = EnginesHelper.getInstance()
                        .getListDataOrder(EngineEnum.xiaohongshu.getName(), content, page, "all");
            } catch (Exception e) {
                // a failed request is reported as an empty result below
            }
            // Rx forbids null items, so an empty list stands for "no results"
            emitter.onNext(items != null ? items : new ArrayList<>());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            // An empty list stands for no results or a failed call, and it becomes
                            // message 8.
                            if (ObjectUtils.isEmpty(list)) {
                                Message message = Message.obtain();
                                message.what = 8;
                                handler.sendMessage(message);
                                return;
                            }
                            Message message = Message.obtain();
                            message.what = 24;
                            message.arg1 = 2;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                );
    }

    public void initHintRv() {
        // Refills the hot list, so each call shows it once.
        hotData.clear();
        hotData.addAll(CommonUtils.getHotData());
        // Tapping a hot chip puts its text in the box with the caret at the end. It then resets
        // paging and starts a fresh search for that text.
        SearchHintAdapter hintAdapter = new SearchHintAdapter(hotData, new NetHelper.ICallBack() {
            @Override
            public void onCallBack(String body) throws Exception {
                searchContent = body;
                edit_search.setText(body);
                edit_search.setSelection(body.length());
                isClear = true;
                page = 1;
                startSearch(body, 1);
            }

            @Override
            public void onError() {

            }
        });
        // Turning off vertical scrolling lets the chip grid lay out at full height inside its
        // parent instead of scrolling on its own.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBinding.acSearchHintRv.setLayoutManager(layoutManager);
        mBinding.acSearchHintRv.setAdapter(hintAdapter);
    }

    private void initHistRv() {
        // Loads every history row with the newest first.
        List<SearchHistoryBean> histories = LitePal.order("timestamp desc").find(SearchHistoryBean.class);
        // With no history, the clear button and the list are hidden, and the method returns before
        // building an adapter.
        if (ObjectUtils.isEmpty(histories)) {
            tvClear.setVisibility(View.GONE);
            historyRv.setVisibility(View.GONE);
            return;
        }
        List<SearchHistoryBean> recent;
        // Caps the list at the ten newest. For example, 15 stored rows give subList(0, 10), which
        // is rows 0 to 9.
        if (histories.size() > 10) {
            recent = histories.subList(0, 10);
        } else {
            recent = histories;
        }
        tvEmptys.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        historyRv.setVisibility(View.VISIBLE);
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryBean bean : recent) {
            keywords.add(bean.getName());
        }

        // Tapping a history chip behaves the same as tapping a hot chip and starts a fresh search
        // at page 1.
        SearchHintAdapter hintAdapter = new SearchHintAdapter(keywords, new NetHelper.ICallBack() {
            @Override
            public void onCallBack(String body) throws Exception {
                searchContent = body;
                edit_search.setText(body);
                edit_search.setSelection(body.length());
                isClear = true;
                page = 1;
                startSearch(body, 1);
            }

            @Override
            public void onError() {

            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        historyRv.setLayoutManager(layoutManager);
        historyRv.setAdapter(hintAdapter);
    }

}
