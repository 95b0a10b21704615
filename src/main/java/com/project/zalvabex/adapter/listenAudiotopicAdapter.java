/*
 * Shows audio topic rows in a list, each with a cover image, the topic name, a summary and an
 * audio count. setList swaps the backing list by reference and triggers a redraw. getView recycles
 * rows through a holder stored as the view tag, so findViewById runs only when a row is first
 * inflated.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.SpecialList;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

public class listenAudiotopicAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Read directly by getCount, getItem and getView, so it must be a non-null list before the
     * widget first queries the adapter.
     */
    private List<SpecialList> mlist;
    private Context mContenxt;

    public listenAudiotopicAdapter(Context context, List<SpecialList> mlist) {
        mInflater = LayoutInflater.from(context);
        this.mlist = mlist;
        this.mContenxt = context;
    }

    /**
     * Keeps the caller's list rather than a copy, then asks the widget to redraw.
     */
    public void setList(List<SpecialList> data) {
        this.mlist = data;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the XML root are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.listen_audiotopic, null);
            viewHolder = new ViewHolder();
            viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img_list_item);
            viewHolder.tv_main_title1 = (TextView) convertView.findViewById(R.id.tv_list_1);
            viewHolder.tv_main_title2 = (TextView) convertView.findViewById(R.id.tv_list_2);
            viewHolder.tv_main_title3 = (TextView) convertView.findViewById(R.id.tv_list_3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Name, summary and count go to setText exactly as the getters return them, with no null
        // handling.
        SpecialList specialList = mlist.get(position);
        viewHolder.tv_main_title1.setText(specialList.getSpecialname());
        viewHolder.tv_main_title2.setText(specialList.getSpecialsummary());
        viewHolder.tv_main_title3.setText(specialList.getAudiocount());
        // The moren image shows while the cover loads, and the bitmap is passed through a
        // GlideRound transform built with the argument 5.
        Glide.with(mContenxt).load(specialList.getImgurl())
                .placeholder(R.mipmap.moren)
                .transform(new BitmapTransformation[]{
                new GlideRound(mContenxt, 5)
        }).into(viewHolder.img1);

        return convertView;
    }

    private class ViewHolder {
        ImageView img1;
        TextView tv_main_title1, tv_main_title2, tv_main_title3;

    }
}
