/*
 * Fills a grid of common-question categories, each cell showing an icon and the question text. The
 * icon is picked by matching the question text against three fixed labels, with icon_dl as the
 * fallback. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.javaBean.QuestionsBean;

import java.util.List;

/**常见问题
 */
public class CommenQuestionGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Read on every getCount, getItem and getView call, so it must be non-null once the adapter is
     * attached to a grid.
     */
    private List<QuestionsBean.DataBean> mDatas;//数据集合

    public CommenQuestionGridAdapter(Context context, List<QuestionsBean.DataBean> mDatas) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.mDatas = mDatas;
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
            contentview = inflater.inflate(R.layout.item_commen_question, parent, false);
            holder = new ViewHolder();
            holder.iv = contentview.findViewById(R.id.iv);
            holder.tv1 = contentview.findViewById(R.id.tv1);
            holder.tv2 = contentview.findViewById(R.id.tv2);
            contentview.setTag(holder);
        } else {
            holder = (ViewHolder) contentview.getTag();
        }
        QuestionsBean.DataBean data = mDatas.get(position);
        // The text must match one of the three labels exactly to get its own icon.
        // TextUtils.equals accepts null, so a null question falls through to icon_dl.
        if (TextUtils.equals("支付问题", data.getQuestion())) {
            holder.iv.setImageResource(R.drawable.icon_zf);
        } else if (TextUtils.equals("页面问题", data.getQuestion())) {
            holder.iv.setImageResource(R.drawable.icon_ym);
        } else if (TextUtils.equals("直播问题", data.getQuestion())) {
            holder.iv.setImageResource(R.drawable.icon_zb);
        } else {
            holder.iv.setImageResource(R.drawable.icon_dl);
        }
        // Both text views are filled from getQuestion, each passed through
        // OtherUtils.getNotNullStr, so the two lines show the same text.
        holder.tv1.setText(OtherUtils.getNotNullStr(data.getQuestion()));
        holder.tv2.setText(OtherUtils.getNotNullStr(data.getQuestion()));
        return contentview;
    }

    private class ViewHolder {
        ConstraintLayout csl;
        ImageView iv;
        TextView tv1, tv2;
    }
}
