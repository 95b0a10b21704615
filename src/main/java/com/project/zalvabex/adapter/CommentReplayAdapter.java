/*
 * Binds each top-level comment into a row showing avatar, name, relative time, text and like
 * count, and wires three actions per row: toggling a like, opening the reply screen and opening
 * the full reply list. Each bind also posts a request for the first page of up to three replies to
 * that comment. When any come back, it fills the row's nested ListView with a
 * ViewAllResponseAdapter. Liking goes through getcoursedzdatainfo, which posts the new like state
 * after the row's icon has already been flipped. The user read from SaveInstance on every bind
 * decides whether actions proceed or redirect to RegistActivity.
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

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.FormalConversionTime;
import com.project.zalvabex.Util.SaveInstance;
import com.project.zalvabex.activity.RegistActivity;
import com.project.zalvabex.activity.ReplyCommentActivity;
import com.project.zalvabex.activity.ViewAllResponsesActivity;
import com.project.zalvabex.javaBean.CommenReplyDiscusslist;
import com.project.zalvabex.javaBean.UserBean;
import com.project.zalvabex.javaBean.ViewAllResponseBean;
import com.project.zalvabex.javaBean.ViewAllResponseBeanList;
import com.project.zalvabex.view.GlideRoundTransform;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class CommentReplayAdapter extends BaseAdapter {
	/**
	 * Caller-owned list read by position; its size is the row count.
	 */
	private List<CommenReplyDiscusslist> mDatas;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Parses each comment's discussdate string, which must match this pattern for the rest of the
	 * row to be bound.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Reassigned from SaveInstance at every getView; the click listeners read this field when
	 * clicked, so they see the user from the most recent bind of any row.
	 */
	private UserBean userBean;
	/**
	 * Together with list, holds the latest reply-preview response; each successful request whose
	 * row still shows its comment overwrites them.
	 */
	private ViewAllResponseBean viewAllResponseBean;
	private List<ViewAllResponseBeanList> list;
	/**
	 * Together with watchcomments, points at the views of the row bound last; used only to attach
	 * listeners during getView.
	 */
	private TextView replay;//回复
	private TextView watchcomments;//查看其他回复
	/**
	 * Like operation sent to the server: "0" when the tap turns the like on, "1" when it turns it
	 * off; set just before each like request.
	 */
	private String opertype;
	/**
	 * Row whose like icon was flipped for the like request about to be posted.
	 */
	private ViewHolder likeHolder;

	public CommentReplayAdapter(Context context, List<CommenReplyDiscusslist> list) {
		mInflater = LayoutInflater.from(context);
		mDatas = list;
		mContext = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// finalHolder and finalHolder1 refer to the same holder; the listeners and the reply
		// callback capture it to update this row's views later.
		ViewHolder finalHolder1 ;
		// A row is inflated only when no recycled view is offered; in both cases the holder is
		// then read back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_commentreply, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.img = convertView.findViewById(R.id.comment_img);
			holder.username = convertView.findViewById(R.id.comments_username);
			holder.time = convertView.findViewById(R.id.comments_time);
			holder.title = convertView.findViewById(R.id.comments_content);
			holder.listView = convertView.findViewById(R.id.commentreply_list);
			holder.likeimg = convertView.findViewById(R.id.comment_like_img);
			holder.likecount = convertView.findViewById(R.id.comment_like_count);
			convertView.setTag(holder);
		}
			ViewHolder holder1 = (ViewHolder) convertView.getTag();
		final ViewHolder finalHolder = holder1;
		finalHolder1 = (ViewHolder) finalHolder;
		final CommenReplyDiscusslist discuss = mDatas.get(position);
		userBean = SaveInstance.getInstance().getUser();
		
		String personid = discuss.getPersonid();//人员编码
		final String commentmusicid = discuss.getId();//评论编码  课程编码
		final String isdiscussdz = discuss.getIsdiscussdz();//点赞状态  0表示未点赞  1表示点赞
		String discussdzcount = discuss.getDiscussdzcount();//评论点赞数量
		// A missing or empty like count is shown as "0" rather than blank.
		if (TextUtils.isEmpty(discussdzcount)) {
			discussdzcount = "0";
		}
		final String likeCount = discussdzcount;
		// If discussdate fails to parse, the catch skips everything after the name, so time, text,
		// like count, like icon and avatar are not set for this row.
		try {
			
			finalHolder.username.setText(discuss.getPersonname());
			Date date = new Date(System.currentTimeMillis());
			Date date1 = dateFormat.parse(discuss.getDiscussdate());
			//格式化时间
			String formalconversiontime = FormalConversionTime.DateDistance(date1,date);
			finalHolder.time.setText(formalconversiontime);
			finalHolder.title.setText(discuss.getDiscusstext());
			finalHolder.likecount.setText(likeCount);
			// The image tag carries the like state for the click handler: server "0" maps to tag 1
			// (not liked), "1" to tag 2 (liked); other values set neither image nor tag.
			if(isdiscussdz.equals("0")){
				finalHolder.likeimg.setImageResource(R.mipmap.write_like);
				finalHolder.likeimg.setTag(1);
			}else if(isdiscussdz.equals("1")){
				finalHolder.likeimg.setImageResource(R.mipmap.red_like);
				finalHolder.likeimg.setTag(2);
			}
			// The avatar skips both memory and disk cache, so it is fetched again on each bind;
			// img_head shows while loading and on error.
			Glide.with(mContext).load(discuss.getImgurl())
					.asBitmap()
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.error(R.mipmap.img_head)
					.transform(new GlideRoundTransform(mContext))
					.placeholder(R.mipmap.img_head).into(finalHolder.img);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The toggle flips icon and tag before the request; a failed request shows the server
		// message and flips them back. Example: tag 2 becomes tag 1 with the unliked icon, and opertype "1" is sent.
		// The handler acts only when ClickEventUtil.isFastClick() returns true.
		finalHolder.likeimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//userBean!=null点赞
				if(ClickEventUtil.isFastClick()){
					if (userBean!=null) {
						// A missing tag counts as not liked, so the tap sends a like.
						if(finalHolder1.likeimg.getTag()!=null&&(int)finalHolder1.likeimg.getTag()==2){
							finalHolder1.likeimg.setImageResource(R.mipmap.write_like);
							finalHolder1.likeimg.setTag(1);
							opertype = "1";
						}else{
							finalHolder1.likeimg.setImageResource(R.mipmap.red_like);
							finalHolder1.likeimg.setTag(2);
							opertype = "0";
						}
						// The like is the signed-in user's, sent with the comment id and the
						// operation.
						likeHolder = finalHolder1;
						getcoursedzdatainfo(opertype,commentmusicid,userBean.getId());
					}else {
						ToastUtils.show(mContext,"请先登录APP帐号");
					}
				}
			}
		});

		// Without a user the tap opens RegistActivity, otherwise ReplyCommentActivity with the
		// comment id. mContext is cast to Activity, so the adapter must be built with an Activity
		// context.
		replay = (TextView) convertView.findViewById(R.id.ite_reply);
		replay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//userBean!=null弹出回复框
				if(ClickEventUtil.isFastClick()){
					if (userBean == null) {
						ToastUtils.show(mContext,"请先登录APP帐号");
						Intent intent = new Intent(mContext, RegistActivity.class);
						((Activity)mContext).startActivity(intent);
					}else {
						Intent intent=new Intent(mContext, ReplyCommentActivity.class);
						intent.putExtra("commentmusicid",commentmusicid);
						((Activity)mContext).startActivity(intent);
					}
				}
			}
		});


		watchcomments = (TextView) convertView.findViewById(R.id.watch_replay);
		watchcomments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ClickEventUtil.isFastClick()){
					if (userBean==null) {
						ToastUtils.show(mContext,"请先登录APP帐号");
						Intent intent = new Intent(mContext, RegistActivity.class);
						((Activity)mContext).startActivity(intent);
					}else {
						// Sends the comment's id, author name, text, raw date string and avatar
						// URL along with the intent.
						Intent intent=new Intent(mContext, ViewAllResponsesActivity.class);
						intent.putExtra("commentmusicid",commentmusicid);
						intent.putExtra("username", discuss.getPersonname());
						intent.putExtra("title", discuss.getDiscusstext());
					          intent.putExtra("time", discuss.getDiscussdate());
						intent.putExtra("imgurl", discuss.getImgurl());
						((Activity)mContext).startActivity(intent);
					}
				}
			}
		});
			finalHolder1.listView.setTag(commentmusicid);
			finalHolder1.listView.setVisibility(View.GONE);
			// Runs on every bind, including rebinds of the same position while scrolling, asking
			// for page 1 with page size 3.
			try {
			RHttp http = new RHttp();
			LinkedHashMap<Object, Object> stringStringMap = new LinkedHashMap<>();
			JSONObject o = new JSONObject((LinkedHashMap) stringStringMap);
			//获取加密信息
			String HmacSHA1Encrypt = RHttp.HmacSHA1Encrypt("" + commentmusicid + "3" + "1","YOUR_HMAC_KEY");
			 o.put("usercode","YOUR_USER_CODE");
			 o.put("hmaccode",HmacSHA1Encrypt);
			 // personid is sent empty for this request.
			 o.put("personid","");//登录人员编号
			 o.put("discussid",commentmusicid);//评论id
			 String pagesize = "3";//查看回复数量
			o.put("pagesize",pagesize);
			 o.put("pageindex","1");//分页页码
			http.post("getdiscussreplydatainfo/1.0", o.toString(), new RCallback<String>() {
				@Override
				public void onSuccess(String result) {
					// The nested list is shown and given a new adapter only when replies arrive; a
					// null or empty reply list changes nothing in the row.
					if (!TextUtils.equals(commentmusicid, (CharSequence) finalHolder1.listView.getTag())) {
						return;
					}
					list = new ArrayList<>();
					viewAllResponseBean = RGson.fromJson(result,ViewAllResponseBean.class);
					list = viewAllResponseBean.getReplylist();
					if (list!=null&&list.size()!=0) {
						finalHolder1.listView.setVisibility(View.VISIBLE);
						ViewAllResponseAdapter adapter = new ViewAllResponseAdapter((Activity)mContext,list);
					        finalHolder1.listView.setAdapter(adapter);
					        adapter.notifyDataSetChanged();
					}
				}
				
				@Override
				public void onFailure(int code, String msg) {
					// Shows the server's failure message; the row's nested list is left as it was.
					ToastUtils.show(mContext, msg);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}



	//点赞的接口  post请求
	private void getcoursedzdatainfo(final String msg, String commentmusicid,String id) {
		// Posts a like or unlike for one comment: msg is the operation ("0" like, "1" unlike),
		// commentmusicid the comment id, id the person id. The signed string joins comment id,
		// person id and operation in that order, e.g. "42", "7", "0" gives "4270". The response
		// body is ignored: success only shows a toast chosen by msg.
		try {
			RHttp http = new RHttp();
			LinkedHashMap<Object, Object> stringStringMap = new LinkedHashMap<>();
			JSONObject o = new JSONObject((LinkedHashMap) stringStringMap);
			//获取加密信息
			String HmacSHA1Encrypt = RHttp.HmacSHA1Encrypt(""+commentmusicid+id+msg,"YOUR_HMAC_KEY");
			final ViewHolder holder = likeHolder;
			final String op = msg;
			 o.put("usercode","YOUR_USER_CODE");
			 o.put("hmaccode",HmacSHA1Encrypt);
			 o.put("discussid",commentmusicid);//评论编码
			 o.put("personid",id);//人员编码
			 o.put("opertype",msg);//点赞状态
			http.post("getcoursedzdatainfo/1.0", o.toString(), new RCallback<String>() {
				@Override
				public void onSuccess(String result) {
				if(msg.equals("0")){
					ToastUtils.show(mContext,"点赞成功");
				}else if(msg.equals("1")){
                    ToastUtils.show(mContext,"取消成功");
				}
				}

				// Inside this callback msg is the server's message, shadowing the operation
				// parameter.
				@Override
				public void onFailure(int code, String msg) {
						ToastUtils.show(mContext, msg);
						if (holder != null && TextUtils.equals(commentmusicid, (CharSequence) holder.listView.getTag())) {
							holder.likeimg.setImageResource("0".equals(op) ? R.mipmap.write_like : R.mipmap.red_like);
							holder.likeimg.setTag("0".equals(op) ? 1 : 2);
						}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches the row's views so recycled rows skip findViewById; listView holds the reply preview.
	 */
	private class ViewHolder {
		ImageView img;//头像
		TextView username;//用户名
		TextView title;//内容
		TextView time;//时间
		ImageView likeimg;//喜欢图片
		TextView likecount;//喜欢数量
		ListView listView;//响应列表
	}
}
