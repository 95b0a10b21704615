/*
 * Binds a list of saved delivery addresses to rows showing receiver name, phone, full address and
 * a default-address marker. The caller supplies the list through the constructor or setmList, and
 * registers an AddressOnClick through setAddressOnClick. Each row's edit, delete and marker views
 * forward the row's position to that callback. The adapter itself never changes the list; the
 * callback is expected to change the data and hand a new list back through setmList.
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
import com.project.zalvabex.javaBean.AddressDetailsListBean;

import java.util.List;

/**
 * 地址详情适配器
 */

public class AddressDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Backs getCount, getItem and getView, so it must be non-null before the adapter is attached
     * to a list view.
     */
    private List<AddressDetailsListBean> mList;

    public AddressDetailsAdapter(Context mContext, List<AddressDetailsListBean> mList) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Swaps the backing list and calls notifyDataSetChanged, so the list view redraws every
     * visible row from the new data.
     */
    public void setmList(List<AddressDetailsListBean> mList) {
        this.mList = mList;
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
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its child views are cached in a ViewHolder stored as the view tag; recycled rows
        // reuse that holder instead of calling findViewById again.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=layoutInflater.inflate(R.layout.item_addressdetailsadapter,parent,false);
            viewHolder.name=convertView.findViewById(R.id.item_addressadapter_name);
            viewHolder.phone=convertView.findViewById(R.id.item_addressadapter_phone);
            viewHolder.address=convertView.findViewById(R.id.item_address_att);
            viewHolder.imageView=convertView.findViewById(R.id.item_address_check);
            viewHolder.modify=convertView.findViewById(R.id.item_address_modify);
            viewHolder.delete=convertView.findViewById(R.id.item_address_delete);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        AddressDetailsListBean addressDetailsListBean=mList.get(position);
        viewHolder.name.setText(addressDetailsListBean.getReceivename());
        viewHolder.phone.setText(addressDetailsListBean.getMobilePhone());
        // City area and detailed address are joined with no separator, so "A" and "B" display as
        // "AB".
        viewHolder.address.setText(addressDetailsListBean.getCityarea()+addressDetailsListBean.getPeraddress());
        // Only the exact string "1" shows the selected marker; any other value shows the empty
        // one. Both branches set an image because a recycled row may still hold the previous
        // item's image. getIsdefault must not return null, since equals is called on it.
        if (addressDetailsListBean.getIsdefault().equals("1")){
            viewHolder.imageView.setImageResource(R.mipmap.book_select);
        }else {
            viewHolder.imageView.setImageResource(R.mipmap.book_null_selected);
        }
        // Listeners are re-attached on every bind so that a recycled row reports the position it
        // shows now. The callback field is read at click time, so setAddressOnClick must be called
        // before the user can tap a row.
        viewHolder.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressOnClick.modify(position);
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressOnClick.delet(position);
            }
        });
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressOnClick.setDefault(position);
            }
        });
        return convertView;
    }
    private class ViewHolder {
        TextView modify,delete;
        TextView name, phone, address;
        ImageView imageView;
    }

    /**
     * Stays null until setAddressOnClick is called; all three row actions go through it.
     */
    private AddressOnClick mAddressOnClick;
    public interface AddressOnClick{
        void modify(int i);
        void delet(int i);
        void setDefault(int i);
    }

    public void setAddressOnClick(AddressOnClick addressOnClick){
        this.mAddressOnClick=addressOnClick;

    }
}
