/*
 * Holds a list of PlaylistBean and an inflater built from the caller's context. getView binds a
 * bean's id and bookname to two TextViews found in an inflated item_playlist row, and reuses the
 * holder stored in a recycled row's tag.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.entities.PlaylistBean;

import java.util.List;

public class PlayListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PlaylistBean> list;
	public PlayListAdapter(Context context,List<PlaylistBean> list){
		this.mInflater=LayoutInflater.from(context);
		this.list=list;
	}
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewholder holder=null;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_playlist, parent,false);
			holder=new viewholder();
			holder.number=(TextView) convertView.findViewById(R.id.playcount_id);
			holder.bookname=(TextView) convertView.findViewById(R.id.playcout_name);
			convertView.setTag(holder);
		}else{
			holder=(viewholder) convertView.getTag();
		}
		PlaylistBean bean=list.get(position);
		holder.number.setText(bean.getId());
		holder.bookname.setText(bean.getBookname());
		return convertView;
	}

	/**
	 * Cached on each row through setTag, so that a recycled row can skip the findViewById lookups.
	 */
	private class viewholder{
		TextView number;
		TextView bookname;
	}
}
