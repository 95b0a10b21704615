/*
 * Lists the chapters of a course as audio items, one item_playlist row each. Each row shows an
 * index, a name, a processed play count, a duration formatted as mm:ss or hh:mm:ss, and a trial
 * badge. Whether the badge appears depends on adapter-wide state set by the caller (coursepay and
 * courprice) combined with each item's allow-listen flag. setList replaces both the items and
 * coursepay and triggers a redraw, while courprice is fixed at construction. The string fields
 * isallowlisten, playtime and playcount are scratch values rewritten on every getView call, not
 * per-row storage.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.Util.DigitalProcessingUtil;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.javaBean.AudioListBean;

import java.util.List;

/**
 * 视听说课程---章节列表适配器--新的接口
 */

public class NewPlaylistListenAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AudioListBean.DataBean> mDatas;
    private Context mContext;
    /**
     * The value "1" marks the course as already opened. It is compared with equals, so it must not
     * be null when a row is bound.
     */
    private String coursepay;
    private String courprice;//0.00 免费 其他非免费
    private String isallowlisten; //1有试听 0是没有试听
    private String playtime; //音频时长
    private String playcount; //播放次数



    public NewPlaylistListenAdapter(Context context, List<AudioListBean.DataBean> mList, String coursepay, String courprice) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mList;
        this.mContext=context;
        this.coursepay=coursepay;
        this.courprice=courprice;
    }

    /**
     * Takes coursepay again because its value decides which rows show the trial badge. courprice
     * is kept as it was.
     */
    public void setList(List<AudioListBean.DataBean> mList, String coursepay){
        this.mDatas=mList;
        this.coursepay=coursepay;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_playlist, parent, false);
            holder = new ViewHolder();
            holder.booknumber = (TextView) convertView.findViewById(R.id.text_bianhao);
            holder.bookname = (TextView) convertView.findViewById(R.id.text_bookname);
            holder.playcount = (TextView) convertView.findViewById(R.id.text_playcount);
            holder.playtime = (TextView) convertView.findViewById(R.id.text_playtime);
            holder.shiting = (TextView) convertView.findViewById(R.id.text_playidentification);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AudioListBean.DataBean bean=mDatas.get(position);

        // The boolean flag is turned into the "1"/"0" string form that the badge test below
        // compares against.
        boolean allow = bean.isIsAllowListen();
        if (allow) {//允许试听
            isallowlisten="1";
        }else {
            isallowlisten="0";
        }
        playtime=String.valueOf(bean.getAudioTime());
        playcount=String.valueOf(bean.getPlayNum());

        // The badge is hidden when coursepay is exactly "1" or courprice is exactly "0.00"; a
        // price string such as "0" is not treated as free here. Every branch sets visibility, so
        // recycled rows never keep a stale badge.
        if (coursepay.equals("1")  || courprice.equals("0.00")) {//已开通或免费课程，不显示试听
            holder.shiting.setVisibility(View.GONE);
        } else {//未开通的收费课程
            if (isallowlisten.equals("1")) {//有试听
                holder.shiting.setVisibility(View.VISIBLE);
                holder.shiting.setText("试听");
            } else {//无试听
                holder.shiting.setVisibility(View.GONE);
            }
        }
        holder.booknumber.setText(String.valueOf(bean.getIndex()));
        holder.bookname.setText(OtherUtils.getNotNullStr(bean.getAudioName()));
        // playcount and playtime were filled from this row's bean just above. playtime must parse
        // as a whole number of seconds for Long.parseLong.
        holder.playcount.setText(DigitalProcessingUtil.processing(playcount).toString());
        holder.playtime.setText(formatTimeS(Long.parseLong(playtime)));
        return convertView;
    }

    private class ViewHolder {
        TextView booknumber; //序号
        TextView bookname; //书名
        TextView nianyue; //年月
        TextView shiting; //试听显示
        TextView playcount; //播放量
        TextView playtime; //播放时间
    }

    /**
     * Formats a count of seconds as mm:ss, or as hh:mm:ss once it reaches 3600, with each part
     * zero-padded to two digits. Example: 3725 gives hour 1 → "01:", minutes 125/60 = 2 → "02:",
     * seconds 125%60 = 5 → "05", so the result is "01:02:05". Below an hour, 59 gives "00:59" and
     * 600 gives "10:00". Hours above 99 simply print more digits.
     */
    public static String formatTimeS(long second) {
        String hms = null;
        StringBuffer sb = new StringBuffer();
        if (second >= 60 * 60) {
            long hour = second / 3600;
            hms = hour < 10 ? ("0" + hour) : ("" + hour);
            sb.append(hms + ":");
            int temp = (int) (second % 3600 / 60);
            changeSeconds(second, temp, sb);
        } else {
            int temp = (int) (second % 3600 / 60);
            changeSeconds(second, temp, sb);
        }
        return sb.toString();
    }

    /**
     * Appends the padded minutes passed in as temp, plus a colon. It then reuses temp for the
     * seconds part, second % 3600 % 60, padded the same way.
     */
    private static void changeSeconds(long second, int temp, StringBuffer sb) {
        sb.append((temp < 10 ? "0" + temp : "" + temp) + ":");
        temp = (int) (second % 3600 % 60);
        sb.append((temp < 10) ? "0" + temp : "" + temp);
    }



}
