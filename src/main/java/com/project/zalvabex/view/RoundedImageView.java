/*
 * An ImageView whose picture is drawn with rounded corners.
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private final Path path = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corner radius of 8 dp in pixels, e.g. 16 px at density 2.
        float r = 8 * getResources().getDisplayMetrics().density;
        // Rebuilt on every draw from the current width and height, so the clip follows size
        // changes.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // Save and restore confine the clip to the picture drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
