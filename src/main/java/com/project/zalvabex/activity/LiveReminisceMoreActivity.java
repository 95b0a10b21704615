/*
 * Full-screen activity that lists past live-stream recordings with pull-to-refresh and paged
 * load-more, and plays a tapped row in VodActivity. onCreate hides the action bar, lets the
 * content draw behind a transparent status bar, binds the views and listeners, then requests the
 * first page. getLiveBackList fetches a page, appends it to newList and calls newData, which
 * creates the adapter once and only updates it later. The refresh listeners and the response
 * callback share pageNum, pageSize and isLastPage, and a refresh resets all three.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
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
 * @explain 直播回顾列表界面
 */
public class LiveReminisceMoreActivity extends AppCompatActivity {


	private ImageView back;
	private RefreshLayout mRefreshLayout;
	private ListView listView;
	private List<LiveReminisceBean> list;
	private LiveReminiseceAdapter liveReminiseceAdapter;
	/**
	 * Not assigned anywhere in this class.
	 */
	private LiveReminisceBean liveReminisceBean;
	//每页显示数量;
	private int pageSize = 10;
	//加载数据的初始页码
	private int pageNum = 1;
	//是否是最后一页
	private boolean isLastPage = false;
	// Bumped on each refresh so that replies to requests sent before it are ignored.
	private int requestGeneration = 0;
    /**
     * Rows from every loaded page in request order; the click handler uses a row's position as its
     * index in this list.
     */
    private List<LiveListBean.DataBean.ListBean> newList;
    private NewLiveReminiseceAdapter newLiveReminiseceAdapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hides the action bar so that only the layout's own views, including the back image,
		// appear at the top.
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		// setStatusBarColor exists only from API 21, hence the version check; older devices keep
		// their default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			//设置页面全屏显示
			View decorView = window.getDecorView();
			// LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status
			// bar while the bar stays visible, so the layout itself has to allow for the bar's
			// height.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
			//设置状态栏透明
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.activity_livereminiscemore);
		list = new ArrayList<>();
        newList = new ArrayList<>();
		// initview must come before pulldownrefresh and jump, which register listeners on
		// mRefreshLayout and back.
		initview();
		pulldownrefresh();
		jump();
		list.clear();
        newList.clear();
		// Requests the first page (pageNum 1) once the listeners are in place.
		getLiveBackList();
	}

	private void jump() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish runs only when ClickEventUtil.isFastClick() returns true; otherwise the
				// tap does nothing.
				if (ClickEventUtil.isFastClick()) {
					finish();
				}
			}
		});
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.livereminisemore_back_img);
		mRefreshLayout = (RefreshLayout) findViewById(R.id.livereminisemore_refreshLayout);
		listView = (ListView) findViewById(R.id.livereminisemore_listview);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds the LiveReminisceBean adapter and its click handler on the first call; later calls
	 * only pass the grown list to setmList.
	 */
	private void data() {
		if (liveReminiseceAdapter == null) {
			liveReminiseceAdapter = new LiveReminiseceAdapter(this, list);
			listView.setAdapter(liveReminiseceAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(LiveReminisceMoreActivity.this, VodActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "hardware");
                    // This handler sends only the path, while the one in newData also sends the
                    // name and id.
                    intent.putExtra("videoPath", list.get(position).getVideourl());
                    startActivity(intent);

				}
			});
		} else {
			liveReminiseceAdapter.setmList(list);
		}
	}


	private void pulldownrefresh() {
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Clears both lists and resets paging so the next response refills newList
				// starting from page 1.
				list.clear();
                newList.clear();
				if (newLiveReminiseceAdapter != null) {
					newLiveReminiseceAdapter.setmList(newList);
				}
				pageSize = 10;
				pageNum = 1;
				isLastPage = false;
				requestGeneration++;
				getLiveBackList();
				// The indicator closes after a fixed 1000 ms, whether or not the request has
				// finished.
				refreshlayout.finishRefresh(1000);
			}
		});
		mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// When isLastPage is set, no request is sent: the toast appears and the load-more
				// indicator closes at once.
				if (!isLastPage) {
					// Incremented before the request, because getLiveBackList reads pageNum to
					// build its query.
					pageNum++;
					getLiveBackList();
					refreshlayout.finishLoadmore(1000);
				} else {
					ToastUtils.show(LiveReminisceMoreActivity.this, "到底啦，不要在滑动了");
					refreshlayout.finishLoadmore(0);
				}
			}
		});
	}

	/**
	 * Posts the page size and index with an HMAC of pageSize followed by pageNum (size 10, page 1
	 * gives "101"), then parses the reply as LiveReminisceBeanOld.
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
								ToastUtils.show(LiveReminisceMoreActivity.this, "当前无数据");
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
							ToastUtils.show(LiveReminisceMoreActivity.this, message);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

    /**
     * Sends pageNum and pageSize as GET parameters to Constant.LIVEVIDEOBACK, together with the
     * app's current token.
     */
    private void getLiveBackList() {
        final int generation = requestGeneration;
        final int requestedPage = pageNum;
        RHttp http = new RHttp();
        LinkedHashMap params = new LinkedHashMap();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        http.get(Constant.LIVEVIDEOBACK, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (generation != requestGeneration)
                    return;
                // An empty body or an unsuccessful bean returns quietly, leaving newList and
                // isLastPage as they were.
                if (TextUtils.isEmpty(data))
                    return;
                LiveListBean bean = RGson.fromJson(data, LiveListBean.class);
                if (bean == null || !bean.isSuccess()) {
                    return;
                }

                // The literal 10 equals pageSize, which is never set to any other value. Example:
                // 10 items returned means more may follow, 7 means the last page; here a full page
                // also clears isLastPage.
                if (bean.getData().getList().size() <10) {
                    isLastPage = true;
                }else{
                    isLastPage = false;
                }
                // New rows are appended, so after a refresh has cleared newList this page becomes
                // the first one.
                newList.addAll(bean.getData().getList());
                newData();
            }

            @Override
            public void onFailure(int code, String message) {
                if (generation == requestGeneration && requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                ToastUtils.show(LiveReminisceMoreActivity.this, message);
            }
        });
    }

    /**
     * Creates the adapter, attaches it and sets the click handler on the first successful page;
     * later pages only pass the grown list to setmList, so scroll position and the listener stay
     * in place.
     */
    private void newData() {


        if (newLiveReminiseceAdapter == null) {
            newLiveReminiseceAdapter = new NewLiveReminiseceAdapter(this, newList);
            listView.setAdapter(newLiveReminiseceAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(LiveReminisceMoreActivity.this, VodActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "hardware");
                    intent.putExtra("videoPath", newList.get(position).getVideoUrl());
                    intent.putExtra("videoname", newList.get(position).getVideoName());
                    intent.putExtra("videoId", newList.get(position).getId());
                    // Logs the id being sent, under the tag "more".
                    Log.i("more", "videoId2" + newList.get(position).getId());
                    startActivity(intent);
                }
            });
        } else {
            newLiveReminiseceAdapter.setmList(newList);
        }

    }



}
