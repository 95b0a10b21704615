/*
 * Fills a grid of hot courses, each cell showing a cover passed through GlideRound, the course
 * name, author, item count and a price label. The list is taken once in the constructor and there
 * is no setter. Callers update the grid by changing that same list and calling
 * notifyDataSetChanged.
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

public class NewMainGrid1Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HotCourseListBean.DataBean.ListBean> mDatas;
    private Context mContext;

    /**
     * Keeps the caller's list reference, which must stay non-null because getCount reads its size
     * directly.
     */
    public NewMainGrid1Adapter(Context con, List<HotCourseListBean.DataBean.ListBean> list) {
        inflater = LayoutInflater.from(con);
        mContext = con;
        mDatas = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main_gird1, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.main_gird1_1);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.main_gird1_2);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.main_gird1_3);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.main_gird1_4);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.main_gird1_5);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HotCourseListBean.DataBean.ListBean listBean = mDatas.get(position);

        // Both branches set the text and the colour, because a recycled cell may still show the
        // other state from an earlier course. A price of exactly zero shows "免费" in red_normal.
        // Any other value is appended to the ￥ sign in color_price, so 99 becomes "￥99".
        if (listBean.getCoursePrice() == 0){
            viewHolder.tv3.setText("免费");
            viewHolder.tv3.setTextColor(mContext.getResources().getColor(R.color.red_normal));
        }else {
            viewHolder.tv3.setText("￥"+listBean.getCoursePrice());
            viewHolder.tv3.setTextColor(mContext.getResources().getColor(R.color.color_price));
        }

        Glide.with(mContext).load(listBean.getCourseImageUrl()).placeholder(R.mipmap.moren).
                transform(new GlideRound(mContext, 5))
                .into(viewHolder.img);
        viewHolder.tv.setText(listBean.getCourseName());
        viewHolder.tv1.setText(listBean.getCourseAuthor());
        // String.valueOf makes the count into text, because setText given a bare int would take it
        // as a resource id.
        viewHolder.tv2.setText(String.valueOf(listBean.getCourseItemNum()));

        return convertView;
    }

    /**
     * Holds the five views looked up once per inflated cell and stored as that cell's tag.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView tv, tv1, tv2,tv3;
    }
}
