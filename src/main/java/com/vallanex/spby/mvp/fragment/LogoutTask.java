/*
 * Runnable that UserInfoFragment posts with a delay to finish an account cancellation. It clears
 * the stored login flag, user id and both VIP strings, closes the loading dialog, shows a toast
 * and finishes the fragment.
 */
package com.vallanex.spby.mvp.fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.sniffings.view.dialog.LoadDialog;

class LogoutTask implements Runnable {
    final LoadDialog loadDialog;
    final UserInfoFragment fragment;
    LogoutTask(UserInfoFragment fragment, LoadDialog loadDialog) {
        this.fragment = fragment;
        this.loadDialog = loadDialog;
    }

    @Override
    public void run() {
        SPUtils.getInstance().put("isLogin", "");
        SPUtils.getInstance().put("user_id", 0);
        SPUtils.getInstance().put("vip_info", "");
        SPUtils.getInstance().put("sub_vip_info", "");
        loadDialog.dismiss();
        ToastUtils.showShort("账号已经注销");
        fragment.finish();
    }
}
