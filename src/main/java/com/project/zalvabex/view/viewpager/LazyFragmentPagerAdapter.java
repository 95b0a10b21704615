/*
 * Home of the Laziable mark: a page fragment that makes its content only when it is shown.
 */
package com.project.zalvabex.view.viewpager;

public class LazyFragmentPagerAdapter {
    public interface Laziable {
    }
}
