/*
 * Binds a list of MainCourselist entries to list rows, each showing a rounded cover image, the
 * course name, author, audio count and a price label. Each row is inflated once, and its child
 * views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 * setList swaps the whole backing list and asks the attached list view to redraw.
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
import com.project.zalvabex.javaBean.MainCourselist;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

/**
 *
 * 更多热门课程适配器
 */
public class MorePopularCourseAdapter extends BaseAdapter {

    /**
     * Held by reference and read by getCount, getItem and getView, so it must be non-null before
     * the list view first queries the adapter.
     */
    private List<MainCourselist> mDatas;
    private LayoutInflater inflater;
    private Context mContext;

    public MorePopularCourseAdapter(Context contexts, List<MainCourselist> datas) {
        this.inflater = LayoutInflater.from(contexts);
        this.mContext = contexts;
        this.mDatas = datas;
    }

    /**
     * Replaces the reference rather than copying it; notifyDataSetChanged makes the attached view
     * call getCount and getView again.
     */
    public void setList(List<MainCourselist> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the id of an entry changes when the list is replaced or
        // reordered.
        return position;
    }


    @Override
    public View getView(int position, View contentview, ViewGroup parent) {
        ViewHolder holder;
        if (contentview == null) {
            // Passing parent with attachToRoot false applies the item layout's own layout params
            // and leaves attaching the row to the list view.
            contentview = inflater.inflate(R.layout.item_morepopularcourse, parent, false);
            holder = new ViewHolder();
            holder.img = contentview.findViewById(R.id.item_morepopularcourse_img);
            holder.tv = contentview.findViewById(R.id.item_morepopularcourse_bookname);
            holder.tv1 = contentview.findViewById(R.id.item_morepopularcourse_teacher);
            holder.tv2 = contentview.findViewById(R.id.item_morepopularcourse_count);
            holder.tv3 = contentview.findViewById(R.id.item_morepopularcourse_price);
            contentview.setTag(holder);
        } else {
            // A recycled row already carries the holder that the branch above stored in its tag.
            holder = (ViewHolder) contentview.getTag();
        }
        MainCourselist mainCourselist = (MainCourselist) mDatas.get(position);
        // The GlideRound transform with 5 is applied to the loaded image; the placeholder shows
        // until loading finishes.
        Glide.with(mContext).load(mainCourselist.getImgurl())
                .placeholder(R.mipmap.moren)
                .transform(new GlideRound(mContext, 5))
                .into(holder.img);
        holder.tv.setText(mainCourselist.getCoursename());
        holder.tv1.setText(mainCourselist.getCourseauthor());
        holder.tv2.setText(mainCourselist.getAudiocount());
        String price = mainCourselist.getCourseprice();
        // 如果返回的课程价格是0.00 就显示免费
        if (price.equals("0.00")) {
            holder.tv3.setText("免费");
            holder.tv3.setTextColor(mContext.getResources().getColor(R.color.red_normal));
        } else {
            holder.tv3.setText("￥" + price);
            holder.tv3.setTextColor(mContext.getResources().getColor(R.color.color_price));
        }
        return contentview;
    }

    private class ViewHolder {
        ImageView img;
        TextView tv;
        TextView tv1;
        TextView tv2;
        TextView tv3;

    }
}
