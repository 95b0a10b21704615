/*
 * Lists past live broadcasts, each row showing a cover passed through CornerTransform, a title, a
 * description and a formatted date and time. setmList replaces the list and redraws, and getView
 * binds either a recycled or a new row. dip2px converts the 5 dp corner size into pixels for the
 * current screen density.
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
import com.project.zalvabex.javaBean.LiveListBean;
import com.project.zalvabex.view.CornerTransform;

import java.util.List;

public class NewLiveReminiseceAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveListBean.DataBean.ListBean> mList;//中间数据
    private LayoutInflater layoutInflater;  //填担人



    public NewLiveReminiseceAdapter(Context context, List<LiveListBean.DataBean.ListBean> list) {
        mList = list;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setmList(List<LiveListBean.DataBean.ListBean> mList) {
        this.mList=mList;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.item_livereminisece, viewGroup, false);
            holder.img = view.findViewById(R.id.item_livereminisece_img);
            holder.title = view.findViewById(R.id.item_livereminisece_title);
            holder.name = view.findViewById(R.id.item_livereminisece_name);
            holder.time = view.findViewById(R.id.item_livereminisece_time);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }
        LiveListBean.DataBean.ListBean list = mList.get(position);
        // A new transformation is built on every bind, with its size converted from 5 dp;
        // setExceptCorner is then called with all four flags false.
        CornerTransform transformation = new CornerTransform(mContext, dip2px(mContext, 5));
        transformation.setExceptCorner(false, false, false, false);
        // With skipMemoryCache, each bind decodes the bitmap again instead of reusing Glide's
        // in-memory copy; moren is shown until the image arrives.
        Glide.with(mContext)
                .load(list.getImageUrl()).asBitmap()
                .skipMemoryCache(true)
                .placeholder(R.mipmap.moren)
                .transform(transformation)
                .into(holder.img);
        holder.title.setText(list.getVideoName());
        holder.name.setText(list.getVideoDesc());
        // getVideoDateTime must be a numeric string here, since Long.valueOf throws on null, empty
        // or non-numeric text.
        holder.time.setText(OtherUtils.getDataFormatString(Long.valueOf(list.getVideoDateTime()), "yyyy-MM-dd HH:mm"));


        return view;
    }
    /**
     * Converts density-independent pixels to whole pixels by multiplying by the display density,
     * then adding 0.5 before the int cast so the result rounds half up. At density 2.0, 5 dp gives
     * 10.5, which truncates to 10. At density 1.5 it gives 7.5 + 0.5 = 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    class Holder {
        ImageView img;
        TextView title;
        TextView name;
        TextView time;
    }
}
