/*
 * Shows a two-column list of matter items fetched page by page from the engine helper, with a
 * load-more footer and an empty view. initData binds the views, wires the footer, then calls
 * initUI and lazyLoad. lazyLoad runs the blocking fetch on an IO thread and, on the main thread,
 * posts a message to the handler. The handler merges the page into matterBeanList, which the
 * adapter also holds, and switches between the list, the empty view and the loading view. The page
 * counter and the isLoadMore flag are shared by the footer listener, the fetch and the handler.
 */
package com.vallanex.spby.mvp.fragment;

import android.annotation.SuppressLint;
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
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentHomeItemBinding;
import com.vallanex.spby.entity.MatterPojo;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.adapter.HomeMatterAdapter;
import com.vallanex.spby.mvp.adapter.MatterAdapter;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.engine.EnginesHelper;
import com.vallanex.engine.enumsts.EngineEnum;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.VmMessageEvent;
import com.mingle.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class HomeItemFragment extends BaseFragment<FragmentHomeItemBinding> {
  
  private boolean isFirstLoad = true;
  LoadingView fgLoadView;
  RecyclerView rvAuthList;
  RecyclerView rvTaskList;
  HomeMatterAdapter adapter;
  MatterAdapter matterAdapter;
  List<MatterPojo> datas = new ArrayList<>();

  LinearLayout llEmpty;
  SmartRefreshLayout refreshLayout;
  /**
   * Backing list shared with matterAdapter and read by the click listener; the handler changes it
   * in place, so adapter positions index it directly.
   */
  List<MatterItem> matterBeanList = new ArrayList<>();
  String type;
  int typeNum;
  List<MatterPojo> subList =new ArrayList<MatterPojo>();
  /**
   * 1-based page number passed to the fetch; the first call asks for page 1 and each load-more
   * adds one before fetching, so the first footer pull asks for page 2.
   */
  int page=1;
  
  /**
   * Set to true by the footer listener; it decides whether the handler appends or replaces, and
   * whether an empty result only closes the footer.
   */
  boolean isLoadMore=false;
  
  public HomeItemFragment(){
     
  }
  public HomeItemFragment(List<MatterPojo> subList, String type) {
    this.subList =subList;
    this.type=type;
   
  }


  /**
   * The type goes into the arguments under GEN_TYPE as a Serializable, while both the list and the
   * type also go straight to the constructor.
   */
  public static  HomeItemFragment newInstance(String type,List<MatterPojo> subList) {
    Bundle args = new Bundle();
    HomeItemFragment fragment = new HomeItemFragment(subList,type);
    args.putSerializable("GEN_TYPE", type);
    fragment.setArguments(args);
    return fragment;
  }
  
  
  @SuppressLint("CheckResult")
  @Override
  public void initData() {

    fgLoadView = mBinding.fgLoadView;
    rvTaskList = mBinding.rvTaskList;
    llEmpty = mBinding.llEmpty;
    refreshLayout = mBinding.refreshLayout;
    // Pull-to-refresh is off, so the footer is the only way to fetch a page after the first.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnLoadMoreListener(
        layout -> {
          // With no network the page number is left alone and the footer is closed.
          if (CommonUtils.isNetworkConnected(context)) {
            isLoadMore=true;
            page++;
            lazyLoad();
          } else {
            ToastUtils.showShort("网络异常，请检查网络");
            refreshLayout.finishLoadMore();
          }
        });
   
   
    // initUI must run before lazyLoad because the handler writes through matterAdapter, which
    // initUI creates and attaches.
    initUI();
    lazyLoad();
  }
  public void initUI() {
    // Two columns stacked vertically, where items of different heights fill whichever column is
    // shorter.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    rvTaskList.setLayoutManager(layoutManager);
    matterAdapter = new MatterAdapter(matterBeanList);
    rvTaskList.setAdapter(matterAdapter);
    matterAdapter.setOnItemClickListener(
            (adapter, view, position) -> {
              // position indexes matterBeanList because the adapter was built on that same list
              // object.
              MatterItem pojo = matterBeanList.get(position);
              Intent intent = new Intent(getActivity(), BearingActivity.class);
              // putExtra only accepts the item if MatterItem is Parcelable or Serializable, since
              // those are the object overloads Intent offers.
              intent.putExtra("pojo", pojo);
              intent.putExtra("key_fragment", 16);
              ActivityUtils.startActivity(intent);
            });
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(VmMessageEvent messageEvent) {
    messageEvent.getMessage();
  }
  
  
  
  
  // 0x18: 数据返回, 0x28: 请求失败, 0x38: 结束加载更多
  private Handler handler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          if (msg.what == 0x18) {
            List<MatterItem> list = (List<MatterItem>) msg.obj;
            if (ObjectUtils.isNotEmpty(list)) {
              if (!isLoadMore) {
                // A first load replaces the list and a load-more appends, so after two pages of 20
                // items each the list holds 40.
                matterBeanList.clear();
              }
              matterBeanList.addAll(list);
              // The adapter receives the same list object it already holds.
              matterAdapter.setNewData(matterBeanList);
              refreshLayout.finishLoadMore();
              refreshLayout.setVisibility(View.VISIBLE);
              llEmpty.setVisibility(View.GONE);
              fgLoadView.setVisibility(View.GONE);
            } else {
              refreshLayout.setVisibility(View.GONE);
              llEmpty.setVisibility(View.VISIBLE);
              fgLoadView.setVisibility(View.GONE);
              ToastUtils.showShort("暂无数据");
            }
          } else if (msg.what == 0x28) {
            // 0x28 comes only from an empty first page: the list area is hidden and the empty view
            // is shown.
            llEmpty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            fgLoadView.setVisibility(View.GONE);
          }else if (msg.what == 0x38) {
            // 0x38 comes from an empty load-more: the items already loaded stay visible and only
            // the footer closes, while page stays advanced.
            refreshLayout.finishLoadMore();
          }
        }
      };
  
  
  
  
  /**
   * Fetches the current page and reports to the handler: 0x18 with the list when it is non-empty,
   * otherwise 0x28 or 0x38.
   */
  @SuppressLint("CheckResult")
  private void lazyLoad() {
    
    Observable.create(
      (ObservableOnSubscribe<List<MatterItem>>)
        emitter -> {
          List<MatterItem> matterItems = null;
          try {
            // A blocking call, run off the main thread because of subscribeOn; page is read at
            // this moment, after the footer listener has already incremented it.
            matterItems = EnginesHelper.getInstance().getListDataOrder(EngineEnum.xiaohongshu.getName(), "山",page,"all");

          } catch (Exception e) {
            // 空列表表示请求失败，RxJava 不允许发送 null
            emitter.onNext(new ArrayList<>());
            return;
          }
          // A null result is turned into an empty list, so the subscriber sees null, an exception
          // and an empty page the same way, as failure 0x28 (0x38 on a load-more).
          emitter.onNext(matterItems != null ? matterItems : new ArrayList<>());
        })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        data -> {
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
          message.what = 0x18;
          // The handler does not read arg1; only what and obj matter.
          message.arg1 = 2;
          message.obj = data;
          handler.sendMessage(message);
        });
  }
 

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public int getRootViewId() {
    return R.layout.fragment_home_item;
  }

 
}
