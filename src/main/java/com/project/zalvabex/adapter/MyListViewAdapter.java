/*
 * Shows MainModel entries in a list view, each as a local image resource above four text lines.
 * Rows reuse a cached ViewHolder through the view tag. Nothing is loaded from the network, because
 * img is a resource id that is applied directly.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.model.MainModel;

import java.util.List;

public class MyListViewAdapter extends BaseAdapter {
    /**
     * Kept by reference with no setter, so to change rows the owner must modify this same list and
     * then notify the adapter.
     */
    private List<MainModel> mlist;
    private LayoutInflater mInflater;

    public MyListViewAdapter(Context context, List<MainModel> mlist) {
        this.mInflater = LayoutInflater.from(context);
        this.mlist = mlist;

    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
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
            convertView = mInflater.inflate(R.layout.listview_main_item, null);
            viewHolder = new ViewHolder();
            viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img_list_item);
            viewHolder.tv_main_title1 = (TextView) convertView.findViewById(R.id.tv_list_1);
            viewHolder.tv_main_title2 = (TextView) convertView.findViewById(R.id.tv_list_2);
            viewHolder.tv_main_title3 = (TextView) convertView.findViewById(R.id.tv_list_3);
            viewHolder.tv_main_title4 = (TextView) convertView.findViewById(R.id.tv_list_4);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already holds its ViewHolder, so no findViewById calls are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // img is used as a drawable resource id and must name one; the four title fields go to
        // setText as they are.
        viewHolder.img1.setImageResource(mlist.get(position).img);
        viewHolder.tv_main_title1.setText(mlist.get(position).tv_main_title1);
        viewHolder.tv_main_title2.setText(mlist.get(position).tv_main_title2 );
        viewHolder.tv_main_title3.setText(mlist.get(position).tv_main_title3 );
        viewHolder.tv_main_title4.setText(mlist.get(position).tv_main_title4 );


        return convertView;
    }
    private class ViewHolder {

        ImageView img1;
        TextView tv_main_title1;
        TextView tv_main_title2;
        TextView tv_main_title3;
        TextView tv_main_title4;

    }
}
