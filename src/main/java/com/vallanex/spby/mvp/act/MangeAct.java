/*
 * Account screen with two actions, both of which reset the stored SPUtils fields isLogin, user_id,
 * vip_info and sub_vip_info and then close the screen. Account cancellation is refused with a
 * notice while vip_info is non-empty. Otherwise, after confirmation, the reset runs 3000 ms later
 * on mHandler behind a loading dialog. Logout resets the same fields at once after its own
 * confirmation.
 */
package com.vallanex.spby.mvp.act;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.sniffings.view.dialog.LoadDialog;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.BaseActivity;

public class MangeAct extends BaseActivity{

    TextView mCloseAccount;
    TextView mExitAccount;

       /**
        * Created with the activity on the main thread, so the delayed reset runs on the main
        * thread.
        */
       private final Handler mHandler = new Handler();


    @Override
    public void initEvent() {

        setTitle("账号管理");

        mCloseAccount=findViewById(R.id.tv_account);
        mExitAccount=findViewById(R.id.exit_account);

        mCloseAccount.setOnClickListener(v->{
                //检测本地vip_info是否存在,
            //如果存在提示用户联系人工admin,确认如下:
            if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("vip_info", null))) {

                // This notice has only a confirm button, and nothing is cleared on this branch.
                MessageDialog.show(this, "提示", "您的账号存在VIP未取消，注销请您联系人工QQ:123456789 协助您进行账号的数据留存和注销服务。", "确认");

            } else {

                MessageDialog.show(this, "提示", "确定注销账号吗？注销后您的账号数据将被完全清除。", "确认", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                //设置退出账号登录,弹窗模拟退出逻辑
                                final LoadDialog loadDialog = new LoadDialog(MangeAct.this);
                                loadDialog.show();

                                // Fields are cleared only when the 3000 ms delay fires. After that
                                // the dialog closes, a toast confirms the cancellation and the
                                // screen finishes.
                                mHandler.postDelayed(() -> {
                                    SPUtils.getInstance().put("isLogin", "");
                                    SPUtils.getInstance().put("user_id", 0);
                                    // An empty vip_info lets the next cancellation attempt skip
                                    // the VIP notice and go straight to confirmation.
                                    SPUtils.getInstance().put("vip_info", "");
                                    SPUtils.getInstance().put("sub_vip_info", "");


                                    loadDialog.dismiss();
                                    ToastUtils.showShort("账号已经注销");
                                    finish();

                                }, 3000);








                                return false;
                            }
                        })
                        .setOnCancelButtonClickListener((baseDialog, view) -> false);;

            }


        });

        // Logout asks only for confirmation and does not check vip_info.
        mExitAccount.setOnClickListener(v->{
            MessageDialog.show(this, "提示", "是否退出登录", "确认", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            //设置退出账号登录,弹窗模拟退出逻辑
                            final LoadDialog loadDialog = new LoadDialog(MangeAct.this);
                            loadDialog.show();

                            // Same keys as account cancellation, but cleared right away.
                            SPUtils.getInstance().put("isLogin", "");
                            SPUtils.getInstance().put("user_id", 0);
                            SPUtils.getInstance().put("vip_info", "");
                            SPUtils.getInstance().put("sub_vip_info", "");

                            // The loading dialog opens and closes within the same call, because
                            // the reset here runs synchronously.
                            loadDialog.dismiss();
                            finish();
                            return false;
                        }
                    })
                    .setOnCancelButtonClickListener((baseDialog, view) -> false);;
        });

    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_mange;
    }

}
