/*
 * Measures display heights in pixels to find the size of the on-screen navigation bar: the full
 * physical height comes from getRealMetrics, the app-usable height from getMetrics, and their
 * difference is the bar.
 */
package com.vallanex.sniffings.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 虚拟按键栏 工具类
 * </pre>
 */

public class VirtualkeyboardHeight {
    /**
     * 获取屏幕真实高度，包括虚拟按键高度
     * @param context the context
     * @return 屏幕真实高度，失败时为0
     */
    public static int getRealHeight(Context context){
        int realHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Class<?> c;
        try {
            // getRealMetrics is called by reflection. If the call fails, realHeight stays 0.
            c = Class.forName("android.view.Display");
            // Looked up by reflection on android.view.Display; a failed lookup or invoke is caught
            // below.
            Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
            method.invoke(display,displayMetrics);
            realHeight= displayMetrics.heightPixels;
        }catch (Exception e){
            e.printStackTrace();
        }
        return realHeight;
    }

    /**
     * 获取底部状态栏高度
     */
    public static int getBottomStatusHeight(Context context){
        // Example: a real height of 2340 and a usable height of 2210 give 130; when getRealHeight
        // fails it returns 0, so the result is negative (0 - 2210).
        int totalHeight = getRealHeight(context);
        int contentHeight = getScreenHeight(context);
        return totalHeight - contentHeight;
    }

    /**
     * 获取屏幕可用高度，不包括虚拟按键高度
     */
    public static int getScreenHeight(Context context) {
        int screenHeight = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics reports the area given to app content, which leaves out the navigation bar,
        // unlike getRealMetrics.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        return screenHeight;
    }
}
