/*
 * Lists e-book orders that all share one status, given as the style string, and draws each order
 * as a card. A card shows the order date, the total, the logistics number and a nested list of its
 * books. The status chooses the card label and which action views stay visible: pay and edit,
 * confirm receipt, or none. Every click is forwarded to the BookOrderPendingAdapterOnclisk set
 * through setOnclick. Tapping a book in the nested list reports the index in that inner list and
 * the book's id, not the order's position.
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
import com.project.zalvabex.javaBean.BookOrderEbook;
import com.project.zalvabex.javaBean.BookOrderEbookList;
import com.project.zalvabex.javaBean.BookOrderPendingBean;

import java.util.List;

/**电子书订单适配器
 */
public class BookOrderPendingpaymentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<BookOrderPendingBean> mList;
    /**
     * One status for every row, since the switch in getView reads only this field. It must be
     * non-null, because a switch on a null String throws.
     */
    private String orderstaus;
    private String personid;
    private String price;
    private   BookOrderEbook bookOrderEbook;
    /**
     * Overwritten on every getView call with the current order's books, so it only ever holds the
     * list of the row bound last.
     */
    private List<BookOrderEbookList> ebookList;

    public BookOrderPendingpaymentAdapter(Context mContext, List<BookOrderPendingBean> mList,String style,String PersonID) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        orderstaus=style;
        personid=PersonID;
        price="";
    }

    /**
     * Replaces the orders together with the status and person id, then redraws every row under the
     * new status.
     */
    public void setList(List<BookOrderPendingBean> mList,String style,String PersonID) {
        this.mList = mList;
        orderstaus=style;
        personid=PersonID;
        notifyDataSetChanged();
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
        if (convertView==null){
            holder=new Holder();
            convertView=layoutInflater.inflate(R.layout.item_bookorderpendingpayment,parent,false);
            holder.time=convertView.findViewById(R.id.item_bookorderpendingpay_time);
            holder.typename=convertView.findViewById(R.id.item_bookorderpendingpay_typename);
            holder.listView=convertView.findViewById(R.id.item_bookorderpendingpay_listview);
            holder.editing=convertView.findViewById(R.id.item_bookorderpendingpay_edit);
            holder.paynow=convertView.findViewById(R.id.item_bookorderpendingpay_paynow);
            holder.money=convertView.findViewById(R.id.item_bookorderpendingpay_zhifu);
            holder.tishi=convertView.findViewById(R.id.item_bookorderpendingpay_zhi);
            holder.confirmreceipt=convertView.findViewById(R.id.item_bookorderpendingpay_receiptbutton);
            holder.shipmentnumbertishi=convertView.findViewById(R.id.item_bookorder_ttmmeshijinan);
            holder.shipmentnumber=convertView.findViewById(R.id.item_bookorderpendingpay_shipmentnumber);
            convertView.setTag(holder);
        }else {
            holder=(Holder) convertView.getTag();
        }
        // Unknown status values match no case and leave the label and the views unchanged. "0"
        // shows the pay, amount, hint and edit views and hides the confirm-receipt button and the
        // logistics number with its label. "1" and "3" hide all of them. "2" shows only the
        // confirm-receipt button and the logistics number with its label.
        switch (orderstaus){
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
        BookOrderPendingBean bookOrderPendingBean=mList.get(position);
        holder.time.setText(bookOrderPendingBean.getOrderdate());
        // The order total is set even when the status hides the amount view.
        holder.money.setText(bookOrderPendingBean.getOrderprice());
        holder.shipmentnumber.setText(bookOrderPendingBean.getLogisticsnumber());
        ebookList=bookOrderPendingBean.getEbooklist();
        // 每行保留自己的书单，点击时不受后绑定行的影响
        final List<BookOrderEbookList> rowEbookList=ebookList;
        // A new nested adapter is built on every bind, because a recycled card must show the books
        // of the order it now displays.
        BookOrderAdapter bookOrderAdapter=new BookOrderAdapter(mContext,ebookList);
        holder.listView.setAdapter(bookOrderAdapter);
        holder.editing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured for this bind, so a recycled card reports the order it
                // currently shows.
                bookOrderPendingAdapterOnclisk.edit(position);
            }
        });
        holder.paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //支付
                bookOrderPendingAdapterOnclisk.payfor(position);
            }
        });
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Here i is the index inside this order's book list, not the order's position. For
                // example, the second book of any order reports 1 together with that book's id.
                bookOrderPendingAdapterOnclisk.jump(i,rowEbookList.get(i).getEbookid());
            }
        });
        holder.confirmreceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookOrderPendingAdapterOnclisk.confirmreceipt(position);
            }
        });


        return convertView;
    }
    private class Holder{
        TextView time;
        TextView typename;
        ListView listView;
        TextView editing,confirmreceipt;
        TextView paynow;
        TextView money,shipmentnumber,shipmentnumbertishi,tishi;
    }

    /**
     * Read at click time, so it must be set through setOnclick before any card can be tapped.
     */
    private BookOrderPendingAdapterOnclisk bookOrderPendingAdapterOnclisk;
    public interface BookOrderPendingAdapterOnclisk{
        void edit(int position);
        void payfor(int position);
        void jump(int position,String ebookid);
        void confirmreceipt(int position);
    }

    public void setOnclick(BookOrderPendingAdapterOnclisk bookOrderPendingAdapterOnclisk){
        this.bookOrderPendingAdapterOnclisk=bookOrderPendingAdapterOnclisk;
    }
}
