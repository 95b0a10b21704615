/*
 * Lists LiveInterfaceSpaker messages as single rows holding each item's chat text. The list given
 * to the constructor is used directly for the count, item lookup and binding. The position is
 * returned as the item id.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.LiveInterfaceSpaker;

import java.util.List;

public class LiveInterfaceSpakerAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<LiveInterfaceSpaker> mList;

    public LiveInterfaceSpakerAdapter(Context context, List<LiveInterfaceSpaker> list) {
        mContext = context;
        mList = list;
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
        // A Holder is built and stored in the view tag only when a new item_liveinterfacespaker
        // row is inflated. Recycled rows read it back, which avoids another findViewById.
        Holder holder=null;
        if(view==null){
            holder=new Holder();
            view=layoutInflater.inflate(R.layout.item_liveinterfacespaker,viewGroup,false);
            holder.title=(TextView)view.findViewById(R.id.item_liveinterfacespaker_title);
            view.setTag(holder);
        }else{
            holder=(Holder)view.getTag();
        }
        LiveInterfaceSpaker bean=mList.get(i);
        // The text is set on every bind, so a reused row always shows the current message.
        holder.title.setText(bean.getChattext());
        return view;
    }

    class Holder{
        TextView title;
    }
}
