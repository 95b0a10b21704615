/*
 * Feeds a list widget with book search results, each row showing a cover image loaded by Glide, a
 * title and an author line. The adapter keeps a reference to the caller's list, not a copy.
 * setList swaps that list and asks the widget to redraw. getView reuses recycled rows through a
 * holder stored as the view tag, so findViewById runs only when a row is first inflated.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.javaBean.RecommentBookListBean;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

public class SearchBookAdapter extends BaseAdapter {
    /**
     * getCount, getItem and getView all read this list, so it must be non-null before the widget
     * first asks for a count; getCount calls size() on it directly.
     */
    private List<RecommentBookListBean.DataBean.ListBean> mDatas;
    private LayoutInflater inflater;
    private Context mContext;

    public SearchBookAdapter(Context context, List<RecommentBookListBean.DataBean.ListBean> mDatas) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.mDatas = mDatas;
    }

    /**
     * Stores the new reference and triggers a redraw, so the rows then follow whatever list the
     * caller passed.
     */
    public void setList(List<RecommentBookListBean.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View contentview, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null view means no recycled row is available, so one is inflated and its holder saved
        // as the tag; otherwise the saved holder is read back.
        if (contentview == null) {
            contentview = inflater.inflate(R.layout.item_book_search, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv = (ImageView) contentview.findViewById(R.id.iv);
            viewHolder.tv_title = (TextView) contentview.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) contentview.findViewById(R.id.tv_content);
            contentview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentview.getTag();
        }

        RecommentBookListBean.DataBean.ListBean listBean = mDatas.get(position);
        // The moren image shows while the cover loads, and the bitmap is passed through a
        // GlideRound transform built with the argument 5.
        Glide.with(mContext).load(listBean.getCoverImage())
                .placeholder(R.mipmap.moren)
                .transform(new BitmapTransformation[]{
                        new GlideRound(mContext, 5)
                }).into(viewHolder.iv);


        // Title and author both go through OtherUtils.getNotNullStr before they reach the
        // TextViews.
        viewHolder.tv_title.setText(OtherUtils.getNotNullStr(listBean.getTitle()));
        viewHolder.tv_content.setText(OtherUtils.getNotNullStr(listBean.getAuthor()));

        return contentview;
    }


    private class ViewHolder {
        ImageView iv;
        TextView tv_title;
        TextView tv_content;
    }
}
