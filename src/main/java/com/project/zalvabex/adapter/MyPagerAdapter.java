/*
 * Fragment pages for the book home's pager field; the same paging as FragmentAdapter.
 */
package com.project.zalvabex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class MyPagerAdapter extends FragmentAdapter {
    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
