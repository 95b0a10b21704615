/*
 * Single-method callback that hands an int position to whoever handles the click.
 */
package com.project.zalvabex.application;

public interface OnMoreClickListener
{
    public void onMoreClick(int position);
}
