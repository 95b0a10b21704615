/*
 * The book home's advert strip: a ViewPager of banner pictures fed through WelfareAdapter.
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.project.zalvabex.adapter.WelfareAdapter;
import com.project.zalvabex.javaBean.Banerlist;

import java.util.List;

public class WelfareView extends FrameLayout {
    private WelfareAdapter adapter;

    public WelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPager pager = new ViewPager(context);
        adapter = new WelfareAdapter(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows these banners, one page each.
     */
    public void setWelfareData(List<Banerlist> list) {
        adapter.setDatas(list);
    }
}
