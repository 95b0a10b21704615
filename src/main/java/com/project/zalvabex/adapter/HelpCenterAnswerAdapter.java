/*
 * Binds a list of HelpCenterAnswerOnlinelist items to a list view, with one text row per item
 * showing getAnsname. The adapter keeps the caller's list by reference and reports its size as the
 * row count. It uses the position as the item id. getView reuses recycled rows through a Holder
 * stored in the view tag, so each row's TextView is looked up only once.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.HelpCenterAnswerOnlinelist;

import java.util.List;

public class HelpCenterAnswerAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<HelpCenterAnswerOnlinelist> mList;

    public HelpCenterAnswerAdapter(Context context, List<HelpCenterAnswerOnlinelist> mlist) {
        this.layoutInflater = LayoutInflater.from(context);
        mContext = context;
        mList = mlist;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // On a fresh row the layout is inflated and its TextView cached in the tag. A recycled row
        // already carries its Holder, so only the text is rebound.
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.item_helpcenteranswer, viewGroup, false);
            holder.textView = (TextView) view.findViewById(R.id.item_helpcenteranswertext);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        HelpCenterAnswerOnlinelist list = mList.get(i);
        holder.textView.setText(list.getAnsname());
        return view;
    }

    class Holder {
        TextView textView;
    }

}
