/*
 * Glide transformation that rounds a picture's corners by a radius in pixels; setExceptCorner
 * keeps chosen corners square (left top, right top, left bottom, right bottom).
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CornerTransform extends BitmapTransformation {
    private float radius;
    /**
     * Flags in the order left top, right top, left bottom, right bottom; all false until
     * setExceptCorner, so every corner is rounded by default.
     */
    private boolean[] square = new boolean[4];

    public CornerTransform(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        square = new boolean[]{leftTop, rightTop, leftBottom, rightBottom};
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth(), h = toTransform.getHeight();
        // The output keeps the source's size, not outWidth by outHeight; the paint's shader fills
        // any drawn shape with the source's own pixels.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // paint back the square corners
        float r = Math.min(radius, Math.min(w, h) / 2f);
        // Top-left point of each r by r corner square, in flag order; radius 40 on a 60 by 100
        // picture gives r 30, so the right-bottom square spans 30 to 60 across and 70 to 100 down.
        float[][] corners = {{0, 0}, {w - r, 0}, {0, h - r}, {w - r, h - r}};
        for (int i = 0; i < 4; i++) {
            // Filling the square with the same shader puts back the source pixels the rounding cut
            // away, so that corner ends square.
            if (square[i]) canvas.drawRect(corners[i][0], corners[i][1], corners[i][0] + r, corners[i][1] + r, paint);
        }
        return out;
    }

    @Override
    public String getId() {
        // The id keys Glide's cache, so it carries the radius and all four flags; transforms
        // differing in any of them do not share cached results.
        return "CornerTransform" + radius + square[0] + square[1] + square[2] + square[3];
    }
}
