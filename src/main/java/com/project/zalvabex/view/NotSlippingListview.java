/*
 * A ListView as tall as all its rows, so it does not scroll by itself inside a scrolling page.
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NotSlippingListview extends ListView {
    public NotSlippingListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
