/*
 * Fills a grid of recommended books from a list of book entries. Each cell shows the cover, title,
 * author and a price with a yen sign in front. Data is replaced through setmDatas, which refreshes
 * the grid straight away. Recycled cells reuse a holder kept in the view tag.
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
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.javaBean.RecommentBookListBean;

import java.util.List;

public class NewGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<RecommentBookListBean.DataBean.ListBean> mDatas;

    public NewGridAdapter(Context mContext, List<RecommentBookListBean.DataBean.ListBean> mDatas) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    /**
     * Swaps the list reference and notifies at once, so the grid redraws from the new entries.
     */
    public void setmDatas(List<RecommentBookListBean.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (contentview == null) {
            // Inflated without a parent; the holder is then stored in the tag, so later binds only
            // read it back.
            contentview = inflater.inflate(R.layout.girvd_item,null);
            holder = new ViewHolder();
            holder.img = ((ImageView) contentview
                    .findViewById(R.id.grid_item_1));
            holder.tv = ((TextView) contentview
                    .findViewById(R.id.grid_item_2));
            holder.tv1 = ((TextView) contentview
                    .findViewById(R.id.grid_item_3));
            holder.tv2 = ((TextView) contentview
                    .findViewById(R.id.grid_item_4));
            contentview.setTag(holder);
        } else {
            holder = (ViewHolder) contentview.getTag();
        }
        RecommentBookListBean.DataBean.ListBean listBean=mDatas.get(i);
        // The cover URL goes through getNotNullStr before loading; the default book image shows
        // until the cover arrives.
        Glide.with(mContext)
                .load(OtherUtils.getNotNullStr(listBean.getCoverImage()))
                .placeholder(R.mipmap.start_book_img)
                .into(holder.img);
        // Title and author go through getNotNullStr, so missing values never reach setText as
        // null.
        holder.tv.setText(OtherUtils.getNotNullStr(listBean.getTitle()));
        holder.tv1.setText(OtherUtils.getNotNullStr(listBean.getAuthor()));
        // The price follows the yen sign as it is; no discount is applied here, unlike the cart
        // rows.
        holder.tv2.setText("￥ " + listBean.getPrice());
        return contentview;
    }

    private class ViewHolder {
        public ImageView img;
        public TextView tv;
        public TextView tv1;
        public TextView tv2;
    }
}
