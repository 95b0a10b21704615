/*
 * Stand-in for RollViewPager's RollPagerView: the app only declares a field of this type and
 * never looks one up or calls it, so this is the bare view.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RollPagerView extends RelativeLayout {
    public RollPagerView(Context context) {
        super(context);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
