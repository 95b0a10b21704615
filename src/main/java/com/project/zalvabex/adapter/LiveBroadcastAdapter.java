/*
 * Shows LiveInterfaceListBean entries as rows with the person name and the chat text. The list
 * passed in is kept by reference and indexed directly by getCount, getItem and getView, with the
 * row position doubling as the id. getView inflates item_livebroadcast only when no recycled view
 * is offered, then caches both TextViews in a Holder on the view tag.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.LiveInterfaceListBean;

import java.util.List;

public class LiveBroadcastAdapter extends BaseAdapter{

    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<LiveInterfaceListBean>mList;

    public LiveBroadcastAdapter(Context context, List<LiveInterfaceListBean> List) {
        mContext=context;
        mList=List;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder=null;
        if(view==null){
            holder=new Holder();
            view = layoutInflater.inflate(R.layout.item_livebroadcast, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.item_livebroadcast_name);
            holder.title = (TextView) view.findViewById(R.id.item_livebroadcast_title);
            view.setTag(holder);
        }else{
            holder= (Holder) view.getTag();
        }
        // Both fields are written on every bind, so a recycled row never keeps the previous item's
        // name or text.
        LiveInterfaceListBean neirong =mList.get(i);
        holder.name.setText(neirong.getPersonname());
        holder.title.setText(neirong.getChattext());
        return view;
    }
    class Holder {
        TextView name;
        TextView title;

    }
}
