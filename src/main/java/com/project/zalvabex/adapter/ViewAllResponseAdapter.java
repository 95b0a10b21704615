/*
 * Lists replies, each row showing the replier's name, the reply text and how long ago it was
 * posted. The reply date string is parsed with a fixed "yyyy-MM-dd HH:mm:ss" pattern. That date
 * and a reference time go to FormalConversionTime.DateDistance, whose result is the text shown.
 * Rows are recycled through a holder stored as the view tag.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.Util.FormalConversionTime;
import com.project.zalvabex.javaBean.ViewAllResponseBeanList;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ViewAllResponseAdapter extends BaseAdapter {
    /**
     * One formatter per adapter, used only inside getView; a reply date must match this pattern or
     * parsing fails.
     */
    private java.text.DateFormat dateFormat =
            new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LayoutInflater mInflater;
    private List<ViewAllResponseBeanList> mDatas;
    private Context mContext;
    private TextView replay, watchcomments;
    /**
     * Set once when the adapter is built, so every row's relative time is measured from the
     * adapter's creation, not from when the row is drawn.
     */
    private Date nowtime = new Date(System.currentTimeMillis());


    public ViewAllResponseAdapter(Context context, List<ViewAllResponseBeanList> mDatas) {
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

            convertView = mInflater.inflate(R.layout.item_viewallresponse, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.username = (TextView) convertView.findViewById(R.id.response_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.response_time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.response_title);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Name and text are set before the date is parsed, so a bad date still leaves them filled
        // in. The time view is then cleared so a recycled row shows no stale time.
        try {

            ViewAllResponseBeanList viewAllResponseBeanList = mDatas.get(position);
            viewHolder.username.setText(viewAllResponseBeanList.getPersonname());
            viewHolder.title.setText(viewAllResponseBeanList.getReplytext());

            new Date(System.currentTimeMillis());

            // A string that does not match the pattern throws ParseException, which jumps to the
            // catch and skips the time text.
            java.util.Date date2 = dateFormat.parse(viewAllResponseBeanList.getReplydate());

            String dateDistance = FormalConversionTime.DateDistance(date2, nowtime);
            viewHolder.time.setText(dateDistance);

        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.time.setText("");
        }

        return convertView;
    }

    private class ViewHolder {
        TextView username;
        TextView time;
        TextView title;
    }
}
