/*
 * Shows replies with a round avatar, the replier's name, a relative posting time and the reply
 * text. For each row, the date string is parsed with a fixed "yyyy-MM-dd HH:mm:ss" pattern and
 * compared by FormalConversionTime.DateDistance against the current time. The avatar is loaded
 * with Glide and bypasses both caches. Rows are recycled through a holder stored as the view tag.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.FormalConversionTime;
import com.project.zalvabex.javaBean.ViewAllResponseBeanList;
import com.project.zalvabex.view.GlideRoundTransform;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ViewAllResponseAdapterSecond extends BaseAdapter {
    /**
     * Shared across getView calls; a reply date must match this exact pattern or parsing throws.
     */
    private java.text.DateFormat dateFormat =
            new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LayoutInflater mInflater;
    private List<ViewAllResponseBeanList> mDatas;
    private Context mContext;
    private TextView replay, watchcomments;
    private Date nowtime = new Date(System.currentTimeMillis());


    public ViewAllResponseAdapterSecond(Context context, List<ViewAllResponseBeanList> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.mContext = context;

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
        ViewHolder viewHolder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_viewallresponsesecomd, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.img = (ImageView) convertView.findViewById(R.id.viewallreponsesecond_img);
            viewHolder.username = (TextView) convertView.findViewById(R.id.viewallreponsesecond_username);
            viewHolder.time = (TextView) convertView.findViewById(R.id.viewallreponsesecond_time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.viewallreponsesecond_content);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row is read outside the try, so a bad position fails here rather than being caught.
        ViewAllResponseBeanList viewAllResponseBeanList = mDatas.get(position);
        try {
            viewHolder.username.setText(viewAllResponseBeanList.getPersonname());
            // A fresh local time on each call, so the distance is measured from the moment this
            // row is bound.
            Date nowtime = new Date(System.currentTimeMillis());
            // The text and avatar are bound before the date is parsed, so a parse failure only
            // leaves the time empty.
            viewHolder.title.setText(viewAllResponseBeanList.getReplytext());
            // With memory and disk caching both off, the avatar is fetched again every time the
            // row binds. img_head shows while loading and on error, and GlideRoundTransform is
            // applied to the bitmap.
            Glide.with(mContext).load(viewAllResponseBeanList.getImgurl())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.mipmap.img_head)
                    .transform(new BitmapTransformation[]{
                            new GlideRoundTransform(mContext)
                    })
                    .placeholder(R.mipmap.img_head)
                    .into(viewHolder.img);
            java.util.Date date2 = dateFormat.parse(viewAllResponseBeanList.getReplydate());
            String dateDistance = FormalConversionTime.DateDistance(date2, nowtime);
            viewHolder.time.setText(dateDistance);

        } catch (ParseException e) {
            viewHolder.time.setText("");
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView username;
        TextView time;
        TextView title;
    }
}
