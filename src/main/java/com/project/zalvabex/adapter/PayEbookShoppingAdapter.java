/*
 * Fills the rows of an e-book purchase list from a caller-supplied list of PayEbookShoppingBean,
 * one item_payebookshoppingadapter row each. The list is fixed at construction because there is no
 * setter, and getCount, getItem and getView all read it by position. Each row gets a Glide-loaded
 * cover with the sangcheng_four placeholder, plus the name, price and total-count texts taken
 * straight from the bean.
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
import com.project.zalvabex.javaBean.PayEbookShoppingBean;

import java.util.List;

public class PayEbookShoppingAdapter extends BaseAdapter {
    /**
     * Held by reference, so edits the caller makes to this list show only after the adapter is
     * notified.
     */
    private List<PayEbookShoppingBean> mList;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public PayEbookShoppingAdapter(Context context,List<PayEbookShoppingBean> list) {
        this.mContext=context;
        this.layoutInflater=LayoutInflater.from(context);
        this.mList=list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The four views are inflated and looked up only when there is no recycled row. Later
        // binds read them from the tag.
        if(convertView==null){
            holder=new Holder();
            convertView=layoutInflater.inflate(R.layout.item_payebookshoppingadapter,parent,false);
            holder.count=convertView.findViewById(R.id.item_paybookshopping_totalcount);
            holder.imageView=convertView.findViewById(R.id.item_paybookshopping_img);
            holder.name=convertView.findViewById(R.id.item_paybookshopping_name);
            holder.price=convertView.findViewById(R.id.item_paybookshopping_price);
            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }
        PayEbookShoppingBean bean=mList.get(position);
        // The load starts before the texts are set. The placeholder shows on a recycled row until
        // this position's image loads.
        Glide.with(mContext).load(bean.getImg()).placeholder(R.mipmap.sangcheng_four).into(holder.imageView);
        holder.price.setText(bean.getPrice());
        holder.name.setText(bean.getName());
        holder.count.setText(bean.getCount());
        return convertView;
    }
    private class Holder{
        ImageView imageView;//图标
        TextView name;//书名
        TextView price;//价格
        TextView count;//总计个数
    }

}
