/*
 * Shows help-center questions as an accordion in which only the row whose position equals
 * currentItem is expanded. Binding that row highlights its text, swaps its arrow icon and colours
 * its background. It then posts a request for that question's answers and fills the nested
 * ListView with a HelpCenterAnswerAdapter. Collapsed rows reset text selection, icon, list
 * visibility and background, which recycled rows need. The caller chooses the open row with
 * setCurrentItem and must then refresh the list.
 */
package com.project.zalvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.javaBean.HelpCenterAnswerBean;
import com.project.zalvabex.javaBean.HelpCenterAnswerOnlinelist;
import com.project.zalvabex.javaBean.HelpCenterOnlinelist;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HelpCenterAdapter extends BaseAdapter {
private LayoutInflater layoutInflater;
/**
 * Together with the answer list below, overwritten by every answer response, so they hold the
 * latest result rather than one per question.
 */
private HelpCenterAnswerBean helpCenterAnswerBean;
private List<HelpCenterAnswerOnlinelist> helpCenterAnswerOnlinelist;
	private Context mContext;
private List<HelpCenterOnlinelist> mList;
/**
 * Position of the expanded row; -1 means none is expanded, since no position equals it.
 */
private int currentItem=-1;
//listview 在getview 方法中 使用holder 去缓存布局 相当于节点的思想 
	public HelpCenterAdapter(Context context, List<HelpCenterOnlinelist> list) {
		//layoutInflater 的一个作用是用来加载一个布局ui的 的类
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		mList=list;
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

	//点击谁 给那个子条目展现
	public void setCurrentItem(int p) {
		// Only records the position; rows change on the next getView pass, e.g. after
		// notifyDataSetChanged. Passing the open position again keeps it open.
		currentItem=p;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// New rows look up their views once and store the holder in the tag; recycled rows read it
		// back.
		if (convertView==null) {
			convertView=layoutInflater.inflate(R.layout.item_helpcenter, parent, false);
			holder=new Holder();
			holder.linearLayout=convertView.findViewById(R.id.item_helpcenter_linearlayout);
			holder.textView=convertView.findViewById(R.id.item_helpcenter_text);
			holder.point=convertView.findViewById(R.id.item_helpcenter_point);
			holder.listView=convertView.findViewById(R.id.item_helpcenter_listview);
			holder.ceshi=convertView.findViewById(R.id.item_helpcenter_ceshi);

			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		// Captured by the async callback so the answers can be attached to this row's views when
		// the response arrives.
		final Holder finalHolder = holder;
		HelpCenterOnlinelist helpcentermodel = mList.get(position);
		holder.textView.setText(helpcentermodel.getQsnname());

		// Both branches set text selection, icon, list visibility and background, so a recycled
		// view never carries the expanded look into a collapsed row.
		if (currentItem==position) {//如果是下标一样的话 就显示出来
			holder.textView.setSelected(true);//setSelected方法是改变文字颜色的方法 字体变色
			holder.point.setImageResource(R.mipmap.yinpin_jiantou);//点击当前的下标 右边的图标指定
			holder.listView.setVisibility(View.VISIBLE);
			holder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bookclass_background));

			// The request runs on each bind of the expanded row, so scrolling it back into view
			// fetches the answers again.
			helpCenterAnswerOnlinelist = new ArrayList<>();
			final Object requestToken = new Object();
			holder.request = requestToken;
			//懒加载实现 当这个item出现的时候 再去请求网络 这种懒加载 的第一步
			try {
				RHttp http = new RHttp();
				LinkedHashMap<Object, Object> stringStringMap = new LinkedHashMap<>();
				JSONObject o = new JSONObject((java.util.Map) stringStringMap);
				// The signed string is only the question id: id "15" signs "15".
				String HmacSHA1Encrypt = RHttp.HmacSHA1Encrypt(""+helpcentermodel.getId(),"YOUR_HMAC_KEY");
				o.put("usercode","YOUR_USER_CODE");
				o.put("hmaccode",HmacSHA1Encrypt);
			    o.put("qsid",helpcentermodel.getId());
				//http.post(); 这个post 是一个异步请求的作用访问服务器请求数据
				http.post("getonlineanswerdatalist/1.0", o.toString(), new RCallback<String>() {
					@Override
					public void onSuccess(String result) {
						if (finalHolder.request != requestToken) {
							return;
						}
						helpCenterAnswerBean = RGson.fromJson(result,HelpCenterAnswerBean.class);
						helpCenterAnswerOnlinelist = helpCenterAnswerBean.getOnlinelist();
						// An empty answer list hides the nested list that was made visible above;
						// a non-empty one gets a new adapter for each response.
						if (helpCenterAnswerOnlinelist.isEmpty()){
                            finalHolder.listView.setVisibility(View.GONE);
						}else{
								HelpCenterAnswerAdapter adapter = new HelpCenterAnswerAdapter(mContext,helpCenterAnswerOnlinelist);
								finalHolder.listView.setAdapter(adapter);

						}
					}

					@Override
					public void onFailure(int code, String msg) {
						// Failure shows the server message and leaves the nested list visible with
						// its previous contents.
						ToastUtils.show(mContext, msg);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else {
			holder.request = null;
			holder.textView.setSelected(false);
			holder.point.setImageResource(R.mipmap.mine_jiantou);
			holder.listView.setVisibility(View.GONE);
			holder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.baise));
		}
		return convertView;
	}
	/**
	 * Row view cache stored in each row's tag.
	 */
	class Holder{

		TextView textView,ceshi;
		ImageView point;
		ListView listView;
		Object request;
 		LinearLayout linearLayout;
	}
}
