/*
 * Builds a screen with a row of five text tabs above a swipeable card carousel of three fixed
 * images. onCreateView inflates the layout and stores both the view and its context in fields,
 * then calls initView, which needs both set to find the tab bar and pager and to build the card
 * adapter.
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

public class OneclickListenFragment extends Fragment {

    public GridView gridView;
    TabLayout tabLayout;
    private ViewPager mViewCard;

    /**
     * Image resources handed to the card adapter, one card per entry, so the carousel has three
     * cards.
     */
    private int[] imgids = {R.mipmap.guanggao_one1, R.mipmap.guanggao_two2, R.mipmap.guanggao_three3};


    public Context context;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_oneclicklisten, container, false);
        context = view.getContext();
        initView();
        return view;
    }

    /**
     * Tabs are added in list order, so the first string becomes the first tab; addTab appends, so
     * calling this again on the same view would add a second set of five.
     */
    public void initView() {
        tabLayout = view.findViewById(R.id.tabs);
        List<String> list = new ArrayList<>();
        list.add("推荐听");
        list.add("在线听");
        list.add("一键听");
        list.add("悦听");
        list.add("分类");
        for (int i = 0; i < list.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i)));
        }
        mViewCard = (ViewPager) view.findViewById(R.id.vp_card);
        mViewCard.setAdapter(new ViewPagerCardAdapter(imgids, context));
        // Keeps two pages on each side of the current one alive, so with only three cards every
        // card stays built while swiping.
        mViewCard.setOffscreenPageLimit(2);
        mViewCard.setPageMargin(30);
        // Lets neighbouring cards draw outside the pager's own bounds instead of being cut off at
        // its edges.
        mViewCard.setClipChildren(false);
        // The true flag reverses the drawing order, so when cards overlap the earlier page is
        // drawn on top of later ones.
        mViewCard.setPageTransformer(true, new CardTransformer());
    }


}
