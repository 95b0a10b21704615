/*
 * Shows live-broadcast beans in the item_main_jinriketang layout, writing each item's video name
 * and description into two text views. setList swaps the backing list and redraws, and rows are
 * reused through a tagged ViewHolder.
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
import com.project.zalvabex.javaBean.LiveListBean;

import java.util.List;

public class NewMainJiriKetangAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<LiveListBean.DataBean.ListBean> mDatas;
    private Context mContext;

    public NewMainJiriKetangAdapter(Context con, List<LiveListBean.DataBean.ListBean> list) {
        inflater = LayoutInflater.from(con);
        this.mDatas = list;
        mContext=con;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }
    /**
     * Replaces the list reference without copying and redraws. The new list must not be null,
     * since getCount calls size on it.
     */
    public void setList(List<LiveListBean.DataBean.ListBean> list){
        this.mDatas=list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with an item across setList.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main_jinriketang, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img=(ImageView) convertView.findViewById(R.id.img_list_item31);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_list_32);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_list_33);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Both text views are overwritten on every bind, so a recycled row never keeps an earlier
        // item's name or description.
        final LiveListBean.DataBean.ListBean list=mDatas.get(position);
        viewHolder.tv.setText(list.getVideoName());
        viewHolder.tv1.setText(list.getVideoDesc());

        return convertView;
    }

    private class ViewHolder {
    private ImageView img;
        private TextView tv, tv1;
    }
}
