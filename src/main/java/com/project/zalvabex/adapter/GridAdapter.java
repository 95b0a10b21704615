/*
 * Fills a grid with e-book cards, each showing a Glide-loaded cover, the book name, the author and
 * the price. The caller owns the list; setmDatas swaps it and triggers a redraw. Cell views are
 * recycled through a ViewHolder kept in each view's tag.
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

public class GridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MainEbooklist> mDatas;
	/**
	 * Shared across calls and reassigned in every getView; it only holds the holder of the cell
	 * being bound.
	 */
	private ViewHolder holder;
	private Context mContext;
	public GridAdapter(Context context, List<MainEbooklist> list) {
		mContext = context;
		inflater = LayoutInflater.from(context);

		this.mDatas = list;
	}
	/**
	 * Replaces the list by reference and notifies observers, so the grid queries getCount and
	 * getView again.
	 */
	public void setmDatas(List<MainEbooklist> mDatas) {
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
		return position;
	}

	@Override
	public View getView(int position, View contentview, ViewGroup parent) {
		// Views are looked up once per new cell; reused cells return their holder from the tag.
		if (contentview == null) {
			contentview = inflater.inflate(R.layout.girvd_item, null);
			holder = new ViewHolder();
			holder.img = contentview.findViewById(R.id.grid_item_1);
			holder.tv = contentview.findViewById(R.id.grid_item_2);
			holder.tv1 = contentview.findViewById(R.id.grid_item_3);
			holder.tv2 = contentview.findViewById(R.id.grid_item_4);
			contentview.setTag(holder);
		} else {
			holder = (ViewHolder) contentview.getTag();
		}
		MainEbooklist mainEbooklist = mDatas.get(position);
    			// start_book_img shows until the cover loads.
    			Glide.with(mContext).load(mainEbooklist.getImgurl())
					.placeholder(R.mipmap.start_book_img).into(holder.img);
		holder.tv.setText(mainEbooklist.getEbookname());
		holder.tv1.setText(mainEbooklist.getEbookauthor());
		// The price is prefixed with "￥ ": a price of "12.5" shows as "￥ 12.5".
		holder.tv2.setText("￥ "+mainEbooklist.getEbookprice());
		return contentview;
	}

	private class ViewHolder {
		ImageView img;
		TextView tv;
		TextView tv1;
		TextView tv2;
	}
}
