package com.vallanex.spby.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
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

    /** The http(s) links in pasted share text, in order ("…看看【作品】 https://v.example/abc/ 复制…"). */
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        Matcher m = Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'*+,;=%]+").matcher(text);
        while (m.find()) {
            urls.add(m.group());
        }
        return urls;
    }

    /** Shows the images full screen, swiping between them, from the given one; a tap closes it. */
    public static void lookImageView(Activity activity, ArrayList<String> urls, View view, int position) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                return v == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int i) {
                ImageView image = new ImageView(activity);
                image.setOnClickListener(v -> dialog.dismiss());
                Glide.with(activity).load(urls.get(i)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object o) {
                container.removeView((View) o);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
