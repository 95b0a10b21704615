/*
 * Shows a paged list of past live-stream recordings inside a fragment and opens the tapped one in
 * VodActivity. onCreateView finds the views, registers the pull-to-refresh and load-more
 * listeners, then requests a page through getLiveBackList. Each successful response is appended to
 * newListlisten and passed to initdateNew, which builds the adapter once and only updates it after
 * that. The listeners and the response callback share pageNum, pageSize and isLastPage: refresh
 * resets all three, load-more advances pageNum, and a short page sets isLastPage.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.LiveReminiseceAdapter;
import com.project.zalvabex.adapter.NewLiveReminiseceAdapter;
import com.project.zalvabex.javaBean.LiveListBean;
import com.project.zalvabex.javaBean.LiveReminisceBean;
import com.project.zalvabex.javaBean.LiveReminisceBeanOld;
import com.project.zalvabex.wyplayer.VodActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 直播回顾的列表
 */
public class LiveReminisceFrament extends Fragment {
	/**
	 * Root view inflated in onCreateView; initview looks up the list and the refresh layout inside
	 * it, so it has to be set first.
	 */
	private View view;
	private ListView listView;
	private RefreshLayout mRefreshLayout;
	private Context context;
	/**
	 * Rows in the LiveReminisceBean format, filled only by getdata and shown through data().
	 */
	private List<LiveReminisceBean> list;
	private LiveReminiseceAdapter liveReminiseceAdapter;
	//每页显示数量;
	private int pageSize = 10;
	//加载数据的初始页码
	private int pageNum = 1;
	//是否是最后一页
	private boolean isLastPage = false;
	//下拉刷新的次数，用于丢弃刷新之前发出的请求结果
	private int refreshCount = 0;
    /**
     * Rows from every loaded page, kept in request order; the click handler uses a row's position
     * as its index in this list.
     */
    private List<LiveListBean.DataBean.ListBean> newListlisten;
    private NewLiveReminiseceAdapter newLiveReminiseceAdapter;


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frament_livereminisce, container, false);
		context = view.getContext();
		list = new ArrayList<>();
        newListlisten = new ArrayList<>();
		// initview must run before pulldownrefresh and any response handling, because both use
		// mRefreshLayout or listView and would hit null fields otherwise.
		initview();
		jump();
		pulldownrefresh();
		pageNum = 1;
		isLastPage = false;
		refreshCount++;
		list.clear();
        newListlisten.clear();
        // The fragment object can outlive its view, and an old adapter would still hold the
        // previous list and ListView; nulling it makes initdateNew build and attach a fresh
        // adapter for this view.
        newLiveReminiseceAdapter = null;
		// Requests the page given by pageNum, which is 1 on first creation.
		getLiveBackList();
		return view;
	}

	private void initview() {
		listView = (ListView) view.findViewById(R.id.livereminsce_listview);
		mRefreshLayout = (RefreshLayout) view.findViewById(R.id.livereminsce_refreshLayout);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Builds the LiveReminisceBean adapter and its click handler on the first call; later calls
	 * only hand the grown list to setmList.
	 */
	private void data() {
		if (liveReminiseceAdapter == null) {
			liveReminiseceAdapter = new LiveReminiseceAdapter(context, list);
			listView.setAdapter(liveReminiseceAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, VodActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "hardware");
                    // position is used directly as the index into list, so the adapter rows must
                    // match list order one to one.
                    intent.putExtra("videoPath", list.get(position).getVideourl());
                    intent.putExtra("videoname", list.get(position).getVideoname());
                    startActivity(intent);

				}
			});
		} else {
			liveReminiseceAdapter.setmList(list);
		}
	}


    /**
     * The first successful page creates the adapter, attaches it and installs the click handler;
     * later pages reuse it and pass the grown list through setmList, so the ListView keeps one
     * adapter across load-more.
     */
    private void initdateNew(){
        if (newLiveReminiseceAdapter == null) {
            newLiveReminiseceAdapter = new NewLiveReminiseceAdapter(context, newListlisten);
            listView.setAdapter(newLiveReminiseceAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, VodActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "hardware");
                    intent.putExtra("videoPath", newListlisten.get(position).getVideoUrl());
                    intent.putExtra("videoname", newListlisten.get(position).getVideoName());
                    // Along with the path and name, the row id is sent as the videoId extra.
                    intent.putExtra("videoId", newListlisten.get(position).getId());
                    startActivity(intent);

                }
            });
        } else {
            newLiveReminiseceAdapter.setmList(newListlisten);
        }

    }


	private void pulldownrefresh() {
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Drops everything loaded so far and restarts from page 1, so the next response
				// starts a new list instead of appending to the old one.
				list.clear();
                newListlisten.clear();
				if (newLiveReminiseceAdapter != null) {
					newLiveReminiseceAdapter.setmList(newListlisten);
				}
				pageSize = 10;
				pageNum = 1;
				isLastPage = false;
				refreshCount++;
				getLiveBackList();
				// Closes the refresh indicator after a fixed 1000 ms, whether or not the request
				// has finished.
				refreshlayout.finishRefresh(1000);
			}
		});
		mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// Example: with pages of 10, if page 3 returned 6 items, isLastPage is true and
				// the next pull only shows the toast without sending a request.
				if (!isLastPage) {
					// Advanced before the request, because getLiveBackList reads pageNum to build
					// its query.
					pageNum++;
					getLiveBackList();
					refreshlayout.finishLoadmore(1000);
				} else {
					ToastUtils.show(context, "到底啦，不要在滑动了");
					refreshlayout.finishLoadmore(0);
				}
			}
		});
	}

	private void jump() {
	}


	/**
	 * Posts the page size and index with an HMAC of pageSize followed by pageNum (size 10, page 1
	 * gives the text "101"), then parses the reply as LiveReminisceBeanOld.
	 */
	private void getdata() {
		try {
			RHttp http = new RHttp();
			JSONObject object = new JSONObject(new LinkedHashMap<>());
			String s =
					RHttp.HmacSHA1Encrypt(String.valueOf(new StringBuffer().append("").append(String.valueOf(pageSize)).append(String.valueOf(pageNum))), "YOUR_HMAC_KEY");
			object.put("usercode", "YOUR_USER_CODE");
			object.put("hmaccode", s);
			object.put("personid", "");
			object.put("pagesize", String.valueOf(pageSize));
			object.put("pageindex", String.valueOf(pageNum));
			http.post("getvideoplaybacklist/1.0", object.toString(),
					new RCallback<String>() {
						@Override
						public void onSuccess(String data) {
							LiveReminisceBeanOld liveReminisceBean = RGson.fromJson(data, LiveReminisceBeanOld.class);
							if (liveReminisceBean == null || liveReminisceBean.getVideolist().isEmpty()) {
								ToastUtils.show(context, "当前无数据");
							} else {
								// A page shorter than pageSize marks the end of the data.
								if (liveReminisceBean.getVideolist().size() < pageSize) {
									isLastPage = true;
								}
								list.addAll(liveReminisceBean.getVideolist());
								data();

							}
						}

						@Override
						public void onFailure(int code, String message) {
							ToastUtils.show(context, message);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Static helper that opens VodActivity for on-demand, hardware-decoded playback, passing
	 * courseid as the videoPath extra.
	 */
	public static void open(Context c, String courseid) {
		Intent intent = new Intent(c, VodActivity.class);
		intent.putExtra("media_type", "videoondemand");
		intent.putExtra("decode_type", "hardware");
		intent.putExtra("videoPath", courseid);
		c.startActivity(intent);
	}


    /**
     * Sends pageNum and pageSize as GET parameters to Constant.LIVEVIDEOBACK, together with the
     * app's current token.
     */
    private void getLiveBackList() {
        final int requestedPage = pageNum;
        final int requestRefresh = refreshCount;
        RHttp http = new RHttp();
        LinkedHashMap params = new LinkedHashMap();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");

        http.get(Constant.LIVEVIDEOBACK, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (requestRefresh != refreshCount)
                    return;
                // An empty body or an unsuccessful bean ends quietly: no toast is shown, and the
                // list and isLastPage stay unchanged.
                if (TextUtils.isEmpty(data))
                    return;
                LiveListBean bean = RGson.fromJson(data, LiveListBean.class);
                if (bean == null || !bean.isSuccess()) {
                    return;
                }

                // Example: 10 requested and 4 returned sets isLastPage; in this fragment it only
                // goes back to false in onRefresh.
                if (bean.getData().getList().size() < pageSize) {
                    isLastPage = true;
                }

                newListlisten.addAll(bean.getData().getList());
                initdateNew();
            }

            @Override
            public void onFailure(int code, String message) {
                if (requestRefresh == refreshCount && requestedPage > 1 && requestedPage == pageNum) {
                    pageNum--;
                }
                ToastUtils.show(getActivity(), message);
            }
        });

    }

}
