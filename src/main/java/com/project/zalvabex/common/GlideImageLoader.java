/*
 * Loads the home banner's pictures through Glide, the default picture showing until one arrives.
 */
package com.project.zalvabex.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.zalvabex.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).placeholder(R.drawable.welfare_default_icon).into(imageView);
    }
}
