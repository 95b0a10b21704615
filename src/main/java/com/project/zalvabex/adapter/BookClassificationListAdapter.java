/*
 * Builds the category list for a book-sorting screen, where each row shows a category name and its
 * course count followed by "本". One row at a time, chosen by setCurrentItem, is drawn highlighted
 * with a selected text state and a different background color. The caller sets that index and must
 * then refresh the list itself.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.SortingClassBean;

import java.util.List;

public class BookClassificationListAdapter extends BaseAdapter {
    /**
     * Index of the highlighted row. It starts at 0, so the first category is highlighted until the
     * caller picks another.
     */
    private int currentItem= 0;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SortingClassBean> mList;



    public BookClassificationListAdapter(Context context, List<SortingClassBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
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
     * Only stores the index and does not call notifyDataSetChanged. The caller must refresh the
     * list, or rows already on screen keep their old highlight until they are rebound.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null){
            view = mInflater.inflate(R.layout.item_bookclassificationadapter, viewGroup,false);
            viewHolder=new ViewHolder();
            viewHolder.name=view.findViewById(R.id.item_bookclass_bookname);
            viewHolder.count=view.findViewById(R.id.item_bookclass_bookcount);
            viewHolder.linearLayout=view.findViewById(R.id.item_bookclass_layput);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        SortingClassBean sortingClassBean=mList.get(i);
        String coursecount=sortingClassBean.getCoursecount();
        // A null or empty course count is shown as "0", so the row reads "0本" rather than "null本".
        String count= TextUtils.isEmpty(coursecount)?"0":coursecount;
        viewHolder.name.setText(sortingClassBean.getDatatypename());
        viewHolder.count.setText(count+"本");
        // Both branches set the text state and the background, because a recycled row may still
        // show the highlight from the position it last displayed.
        if (currentItem == i) {
            viewHolder.name.setSelected(true);
            viewHolder.count.setSelected(true);
            viewHolder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bookclass_background));

        } else {
            viewHolder.name.setSelected(false);
            viewHolder.count.setSelected(false);
            viewHolder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.baise));
        }
        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        TextView name,count;
        LinearLayout linearLayout;
    }
}
