/*
 * Stand-in for Banner 1.x's OnBannerListener: told the position of the page the user tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
