/*
 * Loads a book page's pictures into the detail banner through Glide, the default book picture
 * showing until one arrives.
 */
package com.project.zalvabex.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.zalvabex.R;
import com.youth.banner.loader.ImageLoader;

public class BookGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).placeholder(R.mipmap.start_book_img).into(imageView);
    }
}
