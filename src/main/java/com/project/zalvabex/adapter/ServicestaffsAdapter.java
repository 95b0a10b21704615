/*
 * Binds service staff entries into a RecyclerView, one row per entry, and each row shows only the
 * phone number. The list starts null and is supplied through setDatas. getItemCount reports 0
 * until then, so the RecyclerView can be attached before any data arrives.
 */
package com.project.zalvabex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.ServicestaffsBean;

import java.util.List;

public class ServicestaffsAdapter extends RecyclerView.Adapter<ServicestaffsAdapter.ViewHolder> {

    private List<ServicestaffsBean.DataBean> datas;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the XML root are not applied
        // against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_servicestaff, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServicestaffsBean.DataBean dataBean = datas.get(position);
        holder.tv_phone.setText(dataBean.getPhone());
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_phone;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }

    /**
     * Only stores the reference; the caller has to notify the adapter before the change is drawn.
     */
    public void setDatas(List<ServicestaffsBean.DataBean> datas) {
        this.datas = datas;
    }
}
