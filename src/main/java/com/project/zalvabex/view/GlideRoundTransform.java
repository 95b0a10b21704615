/*
 * Glide transformation that cuts a picture to a circle (avatars).
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class GlideRoundTransform extends BitmapTransformation {
    public GlideRoundTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The shorter side: a 200 by 300 picture is cropped from its middle to 200 by 200, then
        // rounded with radius 100, which makes a full circle.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap square = TransformationUtils.centerCrop(null, toTransform, size, size);
        return GlideRound.round(pool, square, size / 2f);
    }

    @Override
    public String getId() {
        // No parameter changes the result, so the class name alone serves as the cache key.
        return getClass().getName();
    }
}
