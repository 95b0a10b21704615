/*
 * Lists a user's book orders for one status tab. Each row shows the order time, a status label,
 * the total price, the shipment number and a nested list of the order's books. The status string
 * given to the constructor or setList applies to every row and decides the label and which action
 * controls are shown. Each bind creates a new NewBookOrderAdapter for the row's books and installs
 * listeners that pass the row position, or the tapped book's position and id, to the
 * BookOrderPendingAdapterOnclisk receiver. Every listener checks the receiver for null first.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.javaBean.BookOrderEbook;
import com.project.zalvabex.javaBean.NewOrderListBean;

import java.util.List;

public class NewBookOrderPendingpaymentAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<NewOrderListBean.DataBean.ListBean> mList;
    private Context mContext;
    /**
     * One status for the whole list rather than one per order; setList updates it together with
     * the list.
     */
    private String orderstaus;
    private String personid;
    private BookOrderEbook bookOrderEbook;
    private List<NewOrderListBean.DataBean.ListBean.BookItemsBean> ebookList;
    private String price;

    public NewBookOrderPendingpaymentAdapter(Context mContext, List<NewOrderListBean.DataBean.ListBean> mList, String style, String userid) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.orderstaus = style;
        this.personid = userid;
        price = "";
    }

    /**
     * Replaces the list, the status and the user id together and then redraws, so switching tabs
     * must go through this method for labels and controls to match the new list.
     */
    public void setList(List<NewOrderListBean.DataBean.ListBean> mList, String orderStaus, String personid) {
        this.mList = mList;
        this.orderstaus = orderStaus;
        this.personid = personid;
        notifyDataSetChanged();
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

    /**
     * Null until setOnclick is called, and every listener checks it, so taps before then do
     * nothing.
     */
    private BookOrderPendingAdapterOnclisk bookOrderPendingAdapterOnclisk;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.item_bookorderpendingpayment, viewGroup, false);
            holder.time = view.findViewById(R.id.item_bookorderpendingpay_time);
            holder.typename = view.findViewById(R.id.item_bookorderpendingpay_typename);
            holder.listView = view.findViewById(R.id.item_bookorderpendingpay_listview);
            holder.editing = view.findViewById(R.id.item_bookorderpendingpay_edit);
            holder.paynow = view.findViewById(R.id.item_bookorderpendingpay_paynow);
            holder.money = view.findViewById(R.id.item_bookorderpendingpay_zhifu);
            holder.tishi = view.findViewById(R.id.item_bookorderpendingpay_zhi);
            holder.confirmreceipt = view.findViewById(R.id.item_bookorderpendingpay_receiptbutton);
            holder.shipmentnumbertishi = view.findViewById(R.id.item_bookorder_ttmmeshijinan);
            holder.shipmentnumber = view.findViewById(R.id.item_bookorderpendingpay_shipmentnumber);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }

        //0=待付款，1=待发货，2=待收货，3=已完成
        switch (orderstaus) {
            // Status "0" shows the pay, amount and edit controls and hides the confirm-receipt
            // control and the shipment number.
            case "0":
                holder.typename.setText("待付款");
                holder.paynow.setVisibility(View.VISIBLE);
                holder.money.setVisibility(View.VISIBLE);
                holder.tishi.setVisibility(View.VISIBLE);
                holder.editing.setVisibility(View.VISIBLE);
                holder.confirmreceipt.setVisibility(View.GONE);
                holder.shipmentnumber.setVisibility(View.GONE);
                holder.shipmentnumbertishi.setVisibility(View.GONE);
                break;
            case "1":
                holder.typename.setText("待发货");
                holder.confirmreceipt.setVisibility(View.GONE);
                holder.shipmentnumber.setVisibility(View.GONE);
                holder.shipmentnumbertishi.setVisibility(View.GONE);
                holder.paynow.setVisibility(View.GONE);
                holder.money.setVisibility(View.GONE);
                holder.tishi.setVisibility(View.GONE);
                holder.editing.setVisibility(View.GONE);
                break;
            // Status "2" is the only case that shows the confirm-receipt control, the shipment
            // number and its hint.
            case "2":
                holder.typename.setText("待收货");
                holder.paynow.setVisibility(View.GONE);
                holder.confirmreceipt.setVisibility(View.VISIBLE);
                holder.shipmentnumber.setVisibility(View.VISIBLE);
                holder.shipmentnumbertishi.setVisibility(View.VISIBLE);

                holder.money.setVisibility(View.GONE);
                holder.tishi.setVisibility(View.GONE);
                holder.editing.setVisibility(View.GONE);
                break;
            case "3":
                holder.typename.setText("已完成");
                holder.confirmreceipt.setVisibility(View.GONE);
                holder.shipmentnumber.setVisibility(View.GONE);
                holder.shipmentnumbertishi.setVisibility(View.GONE);
                holder.paynow.setVisibility(View.GONE);
                holder.money.setVisibility(View.GONE);
                holder.tishi.setVisibility(View.GONE);
                holder.editing.setVisibility(View.GONE);
                break;
        }

        NewOrderListBean.DataBean.ListBean book = mList.get(i);
        // The order date is formatted with the pattern "yyyy-MM-dd HH:mm:ss" through OtherUtils.
        holder.time.setText(OtherUtils.getDataFormatString(book.getOrderDate(), "yyyy-MM-dd HH:mm:ss"));
        // The price is shown by concatenating with "", so a double of 59.0 displays as "59.0".
        holder.money.setText("" + book.getOrderPrice());
        holder.shipmentnumber.setText(OtherUtils.getNotNullStr(book.getLogisticsOrderId()));


        // The field is overwritten by every bind and ends up holding whichever row was bound last,
        // so later clicks must use the captured local below rather than this field.
        ebookList = book.getBookItems();
        // 每一行的点击使用本行自己的图书列表
        final List<NewOrderListBean.DataBean.ListBean.BookItemsBean> bookItems = ebookList;

        // A new inner adapter is created on every bind, including for recycled rows, and receives
        // this order's books and total price.
        NewBookOrderAdapter adapter = new NewBookOrderAdapter(mContext, ebookList, book.getOrderPrice());
        holder.listView.setAdapter(adapter);


        // All four listeners are replaced on each bind, so the position they report always matches
        // the row on screen.
        holder.editing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookOrderPendingAdapterOnclisk != null) {
                    bookOrderPendingAdapterOnclisk.edit(i);
                }
            }
        });
        holder.paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookOrderPendingAdapterOnclisk != null) {
                    bookOrderPendingAdapterOnclisk.payfor(i);
                }
            }
        });
        // tag is the position inside this order's book list, and the book id is read from the
        // captured bookItems for this row.
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int tag, long l) {
                if (bookOrderPendingAdapterOnclisk != null) {
                    bookOrderPendingAdapterOnclisk.jump(tag, bookItems.get(tag).getId());
                }

            }
        });
        holder.confirmreceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookOrderPendingAdapterOnclisk != null) {
                    bookOrderPendingAdapterOnclisk.confirmreceipt(i);
                }
            }
        });

        return view;
    }

    /**
     * Registers one receiver for all order-row and book taps; passing null turns them all into
     * no-ops.
     */
    public void setOnclick(BookOrderPendingAdapterOnclisk ebookOrderpendingAdapterOnclisk) {
        this.bookOrderPendingAdapterOnclisk = ebookOrderpendingAdapterOnclisk;
    }

    /**
     * edit, payfor and confirmreceipt get the order's row position, while jump gets the book's
     * position within its order plus that book's id.
     */
    public interface BookOrderPendingAdapterOnclisk {
        public void edit(int positon);

        public void payfor(int positon);

        public void jump(int position, String id);

        public void confirmreceipt(int position);
    }


    private class Holder {
        TextView time;
        TextView typename;
        ListView listView;
        TextView editing;
        TextView paynow;
        TextView money;
        TextView tishi;
        TextView confirmreceipt;
        TextView shipmentnumbertishi;
        TextView shipmentnumber;

    }


}
