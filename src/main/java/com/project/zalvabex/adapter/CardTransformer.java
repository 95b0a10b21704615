/*
 * Scales ViewPager pages by their offset from the center, so the centered page is drawn 1.2 times
 * larger and its neighbors are nudged toward it.
 */
package com.project.zalvabex.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片缩放切换效果
 */

public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 1.2f;
    private static final float MIN_SCALE = 1.0f;//最小缩放

    @Override
    public void transformPage(View page, float position) {
        // Scale is 1 + (1 - |position|) × 0.2. Position 0 gives 1.2, position 0.5 gives 1.1 and
        // position -1 gives 1.0. Pages beyond -1 also land here and stay at 1.0.
        if (position <= 1) { // (-∞，1]
            float scaleFactor = MIN_SCALE + (1 - Math.min(Math.abs(position), 1)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            // A page to the right is moved left by twice its scale and a page to the left is moved
            // right; for example, position 0.5 gives a translation of -2.2 px. At exactly 0
            // the translation is reset to 0.
            if (position>0){
                float x = -scaleFactor*2;
                page.setTranslationX(x);
            }else if (position<0){
                float x =scaleFactor*2;
                page.setTranslationX(x);
            }else{
                page.setTranslationX(0);
            }
            page.setScaleY(scaleFactor);

        } else {    //(1，+∞)
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
