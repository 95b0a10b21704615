/*
 * Shows a list of suggested courses, one row per course, with its name, author, item count and
 * rounded cover image. Data comes in through the constructor or setList, and setList refreshes the
 * list at once. Each row reuses a cached holder when the view is recycled.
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
import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.HotCourseListBean;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

public class NewGuessLikeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<HotCourseListBean.DataBean.ListBean> mDatas;
    private Context mContext;

    public NewGuessLikeAdapter(Context context, List<HotCourseListBean.DataBean.ListBean> mDatas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.mContext = context;
    }

    /**
     * Replaces the backing list and redraws at once, so callers need no separate notify.
     */
    public void setList(List<HotCourseListBean.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_guesslikemore, viewGroup, false);
            holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.img_more);
            holder.desc = (TextView) view.findViewById(R.id.tv_list_name);
            holder.time = (TextView) view.findViewById(R.id.tv_list_book);
            holder.phone = (TextView) view.findViewById(R.id.tv_list_code);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each field is set on every bind, so a recycled row never shows the previous course.
        HotCourseListBean.DataBean.ListBean listBean=mDatas.get(position);
        holder.desc.setText(listBean.getCourseName());
        holder.time.setText(listBean.getCourseAuthor());
        // The item count is turned into a String because setText(int) would treat the number as a
        // resource id.
        holder.phone.setText(String.valueOf(listBean.getCourseItemNum()));

        // The default course image shows while loading, and GlideRound is applied with the given
        // context and 5.
        Glide.with(mContext).load(listBean.getCourseImageUrl()).
                placeholder(R.mipmap.moren).
                transform(new GlideRound(mContext,5)).into(holder.img);
        return view;
    }

    private class ViewHolder {
        ImageView img;
        TextView desc;
        TextView time;
        TextView phone;
    }

}
