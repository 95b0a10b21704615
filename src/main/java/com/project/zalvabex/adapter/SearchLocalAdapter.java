/*
 * The search history dropdown: one row per saved query, in the list's order, each with a delete
 * mark that reports its row position to the DeleteOnClick the screen sets.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.entities.SearchLocaltorageBean;

import java.util.List;

public class SearchLocalAdapter extends BaseAdapter {

    /**
     * The index reported is the row's adapter position, which is also its index in the list the
     * screen passed.
     */
    public interface DeleteOnClick {
        void onDelete(int index);
    }

    private LayoutInflater inflater;
    private List<SearchLocaltorageBean> mList;
    private DeleteOnClick mDeleteOnClick;

    public SearchLocalAdapter(Context context, List<SearchLocaltorageBean> list) {
        inflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * The reference is replaced without a redraw, so the caller must notify the adapter to see the
     * new rows.
     */
    public void setList(List<SearchLocaltorageBean> list) {
        mList = list;
    }

    public void setmDeleteOnClick(DeleteOnClick deleteOnClick) {
        mDeleteOnClick = deleteOnClick;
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
        // A recycled row is reused; it is inflated without attaching because the dropdown adds it
        // itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_local, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_search_local_text)).setText(mList.get(position).getSearchcontent());
        // The listener is replaced on each bind so that a recycled row reports its own position;
        // that position is fixed at bind time, so after an item is removed the rows must be
        // redrawn before the next tap lines up with the list again.
        convertView.findViewById(R.id.item_search_local_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the delete mark does nothing.
                if (mDeleteOnClick != null) {
                    mDeleteOnClick.onDelete(position);
                }
            }
        });
        return convertView;
    }
}
