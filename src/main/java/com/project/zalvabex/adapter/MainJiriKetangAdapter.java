/*
 * Lists MainTeacherList entries with a round portrait, the video name and its summary. setList
 * lets the caller swap the data and refresh the view. Rows are inflated from item_main_jinriketang
 * only when none is recycled, and their views are cached in a ViewHolder on the tag.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.MainTeacherList;
import com.project.zalvabex.view.GlideRoundTransform;

import java.util.List;

public class MainJiriKetangAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<MainTeacherList>mDatas;
	private Context mContext;
	public MainJiriKetangAdapter(Context context, List<MainTeacherList> list) {
		this.inflater = LayoutInflater.from(context);
		mDatas=list;
		mContext=context;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	/**
	 * Replaces the backing list and calls notifyDataSetChanged, so the list asks again for the
	 * count and the rows.
	 */
	public void setList(List<MainTeacherList>list){
		mDatas=list;
		notifyDataSetChanged();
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
	public View getView(int position, View contentview, ViewGroup parent) {
		ViewHolder holder;

		if (contentview == null) {

			contentview = inflater.inflate(R.layout.item_main_jinriketang,parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) contentview
					.findViewById(R.id.img_list_item31);
			holder.tv = (TextView) contentview
					.findViewById(R.id.tv_list_32);
			holder.tv1 = (TextView) contentview
					.findViewById(R.id.tv_list_33);
			contentview.setTag(holder);
		} else {
			holder = (ViewHolder) contentview.getTag();
		}
		MainTeacherList tejihuoban = mDatas.get(position);
		// The portrait is loaded from getPersonurl as a bitmap with memory and disk caching off,
		// so it is fetched again on every bind. img_head is shown while loading and on failure,
		// and GlideRoundTransform shapes the image.
		Glide.with(mContext).load(tejihuoban.getPersonurl())
		.asBitmap()
		.skipMemoryCache(true)
		.diskCacheStrategy(DiskCacheStrategy.NONE)
		.error(R.mipmap.img_head)
		.transform(new GlideRoundTransform(mContext))
		.placeholder(R.mipmap.img_head)
		.into(holder.img);
		// Both texts are rebound on every call, so a recycled row shows only the current entry.
		holder.tv.setText(tejihuoban.getVideoname());
		holder.tv1.setText(tejihuoban.getVideosummary());
		return contentview;
	}

	private class ViewHolder {
		TextView tv;
		TextView tv1;
		ImageView img; 
	}
}
