/*
 * Adds ShopFragment to a bare FragmentActivity with commitNow, so its view is created at once,
 * then checks that the view exists and that the fragment's context field is the host activity.
 */
package com.project.zalvabex.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {
    @Test
    public void showsFragBase() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ShopFragment fragment = new ShopFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
        assertSame(host, fragment.context);
    }
}
