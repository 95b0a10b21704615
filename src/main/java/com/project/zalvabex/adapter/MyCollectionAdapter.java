/*
 * Fills each row of a favourites list with a collected course's cover, name, author and audio
 * count taken from a MyCollectionList. Child views are looked up once per inflated row and cached
 * in a ViewHolder tag, which recycled rows reuse. The list is fixed at construction, and no method
 * replaces it.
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
import com.project.zalvabex.javaBean.MyCollectionList;

import java.util.List;

/**
 * @描述 将返回的收藏数据赋值到相应位置上
 */
public class MyCollectionAdapter extends BaseAdapter {

    /**
     * Read by reference on every getCount and getView call, so changes to this list appear only
     * after the owner notifies the adapter.
     */
    private List<MyCollectionList> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    public MyCollectionAdapter(Context mContext, List<MyCollectionList> data) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = data;
        this.mContext = mContext;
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
        ViewHolder viewHolder;
        // View复用
        if (convertView == null) {
            // 根据自定义的item布局加载布局
            convertView = mInflater.inflate(R.layout.item_mycollection, parent, false);
            viewHolder = new ViewHolder();
            // The holder names don't match what they show: desc gets the course name, time gets
            // the author and phone gets the audio count, as set below.
            viewHolder.img = convertView.findViewById(R.id.img_more);
            viewHolder.desc = convertView.findViewById(R.id.tv_list_name);
            viewHolder.time = convertView.findViewById(R.id.tv_list_book);
            viewHolder.phone = convertView.findViewById(R.id.tv_list_code);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each bind overwrites all three texts and the image, so a recycled row shows nothing from
        // the row it held before.
        MyCollectionList json = mDatas.get(position);
        viewHolder.desc.setText(json.getCoursename());
        viewHolder.time.setText(json.getCourseauthor());
        viewHolder.phone.setText(json.getAudiocount());
        // Glide is bound to mContext, and the placeholder shows until the cover has loaded.
        Glide.with(mContext).load(json.getImgurl())
                .placeholder(R.mipmap.moren)
                .into(viewHolder.img);
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView desc;
        TextView time;
        TextView phone;
    }
}
