/*
 * Loads an image from a URL into an ImageView with Glide, cropping it to the view and rounding its
 * corners.
 */
package com.vallanex.sniffings.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * @desc 图片加载工具
 */
public class GlideUtils {


    /**
     * @param activity C
     * @param url      网络Imageurl地址
     * @param imageView 加载容器
     * @desc 加载一个网络Image图片
     */

    public static void loadNetworkImg(Context activity, String url, ImageView imageView) {
        // The transforms run in order: the bitmap is center-cropped first and its corners are
        // rounded after, with a radius of 8 pixels, not dp. disallowHardwareConfig keeps the
        // bitmap out of hardware memory.
        Glide.with(activity)
                .load(url)
                .disallowHardwareConfig()
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(8)))
                .into(imageView);
    }

}
