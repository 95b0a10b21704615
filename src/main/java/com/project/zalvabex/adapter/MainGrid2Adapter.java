/*
 * Fills a grid of e-books, each cell showing a cover, the name, the author and the price. The
 * caller's list is read directly. getView inflates item_main_gird2 only for new cells and keeps
 * their four views in a ViewHolder on the tag, then rebinds the image and text on each call.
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
import com.project.zalvabex.javaBean.MainEbooklist;

import java.util.List;

public class MainGrid2Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MainEbooklist> mDatas;
	private Context mContext;
	public MainGrid2Adapter(Context context, List<MainEbooklist> list) {
		this.mContext=context;
		inflater = LayoutInflater.from(context);
		this.mDatas=list;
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
	public View getView(int position, View contentview, ViewGroup parent) {
		ViewHolder holder;
		if (contentview == null) {
			contentview = inflater.inflate(R.layout.item_main_gird2, null);
			holder = new ViewHolder();
			holder.img = (ImageView) contentview
			.findViewById(R.id.main_gird2_1);
			holder.tv=(TextView)contentview
			.findViewById(R.id.main_gird2_2);
			holder.tv1 = (TextView) contentview
			.findViewById(R.id.main_gird2_3);
			holder.tv2 = (TextView) contentview
			.findViewById(R.id.main_gird2_4);
			contentview.setTag(holder);
			
		} else {
			holder = (ViewHolder) contentview.getTag();
		}

		MainEbooklist ebooklist=mDatas.get(position);
		// Covers use start_book_img as the placeholder while Glide loads, and no transform is
		// applied.
		Glide.with(mContext).load(ebooklist.getImgurl()).placeholder(R.mipmap.start_book_img).into(holder.img);
		holder.tv.setText(ebooklist.getEbookname());
		holder.tv1.setText(ebooklist.getEbookauthor());
		// Every price gets the ￥ prefix and a space with no special case, so a price of 0.00 is
		// shown as ￥ 0.00.
		holder.tv2.setText("￥ "+ebooklist.getEbookprice());
		return contentview;
	}

	private class ViewHolder {
		TextView tv;
		TextView tv1;
		TextView tv2;
		ImageView img;
	}
}
