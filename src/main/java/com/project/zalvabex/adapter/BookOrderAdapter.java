/*
 * Shows the e-books inside one order, with a cover image, name, unit price and quantity per row.
 * It holds no callbacks; BookOrderPendingpaymentAdapter creates one of these for each order row
 * and sets it on that row's nested list view. Rows are recycled through a Holder kept in the view
 * tag.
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
import com.project.zalvabex.javaBean.BookOrderEbookList;

import java.util.List;

public class BookOrderAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The books of a single order, read on every getCount, getItem and getView call.
     */
    private List<BookOrderEbookList> mList;


    public BookOrderAdapter(Context mContext, List<BookOrderEbookList> mList) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates the row and caches its child views only when no recycled view is passed in;
        // otherwise the cached Holder is taken from the tag.
        if (convertView==null){
            holder=new Holder();
            convertView=layoutInflater.inflate(R.layout.item_bookorder,parent,false);
            holder.imageView=convertView.findViewById(R.id.item_bookorder_img);
            holder.name=convertView.findViewById(R.id.item_bookorder_name);
            holder.price=convertView.findViewById(R.id.item_bookorder_price);
            holder.count=convertView.findViewById(R.id.item_bookorder_count);
            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }
        BookOrderEbookList bookOrderEbookList=mList.get(position);
        // Glide loads the cover URL into the image view and shows the moren placeholder until
        // loading finishes. Because the request is bound to mContext, its lifecycle follows that
        // context.
        Glide.with(mContext).load(bookOrderEbookList.getEbookurl()).placeholder(R.mipmap.moren).into(holder.imageView);
        holder.name.setText(bookOrderEbookList.getEbookname());
        // Prefixes the unit price with the yen sign and a space, so "12.5" is shown as "￥ 12.5".
        holder.price.setText("￥ "+bookOrderEbookList.getSingleprice());
        holder.count.setText(bookOrderEbookList.getTotalcount());

        return convertView;
    }
    private class Holder{
        ImageView imageView;
        TextView name,price,count;
    }
}
