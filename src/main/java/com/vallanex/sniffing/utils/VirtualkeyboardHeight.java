/*
 * Measures display heights in pixels: the full physical height through a reflected call to
 * getRealMetrics, the app-usable height through getMetrics, and their difference as the height of
 * the bottom system bar.
 */
package com.vallanex.sniffing.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class VirtualkeyboardHeight{
    /**
     * 获取屏幕真实高度
     */
    public static int getRealHeight(Context context){
        int realHeight = 0;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Class c;
        try {
            // getRealMetrics is looked up by reflection. Any failure leaves 0.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display,displayMetrics);
            realHeight=displayMetrics.heightPixels;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }
    /**
     * 获取底部状态栏高度
     */
    public static int getBottomStatusHeight(Context context){
        // Full height minus visible content height, e.g. 2340 - 2210 = 130 px. If getRealHeight returns
        // 0, the result is negative.
        int totalHeight = getRealHeight(context);
        // getMetrics leaves out system decorations such as the navigation bar, which is what makes
        // the subtraction yield the bar height.
        int contentHeight = getScreenHeight(context);
        return totalHeight - contentHeight;
    }
    /**
     * 获取屏幕内容的高度
     */
    public static int getScreenHeight(Context context){
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics object in place; heightPixels then holds the usable height rather than
        // the physical one.
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
