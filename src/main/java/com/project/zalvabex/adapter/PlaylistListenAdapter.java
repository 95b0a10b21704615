/*
 * Lists playlist audio items as item_playlist rows showing a number, a name, a processed play
 * count, a formatted duration and a trial badge. The bean carries string fields, so empty duration
 * and play-count strings are replaced with "0" before use. The badge rule combines the
 * adapter-wide coursepay and courprice, fixed at construction, with each item's own isallowlisten
 * string. The string fields isallowlisten, playtime and playcount are overwritten for every row
 * bound.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.Util.DigitalProcessingUtil;
import com.project.zalvabex.javaBean.PlayListAudioListBean;

import java.util.List;

public class PlaylistListenAdapter extends BaseAdapter  {
	private LayoutInflater mInflater;
	private List<PlayListAudioListBean> mDatas;
	private Context mContext;
	private String coursepay;
	private String courprice;//0.00 免费 其他非免费
	private String isallowlisten; //1有试听 0是没有试听
	private String playtime; //音频时长
	private String playcount; //播放次数
	public PlaylistListenAdapter(Context context, List<PlayListAudioListBean> mList, String coursepay, String courprice) {
		this.mInflater = LayoutInflater.from(context);
		this.mDatas=mList;
		this.mContext=context;
		this.coursepay=coursepay;
		this.courprice=courprice;
	}
	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged itself. Callers must do
	 * that for the rows to refresh.
	 */
	public void setList(List<PlayListAudioListBean> mList){
		this.mDatas=mList;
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
		PlayListAudioListBean bean=mDatas.get(position);
		
		// The flag is read as a string and compared with equals below, so each item must supply a
		// non-null value here.
		isallowlisten=bean.getIsallowlisten();//1可试听， 0不可试听
		// TextUtils.isEmpty covers both null and "". A missing duration therefore becomes "0" and
		// formats as "00:00" instead of reaching Long.parseLong empty.
		if (TextUtils.isEmpty(bean.getAudiolong())) {
			playtime="0";
		}else {
			playtime=bean.getAudiolong();
		}
		// Play count gets the same default: a missing or empty value becomes "0" before
		// DigitalProcessingUtil processes it.
		if (TextUtils.isEmpty(bean.getAudioplaycount())) {
			playcount="0";
		}else {
			playcount=bean.getAudioplaycount();
		}
		//没有开通所有课程的情况----显示为试听
		//开通了所有课程的情况---只显示播放次数，时长---没有试听/没有改变的情况
		if (coursepay.equals("1")  || courprice.equals("0.00")) {//已开通或免费课程，不显示试听
			// Opened courses ("1") and free courses (exactly "0.00") never show the badge. Setting
			// visibility in every branch keeps recycled rows from showing a stale badge.
			holder.shiting.setVisibility(View.GONE);
		} else {//未开通的收费课程
			// Only unopened paid courses reach this branch, and the badge shows only when this
			// item's flag is exactly "1".
			if (isallowlisten.equals("1")) {//有试听
				holder.shiting.setVisibility(View.VISIBLE);
				holder.shiting.setText("试听");
			} else {//无试听
				holder.shiting.setVisibility(View.GONE);
			}
		}
		
		
		// The number and name are bound as strings straight from the bean, with no conversion.
		holder.booknumber.setText(bean.getAudionumber());
		holder.bookname.setText(bean.getAudioname());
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
	 * Converts seconds to zero-padded mm:ss, or to hh:mm:ss from 3600 upward. Example: 4000 gives
	 * hour 1, minutes 400/60 = 6 and seconds 400%60 = 40, so the result is "01:06:40"; 75 gives
	 * "01:15".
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
	 * Writes the minutes given in temp followed by a colon. It then recomputes temp as the seconds
	 * left within the minute, second % 3600 % 60, for the final padded field.
	 */
	private static void changeSeconds(long second, int temp, StringBuffer sb) {
		sb.append((temp < 10 ? "0" + temp : "" + temp) + ":");
		temp = (int) (second % 3600 % 60);
		sb.append((temp < 10) ? "0" + temp : "" + temp);
	}
}
