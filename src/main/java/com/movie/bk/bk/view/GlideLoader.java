/*
 * Loader for the image picker library that loads each path through Glide into the ImageView with
 * centre crop, showing the same default image while loading and on failure.
 */
package com.movie.bk.bk.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.movie.bk.bk.R;
import com.yancy.imageselector.ImageLoader;

/**
 * 图片选择器用 Glide 加载本地图片
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.moren_two)
                .error(R.mipmap.moren_two)
                .centerCrop()
                .into(imageView);
    }
}
