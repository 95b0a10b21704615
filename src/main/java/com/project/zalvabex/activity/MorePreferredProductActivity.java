/*
 * Shows a titled, pull-to-refresh grid of recommended books from Constant.RECOMMENDBOOKS, and
 * opens a tapped book in BookDetailsActivity with its id as "ebookid". onCreate reads the
 * "titlename" extra before initview shows it, requests page 1 through getCommentBookList, then
 * attaches the refresh, load-more and back handlers. Successful pages are appended to bookList and
 * bound to NewGridAdapter by initdateNew. pageNum, isLastPage and refreshGeneration are shared
 * between the handlers and the request callbacks, so a refresh discards stale responses and a
 * failed load-more can be retried.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.GridAdapter;
import com.project.zalvabex.adapter.NewGridAdapter;
import com.project.zalvabex.javaBean.BookHomeFramentBean;
import com.project.zalvabex.javaBean.MainEbooklist;
import com.project.zalvabex.javaBean.RecommentBookListBean;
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
import java.util.Map;

public class MorePreferredProductActivity extends AppCompatActivity {
    private GridView gridView;
    private BookHomeFramentBean bookHomeFramentBean;
    private List<MainEbooklist> mainGridBeanUtilList;
    private List<RecommentBookListBean.DataBean.ListBean> bookList;
    private ImageView back;
    /**
     * The requested page length, also used as the full-page test: a response with fewer items than
     * this ends paging.
     */
    private int pageSize = 10;
    /**
     * One-based page index, advanced by load-more and rolled back when that load-more fails.
     */
    private int pageNum = 1;
    private RefreshLayout refreshLayout;
    /**
     * Set by a short page. Load-more stops paging while it is true, and a refresh clears it.
     */
    private boolean isLastPage = false;
    private GridAdapter gridAdapter;
    private String titlename;
    private TextView nametlt;
    private NewGridAdapter newGridAdapter;
    /**
     * Incremented on each refresh. Each request remembers the value it was sent with and drops its
     * result if the value has changed since.
     */
    private int refreshGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // setStatusBarColor is available from API 21. The flags lay content out beneath the
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_morepreferredproduct);
        // Must be read before initview, which puts it into the title TextView.
        titlename = getIntent().getStringExtra("titlename");
        mainGridBeanUtilList = new ArrayList<>();
        // Created before the first request, because its callback appends to it.
        bookList = new ArrayList<>();
        initview();
        getCommentBookList();
        pulldownrefresh();
        jump();
    }

    private void initview() {
        back = (ImageView) findViewById(R.id.morepreferredproducct_back_img);
        nametlt = (TextView) findViewById(R.id.morepreferredproducct_titlename);
        nametlt.setText(titlename);
        refreshLayout = (RefreshLayout) findViewById(R.id.morepreferredproducct_refreshLayout);
        gridView = (GridView) findViewById(R.id.morepreferredproducct_gridview);
    }

    private void initdate() {
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(this, mainGridBeanUtilList);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent = new Intent(MorePreferredProductActivity.this, BookDetailsActivity.class);
                        intent.putExtra("ebookid", mainGridBeanUtilList.get(position).getId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            gridAdapter.setmDatas(mainGridBeanUtilList);
        }
    }

    /**
     * Builds the adapter and tap listener once over bookList. Later calls hand the same list to
     * setmDatas so appended books appear.
     */
    private void initdateNew() {
        if (newGridAdapter == null) {
            newGridAdapter = new NewGridAdapter(this, bookList);
            gridView.setAdapter(newGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap opens the details only when ClickEventUtil.isFastClick() returns true.
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent = new Intent(MorePreferredProductActivity.this, BookDetailsActivity.class);
                        // position indexes bookList, the list the adapter displays.
                        intent.putExtra("ebookid", bookList.get(position).getId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            newGridAdapter.setmDatas(bookList);
        }
    }

    private void pulldownrefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mainGridBeanUtilList.clear();
                // Clears the loaded books and updates the grid adapter, if one exists, so old
                // items vanish before page 1 returns.
                bookList.clear();
                if (newGridAdapter != null) {
                    newGridAdapter.setmDatas(bookList);
                }
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                // Marks requests sent before this refresh as stale; for example, a page 4 response
                // arriving afterwards is discarded instead of joining the new list.
                refreshGeneration++;
                getCommentBookList();
                // Closes the refresh indicator after 1000 ms without waiting for the response.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!isLastPage) {
                    // The next page is requested first and isLastPage is updated only when its
                    // response arrives, so a quick second swipe can request another page
                    // meanwhile.
                    pageNum++;
                    getCommentBookList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(MorePreferredProductActivity.this, "到底啦，不要在滑动");
                    // No request is made once the last page has been seen, and the footer closes
                    // at once.
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    /**
     * The back icon ends the screen.
     */
    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getdata() {
        try {
            RHttp rHttp = new RHttp();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(pageSize);
            stringBuffer.append(pageNum);
            String stringmap = stringBuffer.toString();
            //得到加密字段 key
            String mapNew = RHttp.HmacSHA1Encrypt(stringmap, "YOUR_HMAC_KEY");
            Map map = new LinkedHashMap();
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", mapNew);
            jsonObject.put("pagesize", pageSize);
            jsonObject.put("pageindex", pageNum);
            rHttp.post("getmorepopularebookdata/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    bookHomeFramentBean = RGson.fromJson(data, BookHomeFramentBean.class);
                    if (bookHomeFramentBean != null && !bookHomeFramentBean.getEbooklist().isEmpty()) {
                        if (bookHomeFramentBean.getEbooklist().size() < pageSize) {
                            isLastPage = true;
                        }
                        mainGridBeanUtilList.addAll(bookHomeFramentBean.getEbooklist());
                        initdate();
                    } else {
                        ToastUtils.show(MorePreferredProductActivity.this, "当前无数据");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(MorePreferredProductActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getCommentBookList() {
        // Snapshot of the generation and page for this request, compared in the callbacks to
        // decide whether the request is still current.
        final int generation = refreshGeneration;
        final int requestPage = pageNum;
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> parms = new LinkedHashMap<>();
        parms.put("pageNum", String.valueOf(pageNum));
        parms.put("pageSize", String.valueOf(pageSize));
        rHttp.get(Constant.RECOMMENDBOOKS, parms, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The response belongs to a list that a refresh has since cleared.
                if (generation != refreshGeneration) {
                    return;
                }
                // An empty body is dropped without any message.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                RecommentBookListBean bannerBean = com.zalvabex.common.utils.utils.RGson.fromJson(data, RecommentBookListBean.class);
                // An unsuccessful response shows nothing; a success with a null list shows a
                // no-data toast.
                if (bannerBean != null && bannerBean.isSuccess()) {
                    if (bannerBean.getData().getList() != null) {
                        // Example with pageSize 10: 4 books sets isLastPage, while 10 keeps
                        // paging. An empty list also sets the flag and appends nothing.
                        if (bannerBean.getData().getList().size() < pageSize) {
                            isLastPage = true;
                        }
                        bookList.addAll(bannerBean.getData().getList());
                        initdateNew();
                    } else {
                        ToastUtils.show(MorePreferredProductActivity.this, "当前无数据");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Undoes only a load-more that failed while still current. For example, page 5 was
                // requested and failed with nothing changed since, so pageNum drops back to 4 and
                // the next swipe retries 5. Page 1 is never rolled below 1.
                if (generation == refreshGeneration && requestPage > 1 && pageNum == requestPage) {
                    pageNum--;
                }
                ToastUtils.show(MorePreferredProductActivity.this, msg);
            }
        });
    }

}
