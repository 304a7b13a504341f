/*
 * Profile tab that shows the logged-in user's name and avatar from a JSON string stored in
 * SPUtils, and routes taps on its rows to other screens, a VIP check or sharing. initData
 * registers with EventBus and binds the views. onResume and the query_vip event both call
 * reloadUser, which redraws from the stored state. The registration in initData is paired with the
 * unregister in onDestroy.
 */
package com.vallanex.spby.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentMineBinding;
import com.vallanex.spby.entity.UserInfoPojo;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.activity.HelpFeedBackAct;
import com.vallanex.spby.mvp.act.PrivateAct;
import com.vallanex.spby.mvp.activity.StarActivity;
import com.vallanex.spby.mvp.act.AgreementAct;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.utils.PayHelper;
import com.vallanex.spby.utils.ShareTools;
import com.vallanex.engine.bean.VmMessageEvent;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 片段
 */
public class MyFragment extends BaseFragment<FragmentMineBinding> {


  ImageView iv_head_image;
  TextView nickname;
  QMUIFrameLayout layoutVip;
  ImageView ivVip;
  QMUIFrameLayout userInfoLayout;

  /**
   * The arguments Bundle stays empty because the fragment takes no parameters.
   */
  public static MyFragment newInstance() {
    Bundle args = new Bundle();
    MyFragment fragment = new MyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initData() {
    // Event below receives query_vip only while this registration holds.
    EventBus.getDefault().register(this);
    // Passing the fragment to the binding lets the layout's binding expressions refer to it.
    mBinding.setFragment(this);
    iv_head_image = mBinding.ivHeadImage;
    nickname = mBinding.nickname;
    ivVip = mBinding.ivVip;
    layoutVip = mBinding.layoutVip;
    userInfoLayout = mBinding.userInfoLayout;
  }

  @Override
  public int getRootViewId() {

    return R.layout.fragment_mine;
  }

  /**
   * Dispatches on the clicked view's id; any id not listed does nothing.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvCollect:
        ActivityUtils.startActivity(StarActivity.class);
        break;
      case R.id.tv_privacy_1:
        getActivity().startActivity(new Intent(getContext(), PrivateAct.class));
        break;
      case R.id.tv_privacy:
        getActivity().startActivity(new Intent(getContext(), AgreementAct.class));
        break;

      case R.id.tv_feedback:
        ActivityUtils.startActivity(HelpFeedBackAct.class);
        break;
      case R.id.tvUserInfo:
        // Opens the same host activity the home list uses, here with key_fragment 22 and no other
        // extras.
        Intent intent = new Intent(getActivity(), BearingActivity.class);
        intent.putExtra("key_fragment", 22);
        getActivity().startActivity(intent);
        break;

      case R.id.layoutVip:
        // The Runnable, which only shows an already-VIP toast, is handed to PayHelper with a null
        // first argument; PayHelper decides when it runs.
        PayHelper.getInstance().isThrough(null,getContext(), new Runnable() {
          @Override
          public void run() {
            ToastUtils.showShort("您已是VIP");
          }
        });
        break;
      case R.id.tv_share:
        // The shared text joins the app name with a fixed download address.
        ShareTools.shareFile(getActivity(), "快来一起使用" + getContext().getString(R.string.app_name) + "app，下载地址(请用浏览器打开下载):\n"
                +"https://files.example/sp1.apk" );
        break;
      default:
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(VmMessageEvent messageEvent) {
    String message = messageEvent.getMessage();
    if (ObjectUtils.equals(message, "query_vip")){
      // On VIP the returned data is cached under vip_info, otherwise vip_info becomes an empty
      // string; either way the profile is redrawn.
      PayHelper.getInstance().isVIP(null, getActivity(), (isVip, result) -> {
        if (isVip) {
          SPUtils.getInstance().put("vip_info", result.getData());
        } else {
          SPUtils.getInstance().put("vip_info", "");
        }
        reloadUser();
      });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Redraws on each return to the screen, so login or VIP changes stored while another activity
    // was open show up.
    reloadUser();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering happens only here, so events still arrive while the fragment is paused.
    EventBus.getDefault().unregister(this);
  }


  private void reloadUser() {
    // isLogin holds the user as JSON; null, empty or whitespace-only means logged out.
    String isLogin = SPUtils.getInstance().getString("isLogin", null);
    boolean loggedIn = StringUtils.isNotBlank(isLogin);


    if (loggedIn) {
      userInfoLayout.setVisibility(View.VISIBLE);
      // Parsing expects the stored JSON to match UserInfoPojo's fields.
      UserInfoPojo userInfoBean = new Gson().fromJson(isLogin, UserInfoPojo.class);
      nickname.setText(userInfoBean.getName());
      // A user whose name equals the test-account name gets the launcher icon instead of the
      // remote avatar.
      if (!ObjectUtils.equals("测试账号" , userInfoBean.getName())){
        Glide.with(getActivity())
            .load(userInfoBean.getHandImg())
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(iv_head_image);
      }else {
        Glide.with(getActivity())
            .load(R.drawable.ic_launcher_round)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(iv_head_image);
      }
    } else {
      // When logged out, the user info row is hidden, the app name stands in for a nickname and
      // the launcher icon is the avatar.
      userInfoLayout.setVisibility(View.GONE);
      nickname.setText(getResources().getString(R.string.app_name));
      Glide.with(getActivity())
          .load(R.drawable.ic_launcher_round)
          .apply(RequestOptions.bitmapTransform(new CircleCrop()))
          .into(iv_head_image);
    }
    // Checked last, so the audit flag hides the user info row even when logged in and overrides
    // the visibility set above.
    if (com.vallanex.sniffings.utils.SPUtils.isAudit()){
      userInfoLayout.setVisibility(View.GONE);
    }

  }


}
