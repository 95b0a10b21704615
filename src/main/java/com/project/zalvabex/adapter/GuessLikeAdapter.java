/*
 * Lists recommended courses as rows with a rounded cover, course name, author and audio count. Row
 * views are recycled through a ViewHolder kept in each view's tag. setList swaps in a new list and
 * redraws, so one adapter instance can follow changing results.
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
import com.project.zalvabex.javaBean.GuessLikeCourselist;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

public class GuessLikeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Backing data; its size is the row count, and rows are read from it by position.
	 */
	private List<GuessLikeCourselist> mDatas;

	public GuessLikeAdapter(Context context, List<GuessLikeCourselist> list) {
		mInflater = LayoutInflater.from(context);
		mDatas = list;
		mContext = context;
	}
	/**
	 * Replaces the list by reference, then notifies observers so getCount and getView read the new
	 * data.
	 */
	public void setList(List<GuessLikeCourselist> newList) {
		this.mDatas = newList;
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
		// Inflating against parent without attaching keeps the row's layout parameters; the holder
		// is created only here and read from the tag for every row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_guesslikemore, parent, false);
			ViewHolder holder = new ViewHolder();
			// desc, time and phone receive the course name, author and audio count below.
			holder.img = (ImageView) convertView.findViewById(R.id.img_more);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_list_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_list_book);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_list_code);
			convertView.setTag(holder);
		}
		ViewHolder holder1 = (ViewHolder) convertView.getTag();
		GuessLikeCourselist courselist = mDatas.get(position);
		holder1.desc.setText(courselist.getCoursename());//听书名称
		holder1.time.setText(courselist.getCourseauthor());//课程作者
			holder1.phone.setText(courselist.getAudiocount());//音频数量
		// moren is shown until the cover loads, and the cover passes through GlideRound.
		Glide.with(mContext).load(courselist.getImgurl())
				.placeholder(R.mipmap.moren)
				.transform(new GlideRound(mContext,5))
				.into(holder1.img);
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView desc;
		TextView time;
		TextView phone;
	}
}
