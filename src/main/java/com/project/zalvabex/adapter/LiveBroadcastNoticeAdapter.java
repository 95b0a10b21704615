/*
 * Lists broadcast notices, each with a rounded cover image, the video name, a formatted start
 * time, a reservation count and a reserve button. The caller can replace the data through setList,
 * which also refreshes the view. A click on the button is passed out as the row position through
 * the LiveBroadNoticeInterface registered with setOncliclk, so the caller resolves the item from
 * its own list.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.FormalConversionTime;
import com.project.zalvabex.javaBean.LiveBroadcastNoticeBean;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

public class LiveBroadcastNoticeAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<LiveBroadcastNoticeBean> mList;
    private LiveBroadNoticeInterface mLiveBroadNoticeInterface;

    public LiveBroadcastNoticeAdapter(Context context, List<LiveBroadcastNoticeBean> list) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged, so the list view asks again for
     * the count and the rows.
     */
    public void setList(List<LiveBroadcastNoticeBean> list) {
        mList = list;
        notifyDataSetChanged();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.item_livebroadnoticeadapter, viewGroup, false);
            holder.imageView = (ImageView) view.findViewById(R.id.item_livebroadnotice_img);
            holder.fristname = (TextView) view.findViewById(R.id.item_livebroadnotice_firstname);
            holder.jump = (TextView) view.findViewById(R.id.item_livebroadnotice_reservation);
            holder.twoname = (TextView) view.findViewById(R.id.item_livebroadnotice_twoname);
            holder.time = (TextView) view.findViewById(R.id.item_livebroadnotice_time);
            holder.count = (TextView) view.findViewById(R.id.item_livebroadnotice_peoplecount);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        LiveBroadcastNoticeBean bean = mList.get(i);
        // GlideRound with 5 is applied to every cover, and moren is shown until the image loads.
        Glide.with(mContext).load(bean.getImgurl())
                .placeholder(R.mipmap.moren)
                .transform(new GlideRound(mContext, 5))
                .into(holder.imageView);
        // Both name views receive the same getVideoname value.
        holder.fristname.setText(bean.getVideoname());
        holder.twoname.setText(bean.getVideoname());
        String time = bean.getVideodatetime();
        String time_day = "";
        String time_mouse = "";

        // The time is read as yyyy-MM-dd HH:mm... in four parts. Characters 0 to 9 give the full
        // date checked by isNow, and characters 5 to 9 give MM-dd. The five characters after the
        // first space give HH:mm. A matching day shows the fixed day label plus HH:mm; any other
        // day shows MM-dd HH:mm.
        if (!TextUtils.isEmpty(time)) {
            time_day = time.substring(0, 10);
            time_mouse = time.substring(5, 10);
            String fristTime = String.valueOf(time.subSequence(time.indexOf(" ") + 1, time.indexOf(" ") + 6));
            if (FormalConversionTime.isNow(time_day)) {
                holder.time.setText("今日 " + fristTime);
            } else {
                holder.time.setText(time_mouse + " " + fristTime);
            }
        } else {
            // A null or empty time is written as is, which clears any text left from a recycled
            // row.
            holder.time.setText(time);
        }
        // A null or empty reservation count is shown as 0 rather than left blank.
        if(TextUtils.isEmpty(bean.getReservecount())){
            holder.count.setText("0");
        }else{
            holder.count.setText(bean.getReservecount());
        }

        // A new listener is set on each bind and captures this call's position, so a recycled
        // button always reports the row it now shows.
        holder.jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs only when isFastClick returns true.
                if(ClickEventUtil.isFastClick()){
                    mLiveBroadNoticeInterface.jum(i);
                }
            }
        });

        return view;
    }
    /**
     * Must be called before a reserve button is clicked, because the click handler calls the
     * stored listener directly.
     */
    public void setOncliclk(LiveBroadNoticeInterface liveBroadcastNoticeinterfice){
        mLiveBroadNoticeInterface=liveBroadcastNoticeinterfice;
    }

    class Holder {
        ImageView imageView;
        TextView fristname;
        TextView jump;
        TextView twoname;
        TextView time;
        TextView count;
    }
    public interface  LiveBroadNoticeInterface{
       void jum(int i);
    }

}
