/*
 * Shows the version, channel and device id, plus the user's VIP text from shared preferences, and
 * offers the agreement page, VIP purchase and account cancellation. reloadUser draws the VIP text,
 * reading 'vip_info' first and falling back to 'sub_vip_info'. onResume and the 'query_vip' event
 * redraw it after PayHelper's VIP query answers. Cancellation is refused while 'vip_info' is
 * non-empty. Otherwise, confirming shows a loading dialog and posts LogoutTask on mHandler 3 s
 * later. The fragment registers with EventBus in initData and unregisters in onDestroy.
 */
package com.vallanex.spby.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentInfoBinding;
import com.vallanex.spby.mvp.act.AgreementAct;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.PayHelper;
import com.vallanex.engine.bean.VmMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends BaseFragment<FragmentInfoBinding> {

    public static UserInfoFragment newInstance() {
        Bundle args = new Bundle();

        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        mBinding.setFragment(this);
        mBinding.tvVersion.setText("Version:" + CommonUtils.getAppVersionName() + "\n" + CommonUtils.getChannel());
        mBinding.tvSign.setText("phone sign:" + CommonUtils.getDevice_id());
        mBinding.serverDeal.setOnClickListener(view -> {
            getActivity().startActivity(new Intent(getContext(), AgreementAct.class));
        });
        mBinding.tvLogOut.setOnClickListener(view -> {
            // A stored VIP string blocks cancellation; the user only gets an informational dialog.
            if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("vip_info", null))) {
                MessageDialog.show((AppCompatActivity) getActivity(), "提示", "您的账号存在VIP未取消，注销请您联系人工QQ:10000001 协助您进行账号的数据留存和注销服务。", "确认");
            } else {
                MessageDialog.show((AppCompatActivity) getActivity(), "提示", "确定注销账号吗？注销后您的账号数据将被完全清除。", "确认", "取消")
                        .setOnOkButtonClickListener((dialog, v) -> {
                            LoadDialog loadDialog = new LoadDialog(getActivity());
                            loadDialog.show();
                            // After 3000 ms, LogoutTask clears the stored account keys, dismisses
                            // this loading dialog and finishes the fragment.
                            mHandler.postDelayed(new LogoutTask(this, loadDialog), 3000);
                            return false;
                        })
                        .setOnCancelButtonClickListener((dialog, v) -> false);
            }
        });

        mBinding.tvLike.setOnClickListener(view -> {
            // The button text doubles as the VIP flag: reloadUser sets it to '已开通' when 'vip_info'
            // is non-empty.
            if (mBinding.tvLike.getText().equals("已开通")) {
                ToastUtils.showShort("您已经是VIP");
            } else {
                // For a non-VIP user, PayHelper is called with no page URL and an empty Runnable,
                // so nothing follows the check here.
                PayHelper.getInstance().isThrough(null, context, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        String message = event.getMessage();
        if (ObjectUtils.equals(message, "query_vip")) {
            // Stores the returned data as 'vip_info' for a VIP, or an empty string otherwise, then
            // redraws. An empty string makes reloadUser fall back to 'sub_vip_info'.
            PayHelper.getInstance().isVIP(null, getActivity(), (isVIp, data) -> {
                if (isVIp) {
                    SPUtils.getInstance().put("vip_info", data.getData());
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
        reloadUser();
        // Draws from the stored preferences at once, then again when the VIP query answers. This
        // callback stores nothing itself, so the second draw reflects only what other code has
        // saved.
        PayHelper.getInstance().isVIP(null, getActivity(), (isVIp, data) -> {
            reloadUser();
        });
    }

    /**
     * '%%%' separates the VIP text from its top-up time; for example, 'A%%%B' is shown as 'A
     * 充值时间：B'. With neither value stored, the VIP icon and text are hidden. Nothing here makes
     * them visible again or resets tvLike, so a later value only changes the text.
     */
    private void reloadUser() {
        String user = SPUtils.getInstance().getString("vip_info", null);
        if (ObjectUtils.isNotEmpty(user)) {
            if (user.contains("%%%")) {
                user = user.replace("%%%", " 充值时间：");
            }
            mBinding.tvVipInfo.setText(user);
            mBinding.tvLike.setText("已开通");
        } else {
            user = SPUtils.getInstance().getString("sub_vip_info", null);
            if (ObjectUtils.isEmpty(user)) {
                mBinding.ivVip.setVisibility(View.GONE);
                mBinding.tvVipInfo.setVisibility(View.GONE);
            } else {
                if (user.contains("%%%")) {
                    user = user.replace("%%%", " 充值时间：");
                }
                mBinding.tvVipInfo.setText(user);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_info;
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment. It is
     * used only to delay LogoutTask.
     */
    private final Handler mHandler = new Handler();

    public void onViewClicked(View view) {
    }

}
