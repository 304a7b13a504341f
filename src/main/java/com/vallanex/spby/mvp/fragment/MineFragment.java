/*
 * Builds the profile tab from stored state. The login JSON under isLogin gives the name and
 * avatar; vip_info and sub_vip_info choose between the VIP icon and the purchase entry; an audit
 * flag hides the account and purchase parts. reloadUser redraws from these keys on each resume,
 * and after a "query_vip" event, which first asks PayHelper for the VIP state and stores it.
 * onViewClicked routes taps by view id to the login, account, purchase, help, policy, share,
 * history and detail screens.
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
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentMineBinding;
import com.vallanex.spby.entity.UserInfoPojo;
import com.vallanex.spby.mvp.act.AgreementAct;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.act.HelpAct;
import com.vallanex.spby.mvp.act.HistActivity;
import com.vallanex.spby.mvp.act.LegalAct;
import com.vallanex.spby.mvp.act.MangeAct;
import com.vallanex.spby.mvp.act.PrivateAct;
import com.vallanex.spby.mvp.act.UserLoginActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.utils.PayHelper;
import com.vallanex.spby.utils.ShareTools;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<FragmentMineBinding> {
    ImageView ivHeadImage;

    TextView nickname;
    ImageView ivVip;

    QMUIFrameLayout layoutVip, userInfoLayout;


    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Must be registered before a "query_vip" event is posted, or Event never runs;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mBinding.setFragment(this);

        // Cached here because reloadUser works through these fields, so initData must run before
        // it.
        ivHeadImage = mBinding.ivHeadImage;
        nickname = mBinding.nickname;
        ivVip = mBinding.ivVip;

        layoutVip = mBinding.layoutVip;
        userInfoLayout = mBinding.userInfoLayout;
    }

    public void onViewClicked(View view) {
        // Dispatches on the id of the tapped view; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.iv_head_image:
            case R.id.nickname:
            case R.id.ivVip://是会员

                // A non-empty isLogin opens the account screen; logout stores an empty string
                // there, which opens the login screen instead.
                if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("isLogin", null))) {
                    getActivity().startActivity(new Intent(getContext(), MangeAct.class));
                } else {
                    ActivityUtils.startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.layoutVip://不是会员
                // The toast appears only if PayHelper calls this callback.
                PayHelper.getInstance().isThrough(null, getContext(), () -> {
                    ToastUtils.showShort("您已是VIP");
                });
                break;
            case R.id.tv_feedback://帮助与反馈
                ActivityUtils.startActivity(HelpAct.class);
                break;
            case R.id.tv_privacy://隐私政策
                getActivity().startActivity(new Intent(getContext(), AgreementAct.class));
                break;
            case R.id.tv_privacy_1://信息收集清单
                getActivity().startActivity(new Intent(getContext(), PrivateAct.class));
                break;
            case R.id.tv_fl://第三方信息共享清单
                ActivityUtils.startActivity(LegalAct.class);
                break;
            case R.id.tv_share:
                String appName = getContext().getString(R.string.app_name);
                // The shared text combines the app name from resources with a fixed download link
                // and is handed to ShareTools.
                String content = "快来一起使用" + appName + "app，下载地址(请用浏览器打开下载):\nhttps://app-download.example/sp1.apk";
                ShareTools.shareFile(getActivity(), content);
                break;
            case R.id.tvCollect:
                ActivityUtils.startActivity(HistActivity.class);
                break;
            case R.id.tvUserInfo:
                Intent intent = new Intent(getActivity(), BearingActivity.class);
                // 0x16 is the key_fragment value this screen sends to BearingActivity; the item
                // list sends 0x10.
                intent.putExtra("key_fragment", 0x16);
                getActivity().startActivity(intent);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent) {
        if (ObjectUtils.equals(messageEvent.getMessage(), "query_vip")) {
            PayHelper.getInstance().isVIP(null, getActivity(), (vip, result) -> {
                if (vip) {
                    // Becomes vip_info, the key that reloadUser here and on the info screen test;
                    // a non-VIP answer stores an empty string.
                    SPUtils.getInstance().put("vip_info", result.getData());
                } else {
                    SPUtils.getInstance().put("vip_info", "");
                }
                // A late answer, after the tab has left its screen, only stores the state.
                if (isAdded()) {
                    reloadUser();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from stored keys only and sends no request, so fresh VIP state needs a
        // "query_vip" event.
        reloadUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void reloadUser() {

        String user_info = SPUtils.getInstance().getString("isLogin", null);
        // isNotBlank counts null, empty or whitespace-only values as logged out; any other value
        // is JSON read into UserInfoPojo by Gson.
        if (StringUtils.isNotBlank(user_info)) {
            userInfoLayout.setVisibility(View.VISIBLE);
            UserInfoPojo userInfoPojo = new Gson().fromJson(user_info, UserInfoPojo.class);
            nickname.setText(userInfoPojo.getName());

            // One fixed account name gets the launcher icon instead of its handImg URL; every
            // other name loads that URL, and all avatars here are cropped to a circle.
            if (!ObjectUtils.equals("测试账号", userInfoPojo.getName())) {
                Glide.with(getActivity())
                        .load(userInfoPojo.getHandImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivHeadImage);
            } else {
                Glide.with(getActivity())
                        .load(R.drawable.ic_launcher_round)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivHeadImage);
            }
        } else {
            userInfoLayout.setVisibility(View.GONE);
            nickname.setText(getResources().getString(R.string.app_name));
            Glide.with(getActivity())
                    .load(R.drawable.ic_launcher_round)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHeadImage);
        }

        String vip_info = SPUtils.getInstance().getString("vip_info", null);
        // A non-empty vip_info shows the icon and hides the purchase entry. Otherwise the entry
        // shows unless in audit, and the icon follows sub_vip_info: with vip_info empty,
        // sub_vip_info set and audit off, both are visible.
        if (ObjectUtils.isNotEmpty(vip_info)) {
            ivVip.setVisibility(View.VISIBLE);
            layoutVip.setVisibility(View.GONE);

        } else {
            if (com.vallanex.sniffings.utils.SPUtils.isAudit()) {
                layoutVip.setVisibility(View.GONE);
            } else {
                layoutVip.setVisibility(View.VISIBLE);
            }

            String sub_vip = SPUtils.getInstance().getString("sub_vip_info", null);
            if (ObjectUtils.isNotEmpty(sub_vip)) {
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }
        }

        //审核用，特殊
        if (com.vallanex.sniffings.utils.SPUtils.isAudit()) {
            // Runs last, so it overrides whatever the login and VIP branches above set.
            userInfoLayout.setVisibility(View.GONE);
            layoutVip.setVisibility(View.GONE);
        }

    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_mine;
    }
}
