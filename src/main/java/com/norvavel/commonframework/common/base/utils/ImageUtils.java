/*
 * Loads images into ImageViews through Glide, mostly with centre cropping and a placeholder, the
 * overloads varying in size, caching and placeholder. The url parameter is an Object, so any model
 * Glide accepts can be passed. Only loadImage(context, url, drawable, imageView) skips both memory
 * and disk cache, so its image is fetched again on each call, and only loadLogoImage skips empty
 * urls and applies no options.
 */
package com.norvavel.commonframework.common.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norvavel.commonframework.R;

// <pre>
// 工具描述: 图片加载工具
// </pre>
public class ImageUtils {


    //按指定尺寸加载图片
    public static void loadImage(Context context, Object url, int drawable, ImageView imageView, int width, int height) {
        // override asks Glide for width × height, and centerCrop then fills that size.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(drawable).override(width, height).centerCrop()).into(imageView);
    }

    /**
     * 加载立即更新图片（不使用缓存）
     */
    public static void loadImage(Context context, Object url, int drawable, ImageView imageView) {
        // Differs from the last overload only in argument order: placing drawable before imageView
        // selects this uncached load.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(drawable).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()).into(imageView);
    }

    /**
     * 加载图片（使用缓存）
     */
    public static void loadRSSI(Context context, Object url, int drawable, ImageView imageView) {
        // Same options as loadImage(context, url, imageView, drawable) below.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(drawable).centerCrop()).into(imageView);
    }

    //使用默认占位图加载图片
    public static void loadImage(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.drawable.base_progress).centerCrop()).into(imageView);
    }

    /**
     * 加载logo，地址为空时不加载
     */
    public static void loadLogoImage(Context context, String url, ImageView imageView) {
        // For a null or empty url no request is made, so the view keeps whatever it showed.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(imageView);
        }
    }


    //使用指定占位图加载图片
    public static void loadImage(Context context, Object url, ImageView imageView, int drawable) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(drawable).centerCrop()).into(imageView);
    }
}
