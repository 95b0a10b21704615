/*
 * Shows the shopping-cart rows: each row binds one cart entry's cover, title, price and quantity,
 * and marks it selected when it appears in the selection list. The adapter keeps no cart state of
 * its own. Every click (select, plus, minus, amount change, cover tap) is passed back, with the
 * row position, to the BookShoppingOnClick callback. The owner updates its lists, pushes them in
 * through setList or setSelectList, and then asks the view to redraw. The callback must be
 * registered before the list can be clicked.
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
import com.project.zalvabex.Util.coding.Discount;
import com.project.zalvabex.javaBean.CarListBean;
import com.project.zalvabex.view.AmountView;

import java.util.List;

public class NewBookShoppingCartAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Backs getCount, getItem and getView; replacing it through setList does not notify the view,
     * so the caller must call notifyDataSetChanged afterwards.
     */
    private List<CarListBean.DataBean.ListBean> mlist;
    /**
     * May stay null, in which case every row shows the unselected icon; membership is tested with
     * List.contains, so it depends on the entry's equals.
     */
    private List<CarListBean.DataBean.ListBean> mSelectList;

    public NewBookShoppingCartAdapter(Context mContext, List<CarListBean.DataBean.ListBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<CarListBean.DataBean.ListBean> mlist) {
        this.mlist = mlist;
    }


    /**
     * Like setList, this only swaps the reference; selection icons change on the next rebind.
     */
    public void setSelectList(List<CarListBean.DataBean.ListBean> mSelectList) {
        this.mSelectList = mSelectList;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Recycled rows reuse the holder stored in the view tag, so findViewById runs only when a
        // row is first inflated.
        final ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_bookshoppingcart, viewGroup, false);
            holder = new ViewHolder();
            holder.primg = view.findViewById(R.id.itembookshoppingcart_img);
            holder.name = view.findViewById(R.id.itembookshoppingcart_bookname);
            holder.price = view.findViewById(R.id.itembookshoppingcart_price);
            holder.mAmountView = view.findViewById(R.id.itembookshoppingcart_img_amount_view);
            holder.selectimg = view.findViewById(R.id.itembookshoppingcart_img_select);
            holder.btnIncrease = view.findViewById(R.id.itembookshoppingcart_btnIncrease);
            holder.btnDecrease = view.findViewById(R.id.itembookshoppingcart_btnDecrease);
            holder.etAmount = view.findViewById(R.id.itembookshoppingcart_etAmount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every field and listener is set again on each bind, so a recycled row never keeps the
        // previous entry's data or position.
        final CarListBean.DataBean.ListBean course = mlist.get(i);
        final int coursecount = course.getCount();
        Glide.with(mContext)
                .load(course.getBookVo().getCoverImage())
                .placeholder(R.mipmap.start_book_img)
                .into(holder.primg);
        holder.name.setText(course.getBookVo().getTitle());
        //设置商品价格
        final String str_bookunitprice = course.getBookVo().getDiscount() + "";
        // The discount is turned into text and parsed back; a value strictly between 0 and 10
        // counts as a discount, so 8 passes price and "8" to Discount.calculation, while 10 or 0
        // shows the plain price.
        if (TextUtils.isEmpty(str_bookunitprice)) {

        } else {
            final double d = Double.parseDouble(str_bookunitprice);
            if (d > 0 && d < 10) {//10的时候,是原价
                holder.price.setText("￥ " + Discount.calculation(course.getBookVo().getPrice() + "", str_bookunitprice));
            } else {
                holder.price.setText("￥ " + course.getBookVo().getPrice());
            }
        }
        /* 设置商品数量 */
        holder.etAmount.setText(coursecount + "");
        //设置 加减号点击
        holder.mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                bookShoppingOnClick.addcount(i, amount);
            }
        });
        /*当前商品是否被选中*/
        if (null != mSelectList && mSelectList.contains(course)) {
            holder.selectimg.setImageResource(R.mipmap.book_select);
        } else {
            holder.selectimg.setImageResource(R.mipmap.book_null_selected);
        }
        /* 点击了 当前商品 */
        holder.selectimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookShoppingOnClick.selectitem(i);
            }
        });
        /* 点击的 增加数量 按钮*/
        holder.btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookShoppingOnClick.addtingcount(i);
            }
        });
        /* 点击的 减少数量 按钮*/
        holder.btnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookShoppingOnClick.cutcount(i);
            }
        });
        /* 点击商品连接 */
        holder.primg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookShoppingOnClick.jump(i);
            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView primg;
        TextView name;
        TextView price;
        AmountView mAmountView;
        ImageView selectimg;
        Button btnIncrease;
        TextView etAmount;
        Button btnDecrease;
    }

    /**
     * Dereferenced directly by every click listener, so a click before setBookShoppingOnClick
     * throws a NullPointerException.
     */
    private BookShoppingOnClick bookShoppingOnClick;

    /**
     * Every method gets the row index into mlist; addcount also gets the quantity from the
     * AmountView, while addtingcount and cutcount come from the separate plus and minus buttons.
     */
    public interface BookShoppingOnClick {
        void selectitem(int i);

        void addcount(int i, int num);

        void addtingcount(int i);

        void cutcount(int i);

        void jump(int i);
    }

    public void setBookShoppingOnClick(BookShoppingOnClick bookShoppingOnClick) {
        this.bookShoppingOnClick = bookShoppingOnClick;
    }
}
