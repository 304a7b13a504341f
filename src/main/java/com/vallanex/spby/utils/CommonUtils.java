package com.vallanex.spby.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.vallanex.sniffings.dld.DownloadManager;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.entity.SearchHistoryBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePal;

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

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the keyword holds one of the blocked words (SHIELD_DATA, comma-separated). */
    public static boolean isShield(String keyword) {
        for (String word : SPUtils.getData("SHIELD_DATA", "").split(",")) {
            if (!word.trim().isEmpty() && keyword.contains(word.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Stores the keyword as the newest search (an older entry of the same word is dropped). */
    public static void addHistory(String keyword) {
        LitePal.deleteAll(SearchHistoryBean.class, "name = ?", keyword);
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setName(keyword);
        bean.setTimestamp(System.currentTimeMillis());
        bean.save();
    }

    /** The hot search words offered before the user types. */
    public static List<String> getHotData() {
        return new ArrayList<>(Arrays.asList("风景", "海洋", "星空", "城市", "雪山", "花海", "萌宠", "美食"));
    }

    /** Width and height named in an image address ("…720x1280…"), or null when it names none. */
    public static int[] getWithHeight(String imgUrl) {
        Matcher m = Pattern.compile("(\\d+)x(\\d+)").matcher(imgUrl == null ? "" : imgUrl);
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : null;
    }

    /** The file suffix of a download address (as the download manager reads it). */
    public static String parseSuffix(String url) {
        return DownloadManager.parseSuffix(url);
    }

    /** True for a web address with its scheme ("http://…" or "https://…") and no blanks. */
    public static boolean isHttpUrl(String text) {
        return text != null && text.matches("(?i)https?://\\S+");
    }
}
