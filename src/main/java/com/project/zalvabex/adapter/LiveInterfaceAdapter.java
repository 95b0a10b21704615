/*
 * Shows chat entries as rows with a round avatar, the person name and the chat text. The adapter
 * reads the caller's LiveInterfaceListBean list directly. It reuses rows through a Holder cached
 * in the view tag, so findViewById runs only when item_liveinterface is first inflated.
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
import com.project.zalvabex.javaBean.LiveInterfaceListBean;
import com.project.zalvabex.view.GlideRoundTransform;

import java.util.List;

public class LiveInterfaceAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<LiveInterfaceListBean> mList;

    public LiveInterfaceAdapter(Context context, List<LiveInterfaceListBean> List) {
        mContext = context;
        mList = List;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.item_liveinterface, viewGroup, false);
            holder.imageView = (ImageView) view.findViewById(R.id.item_liveinterface_img);
            holder.name = (TextView) view.findViewById(R.id.item_liveinterface_name);
            holder.title = (TextView) view.findViewById(R.id.item_liveinterface_title);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        LiveInterfaceListBean bean = mList.get(i);

        // The avatar is loaded as a bitmap with both memory and disk caching off, so each bind
        // fetches the image again. img_head is shown while loading and also when the load fails,
        // and GlideRoundTransform shapes the result.
        Glide.with(mContext).load(bean.getImgurl()).asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.img_head)
                .transform(new GlideRoundTransform(mContext))
                .placeholder(R.mipmap.img_head)
                .into(holder.imageView);
        // Both texts are rebound on every call, so recycled rows drop the former entry's values.
        holder.title.setText(bean.getChattext());
        holder.name.setText(bean.getPersonname());
        return view;
    }

    class Holder {
        ImageView imageView;
        TextView title;
        TextView name;

    }
}
