/*
 * Banner calls displayImage for each slide; Glide loads the path, of any type Glide accepts, into
 * the ImageView, tied to the context's lifecycle.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载 (Glide)
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
