/*
 * A vertical LinearLayout that fills itself from the play_list_view layout; every constructor
 * funnels into initView.
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.project.zalvabex.R;

/**
 * 播放列表数据视图
 */
public class PlayListDataView extends LinearLayout {


    private Context mContext;

    public PlayListDataView(Context context) {
        super(context);
        initView();
    }

    public PlayListDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayListDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {

        // Read after super has run, so the field holds the context the view was built with.
        mContext =  this.getContext();
        setOrientation(LinearLayout.VERTICAL);
        // Passing this as root attaches the inflated layout to this view, so it becomes the view's
        // own content.
        View.inflate(mContext, R.layout.play_list_view,this);

    }
}
