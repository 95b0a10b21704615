/*
 * Fills a grid of courses, each cell showing a rounded cover, the course name, the author, the
 * audio count and a price. The price cell switches both its text and its color between a free
 * label and a yen-prefixed amount. Both are set on every bind, so a recycled cell never keeps the
 * other style. Cells are inflated from item_main_gird1 only when no recycled view is given, with
 * their views cached in a ViewHolder tag.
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
import com.project.zalvabex.javaBean.MainCourselist;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

public class MainGrid1Adapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MainCourselist> mDatas;
    private Context mContext;
    public MainGrid1Adapter(Context context, List<MainCourselist> list) {
        inflater = LayoutInflater.from(context);
        mContext=context;
        mDatas=list;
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
    public View getView(int position, View contentview, ViewGroup parent) {
        ViewHolder holder;
        if (contentview == null) {
            contentview = inflater.inflate(R.layout.item_main_gird1, parent,false);
            holder = new ViewHolder();
            holder.img = (ImageView) contentview
                    .findViewById(R.id.main_gird1_1);
            holder.tv=(TextView)contentview
                    .findViewById(R.id.main_gird1_2);
            holder.tv1 = (TextView) contentview
                    .findViewById(R.id.main_gird1_3);
            holder.tv2 = (TextView) contentview
                    .findViewById(R.id.main_gird1_4);
            holder.tv3=(TextView)contentview
                    .findViewById(R.id.main_gird1_5);
            contentview.setTag(holder);

        } else {
            holder = (ViewHolder) contentview.getTag();
        }
        MainCourselist courselist=mDatas.get(position);
        String price=courselist.getCourseprice();
        // Only the exact string 0.00 counts as free and gets the fixed label in red_normal. Any
        // other text, including 0 or 0.0, is shown after ￥ in color_price, so 12.50 appears as
        // ￥12.50.
        if(price.equals("0.00")){
            holder.tv3.setText("免费");
            holder.tv3.setTextColor(mContext.getResources().getColor(R.color.red_normal));
        }else{
            holder.tv3.setText("￥"+price);
        holder.tv3.setTextColor(mContext.getResources().getColor(R.color.color_price));
        }
        // GlideRound with 5 rounds each cover, and moren fills the cell until the image loads.
        Glide.with(mContext).load(courselist.getImgurl())
                .placeholder(R.mipmap.moren)
                .transform(new GlideRound(mContext,5))
                .into(holder.img);
        holder.tv.setText(courselist.getCoursename());
        holder.tv1.setText(courselist.getCourseauthor());
        holder.tv2.setText(courselist.getAudiocount());

        return contentview;
    }

    private class ViewHolder {
        TextView tv;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        ImageView img;
    }
}
