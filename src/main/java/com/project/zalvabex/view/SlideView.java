/*
 * The row view that a collected course entry (MyCollectionList) may keep a reference to.
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.widget.LinearLayout;

public class SlideView extends LinearLayout {

    public SlideView(Context context) {
        super(context);
    }
}
