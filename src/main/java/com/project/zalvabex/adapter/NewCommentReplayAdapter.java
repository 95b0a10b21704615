/*
 * Lists the comments on an item: author, date, text, avatar and like count, plus reply and
 * view-all-replies links. A like tap flips the icon at once through the view tag and then calls
 * like(). Only a server response of success plus data true flips the bean's isStar and star count,
 * after which a redraw brings the row back into line with the model. The reply and view-all
 * actions open other activities, or the registration screen when there is no login token, so the
 * Context given to the constructor must be an Activity.
 */
package com.project.zalvabex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.activity.RegistActivity;
import com.project.zalvabex.activity.ReplyCommentActivity;
import com.project.zalvabex.activity.ViewAllResponsesActivity;
import com.project.zalvabex.javaBean.CommentReplyListBean;
import com.project.zalvabex.javaBean.ViewAllResponseBean;
import com.project.zalvabex.javaBean.ViewAllResponseBeanList;
import com.project.zalvabex.view.GlideRoundTransform;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class NewCommentReplayAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CommentReplyListBean.DataBean.ListBean> mDatas;
    private Context mContext;

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Both fields are reassigned on every getView, so they only ever hold the views of the row
     * bound most recently.
     */
    private TextView replay;
    private TextView watchcomments;
    /**
     * Written by the like click just before like() runs: "1" when taking a like back, "0" when
     * adding one.
     */
    private String opertype;
    private ViewAllResponseBean viewAllResponseBean;
    private List<ViewAllResponseBeanList> list;

    public NewCommentReplayAdapter(Context context, List<CommentReplyListBean.DataBean.ListBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = list;
        this.mContext = context;
    }

    /**
     * Unlike the cart adapter, this notifies the view itself, so callers only need to pass the new
     * list.
     */
    public void setList(List<CommentReplyListBean.DataBean.ListBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_commentreply, viewGroup, false);
            holder = new ViewHolder();

            holder.img = (ImageView) convertView.findViewById(R.id.comment_img);
            holder.username = (TextView) convertView.findViewById(R.id.comments_username);
            holder.time = (TextView) convertView.findViewById(R.id.comments_time);
            holder.title = (TextView) convertView.findViewById(R.id.comments_content);
            holder.listView = (ListView) convertView.findViewById(R.id.commentreply_list);
            holder.likeimg = (ImageView) convertView.findViewById(R.id.comment_like_img);
            holder.likecount = (TextView) convertView.findViewById(R.id.comment_like_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The id and like state are read once per bind and captured by the click listeners below.
        final CommentReplyListBean.DataBean.ListBean gla = mDatas.get(position);
        final String commentmusicid = gla.getId();
        final boolean isStar = gla.isIsStar();//当前是否点过赞
        final int starNum = gla.getStarNum();
        holder.username.setText(OtherUtils.getNotNullStr(gla.getPersonVo().getUserName()));
        Date date = new Date(System.currentTimeMillis());
        // Only the date part is shown here; the full discussTime goes to the view-all screen
        // unchanged.
        holder.time.setText(OtherUtils.getDataFormatString(gla.getDiscussTime(), "yyyy-MM-dd"));
        holder.title.setText(OtherUtils.getNotNullStr(gla.getDiscussContent()));
        holder.likecount.setText(String.valueOf(starNum));
        // The like icon's tag holds the state the click listener reads: 1 means not liked and 2
        // means liked, always matching the icon set next to it.
        if (!isStar) {
            holder.likeimg.setImageResource(R.mipmap.write_like);//没有点赞
            holder.likeimg.setTag(1);
        } else {
            holder.likeimg.setImageResource(R.mipmap.red_like);//点赞了
            holder.likeimg.setTag(2);
        }
        // Memory and disk caching are both turned off, so the avatar is fetched again on each
        // bind; the head image covers both loading and failure.
        Glide.with(mContext)
                .load(OtherUtils.getNotNullStr(gla.getPersonVo().getProfilePicture()))
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.img_head)
                .transform(new GlideRoundTransform(mContext))
                .placeholder(R.mipmap.img_head)
                .into(holder.img);
        // An anonymous listener can only capture a final local, so the holder is copied into one.
        final ViewHolder finalHolder = holder;
        holder.likeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when isFastClick returns true and a login token exists; with no token
                // it shows a toast and changes nothing.
                if (ClickEventUtil.isFastClick()) {
                    if (!TextUtils.isEmpty(App.getApp().getToken())) {
                        // Reads the tag rather than the captured isStar, so two taps before a
                        // refresh still alternate. A tag of 2 becomes 1 (taking the like back),
                        // otherwise 2.
                        if (finalHolder.likeimg.getTag() != null && (int) finalHolder.likeimg.getTag() == 2) {
                            finalHolder.likeimg.setImageResource(R.mipmap.write_like);
                            finalHolder.likeimg.setTag(1);
                            opertype = "1";
                        } else {
                            finalHolder.likeimg.setImageResource(R.mipmap.red_like);
                            finalHolder.likeimg.setTag(2);
                            opertype = "0";
                        }

                        // The icon has already changed here; the stored count and isStar change
                        // only in like()'s success callback.
                        like(gla.getId(), position);
                    } else {
                        ToastUtils.show(mContext, "请先登录APP帐号");
                    }

                }
            }
        });
        replay = (TextView) convertView.findViewById(R.id.ite_reply);
        // Needs a login token: without one it shows a toast and opens RegistActivity, otherwise
        // ReplyCommentActivity with this comment's id.
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    if (TextUtils.isEmpty(App.getApp().getToken())) {
                        ToastUtils.show(mContext, "请先登录APP帐号");
                        Intent intent = new Intent(mContext, RegistActivity.class);
                        ((Activity) mContext).startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ReplyCommentActivity.class);
                        intent.putExtra("commentmusicid", commentmusicid);
                        ((Activity) mContext).startActivity(intent);
                    }
                }
            }
        });
        watchcomments = (TextView) convertView.findViewById(R.id.watch_replay);
        // Same login gate as reply; the view-all screen gets the id, user name, content and raw
        // time so it can show the parent comment.
        watchcomments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    if (TextUtils.isEmpty(App.getApp().getToken())) {
                        ToastUtils.show(mContext, "请先登录APP帐号");
                        Intent intent = new Intent(mContext, RegistActivity.class);
                        ((Activity) mContext).startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ViewAllResponsesActivity.class);
                        intent.putExtra("commentmusicid", commentmusicid);
                        intent.putExtra("username", gla.getPersonVo().getUserName());
                        intent.putExtra("title", gla.getDiscussContent());
                        intent.putExtra("time", gla.getDiscussTime());
                        ((Activity) mContext).startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Builds a signed like or unlike request: the HMAC-SHA1 input is commentMusicId, personId and
     * opertype joined in that order with no separator, so changing the order or any field changes
     * hmaccode. Success shows a toast chosen by opertype ("0" liked, "1" cancelled); failure shows
     * the server message.
     */
    private void getcoursedzdatainfo(final String opertype, String commentMusicId, String personId) {
        try {
            RHttp http = new RHttp();
            final LinkedHashMap<String, Object> hashmap = new LinkedHashMap<>();
            // Wraps a LinkedHashMap, so the keys are written into the JSON body in the order they
            // are put.
            JSONObject obj = new JSONObject(hashmap);
            String value = commentMusicId + personId + opertype;
            String hmac= RHttp.HmacSHA1Encrypt(value,"HMAC_KEY_PLACEHOLDER");

            obj.put("usercode", "USERCODE_PLACEHOLDER");
            obj.put("hmaccode", hmac);
            obj.put("discussid", commentMusicId);
            obj.put("personid", personId);
            obj.put("opertype", opertype);
            http.post("getcoursedzdatainfo/1.0", obj.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String jsonObj) {
                    if (opertype.equals("0")) {
                        ToastUtils.show(mContext, "点赞成功");
                    } else if (opertype.equals("1")) {
                        ToastUtils.show(mContext, "取消成功");
                    }
                }

                @Override
                public void onFailure(int errCode, String message) {
                    ToastUtils.show(mContext, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the comment id, with the login token, to the star endpoint. The server reply decides
     * the change, not the icon's tag: for example, a liked comment with 5 stars becomes not liked
     * with 4, and an unliked one with 5 becomes liked with 6.
     */
    private void like(String discuccId, final int pos) {
        RHttp http = new RHttp();

        LinkedHashMap<String, String> map = new LinkedHashMap();
        map.put("discuccId", discuccId);
        http.post(Constant.AUDIOSSTAR, map, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject object = JSON.parseObject(body);
                boolean success = object.getBooleanValue("success");
                boolean data = object.getBooleanValue("data");
                // Both flags must be true; any other reply leaves the bean untouched.
                if (success&&data) {
                    // pos was captured when the click happened and indexes whatever mDatas holds
                    // when the reply arrives.
                    int starNum = mDatas.get(pos).getStarNum();
                    if (mDatas.get(pos).isIsStar()){
                        mDatas.get(pos).setIsStar(false);
                        mDatas.get(pos).setStarNum(starNum - 1);
                    }else{
                        mDatas.get(pos).setIsStar(true);
                        mDatas.get(pos).setStarNum(starNum + 1);
                    }
                }
                // The redraw sets the icon, tag and count again from the bean.
                notifyDataSetChanged();

            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(mContext, errMsg);
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Caches the row's views in the convert view's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView img;
        TextView username;
        TextView time;
        TextView title;
        ListView listView;
        ImageView likeimg;
        TextView likecount;
    }
}
