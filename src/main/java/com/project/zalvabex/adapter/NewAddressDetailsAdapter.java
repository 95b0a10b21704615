/*
 * Lists saved delivery addresses, each row showing the name, phone number, area followed by the
 * street address, and a default marker with a matching toggle label. The edit, delete and default
 * controls pass the row position to an AddressOnClick callback that the owner registers. The
 * adapter never changes the list itself: setmList replaces it and triggers a redraw.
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
import com.project.zalvabex.javaBean.AddressListBean;

import java.util.List;

public class NewAddressDetailsAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<AddressListBean.DataBean> mList;
    private Context mContext;

    /**
     * Swaps in a new list reference and calls notifyDataSetChanged so every visible row is bound
     * again.
     */
    public void setmList(List<AddressListBean.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public NewAddressDetailsAdapter(Context mContext, List<AddressListBean.DataBean> mList) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mList = mList;
        this.mContext = mContext;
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
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_addressdetailsadapter, viewGroup, false);
            holder.name = view.findViewById(R.id.item_addressadapter_name);
            holder.phone = view.findViewById(R.id.item_addressadapter_phone);
            holder.address = view.findViewById(R.id.item_address_att);
            holder.imageView = view.findViewById(R.id.item_address_check);
            holder.modify = view.findViewById(R.id.item_address_modify);
            holder.delete = view.findViewById(R.id.item_address_delete);
            holder.tv = view.findViewById(R.id.tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AddressListBean.DataBean mAddressBean = mList.get(i);
        holder.name.setText(mAddressBean.getName());
        holder.phone.setText(mAddressBean.getPhone());
        // The two parts are joined with no separator: area "AreaA" and address "12 Road" display
        // as "AreaA12 Road".
        holder.address.setText(mAddressBean.getCityArea() + mAddressBean.getAddress());
        // The boolean is mapped to "1" or "0" and then compared. True gives the selected icon and
        // the cancel-default label; false gives the empty icon and the set-default label. Both
        // branches set the icon and the text, so recycled rows show the correct marker.
        String isdefault = mAddressBean.isIsDefault() ? "1" : "0";
        if (isdefault.equals("1")) {
            holder.imageView.setImageResource(R.mipmap.book_select);
            holder.tv.setText("取消默认地址");
        } else {
            holder.tv.setText("设为默认地址");
            holder.imageView.setImageResource(R.mipmap.book_null_selected);
        }
        // Listeners are attached again on every bind, replacing those of the row the view showed
        // before, so each click reports the position currently displayed.
        holder.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mAddressOnClick is not checked for null, so setAddressOnClick must be called
                // before a user can tap any row control.
                mAddressOnClick.modify(i);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddressOnClick.delet(i);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddressOnClick.setDefault(i);
            }
        });
        return view;
    }

    /**
     * A single receiver serves every row's edit, delete and default taps.
     */
    private AddressOnClick mAddressOnClick;

    public void setAddressOnClick(AddressOnClick addressOnClick) {
        mAddressOnClick = addressOnClick;
    }


    /**
     * Each callback gets only a position, which indexes the list held here, so the receiver must
     * resolve it against that same list.
     */
    public interface AddressOnClick {
        public void modify(int position);

        public void delet(int position);

        public void setDefault(int position);
    }


    private class ViewHolder {
        private TextView name;
        private TextView phone;
        private TextView address;
        private TextView modify;
        private TextView delete;
        private TextView tv;
        private ImageView imageView;
    }


}
