/*
 * Backs a ViewPager of banner pages, each showing one banner image. Tapping a banner opens the
 * screen chosen by its link type, passing the banner's course id. setDatas copies the given
 * banners into a list the adapter owns. getItemPosition returns POSITION_NONE, so every notify
 * makes the pager destroy and rebuild all its pages instead of keeping stale ones.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.project.zalvabex.R;
import com.project.zalvabex.activity.BookHomeFrament;
import com.project.zalvabex.activity.ListenBookFragment;
import com.project.zalvabex.activity.LiveHomepageFrament;
import com.project.zalvabex.javaBean.Banerlist;
import com.project.zalvabex.view.RoundedImageView;
import com.project.zalvabex.wyplayer.VodActivity;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利适配器
 */

public class WelfareAdapter extends PagerAdapter {

    /**
     * Owned by the adapter and never null; incoming lists are copied in, so later changes to the
     * caller's list do not reach the pager.
     */
    private List<Banerlist> dataList = new ArrayList<>();
    private Context mContext;

    public WelfareAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<Banerlist> datas) {
        // An empty input just clears the list, and the non-empty path clears and refills it, so
        // both paths end with a notify.
        if(datas.size()<=0){
            dataList.clear();
            notifyDataSetChanged();
            return;
        }
        dataList.clear();
        dataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Each page is keyed by its own root view, which instantiateItem returns as the key
        // object.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Counterpart to the addView in instantiateItem; without this, rebuilt pages would pile up
        // inside the container.
        container.removeView((View) object);
    }


    @Override
    public void destroyItem(View container, int position, Object object) {

    }


    @Override
    public int getItemPosition(Object object) {

        // Makes every existing page count as gone after notifyDataSetChanged, so new banner data
        // is redrawn.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the page's size comes from the MATCH_PARENT values passed to
        // addView below.
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_finefare_layout, null);
        ViewHolder holder = new ViewHolder(item);
        // An empty list leaves the page unbound, so it shows only the inflated layout.
        if (!dataList.isEmpty()) {
            Banerlist banerlist = dataList.get(position);
            bindView(holder, banerlist.getBanerurl(),banerlist.getCourseid(),banerlist.getLinktype());
        }

        container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return item;
    }

    private void bindView(ViewHolder viewholder, String url,final String courseId,final String type) {
        Glide.with(mContext).load(url).into(viewholder.welfareImage);
        viewholder.welfareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty link type only shows a toast, and a non-empty type other than
                // "0" to "3" does nothing at all.
                if(TextUtils.isEmpty(type)){
                    ToastUtils.show(mContext,"该banner不支持跳转");
                }else{
                    if(type.equals("0")){//听书
                        ListenBookFragment.open(mContext,courseId);
                    }else if(type.equals("1")){//视听
                        BookHomeFrament.open(mContext,courseId);
                    }else if(type.equals("2")){//直播
                        LiveHomepageFrament.open(mContext,courseId);
                    }else if(type.equals("3")){//点播
                        // Video on demand starts VodActivity directly, with the course id as "id"
                        // plus fixed media type and decode type extras.
                        Intent intent=new Intent(mContext,VodActivity.class);
                        intent.putExtra("id",courseId);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "hardware");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    class ViewHolder {
        RoundedImageView welfareImage;

        ViewHolder(View item) {
            welfareImage = (RoundedImageView) item.findViewById(R.id.welfare_image);
            // The holder is also stored as the page root's tag.
            item.setTag(this);
        }

        public void reset() {
            welfareImage.setBackground(mContext.getResources().getDrawable(R.drawable.welfare_default_icon));
        }
    }

}
