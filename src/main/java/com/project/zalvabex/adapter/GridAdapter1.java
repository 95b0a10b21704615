/*
 * Fills a grid with course cards made of a cover image and one caption. The cover is loaded
 * through Glide with a GlideRound transform. The caption joins the author and the course name.
 * Cells are recycled through a ViewHolder stored in each view's tag, and the list is read by
 * position.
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
import com.project.zalvabex.activity.ListenBookFragment;
import com.project.zalvabex.javaBean.Courselist;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

public class GridAdapter1 extends BaseAdapter {
	/**
	 * Caller-owned course list read by position; only the first constructor sets it.
	 */
	private List<Courselist> mlist;
	private LayoutInflater mInflater;
	/**
	 * Reassigned in every getView; it holds only the holder of the cell being bound.
	 */
	private ViewHolder holder1;
	private Context mContext;

	public GridAdapter1(Context context, List<Courselist> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mlist = list;
	}

	public GridAdapter1(ListenBookFragment listenBookFragment, List<Courselist> mDatas) {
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
		// A new cell gets a fresh holder stored in its tag; a recycled cell reuses the holder from
		// its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gird_listen, null);
			holder1 = new ViewHolder();

			holder1.img1 = convertView.findViewById(R.id.grid_listen_1);
			holder1.tv_main_title1 = convertView.findViewById(R.id.grid_listen_2);
			convertView.setTag(holder1);
		} else {
			holder1 = (ViewHolder) convertView.getTag();
		}
		Courselist courselist = mlist.get(position);
		  // moren is shown until the cover loads.
		  Glide.with(mContext).load(courselist.getImgurl())
				.placeholder(R.mipmap.moren)
				.transform(new GlideRound(mContext,5))
				.into(holder1.img1);
		  // Author and course name are joined with no separator: "X" and "Y" display as "XY".
		  holder1.tv_main_title1.setText(courselist.getCourseauthor()+courselist.getCoursename());
		return convertView;
	}

	private class ViewHolder {
		ImageView img1;
		TextView tv_main_title1;
	}
}
