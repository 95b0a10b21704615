/*
 * Rows of the listening categories: each category's picture beside its name.
 */
package com.project.zalvabex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.zalvabex.entities.ListenClassification;

import java.util.List;

public class ListenClassificationAdapter extends RecyclerView.Adapter<ListenClassificationAdapter.ViewHolder> {
    private List<ListenClassification> mList;

    public ListenClassificationAdapter(List<ListenClassification> list) {
        mList = list;
    }

    /**
     * The holder takes the children by index, image at 0 and name at 1, which is the order
     * onCreateViewHolder adds them; swapping that order would break these casts.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(LinearLayout row) {
            super(row);
            image = (ImageView) row.getChildAt(0);
            name = (TextView) row.getChildAt(1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code with LinearLayout's default horizontal orientation, so the
        // picture sits left of the name, both centred vertically.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 120 by 120 are raw pixels, not dp, so the picture's size on screen changes with display
        // density.
        row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(120, 120));
        row.addView(new TextView(parent.getContext()));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getImageId must be a drawable resource id, as setImageResource loads it from resources.
        holder.image.setImageResource(mList.get(position).getImageId());
        holder.name.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The count follows the list as passed; changes to it show only after the adapter is
        // notified.
        return mList.size();
    }
}
