/*
 * Lists chat messages, each row showing the sender's avatar, user name and message text. setList
 * replaces the backing list and redraws. getView recycles rows through a tagged Holder and uses
 * the image view's own tag to remember which avatar URL it already shows.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.javaBean.ChatListBean;
import com.project.zalvabex.view.GlideRoundTransform;

import java.util.List;

public class    NewLiveInterfaceAdapter extends BaseAdapter  {
    private Context mContext;
    private List<ChatListBean.DataBean.ListBean> mList;//中间数据
    private LayoutInflater layoutInflater;  //填担人

    public NewLiveInterfaceAdapter(Context context, List<ChatListBean.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(context);
    }
    public void setList(List<ChatListBean.DataBean.ListBean> list) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
    Holder holder = null;
        if (view == null) {
        holder = new Holder();
        view = layoutInflater.inflate(R.layout.item_liveinterface, viewGroup, false);
        holder.imageView = view.findViewById(R.id.item_liveinterface_img);
        holder.name = view.findViewById(R.id.item_liveinterface_name);
        holder.title = view.findViewById(R.id.item_liveinterface_title);
        view.setTag(holder);

    } else {

        holder = (Holder) view.getTag();
    }
    //数据
    final ChatListBean.DataBean.ListBean list = mList.get(position);
    //图片
    if (list.getChatPerson()!=null){
        // The avatar load skips both Glide's memory and disk caches, so this URL check is what
        // stops a recycled row from reloading the same picture on every scroll. TextUtils.equals
        // treats two nulls as equal, so a fresh row whose sender has no picture starts no load.
        if (!TextUtils.equals(list.getChatPerson().getProfilePicture(), (String) holder.imageView.getTag())) {
            // The URL goes through getNotNullStr before loading. A failed load shows img_head, the
            // same image used as the placeholder.
            Glide.with(mContext).load(OtherUtils.getNotNullStr(list.getChatPerson().getProfilePicture())).
                    asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.mipmap.img_head)
                    .transform(new GlideRoundTransform(mContext))
                    .placeholder(R.mipmap.img_head).into(holder.imageView);
            // The tag is set only after the load is started, so the next bind of this view
            // compares against the URL just requested.
            holder.imageView.setTag(list.getChatPerson().getProfilePicture());
        }
        holder.name.setText(OtherUtils.getNotNullStr(list.getChatPerson().getUserName()));
    } else {
        Glide.clear(holder.imageView);
        holder.imageView.setImageResource(R.mipmap.img_head);
        holder.imageView.setTag(null);
        holder.name.setText("");
    }

    // The message text is set outside the sender check, so it is refreshed on every bind even when
    // getChatPerson is null.
    holder.title.setText(OtherUtils.getNotNullStr(list.getChatContent()));


    return view;
}




    class Holder {
        ImageView imageView;
        TextView name;
        TextView title;


    }

}
