/*
 * The home of the app, reached from the splash screens and after login, logout and profile
 * changes. It shows one of five tabs above a bottom tab bar: home, listen, live, books and mine.
 * Each tab's fragment is made the first time its tab is chosen and is then kept, hidden while
 * another tab shows, so it keeps its state and does not load again on every switch.
 */
package com.project.zalvabex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RadioGroup;

import com.project.zalvabex.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The tabs' fragments in bar order, made by name, so that a tab whose class is not in the
     * build stays empty instead of keeping the others from starting.
     */
    private static final String[] TABS = {"MainFragment", "ListenBookFragment", "BroadCastFragment",
            "ZhiBoFragment", "MineFragment"};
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
            Fragment f = fm.findFragmentByTag(TABS[i]);
            if (tabIds[i] != checkedId) {
                if (f != null) ft.hide(f);
            } else if (f != null) {
                ft.show(f);
            } else {
                try {
                    ft.add(binding.mainContent.getId(), Fragment.instantiate(this, "com.project.zalvabex.activity." + TABS[i]), TABS[i]);
                } catch (Fragment.InstantiationException e) {
                    Log.e("MainActivity", "tab not in this build: " + TABS[i], e);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }
}
