/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: only the members this app calls,
 * plus autoRefresh/autoLoadmore, which start a refresh or a load-more as a pull gesture does.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);

    /** Ends the running refresh after the given delay in milliseconds. */
    void finishRefresh(int delayed);

    /** Ends the running load-more after the given delay in milliseconds. */
    void finishLoadmore(int delayed);

    /** Starts a refresh as a pull-down does; false when disabled, busy or without a listener. */
    boolean autoRefresh();

    /** Starts a load-more as a pull-up does; false when disabled, busy or without a listener. */
    boolean autoLoadmore();
}
