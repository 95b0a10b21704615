/*
 * Page transformer that shrinks and fades ViewPager pages as they move off centre. The scale is 1
 * minus the distance from centre, but never below 0.85. The alpha maps that scale range linearly
 * onto 0.5 to 1. Pages are pivoted about their centre and shifted inward to close the gap left by
 * the shrinking.
 */
package com.project.zalvabex.Util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放的示例
 * 
 */
public class ScalePagerTransformer implements ViewPager.PageTransformer{
    private static final float MIN_SCALE = 0.85f;//0.85f ：原始时的缩放大小，(0.85f-1.0f)缩放的平缓程度
    private static final float MIN_ALPHA = 0.5f;//0.5f ：最小透明度（如果想没有透明度这个属性，直接设置为1f）
    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 || position <= 1) {
            final float pageHeight = page.getHeight();
            final float pageWidth = page.getWidth();
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            page.setPivotY(0.5f * pageHeight);
            page.setPivotX(0.5f * pageWidth);
            // Pages to the left move right and pages to the right move left, each by the
            // horizontal shrink margin minus half the vertical one.
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }

}
