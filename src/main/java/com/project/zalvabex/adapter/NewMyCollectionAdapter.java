/*
 * Binds the user's collected courses, which use the same bean as the hot-course list, to
 * item_mycollection rows. The list given at construction or through setList backs getCount,
 * getItem and getView. Each row shows the name, author, item count and a Glide-loaded cover with
 * the moren placeholder, with no rounding and no price.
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

import java.util.List;

/**
 * 我的收藏
 */

public class NewMyCollectionAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<HotCourseListBean.DataBean.ListBean> mDatas;
    private Context mContext;
    public NewMyCollectionAdapter(Context context, List<HotCourseListBean.DataBean.ListBean> mList) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mList;
        this.mContext=context;
    }

    /**
     * Keeps the caller's list by reference and triggers a redraw. Later changes the caller makes
     * to that same list object appear on the next refresh.
     */
    public void setList(List<HotCourseListBean.DataBean.ListBean> mList){
        this.mDatas=mList;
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
        if (convertView == null) {
            // The holder field names don't match their content: desc shows the course name, time
            // shows the author and phone shows the item count, as bound below.
            convertView = mInflater.inflate(R.layout.item_mycollection, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img_more);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_list_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_list_book);
            holder.phone = (TextView) convertView.findViewById(R.id.tv_list_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotCourseListBean.DataBean.ListBean bean=mDatas.get(position);
        holder.desc.setText(bean.getCourseName());
        holder.time.setText(bean.getCourseAuthor());
        holder.phone.setText(String.valueOf(bean.getCourseItemNum()));
        // The image is loaded after the texts are set. The placeholder covers the recycled image
        // until this position's image arrives.
        Glide.with(mContext).load(bean.getCourseImageUrl()).placeholder(R.mipmap.moren).into(holder.img);
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView desc;
        TextView time;
        TextView phone;
    }
}
