/*
 * Shows class categories in a list, each row with an icon, a coloured bottom strip, the category
 * name and its course count. The icon and strip colour come from a fixed table keyed by the
 * category name, and any name missing from the table falls back to the class_moren icon and the
 * mine_heng colour. Rows are recycled through a holder stored as the view tag.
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
import com.project.zalvabex.javaBean.SortingClassBean;

import java.util.HashMap;
import java.util.List;

/**
 * 分类课堂适配器
 */

public class SortingClassesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SortingClassBean> mlist;
    /**
     * Rebuilt from scratch on every getView call and read only there, as the lookup from category
     * name to resource ids.
     */
    private HashMap<String, String> hashMap;
    private Context mContext;

    public SortingClassesAdapter(Context context, List<SortingClassBean> mlist) {
        mInflater = LayoutInflater.from(context);
        this.mlist = mlist;
        this.mContext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_sortingclass, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) view.findViewById(R.id.sortingclass_img);
            viewHolder.name = (TextView) view.findViewById(R.id.sortingclass_name);
            viewHolder.count = (TextView) view.findViewById(R.id.sortingclass_count);
            viewHolder.bottom = view.findViewById(R.id.sortingclass_bottom);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SortingClassBean scb = mlist.get(position);
        // value is "colorResId,iconResId"
        hashMap = new HashMap<>();
        hashMap.put("检察官课堂", "2131034192,2131492878");
        hashMap.put("法官课堂", "2131034190,2131492876");
        hashMap.put("法务课堂", "2131034186,2131492873");
        hashMap.put("律师课堂", "2131034189,2131492875");
        hashMap.put("法考课堂", "2131034188,2131492874");
        hashMap.put("人文课堂", "2131034196,2131492879");


        // The key is the category name exactly as the bean returns it, so any other spelling, or a
        // null name, finds no entry and takes the default branch below.
        String img = hashMap.get(scb.getDatatypename());
        if (!TextUtils.isEmpty(img)) {
            // A stored value of "A,B" splits into s[0] = "A", used as the colour, and s[1] = "B",
            // used as the icon.
            String[] s = img.split(",");
            String color = s[0];
            String icon = s[1];

            // Either half being empty gets the same defaults as a missing entry.
            if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(color)) {
                viewHolder.img.setImageResource(R.mipmap.class_moren);
                viewHolder.bottom.setBackgroundColor(mContext.getResources().getColor(R.color.mine_heng));
            } else {
                // Both strings are parsed back to int and passed straight to setImageResource and
                // getColor, so each must be a valid id of the matching resource type in the built
                // app.
                viewHolder.img.setImageResource(Integer.parseInt(icon));
                viewHolder.bottom.setBackgroundColor(mContext.getResources().getColor(Integer.parseInt(color)));
            }
        } else {
            viewHolder.img.setImageResource(R.mipmap.class_moren);
            viewHolder.bottom.setBackgroundColor(mContext.getResources().getColor(R.color.mine_heng));
        }


        viewHolder.name.setText(scb.getDatatypename());

        // A null or empty count shows as "0"; any other string is shown as-is, with no check that
        // it is numeric.
        String coursecount = scb.getCoursecount();
        if (coursecount == null || coursecount.equals("")) {
            coursecount = "0";
            viewHolder.count.setText(coursecount);
        } else {
            viewHolder.count.setText(coursecount);
        }
        return view;
    }

    private class ViewHolder {
        ImageView img;
        TextView name;
        TextView count;
        View bottom;

    }
}
