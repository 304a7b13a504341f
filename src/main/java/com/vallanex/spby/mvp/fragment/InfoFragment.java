/*
 * Shows the app version, channel and device id and the user's VIP text, and offers logout and VIP
 * purchase, with all user state kept under SPUtils keys. The key vip_info drives the screen:
 * reloadUser reads it on each resume and after each VIP query, and logout is refused while it is
 * non-empty. A "query_vip" event, received between initData and onDestroy, asks PayHelper for the
 * VIP state, stores it, then redraws.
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
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentInfoBinding;
import com.vallanex.spby.mvp.act.AgreementAct;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.PayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoFragment extends BaseFragment<FragmentInfoBinding> {
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; the delayed logout step runs there.
     */
    private final Handler mHandler = new Handler();

    public static InfoFragment newInstance() {
        Bundle args = new Bundle();
        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Undone in onDestroy; without it Event never receives "query_vip".
        EventBus.getDefault().register(this);
        mBinding.setFragment(this);
        mBinding.tvVersion.setText("Version:" + CommonUtils.getAppVersionName() + "\n" + CommonUtils.getChannel());
        mBinding.tvSign.setText("phone sign:" + CommonUtils.getDevice_id());
        mBinding.serverDeal.setOnClickListener(view -> {
            getActivity().startActivity(new Intent(getContext(), AgreementAct.class));
        });
        mBinding.tvLogOut.setOnClickListener(view -> {
            //查询会员状况
            if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("vip_info", null))) {
                // A non-empty vip_info blocks logout: only an information dialog appears and no
                // key is cleared.
                MessageDialog.show((AppCompatActivity) getActivity(), "提示", "您的账号存在VIP未取消，注销请您联系人工QQ:123456789 协助您进行账号的数据留存和注销服务。", "确认");
                return;
            }

            MessageDialog.show((AppCompatActivity) getActivity(), "提示", "确定注销账号吗？注销后您的账号数据将被完全清除。", "确认", "取消")
                    .setOnOkButtonClickListener((baseDialog, v) -> {
                        // Stays up for the 3000 ms delay below and is dismissed by the delayed
                        // task itself.
                        LoadDialog loadDialog = new LoadDialog(getActivity());
                        loadDialog.show();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Empties every user key (user_id becomes 0), so checks that test
                                // isLogin or vip_info for emptiness, here and on the mine screen,
                                // read the user as logged out and non-VIP.
                                SPUtils.getInstance().put("isLogin", "");
                                SPUtils.getInstance().put("user_id", 0);
                                SPUtils.getInstance().put("vip_info", "");
                                SPUtils.getInstance().put("sub_vip_info", "");
                                loadDialog.dismiss();
                                ToastUtils.showShort("账号已经注销");
                                finish();
                            }
                        }, 3000);
                        return false;
                    })
                    .setOnCancelButtonClickListener((baseDialog, v) -> {
                        return false;
                    });
        });

        mBinding.tvLike.setOnClickListener(view -> {

            // This is the label reloadUser writes when vip_info is non-empty, so a match stands
            // for an active VIP and no purchase starts.
            if (mBinding.tvLike.getText().equals("已开通")) {
                ToastUtils.showShort("您已经是VIP");
                return;
            }
            PayHelper.getInstance().isThrough(null, context, () -> {

            });
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent) {
        if (ObjectUtils.equals(messageEvent.getMessage(), "query_vip")) {
            // A VIP answer is stored as result.getData() and any other answer as an empty string,
            // so the reloadUser call that follows shows or drops the VIP text.
            PayHelper.getInstance().isVIP(null, getActivity(), (vip, result) -> {
                if (vip) {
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
        reloadUser();

        // The first draw above uses stored values only; this callback stores nothing, so the
        // second draw reflects only keys changed meanwhile.
        PayHelper.getInstance().isVIP(null, getActivity(), (vip, result) -> reloadUser());
    }

    /**
     * Fills the VIP text from vip_info, else from sub_vip_info, replacing the separator %%% with a
     * time label, so "A%%%B" shows A, the label, then B. With both keys empty the VIP icon and
     * text are hidden. Only the vip_info path sets the tvLike label.
     */
    private void reloadUser() {
        String vip_info = SPUtils.getInstance().getString("vip_info", null);
        if (ObjectUtils.isNotEmpty(vip_info)) {
            if (vip_info.contains("%%%")) {
                vip_info = vip_info.replace("%%%", " 充值时间：");
            }
            mBinding.tvVipInfo.setText(vip_info);
            mBinding.tvLike.setText("已开通");

        } else {
            //订阅的会员信息
            String s = SPUtils.getInstance().getString("sub_vip_info", null);
            if (ObjectUtils.isEmpty(s)) {
                mBinding.ivVip.setVisibility(View.GONE);
                mBinding.tvVipInfo.setVisibility(View.GONE);
            } else {
                if (s.contains("%%%")) {
                    s = s.replace("%%%", " 充值时间：");
                }
                mBinding.tvVipInfo.setText(s);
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

    public void onViewClicked(View view) {

    }
}
