/*
 * Listening-screen fragment: it inflates frag_goodlistening, adds five fixed text tabs and fills a
 * card-style ViewPager with three advert images through ViewPagerCardAdapter and CardTransformer.
 * onCreateView stores the inflated view and its context in fields before calling initView, which
 * reads both.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.project.zalvabex.R;
import com.project.zalvabex.adapter.CardTransformer;
import com.project.zalvabex.adapter.ViewPagerCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：听界面的主界面Fragment<br></br>
 */

public class GoodListeningFrament extends Fragment {
    /**
     * child View
     */
    View view;
    /**
     * the GridView
     */
    public GridView gridView;
    /**
     * context的上下文
     */
    public Context context;
    /**
     * tablayout
     */
    TabLayout tabLayout;
    private ViewPager mViewCard;
    /**
     * 广告图片资源
     */
    private int[] imgids = {R.mipmap.guanggao_one1, R.mipmap.guanggao_two2, R.mipmap.guanggao_three3};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_goodlistening, container, false);
        // Stored before initView runs, because the adapter is built with this context.
        context = view.getContext();
        initView();
        return view;
    }

    /**
     * 初始化
     */
    public void initView() {
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        List<String> tabList = new ArrayList<String>();
        tabList.add("推荐听");
        tabList.add("在线听");
        tabList.add("一键听");
        tabList.add("悦听");
        tabList.add("分类");


        // Tabs get text only; no listener is added here and they are not linked to the pager.
        for (int i = 0; i < tabList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i)));
        }
        mViewCard = (ViewPager) view.findViewById(R.id.vp_card);
        mViewCard.setAdapter(new ViewPagerCardAdapter(imgids, context));
        // Keeps two pages on each side alive, so with only three images every card stays loaded.
        mViewCard.setOffscreenPageLimit(2);        //加载几页数据
        mViewCard.setPageMargin(30);       //添加边距
        mViewCard.setClipChildren(false);  //允许子视图超出边界绘制
        // Passing true draws the pages from last to first while the transformer animates them.
        mViewCard.setPageTransformer(true, new CardTransformer());  //设置动画
    }
}
