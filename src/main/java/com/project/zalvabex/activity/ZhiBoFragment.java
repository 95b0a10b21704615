/*
 * Hosts four book sections (home, classification, shopping cart, order) in a ViewPager driven by
 * four text tabs, each with an underline image, plus a search box and a play button. Tab taps and
 * page swipes both go through initBtnListener, which resets every tab to the plain style; the
 * chosen tab then gets theme_color, size 16 and a visible underline. The inflated view is cached,
 * so setup runs once per fragment instance. onResume keeps the play button in step with
 * AudioPlayer, and the button opens the player only when a track is set.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.adapter.FragmentAdapter;
import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.service.AudioPlayer;
import com.project.zalvabex.view.MusicButton;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图书界面
 */
public class ZhiBoFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView buttonhome, buttonclassification, buttonshopping, buttonorder;//四个分类按钮
    /**
     * Pages are kept in tab order: indexes 0 to 3 must match the cases in onPageSelected and
     * onClick.
     */
    private List<Fragment> fragmentList;//界面碎片集合
    private ViewPager viewPager;//中间显示的碎片容器
    private EditText searchfor;

    private MusicButton playaudio;
    private ImageView butone, buttwo, butthree, butfour;

    /**
     * Inflated once and reused; later onCreateView calls return it without repeating setup.
     */
    View view;
    /**
     * Taken from the inflated view and used for colors, toasts and Intents.
     */
    public Context context;

    private Music music;

    /**
     * The list is created here so it exists before initView adds the four pages.
     */
    public ZhiBoFragment() {
        fragmentList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This guard means the pages are added and the listeners bound only on the first
        // inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_zhibo, container, false);
            context = view.getContext();
            initView();
            jump();
        }
        return view;
    }

    public void initView() {
        searchfor = (EditText) view.findViewById(R.id.ed_shopping_search);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_bookshoping);
        buttonhome = (TextView) view.findViewById(R.id.frag01);
        buttonclassification = (TextView) view.findViewById(R.id.frag02);
        buttonshopping = (TextView) view.findViewById(R.id.frag03);
        buttonorder = (TextView) view.findViewById(R.id.frag04);
        butone = (ImageView) view.findViewById(R.id.frag01_heng);
        buttwo = (ImageView) view.findViewById(R.id.frag02_heng);
        butthree = (ImageView) view.findViewById(R.id.frag03_heng);
        butfour = (ImageView) view.findViewById(R.id.frag04_heng);

        //四个按钮绑定点击事件
        buttonhome.setOnClickListener(this);
        buttonclassification.setOnClickListener(this);
        buttonshopping.setOnClickListener(this);
        buttonorder.setOnClickListener(this);
        //将分类界面碎片添加到集合中
        fragmentList.add(new BookHomeFrament());
        fragmentList.add(new BookeClassificationFrament());
        fragmentList.add(new BookShoppingCartFrament());
        fragmentList.add(new BookOrderFrament());
        //设置碎片adapter，设置监听，并将默认界面定为首页
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOnPageChangeListener(this);
        // The home tab is styled directly below rather than left to onPageSelected.
        viewPager.setCurrentItem(0);

        //让首页按钮显示选中效果
        buttonhome.setTextColor(context.getResources().getColor(R.color.theme_color));
        buttonhome.setTextSize(16);
    }

    //碎片跳转监听
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //首先将每个按钮都设置为普通样式
        initBtnListener();
        // Positions 0 to 3 map to the four tabs; any other position leaves every tab in the plain
        // style after the reset.
        switch (position) {
            case 0: //首页第一次加载以及在首页界面按下按钮执行
                buttonhome.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonhome.setTextSize(16);
                butone.setVisibility(View.VISIBLE);
                break;
            case 1:
                buttonclassification.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonclassification.setTextSize(16);
                buttwo.setVisibility(View.VISIBLE);
                break;
            case 2:
                buttonshopping.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonshopping.setTextSize(16);
                butthree.setVisibility(View.VISIBLE);
                break;
            case 3:
                buttonorder.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonorder.setTextSize(16);
                butfour.setVisibility(View.VISIBLE);
                break;
        }
    }

    //滚动状态
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //四个按钮点击事件
    @Override
    public void onClick(View view) {
        // Resetting first ensures only the tapped tab ends up highlighted.
        initBtnListener();
        switch (view.getId()) {
            case R.id.frag01:
                //设置背景转换
                buttonhome.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonhome.setTextSize(16);
                butone.setVisibility(View.VISIBLE);
                //界面跳转
                viewPager.setCurrentItem(0);
                break;
            case R.id.frag02:
                //设置背景转换
                buttonclassification.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonclassification.setTextSize(16);
                buttwo.setVisibility(View.VISIBLE);
                //设置界面跳转
                viewPager.setCurrentItem(1);
                break;
            case R.id.frag03:
                //设置背景转换
                buttonshopping.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonshopping.setTextSize(16);
                butthree.setVisibility(View.VISIBLE);
                //设置界面跳转
                viewPager.setCurrentItem(2);
                break;
            case R.id.frag04:
                //设置背景转换
                buttonorder.setTextColor(context.getResources().getColor(R.color.theme_color));
                butfour.setVisibility(View.VISIBLE);
                buttonorder.setTextSize(16);
                //设置界面跳转
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /*
    初始化显示状态，先将所有按钮显示为初始值
     */
    private void initBtnListener() {
        buttonhome.setBackgroundResource(R.color.baise);
        buttonclassification.setBackgroundResource(R.color.baise);
        buttonshopping.setBackgroundResource(R.color.baise);
        buttonorder.setBackgroundResource(R.color.baise);

        buttonhome.setTextColor(context.getResources().getColor(R.color.color_hhh));
        butone.setVisibility(View.GONE);
        buttonhome.setTextSize(15);

        buttonclassification.setTextColor(context.getResources().getColor(R.color.color_hhh));
        buttwo.setVisibility(View.GONE);
        buttonclassification.setTextSize(15);

        buttonshopping.setTextColor(context.getResources().getColor(R.color.color_hhh));
        butthree.setVisibility(View.GONE);
        buttonshopping.setTextSize(15);

        buttonorder.setTextColor(context.getResources().getColor(R.color.color_hhh));
        butfour.setVisibility(View.GONE);
        buttonorder.setTextSize(15);
    }

    private void jump() {
        //播放控件
        playaudio = (MusicButton) view.findViewById(R.id.shoping_play);
        // 播放控件点击事件
        playaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The track is read from the AudioPlayer singleton at click time; null means
                // nothing has been chosen, so a toast is shown instead of opening the player.
                music = AudioPlayer.get().getPlayMusic();
                if (music == null) {
                    ToastUtils.show(context, "请先选择试听的音乐");
                } else {
                    //跳转到播放界面
                    Intent intent = new Intent(context, ListeningBookPlay.class);
                    startActivity(intent);
                }
            }
        });

        searchfor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch event reaches this listener, but SearchActivity (searchtype "0",
                // type "1") opens only when isFastClick returns true. Returning false lets the
                // EditText still handle the touch.
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("searchtype", "0");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 播放图标状态
        if (AudioPlayer.get().isPlaying()) {
            playaudio.playMusic(1);
        } else {
            playaudio.stopMusic();
        }
    }

}
