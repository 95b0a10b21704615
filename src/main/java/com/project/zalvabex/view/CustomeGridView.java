/*
 * A GridView as tall as all its rows, for use inside a scrolling parent.
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomeGridView extends GridView {
    public CustomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
