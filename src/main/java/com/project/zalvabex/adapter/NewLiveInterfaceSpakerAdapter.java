/*
 * Shows feed entries that may hold text, an image or both; each part is hidden when its value is
 * empty. Tapping the image opens PhotoViewActivity with that image's URL. Rows are recycled
 * through a tagged Holder, so visibility and the click listener are reset on every bind rather
 * than carried over from an earlier item.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.activity.PhotoViewActivity;
import com.project.zalvabex.javaBean.MainInfoListBean;

import java.util.List;

public class NewLiveInterfaceSpakerAdapter extends BaseAdapter  {
    private Context mContext;
    private List<MainInfoListBean.DataBean.ListBean> mList;//中间数据
    private LayoutInflater layoutInflater;  //填担人

    public NewLiveInterfaceSpakerAdapter(Context context, List<MainInfoListBean.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(context);
    }
    public void setList(List<MainInfoListBean.DataBean.ListBean> list) {
        mList = list;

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
        view = layoutInflater.inflate(R.layout.item_liveinterfacespaker, viewGroup, false);
        holder.title = view.findViewById(R.id.item_liveinterfacespaker_title);
            holder.iv = (ImageView) view.findViewById(R.id.iv);
        view.setTag(holder);

    } else {

        holder = (Holder) view.getTag();
    }
    //数据
    final MainInfoListBean.DataBean.ListBean gla = mList.get(position);
        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier item that had no text.
        if (TextUtils.isEmpty(gla.getContent())) {
            holder.title.setVisibility(View.GONE);
        }else {
            holder.title.setVisibility(View.VISIBLE);
        }
    holder.title.setText(OtherUtils.getNotNullStr(gla.getContent()));

        if (TextUtils.isEmpty(gla.getImageUrl())) {
            holder.iv.setVisibility(View.GONE);
        }else {
            holder.iv.setVisibility(View.VISIBLE);
        }

        // The load runs even when the URL is empty and the view is hidden. The URL first goes
        // through getNotNullStr, and a failed load shows welfare_default_icon.
        Glide.with(mContext)
                .load(OtherUtils.getNotNullStr(gla.getImageUrl()))
                .error(R.drawable.welfare_default_icon)
                .into(holder.iv);
        // The listener captures this bind's gla, so a recycled row always opens the image of the
        // item it currently shows.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        PhotoViewActivity.class);
                // The activity gets the raw URL under the "imgUrl" key, not the getNotNullStr
                // result used for loading.
                intent.putExtra("imgUrl",gla.getImageUrl());
                mContext.startActivity(intent);
            }
        });

    return view;
}




    class Holder {

        TextView title;
        /**
         * Cached lookup of the row's picture view, whose visibility follows whether the item has
         * an image URL.
         */
        ImageView iv;

    }

}
