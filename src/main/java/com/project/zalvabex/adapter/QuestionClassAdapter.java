/*
 * Supplies question-category rows built from QuestionClassBean.DataBean items, one
 * item_question_class row per entry, for a list widget. The list passed at construction backs
 * every method and cannot be replaced afterwards. Each bind writes the bean's name into the row's
 * main TextView, reusing the view references cached in the tag when a recycled row is passed in.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.QuestionClassBean;

import java.util.List;

public class QuestionClassAdapter extends BaseAdapter {
    /**
     * Positions index straight into this list, which is why getItemId returns the position itself.
     */
    private List<QuestionClassBean.DataBean> mDatas;
    private LayoutInflater inflater;
    private Context mContext;

    public QuestionClassAdapter(Context context, List<QuestionClassBean.DataBean> mList) {
        this.inflater = LayoutInflater.from(context);
        this.mDatas = mList;
        this.mContext=context;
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
        // contentview is the recycled row. When it is null, a new row is inflated and its holder
        // is cached in the tag.
        if (contentview == null) {
            contentview = inflater.inflate(R.layout.item_question_class, parent, false);
            holder = new ViewHolder();
            holder.tv = (TextView) contentview.findViewById(R.id.tv);
            holder.iv = (ImageView) contentview.findViewById(R.id.iv);
            holder.tv_content = (TextView) contentview.findViewById(R.id.tv_content);
            contentview.setTag(holder);
        } else {
            holder = (ViewHolder) contentview.getTag();
        }
        QuestionClassBean.DataBean bean=mDatas.get(position);
        // The name is overwritten on every bind, so recycling never leaves another row's name
        // behind.
        holder.tv.setText(bean.getName());
        return contentview;
    }

    private class ViewHolder {
        TextView tv;
        ImageView iv;
        TextView tv_content;

    }

}
