/*
 * Pages of the listen cards: one picture per page, from the given image resources.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewPagerCardAdapter extends PagerAdapter {
    private int[] imgids;
    private Context context;

    public ViewPagerCardAdapter(int[] imgids, Context context) {
        this.imgids = imgids;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count is the array's length, fixed for the adapter's life since the array is
        // never replaced.
        return imgids.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its ImageView itself, so a view matches a key only when they are the
        // same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // CENTER_CROP fills the whole page and crops whatever sticks out of the picture.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(imgids[position]);
        // The page must be added to the container here; the pager keeps only the returned key.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same view that instantiateItem added is removed, keeping add and remove paired for
        // each page.
        container.removeView((View) object);
    }
}
