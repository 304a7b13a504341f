/*
 * Shows one list of items, page by page, in a two-column staggered grid and opens an item's detail
 * screen on tap. lazyLoad fetches the current page on an io thread through createBase, then on the
 * main thread wraps the result in a Message for handler. handler updates the shared arrayList and
 * the adapter, and switches between the list, the empty view and the loading view. Load-more
 * advances page and sets isLoadMore, which makes later pages append instead of replace.
 */
package com.vallanex.spby.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.engine.EnginesHelper;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.engine.enumsts.EngineEnum;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentHomeItemBinding;
import com.vallanex.spby.entity.MatterPojo;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.fit.MatterAdapter;
import com.vallanex.spby.utils.CommonUtils;
import com.mingle.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class ItemFragment extends BaseFragment<FragmentHomeItemBinding> {

    RecyclerView recyclerView;
    LinearLayout llEmpty;
    LoadingView loadingView;
    MatterAdapter adapter;
    /**
     * The one list the adapter is built on; handler changes it in place, and item clicks read
     * positions from it.
     */
    List<MatterItem> arrayList = new ArrayList<>();
    List<MatterPojo> matterPojos = new ArrayList<>();
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number passed to the fetch, starting at 1 and raised before each load-more request.
     */
    int page = 1;
    /**
     * False on the first load, so a result replaces the list and an empty result shows the empty
     * view; true after any load-more, so results append and an empty page only closes the footer.
     */
    boolean isLoadMore = false;
    String type;

    public ItemFragment() {
    }

    public ItemFragment(List<MatterPojo> data_list, String type) {
        this.matterPojos = data_list;
        this.type = type;
    }

    //GEN_TYPE
    public static ItemFragment newInstance(String gen_type, List<MatterPojo> data_list) {
        Bundle args = new Bundle();
        ItemFragment fragment = new ItemFragment(data_list, gen_type);
        // Only the type goes into the Bundle; the list reaches the fragment through the
        // constructor.
        args.putSerializable("GEN_TYPE", gen_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        loadingView = mBinding.fgLoadView;
        recyclerView = mBinding.rvTaskList;
        llEmpty = mBinding.llEmpty;
        smartRefreshLayout = mBinding.refreshLayout;

        // Only load-more is enabled; the first page comes from the lazyLoad call at the end of
        // initData.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        // Offline, page stays unchanged, nothing is requested and the footer is closed.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            boolean networkConnected = CommonUtils.isNetworkConnected(context);
            if (networkConnected) {
                isLoadMore = true;
                page++;
                lazyLoad();
            } else {
                ToastUtils.showShort("网络异常，请检查网络");
                smartRefreshLayout.finishLoadMore();
            }
        });

        // initUI must come first, because it creates the adapter that handler uses when the first
        // page arrives.
        initUI();
        lazyLoad();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void initUI() {
        //创建瀑布流布局管理器,2列，垂直
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MatterAdapter(arrayList);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes arrayList directly, since the adapter was built on that same list.
            MatterItem pojo = arrayList.get(position);

            Intent intent = new Intent(getActivity(), BearingActivity.class);
            intent.putExtra("pojo", pojo);
            //资源详情页
            intent.putExtra("key_fragment", 0x10);
            ActivityUtils.startActivity(intent);

        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent) {
        messageEvent.getMessage();
    }


    /**
     * Calls getListData for the current page with a fixed engine name and query, on the io
     * scheduler chosen by lazyLoad, and emits exactly one list, never null.
     */
    private Observable<List<MatterItem>> createBase() {
        return Observable.create(emitter -> {

            List<MatterItem> pojoList = null;

            try {
                pojoList = EnginesHelper.getInstance().getListData(getActivity(), EngineEnum.xiaohongshu.getName(), "山",page);
            } catch (Exception e) {
                // a failed request is reported as an empty result
            }

            // RxJava does not accept null items, so an empty list stands for "no data"
            emitter.onNext(pojoList != null ? pojoList : new ArrayList<>());
        });
    }

    /**
     * Created without a looper argument, so messages run on the thread that built the fragment.
     * what 24 (sent as 0x18) carries a non-empty page, 0x28 an empty first page, 0x38 an empty
     * later page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24) {

                List<MatterItem> pojoList = (List<MatterItem>) msg.obj;

                if (ObjectUtils.isNotEmpty(pojoList)) {
                    // A first-page result replaces the list; with load-more, 10 items shown and a
                    // page of 8 gives 18.
                    if (!isLoadMore) {
                        arrayList.clear();
                    }
                    arrayList.addAll(pojoList);
                    // The same list object goes back to the adapter so that it redraws.
                    adapter.setNewData(arrayList);
                    // Closes the footer opened by the load-more listener.
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                } else {
                    smartRefreshLayout.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showShort("暂无数据");
                }
            } else if (msg.what == 0x28) {
                llEmpty.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            } else if (msg.what == 0x38) {
                smartRefreshLayout.finishLoadMore();
            }
        }
    };

    private void lazyLoad() {

        this.createBase().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {

                    // Empty covers both a failed request and a page with no items, because
                    // createBase turns errors into an empty list.
                    if (ObjectUtils.isEmpty(data)) {
                        Message message = Message.obtain();
                        // An empty later page only closes the load-more footer; the list stays.
                        message.what = isLoadMore ? 0x38 : 0x28;
                        handler.sendMessage(message);
                        LogUtils.d("请求失败");
                        return;
                    }

                    LogUtils.d(data.size());

                    Message message = Message.obtain();
                    // 0x18 equals the 24 that handler tests for.
                    message.what = 0x18;
                    message.arg1 = 2;
                    message.obj = data;
                    handler.sendMessage(message);

                });

    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_home_item;
    }
}
