package com.vallanex.spby.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.vallanex.sniffings.utils.SPUtils;

/**
 * App-wide helpers of the main screens.
 */
public class CommonUtils {

    /**
     * Asks once for consent to the user agreement and privacy policy; accepting stores
     * one_opne_app = "1" and runs onAgree, declining closes the screen.
     */
    public static void showPriDialog(Activity activity, Runnable onAgree) {
        if (SPUtils.getData("one_opne_app", "0").equals("1")) {
            onAgree.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用" + activity.getString(com.vallanex.spby.R.string.app_name)
                        + "！请阅读并同意《用户协议》和《隐私政策》：我们仅在您同意后收集设备标识、版本与渠道信息，用于提供下载、解析等服务。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    SPUtils.putData("one_opne_app", "1");
                    onAgree.run();
                })
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
    }

    public static String getDevice_id() {
        return SPUtils.getSingleValue();
    }

    public static String getChannel() {
        return SPUtils.getChannel();
    }

    public static String getAppVersionName() {
        return SPUtils.getAppVersionName();
    }

    /** The signed-in user's id (0 when signed out). */
    public static int getUserId() {
        return com.blankj.utilcode.util.SPUtils.getInstance().getInt("user_id", 0);
    }
}
