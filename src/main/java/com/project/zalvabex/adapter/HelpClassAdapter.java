/*
 * Rows of one help category's questions: the question always, its answer only while the row's
 * bean is open. setList hands over the list and redraws.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.HelpClassListBean;

import java.util.List;

public class HelpClassAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The list is kept as passed and read live; it must not be null, since getCount calls size()
     * on it.
     */
    private List<HelpClassListBean.DataBean> mList;

    public HelpClassAdapter(Context context, List<HelpClassListBean.DataBean> list) {
        inflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * The new list replaces the old reference and the rows are redrawn at once; a caller that only
     * flips a bean's open flag must still call this, or notify, to show the change.
     */
    public void setList(List<HelpClassListBean.DataBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; it is inflated without attaching, so the list itself
        // adds it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_help_class, parent, false);
        }
        HelpClassListBean.DataBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_help_class_question)).setText(bean.getQuestion());
        TextView answer = convertView.findViewById(R.id.item_help_class_answer);
        answer.setText(bean.getAnswer());
        // Visibility is set on every bind in both directions because a recycled row may still show
        // the answer of another, opened bean; GONE takes away the answer's space, so a closed row
        // is just its question.
        answer.setVisibility(bean.isOpen() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
