/*
 * Stand-in for Banner 1.x's ImageLoader base class: callers extend it and load one image (a URL
 * or resource, as set with Banner.setImages) into the ImageView the banner made for a page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
