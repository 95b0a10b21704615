/*
 * The home of the app, reached from the splash screens and after login, logout and profile
 * changes. It shows one of five tabs above a bottom tab bar: home, listen, live, books and mine.
 * Each tab's fragment is made the first time its tab is chosen and is then kept, hidden while
 * another tab shows, so it keeps its state and does not load again on every switch; each is told
 * by its visible hint whether it is the tab shown.
 */
package com.project.zalvabex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.project.zalvabex.activity.BroadCastFragment;
import com.project.zalvabex.activity.ListenBookFragment;
import com.project.zalvabex.activity.MainFragment;
import com.project.zalvabex.activity.MineFragment;
import com.project.zalvabex.activity.ZhiBoFragment;
import com.project.zalvabex.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /** The tabs' fragments in bar order. */
    private static final Class<?>[] TABS = {MainFragment.class, ListenBookFragment.class, BroadCastFragment.class,
            ZhiBoFragment.class, MineFragment.class};
    private ActivityMainBinding binding;
    private int[] tabIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        tabIds = new int[]{binding.tabHome.getId(), binding.tabListen.getId(), binding.tabLive.getId(),
                binding.tabBooks.getId(), binding.tabMine.getId()};
        binding.mainTabs.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            binding.tabHome.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            String tag = TABS[i].getSimpleName();
            Fragment f = fm.findFragmentByTag(tag);
            if (tabIds[i] != checkedId) {
                if (f != null) ft.hide(f);
            } else if (f != null) {
                ft.show(f);
            } else {
                ft.add(binding.mainContent.getId(), Fragment.instantiate(this, TABS[i].getName()), tag);
            }
        }
        ft.commitNowAllowingStateLoss();
        // A pager would tell each page whether it is the one shown; the mine tab reloads on it.
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = fm.findFragmentByTag(TABS[i].getSimpleName());
            if (f != null) f.setUserVisibleHint(tabIds[i] == checkedId);
        }
    }
}
