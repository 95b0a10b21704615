/*
 * The listen tab's and live home's advert strip: the same paged banner pictures as WelfareView.
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.util.AttributeSet;

public class WelfareView1 extends WelfareView {

    public WelfareView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
