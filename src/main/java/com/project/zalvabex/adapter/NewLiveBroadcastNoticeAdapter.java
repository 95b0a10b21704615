/*
 * Shows upcoming live broadcasts as rows with a cover, name, start time, reservation count and an
 * optional reserve button whose label depends on whether the item is subscribed. The bool flag is
 * set in the constructor and replaced together with the list by setList; it decides whether the
 * button appears at all. Button clicks are passed on by position to a LiveBroadNoticeInterface
 * registered through setOncliclk. Rows are recycled through a tagged Holder, so every bind
 * rewrites each field.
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
import com.project.zalvabex.Util.FormalConversionTime;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.javaBean.LiveListBean;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

public class NewLiveBroadcastNoticeAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveListBean.DataBean.ListBean> mList;//中间数据
    private LayoutInflater layoutInflater;  //填担人
    private LiveBroadNoticeInterface mLiveBroadNoticeInterface;//接口
    private boolean bool =false;   //如果是true就隐藏预约，false显示预约

    public NewLiveBroadcastNoticeAdapter(Context context, List<LiveListBean.DataBean.ListBean> list,boolean bool) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(context);
        this.bool=bool;
    }
    /**
     * Replaces both the data and the button flag at once and redraws, so a caller that switches
     * modes must pass both.
     */
    public void setList(List<LiveListBean.DataBean.ListBean> list,boolean bool) {
        mList = list;
        this.bool=bool;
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
            view = layoutInflater.inflate(R.layout.item_livebroadnoticeadapter, viewGroup, false);
            holder.imageView = view.findViewById(R.id.item_livebroadnotice_img);
            holder.fristname = view.findViewById(R.id.item_livebroadnotice_firstname);
            holder.jump = view.findViewById(R.id.tv_subscribe);
            holder.twoname = view.findViewById(R.id.item_livebroadnotice_twoname);
            holder.time = view.findViewById(R.id.item_livebroadnotice_time);
            holder.count = view.findViewById(R.id.item_livebroadnotice_peoplecount);
            view.setTag(holder);

        } else {

            holder = (Holder) view.getTag();
        }
        //数据
        final LiveListBean.DataBean.ListBean list = mList.get(position);
        //图片
        Glide.with(mContext).load(list.getImageUrl()).placeholder(R.mipmap.moren).
                transform(new GlideRound(mContext, 5))
                .into(holder.imageView);
        holder.fristname.setText(list.getVideoName());
        holder.twoname.setText(list.getVideoName());
        String activitystart = list.getVideoDateTime();
        // The start time is a numeric string parsed with Long.valueOf, and a non-numeric value
        // throws NumberFormatException here. An empty or null value clears the label instead, so a
        // recycled row does not keep the previous item's time.
        if (!TextUtils.isEmpty(activitystart)) {
            String data = OtherUtils.getDataFormatString(Long.valueOf(activitystart), "yyyy-MM-dd");
            String back = OtherUtils.getDataFormatString(Long.valueOf(activitystart), "MM-dd");
            String time = String.valueOf(OtherUtils.getDataFormatString(Long.valueOf(activitystart), "HH:mm"));
            // If isNow accepts the yyyy-MM-dd form of the start time, the label is "今日" followed
            // by HH:mm. Otherwise it is the MM-dd form, a space and HH:mm.
            if (!TextUtils.isEmpty(data) && FormalConversionTime.isNow(data)) {
                holder.time.setText("今日 " + time);
            } else {
                holder.time.setText(back + " " + time);
            }

        } else {
            holder.time.setText("");
        }
        // Concatenating "" turns the count into text, so setText does not treat it as a resource
        // id.
        holder.count.setText(list.getReserveCount()+"");

        if (!bool){//有预约
            holder.jump.setVisibility(View.VISIBLE);
            if (list.isIsSubscribe()) {
                holder.jump.setText("取消预约");
            } else {
                holder.jump.setText("预约");
            }
            // A new listener is attached on every bind so that its captured position matches the
            // item this recycled row now shows.
            holder.jump.setOnClickListener(new View.OnClickListener() {//预约按钮点击事件
                @Override
                public void onClick(View view) {
                    // The callback is read at click time, so setOncliclk may be called before or
                    // after rows are bound. With none registered, the click does nothing.
                    if (mLiveBroadNoticeInterface!=null){
                        mLiveBroadNoticeInterface.jum(position);
                    }
                }
            });
        }else {
            holder.jump.setVisibility(View.GONE);
        }



        return view;
    }
    /**
     * Registers the single receiver of reserve-button clicks and replaces any earlier one.
     */
    public void setOncliclk(LiveBroadNoticeInterface liveBroadcastNoticeinterfice) {
        mLiveBroadNoticeInterface = liveBroadcastNoticeinterfice;

    }
    public interface LiveBroadNoticeInterface {
        /**
         * Receives the adapter position of the row whose reserve button was tapped; the caller
         * looks up the item itself, for example through getItem.
         */
        void jum(int position);
    }



    class Holder {
        ImageView imageView;
        TextView fristname;
        TextView twoname;
        TextView jump;
        TextView time;
        TextView count;

    }

}
