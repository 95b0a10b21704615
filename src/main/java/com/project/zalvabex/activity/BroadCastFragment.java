/*
 * Shows a four-page pager of live fragments under a row of four text tabs, each with an underline
 * image, plus a play button and a search box. onCreateView inflates the layout once and caches it.
 * initView then builds the pager and tabs, and jump attaches the play and search handlers. Every
 * tab change first calls initBtnListener to reset all four tabs, then highlights one.
 * onPageSelected does this for swipes and onClick does it for taps, so both paths give the same
 * styling. onResume makes the play button match AudioPlayer's current state.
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
import android.widget.ListView;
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

public class BroadCastFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The four page fragments in tab order. A list index is the pager position and the case number
     * used in onPageSelected.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    public Context context;
    public ListView listView;

    private MusicButton playaudio;
    private EditText searchfor;

    private TextView buttonhome;
    private TextView buttonbroafcast;
    private TextView buttonreminise;
    private TextView buttonreservation;
    private ViewPager viewPager;

    private ImageView butone;
    private ImageView buttwo;
    private ImageView butthree;
    private ImageView butfour;
    private Music music;
    /**
     * The cached root view. Because it is reused on later onCreateView calls, initView runs only
     * once, so fragmentList never gets a second set of four pages.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.frag_broadcast, container, false);
            context = view.getContext();
            initView();
            jump();
        }
        return view;
    }

    @Override
  public void onResume() {
        super.onResume();
          // This check runs each time the fragment comes back to the foreground. The button then
          // shows the player's state as it is now, not as it was when the fragment was hidden.
          if(AudioPlayer.get().isPlaying()){
            playaudio.playMusic(1);
           }else {
            playaudio.stopMusic();
           }
    }

    private void initView() {
        searchfor = (EditText) view.findViewById(R.id.ed_zhibo_search);

        playaudio = (MusicButton) view.findViewById(R.id.tingshu_play);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_live);
        buttonhome = (TextView) view.findViewById(R.id.live_frag01);
        buttonbroafcast = (TextView) view.findViewById(R.id.live_frag02);
        buttonreminise = (TextView) view.findViewById(R.id.live_frag03);
        buttonreservation = (TextView) view.findViewById(R.id.live_frag04);
        butone = (ImageView) view.findViewById(R.id.live_frag01_heng);
        buttwo = (ImageView) view.findViewById(R.id.live_frag02_heng);
        butthree = (ImageView) view.findViewById(R.id.live_frag03_heng);
        butfour = (ImageView) view.findViewById(R.id.live_frag04_heng);

        buttonhome.setOnClickListener(this);
        buttonbroafcast.setOnClickListener(this);
        buttonreminise.setOnClickListener(this);
        buttonreservation.setOnClickListener(this);

        fragmentList.add(new LiveHomepageFrament());
        fragmentList.add(new LiveBroadcastNoticeFrament());
        fragmentList.add(new LiveReminisceFrament());
        fragmentList.add(new LiveReservationFrament());
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList));
        // This fragment is the listener, so finishing a swipe calls onPageSelected.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // Only the first tab's text is styled here. The pager already starts at item 0, so
        // setCurrentItem(0) does not cause a selection callback. The underline images keep the
        // visibility the layout gives them until the first tab change.
        buttonhome.setTextColor(context.getResources().getColor(R.color.theme_color));
        buttonhome.setTextSize(16);

    }

    @Override
    public void onPageSelected(int i) {

        // Resetting all tabs first keeps exactly one tab highlighted. Example: swiping from page 0
        // to page 2 greys the home tab and hides butone, then case 2 colours the third tab, sets
        // it to size 16 and shows butthree.
        initBtnListener();
        switch (i) {
            case 0:
                buttonhome.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonhome.setTextSize(16);
                butone.setVisibility(View.VISIBLE);
                break;
            case 1:
                buttonbroafcast.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonbroafcast.setTextSize(16);
                buttwo.setVisibility(View.VISIBLE);
                break;
            case 2:
                buttonreminise.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonreminise.setTextSize(16);
                butthree.setVisibility(View.VISIBLE);
                break;
            case 3:
                buttonreservation.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonreservation.setTextSize(16);
                butfour.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Not used, because only the final selection changes the tabs.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onClick(View v) {
        // A tap styles its tab here and then moves the pager. When the page actually changes,
        // onPageSelected applies the same styling again. Tapping the tab that is already selected
        // goes through this method only.
        initBtnListener();
        switch (v.getId()) {
            case R.id.live_frag01:
                buttonhome.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonhome.setTextSize(16);
                butone.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.live_frag02:
                buttonbroafcast.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonbroafcast.setTextSize(16);
                buttwo.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.live_frag03:
                buttonreminise.setTextColor(context.getResources().getColor(R.color.theme_color));
                buttonreminise.setTextSize(16);
                butthree.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
            case R.id.live_frag04:
                buttonreservation.setTextColor(context.getResources().getColor(R.color.theme_color));
                butfour.setVisibility(View.VISIBLE);
                buttonreservation.setTextSize(16);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Puts every tab in the unselected state: white background, color_hhh text at size 15 (a
     * selected tab uses 16), and underline set to GONE.
     */
    private void initBtnListener() {
        buttonhome.setBackgroundResource(R.color.baise);
        buttonbroafcast.setBackgroundResource(R.color.baise);
        buttonreminise.setBackgroundResource(R.color.baise);
        buttonreservation.setBackgroundResource(R.color.baise);
        buttonhome.setTextColor(context.getResources().getColor(R.color.color_hhh));
        butone.setVisibility(View.GONE);
        buttonhome.setTextSize(15);
        buttonbroafcast.setTextColor(context.getResources().getColor(R.color.color_hhh));
        buttwo.setVisibility(View.GONE);
        buttonbroafcast.setTextSize(15);
        buttonreminise.setTextColor(context.getResources().getColor(R.color.color_hhh));
        butthree.setVisibility(View.GONE);
        buttonreminise.setTextSize(15);
        buttonreservation.setTextColor(context.getResources().getColor(R.color.color_hhh));
        butfour.setVisibility(View.GONE);
        buttonreservation.setTextSize(15);

    }

    private void jump() {

        playaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current track is read at click time rather than kept from an earlier read. A
                // null track means nothing has been chosen, so the user gets a toast instead of
                // the player screen.
                music = AudioPlayer.get().getPlayMusic();
                if (music == null) {
                    ToastUtils.show(context, "请先选择试听的音乐");
                } else {
                    Intent intent = new Intent(context, ListeningBookPlay.class);
                    startActivity(intent);
                }
            }
        });

        // A touch listener is used instead of a click listener, so touching the box opens
        // SearchActivity. onTouch is called for every event of one gesture, so the activity is
        // started only when ClickEventUtil.isFastClick returns true.
        searchfor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(ClickEventUtil.isFastClick()){
                    Intent intent = new Intent(context, SearchActivity.class);
                    // Both extras are Strings, not ints, so whatever reads them must use
                    // getStringExtra.
                    intent.putExtra("searchtype", "0");
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }

                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch itself.
                return false;
            }
        });
    }
}
