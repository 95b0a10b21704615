/*
 * Shows book categories as rows with a name and a count such as "12本", and highlights one row as
 * the current selection. The highlighted index is kept in currentItem. setCurrentItem only stores
 * the new index, so a redraw such as notifyDataSetChanged must follow before the new highlight
 * appears.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.BookCategoriesBean;

import java.util.List;

public class NewBookClassificationListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BookCategoriesBean.DataBean> mList;
    private LayoutInflater mInflater;
    /**
     * Index of the highlighted row. A value outside 0 to size minus 1, such as -1, leaves every
     * row unhighlighted.
     */
    private int currentItem = 0;

    /**
     * currentItem sets which row is highlighted when the list is first drawn.
     */
    public NewBookClassificationListAdapter(Context context, List<BookCategoriesBean.DataBean> list, int currentItem) {
        this.mContext = context;
        this.mList = list;
        this.currentItem = currentItem;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * Stores the index without notifying, so rows that are already drawn keep their old highlight
     * until they are bound again.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_bookclassificationadapter, viewGroup, false);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.item_bookclass_bookname);
            holder.count = view.findViewById(R.id.item_bookclass_bookcount);
            holder.linearLayout = view.findViewById(R.id.item_bookclass_layput);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BookCategoriesBean.DataBean list = mList.get(i);
        int num = list.getNum();
        holder.name.setText(list.getName());
        // The count is concatenated with "本", so num 12 shows as "12本".
        holder.count.setText(num + "本");
        // Selected state is set on both text views, so state-dependent colors in the layout can
        // follow it. The background is set in both branches, so a recycled row loses the previous
        // row's highlight.
        if (currentItem == i) {
            holder.name.setSelected(true);
            holder.count.setSelected(true);
            holder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bookclass_background));
        } else {
            holder.name.setSelected(false);
            holder.count.setSelected(false);
            holder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.baise));
        }
        return view;
    }

    private class ViewHolder {
        TextView count;
        TextView name;
        LinearLayout linearLayout;
    }
}
