/*
 * Shows a list of course beans as rows of the listen_audiotopic layout, each with the course name,
 * description, item count and a cover image. The adapter holds the list by reference: setList
 * swaps it and redraws, and getView reuses recycled rows through a tagged ViewHolder so each row's
 * views are looked up only once.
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
import com.project.zalvabex.javaBean.CourseSpecialBean;
import com.project.zalvabex.view.GlideRound;

import java.util.List;

public class NewListenAudiotopicAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private List<CourseSpecialBean.DataBean.ListBean> mlist;
    private Context mContenxt;

    /**
     * The list is stored as given, not copied, so it must be non-null before the first getCount
     * call. A caller that edits it in place must still call notifyDataSetChanged.
     */
    public NewListenAudiotopicAdapter(Context context, List<CourseSpecialBean.DataBean.ListBean> mlist) {
        mInflater = LayoutInflater.from(context);
        this.mlist = mlist;
        this.mContenxt = context;
    }

    public void setList(List<CourseSpecialBean.DataBean.ListBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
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
        // Ids are just positions, so they do not follow an item once setList replaces or reorders
        // the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.listen_audiotopic, null);
            holder = new ViewHolder();

            holder.img1 = (ImageView) convertView.findViewById(R.id.img_list_item);
            holder.tv_main_title1 = (TextView) convertView.findViewById(R.id.tv_list_1);
            holder.tv_main_title2 = (TextView) convertView.findViewById(R.id.tv_list_2);
            holder.tv_main_title3 = (TextView) convertView.findViewById(R.id.tv_list_3);

            // The holder is kept as the row's tag so the else branch can get it back when this row
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CourseSpecialBean.DataBean.ListBean listBean = mlist.get(position);
        holder.tv_main_title1.setText(listBean.getCourseName());
        holder.tv_main_title2.setText(listBean.getCourseDesc());
        // Appending an empty string turns the number into text, because setText given a bare int
        // would read it as a string resource id.
        holder.tv_main_title3.setText(listBean.getCourseItemNum()+"");

        Glide.with(mContenxt).load(listBean.getCourseImageUrl()).placeholder(R.mipmap.moren).
                transform(new GlideRound(mContenxt, 5))
                .into(holder.img1);

        return convertView;
    }

    private class ViewHolder {
        private ImageView img1;
        private TextView tv_main_title1;
        private TextView tv_main_title2;
        private TextView tv_main_title3;
    }


}
