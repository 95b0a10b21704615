/*
 * Binds a list of hot-course beans to rows of a list widget, one inflated item_morepopularcourse
 * row per entry. The caller passes the list at construction and can swap it with setList, which
 * triggers a redraw. getCount, getItem and getView all read that same list, so it must not be
 * null. Each row shows a Glide-loaded cover, the course name, the author, the item count and a
 * price label that switches to a red free label when the price is zero.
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

/**
 * 更多热门课程
 */

public class NewMorePopularCourseAdapter extends BaseAdapter {
    /**
     * Backing list shared by every adapter method. Positions are indexes into it, which is why
     * getItemId simply echoes the position.
     */
    private List<HotCourseListBean.DataBean.ListBean> mDatas;
    private LayoutInflater inflater;
    private Context mContext;

    public NewMorePopularCourseAdapter(Context context, List<HotCourseListBean.DataBean.ListBean> mList) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDatas = mList;
    }

    /**
     * Keeps the caller's list object, not a copy, and asks attached views to rebind. Later edits
     * the caller makes to that same list appear on the next refresh.
     */
    public void setList(List<HotCourseListBean.DataBean.ListBean> mList) {
        this.mDatas = mList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. Otherwise the holder stored in
        // the view's tag is reused, which saves repeated findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_morepopularcourse, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_morepopularcourse_img);
            holder.tv = (TextView) convertView.findViewById(R.id.item_morepopularcourse_bookname);
            holder.tv1 = (TextView) convertView.findViewById(R.id.item_morepopularcourse_teacher);
            holder.tv2 = (TextView) convertView.findViewById(R.id.item_morepopularcourse_count);
            holder.tv3 = (TextView) convertView.findViewById(R.id.item_morepopularcourse_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotCourseListBean.DataBean.ListBean bean=mDatas.get(position);
        // Every bind starts a new Glide load into the recycled ImageView, so a reused row gets
        // this position's image. The moren placeholder shows until the image arrives, and the load
        // passes through a GlideRound transform before reaching the view.
        Glide.with(mContext).load(bean.getCourseImageUrl()).placeholder(R.mipmap.moren).transform(new GlideRound(mContext,5)).into(holder.img);
        holder.tv.setText(bean.getCourseName());
        holder.tv1.setText(bean.getCourseAuthor());
        // String.valueOf turns the count into display text before setText.
        holder.tv2.setText(String.valueOf(bean.getCourseItemNum()));
        //默认逻辑---价格为0，则为免费---并且显示红色
        double courprice = bean.getCoursePrice();
        // This is an exact comparison with zero. A price of 0.0 shows the free label, while any
        // other value, for example 12.5, shows as ￥12.5 in the price colour. Both branches set the
        // colour, so a recycled row never keeps the other branch's colour.
        if (courprice == 0) {//免费的
            holder.tv3.setText("免费");
            holder.tv3.setTextColor(mContext.getResources().getColor(R.color.red_normal));
        } else {
            holder.tv3.setText("￥" + courprice);
            holder.tv3.setTextColor(mContext.getResources().getColor(R.color.color_price));
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView tv;
        TextView tv1;
        TextView tv2;
        TextView tv3;
    }
}
