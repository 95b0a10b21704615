/*
 * A listening-category fragment that inflates frag_recommendedlisten, adds five fixed text tabs
 * and fills a vertical RecyclerView with sample ListenClassification items through
 * ListenClassificationAdapter. onCreateView assigns view first, because initView and initdate look
 * up children through it. After that it builds the list and then hands it to the adapter.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.project.zalvabex.R;
import com.project.zalvabex.adapter.ListenClassificationAdapter;
import com.project.zalvabex.entities.ListenClassification;

import java.util.ArrayList;
import java.util.List;

public class ClassificationListenFrament extends Fragment{
    View view;

    public Context context;
    public GridView gridView;
    /**
     * This is the list that the adapter displays; initdate appends to it before the adapter is
     * created.
     */
    private List<ListenClassification> mlsit=new ArrayList<>();
    private  ListenClassification ListenClassification;
    private ViewPager mViewCard;
    TabLayout tabLayout;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_recommendedlisten, container, false);
        context = view.getContext();
        // initView must run after view is assigned, because findViewById is called on that field.
        initView();
        initdate();

        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the list after initdate has filled it, so the four sample items
        // appear on the first layout.
        ListenClassificationAdapter adapter=new ListenClassificationAdapter(mlsit);
        recyclerView.setAdapter(adapter);

        return view;
    }


    public void initView(){

        tabLayout = (TabLayout)view.findViewById(R.id.tabs);

        List<String> tabTitle = new ArrayList<>();
        tabTitle.add("推荐听");
        tabTitle.add("在线听");
        tabTitle.add("一键听");
        tabTitle.add("悦听");
        tabTitle.add("分类");
        // Tabs are appended in list order, so "推荐听" is at index 0 and "分类" is at index 4.
        for (int i = 0; i < tabTitle.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle.get(i)));
        }
    }

    private void initdate(){
        // The one field is reassigned for each entry, and each add stores a separate new object
        // with the same icon and label.
        ListenClassification= new ListenClassification(R.mipmap.sangcheng_one,"ceshi");
        mlsit.add(ListenClassification);
        ListenClassification= new ListenClassification(R.mipmap.sangcheng_one,"ceshi");
        mlsit.add(ListenClassification);
        ListenClassification= new ListenClassification(R.mipmap.sangcheng_one,"ceshi");
        mlsit.add(ListenClassification);
        ListenClassification= new ListenClassification(R.mipmap.sangcheng_one,"ceshi");
        mlsit.add(ListenClassification);
    }
}
