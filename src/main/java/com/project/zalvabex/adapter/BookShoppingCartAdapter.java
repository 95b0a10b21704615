/*
 * Draws the shopping-cart rows of the book screen, each with a cover, name, price, quantity and a
 * selection marker. Selection is read from a separate list supplied through setSelectList.
 * Quantity and selection changes never touch the data here: every tap or amount change is reported
 * with the row position to the BookShoppingOnClick. The caller then updates the beans and the
 * selection list and refreshes the adapter.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.BookShoppingCartBean;
import com.project.zalvabex.view.AmountView;

import java.util.List;

/**
 * 书本界面下的购物车
 */
public class BookShoppingCartAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<BookShoppingCartBean> mlist;
    /**
     * The rows shown as selected. Membership is tested with List.contains, so it depends on how
     * BookShoppingCartBean defines equals. While it is null, every row shows as unselected.
     */
    private List<BookShoppingCartBean> mSelectList;

    public BookShoppingCartAdapter(Context mContext, List<BookShoppingCartBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
        layoutInflater = LayoutInflater.from(mContext);


    }

    /**
     * Keeps the caller's list reference and does not redraw. The caller must call
     * notifyDataSetChanged for the markers on screen to update.
     */
    public void setSelectList(List<BookShoppingCartBean> list) {
        this.mSelectList = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_bookshoppingcart, parent, false);
            holder = new ViewHolder();
            holder.primg = convertView.findViewById(R.id.itembookshoppingcart_img);
            holder.name = convertView.findViewById(R.id.itembookshoppingcart_bookname);
            holder.price = convertView.findViewById(R.id.itembookshoppingcart_price);
            holder.mAmountView = convertView.findViewById(R.id.itembookshoppingcart_img_amount_view);
            holder.selectimg = convertView.findViewById(R.id.itembookshoppingcart_img_select);
            holder.btnIncrease = convertView.findViewById(R.id.itembookshoppingcart_btnIncrease);
            holder.btnDecrease = convertView.findViewById(R.id.itembookshoppingcart_btnDecrease);
            holder.etAmount = convertView.findViewById(R.id.itembookshoppingcart_etAmount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookShoppingCartBean bookShoppingCartBean = mlist.get(position);
        String count = bookShoppingCartBean.getTotalcount();
        // A null or empty total count is shown as "1".
        count = TextUtils.isEmpty(count) ? "1" : count;
        Glide.with(mContext).load(bookShoppingCartBean.getEbookurl()).placeholder(R.mipmap.start_book_img).into(holder.primg);
        holder.name.setText(bookShoppingCartBean.getEbookname());
        holder.price.setText("￥ " + bookShoppingCartBean.getSingleprice());
        holder.etAmount.setText(count);
        // The amount widget reports its new amount together with this row's position through
        // addcount. The listener is replaced on every bind, so a recycled row never reports its
        // old position.
        holder.mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                bookShoppingOnClick.addcount(position, amount);
            }
        });
        // Both branches set an image, because a recycled row may still show the previous item's
        // marker.
        if (mSelectList != null && mSelectList.contains(bookShoppingCartBean)) {
            holder.selectimg.setImageResource(R.mipmap.book_select);
        } else {
            holder.selectimg.setImageResource(R.mipmap.book_null_selected);
        }
        holder.selectimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookShoppingOnClick.selectitem(position);
            }
        });
        // The increase and decrease buttons report only the position, through addtingcount and
        // cutcount. The count text changes only after the caller updates the bean and the list is
        // redrawn.
        holder.btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookShoppingOnClick.addtingcount(position);
            }
        });
        holder.btnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookShoppingOnClick.cutcount(position);
            }
        });
        holder.primg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookShoppingOnClick.jump(position);

            }
        });


        return convertView;
    }

    private class ViewHolder {
        ImageView primg, selectimg;
        TextView name, price, etAmount;
        Button btnIncrease, btnDecrease;
        AmountView mAmountView;
    }

    /**
     * Read at click time, so setBookShoppingOnClick must be called before any row can be used.
     */
    private BookShoppingOnClick bookShoppingOnClick;

    public interface BookShoppingOnClick {
        void addcount(int position, int count);

        void addtingcount(int position);

        void cutcount(int position);

        void selectitem(int posion);

        void jump(int position);
    }

    public void setBookShoppingOnClick(BookShoppingOnClick bookShoppingOnClick) {
        this.bookShoppingOnClick = bookShoppingOnClick;
    }

}
