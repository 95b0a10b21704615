/*
 * Lists past broadcasts with a corner-rounded cover, the video name, its summary and the date part
 * of its time. setmList swaps in a new list and refreshes the view. On each bind, getView builds a
 * CornerTransform sized by dip2px and loads the cover with Glide. Rows are reused through a Holder
 * cached in the view tag.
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
import com.project.zalvabex.javaBean.LiveReminisceBean;
import com.project.zalvabex.view.CornerTransform;

import java.util.List;

public class LiveReminiseceAdapter extends BaseAdapter{
    private LayoutInflater layoutInflater;
    private List<LiveReminisceBean>mList;
    public LiveReminiseceAdapter(Context context, List<LiveReminisceBean> list) {
        mList=list;
        mContext=context;
        layoutInflater = LayoutInflater.from(context);
    }
    private Context mContext;

    /**
     * Replaces the backing list and calls notifyDataSetChanged, so the count and rows are read
     * again from the new list.
     */
    public void setmList(List<LiveReminisceBean> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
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
        Holder holder=null;
        if(view==null){
            holder=new Holder();
            view=layoutInflater.inflate(R.layout.item_livereminisece,viewGroup,false);
            holder.img=(ImageView)view.findViewById(R.id.item_livereminisece_img);
            holder.title=(TextView)view.findViewById(R.id.item_livereminisece_title);
            holder.name=(TextView)view.findViewById(R.id.item_livereminisece_name);
            holder.time=(TextView)view.findViewById(R.id.item_livereminisece_time);
            view.setTag(holder);
        }else{
            holder =(Holder) view.getTag();
        }
        LiveReminisceBean bean=mList.get(i);
        // The corner radius is 5 dp converted to pixels for this screen. All four setExceptCorner
        // flags are passed false.
        CornerTransform transformation = new CornerTransform(mContext, dip2px(mContext, 5));
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(bean.getImgurl())
                .asBitmap()
                .skipMemoryCache(true)
                .placeholder(R.mipmap.moren)
                .transform(transformation)
                .into(holder.img);
        holder.title.setText(bean.getVideoname());
        holder.name.setText(bean.getVideosummary());
        // Only the first ten characters of the time are shown, which is the yyyy-MM-dd part when
        // the value has that form.
        holder.time.setText(bean.getVideodatetime().substring(0,10));
        return view;
    }
    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before truncating
     * to int, which rounds to the nearest pixel. For example, 5 dp at density 2.75 gives 13.75 +
     * 0.5 = 14.25, so the result is 14.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    class Holder{
        ImageView img;
        TextView title;
        TextView name;
        TextView time;
    }


}
