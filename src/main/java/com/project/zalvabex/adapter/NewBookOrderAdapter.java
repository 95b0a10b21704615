/*
 * Lists the books inside one order, each with a cover, title, displayed price and buy count. The
 * displayed price depends on the book's discount: a value strictly between 0 and 10 sends the
 * price and discount through Discount.calculation, and any other value shows the raw price.
 * NewBookOrderPendingpaymentAdapter creates one of these as the inner adapter for each order row.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.Util.coding.Discount;
import com.project.zalvabex.javaBean.NewOrderListBean;

import java.util.List;

public class NewBookOrderAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<NewOrderListBean.DataBean.ListBean.BookItemsBean> mList;
    private Context mContext;
    private double orderPrice;

    /**
     * The list is held by reference and is read on every getCount and getView call.
     */
    public NewBookOrderAdapter(Context mContext, List<NewOrderListBean.DataBean.ListBean.BookItemsBean> mList, double orderPrice) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.orderPrice = orderPrice;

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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.item_bookorder, viewGroup, false);
            holder.imageView = view.findViewById(R.id.item_bookorder_img);
            holder.name = view.findViewById(R.id.item_bookorder_name);
            holder.price = view.findViewById(R.id.item_bookorder_price);
            holder.count = view.findViewById(R.id.item_bookorder_count);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        NewOrderListBean.DataBean.ListBean.BookItemsBean book = mList.get(i);
        Glide.with(mContext).load(book.getCoverImage())
                .placeholder(R.mipmap.moren)
                .into(holder.imageView);
        holder.name.setText(book.getTitle());
        // Discount and price are turned into text by concatenating with "", and the discount is
        // then parsed back with Double.parseDouble, so it must render as numeric text.
        String discount = "" + book.getDiscount();
        String priceStr = "";
        if (!TextUtils.isEmpty(discount)) {
            // Both bounds are exclusive. A discount of 8 goes through Discount.calculation with
            // the price text. A discount of 0 or 10 appends the raw price to the empty priceStr,
            // so a price of 39.9 shows as "￥ 39.9".
            if (Double.parseDouble(discount) > 0 && Double.parseDouble(discount) < 10) {
                String price = "" + book.getPrice();
                priceStr = Discount.calculation(price, discount);
            } else {
                priceStr += book.getPrice();
            }
        }
        holder.price.setText("￥ " + priceStr);
        // The buy count is passed through OtherUtils.getNotNullStr before it is set as text.
        holder.count.setText(OtherUtils.getNotNullStr(book.getBuyCount()));
        return view;
    }

    private class Holder {
        TextView count;
        TextView name;
        TextView price;
        ImageView imageView;
    }
}
