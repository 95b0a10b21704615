/*
 * Shows second-level category rows, each with an icon, a name, a count and a coloured bottom
 * strip. The icon and strip colour come from a fixed table keyed by row position, which is rebuilt
 * on every getView call. Positions 0 to 5 have a table entry; every later position falls back to
 * the class_moren icon and the mine_heng colour. The name and count come from the category bean at
 * that position.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.CourseClassifyBean;

import java.util.HashMap;
import java.util.List;

/**
 * 分类页--二级分类
 */

public class NewSortingClassesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CourseClassifyBean.DataBean> mlist;
    private Context mContext;
    /**
     * Reassigned in each getView call, and only read within that same call.
     */
    private HashMap<String, String> hashMap;
    public NewSortingClassesAdapter(Context context, List<CourseClassifyBean.DataBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mlist=list;
        this.mContext=context;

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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sortingclass, viewGroup, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.sortingclass_img);
            holder.name = (TextView) convertView.findViewById(R.id.sortingclass_name);
            holder.count = (TextView) convertView.findViewById(R.id.sortingclass_count);
            holder.bottom = convertView.findViewById(R.id.sortingclass_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseClassifyBean.DataBean bean = mlist.get(i);
        //暂定死数据---"颜色资源id,图标资源id"
        hashMap = new HashMap<>();
        // Keys are the row position as a string, so the icon and colour follow where a category
        // sits in the list, not which category it is. Reordering the data changes a category's
        // look.
        hashMap.put("0", "2131034192,2131492873");
        hashMap.put("1", "2131034190,2131492876");
        hashMap.put("2", "2131034186,2131492875");
        hashMap.put("3", "2131034189,2131492874");
        hashMap.put("4", "2131034188,2131492879");
        hashMap.put("5", "2131034196,2131492878");
        String str = hashMap.get(i + "");
        String[] split;
        // Each value is split on the comma. After Integer.parseInt, the first part goes to
        // getColor and the second to setImageResource, so both parts must be resource ids that
        // exist.
        if (!TextUtils.isEmpty(str)) {
            split = str.split(",");
            String color = split[0];
            String icon = split[1];
            if (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(color)) {
                holder.img.setImageResource(Integer.parseInt(icon));
                holder.bottom.setBackgroundColor(mContext.getResources().getColor(Integer.parseInt(color)));
            } else {//默认
                // Both fallback branches set the icon and the colour, so a recycled row from
                // positions 0 to 5 never carries its look into a later position.
                holder.img.setImageResource(R.mipmap.class_moren);
                holder.bottom.setBackgroundColor(mContext.getResources().getColor(R.color.mine_heng));
            }

        } else {//默认
            holder.img.setImageResource(R.mipmap.class_moren);
            holder.bottom.setBackgroundColor(mContext.getResources().getColor(R.color.mine_heng));
        }
        holder.name.setText(bean.getName());
        // Concatenating with "" yields the number as text for setText.
        String num = bean.getNum() + "";
        if (num == null || num.equals("")) {
            num = "0";
        }
        holder.count.setText(num);
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView name;
        TextView count;
        View bottom;
    }

}
