/*
 * Shows book categories in a list on the left and a paged grid of the selected category's books on
 * the right. onCreateView posts a Runnable that loads the categories at once and then every 120
 * seconds until onDestroy. Each category load clamps currentClass to the new list, resets paging
 * and fetches page 1 of that category. A category click, pull-to-refresh and load-more all share
 * pageNum, pageSize, isLastPage and newListlisten, which the response callbacks update. An older
 * signed POST path (bookcityclassification, initclass, getdata) fills mainGridBeanUtilList and a
 * GridAdapter on the same grid.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.BookClassificationListAdapter;
import com.project.zalvabex.adapter.GridAdapter;
import com.project.zalvabex.adapter.NewBookClassificationListAdapter;
import com.project.zalvabex.adapter.NewGridAdapter;
import com.project.zalvabex.entities.MainGridBeanUtil;
import com.project.zalvabex.javaBean.BookCategoriesBean;
import com.project.zalvabex.javaBean.BookClassifyListBean;
import com.project.zalvabex.javaBean.BookHomeFramentBean;
import com.project.zalvabex.javaBean.GetDataTypeBean;
import com.project.zalvabex.javaBean.MainEbooklist;
import com.project.zalvabex.javaBean.RecommentBookListBean;
import com.project.zalvabex.javaBean.SortingClassBean;
import com.project.zalvabex.view.CustomeGridView;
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

public class BookeClassificationFrament extends Fragment {
    private View view;
    public Context context;
    private ListView listView;
    private GridView gridView;
    private BookClassificationListAdapter bookClassificationListAdapter;
    private CustomeGridView customeGridView;
    /**
     * Filled by bookcityclassification; initclass always opens the entry at index 0.
     */
    private List<SortingClassBean> sortingClassBeanList;
    private GetDataTypeBean getDataTypeBean;
    private BookHomeFramentBean bookHomeFramentBean;
    private GridAdapter gridAdapter;
    private MainGridBeanUtil mainGridBeanUtil;
    private List<MainEbooklist> mainGridBeanUtilList;
    private RefreshLayout refreshLayout;
    /**
     * 一页大小
     */
    private int pageSize = 10;
    /**
     * 页标
     */
    private int pageNum = 1;
    //  是否是最后一页
    private boolean isLastPage = false;

    /**
     * Recreated by every newInitClass; the category list has no rows to tap until this adapter is
     * set, so the click handler in jump sees it non-null.
     */
    private NewBookClassificationListAdapter newBookClassificationListAdapter;

    private List<BookCategoriesBean.DataBean> newSortingClassBeanList;

    private NewGridAdapter newGridAdapter;

    private BookCategoriesBean bookCategoriesBean;
    /**
     * Accumulates every page loaded for the current category; cleared on a category click, on
     * refresh and on each category reload.
     */
    private List<RecommentBookListBean.DataBean.ListBean> newListlisten;

    /**
     * Index of the selected category. It survives the periodic reloads, so the user's choice is
     * kept across them.
     */
    private int currentClass = 0;

    /**
     * Bumped by every page-1 request, so responses from an earlier listing are dropped.
     */
    private int listGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_bookclassification, container, false);
        context = view.getContext();
        mainGridBeanUtilList = new ArrayList<>();
        newListlisten = new ArrayList<>();
        initview();
        jump();
        // Paging starts from page 1 with the last-page flag cleared before the first category
        // load.
        pageNum = 1;
        isLastPage = false;
        mainGridBeanUtilList.clear();
        newListlisten.clear();
        // Starts the reload cycle; the first category fetch runs as soon as the main looper
        // handles this post.
        handler.post(runnable);
        return view;
    }

    /**
     * Runs one category fetch, then sends message 0; handleMessage re-posts this Runnable 120000
     * ms later, so fetches happen at 0 s, 120 s, 240 s and so on.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //执行请求网络的方法
            getBookCategories();
            //这里发送一个空消息
            handler.sendEmptyMessage(0);
        }
    };


    /**
     * Built with the looper of the thread that constructs the fragment, so its message and the
     * delayed Runnable run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //120秒后再次执行这个runnable，实现定时器的效果
            postDelayed(runnable, 120000);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initview() {
        listView = (ListView) view.findViewById(R.id.bookclassification_listview);
        gridView = (GridView) view.findViewById(R.id.bookclassification_gridview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.bookclassification_refreshLayout);
    }

    //  初始化数据
    private void initdate() {
        // The first call creates the adapter and the click listener; later calls only swap in the
        // list through setmDatas.
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(context, mainGridBeanUtilList);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, BookDetailsActivity.class);
                    intent.putExtra("ebookid", mainGridBeanUtilList.get(position).getId());
                    startActivity(intent);
                }
            });
        } else {
            gridAdapter.setmDatas(mainGridBeanUtilList);
        }
    }

    //  初始化数据
    private void newInitdate() {

        if (newGridAdapter == null) {
            newGridAdapter = new NewGridAdapter(context, newListlisten);
        } else {
            newGridAdapter.setmDatas(newListlisten);
        }

        // The adapter is set only when the grid is not already showing it, so the grid switches
        // back from the older GridAdapter if that path set it last and keeps its scroll otherwise.
        if (gridView.getAdapter() != newGridAdapter) {
            gridView.setAdapter(newGridAdapter);
        } else {
            newGridAdapter.notifyDataSetChanged();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                // The list is read when the item is clicked, so the position maps into the pages
                // loaded so far.
                intent.putExtra("ebookid", newListlisten.get(position).getId());
                startActivity(intent);
            }
        });

    }

    //  初始化分类
    private void initclass() {
        bookClassificationListAdapter = new BookClassificationListAdapter(context, sortingClassBeanList);
        listView.setAdapter(bookClassificationListAdapter);
        getdata(sortingClassBeanList.get(0).getId());
        pulldownrefresh(sortingClassBeanList.get(0).getId());
    }

    // 填充分类
    private void newInitClass() {
        // Clamps a stale selection: with currentClass 5 and a reload returning 3 categories, it
        // falls back to 0.
        if (currentClass >= newSortingClassBeanList.size()) {
            currentClass = 0;
        }

        // The adapter gets currentClass so it can mark the selected row.
        newBookClassificationListAdapter = new NewBookClassificationListAdapter(context, newSortingClassBeanList, currentClass);
        listView.setAdapter(newBookClassificationListAdapter);
        // Each periodic reload also restarts at page 1 and clears the grid list, dropping any
        // later pages the user had loaded.
        pageNum = 1;
        isLastPage = false;
        newListlisten.clear();
        getClassifyBookList(newSortingClassBeanList.get(currentClass).getId());
        // Installs refresh and load-more listeners bound to this category id, so later pulls fetch
        // the right category.
        pulldownrefresh(newSortingClassBeanList.get(currentClass).getId());
    }

    //  下拉刷新与上拉加载
    private void pulldownrefresh(final String id) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 数据刷新后，要清除原有数据然后从头开始
                mainGridBeanUtilList.clear();
                newListlisten.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getClassifyBookList(id);

                // Stops the spinner after 1 second on a timer, not when the response arrives.
                refreshlayout.finishRefresh(1000);
            }
        });

        // 加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // isLastPage is set by the callbacks when a page returns fewer than pageSize
                // books; if page 3 returns 7 of 10, the next pull shows the "end" toast instead of
                // fetching.
                if (!isLastPage) {
                    pageNum++;
                    getClassifyBookList(id);

                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(context, "到底啦，不要在滑动");
                    // Ends the load-more animation at once because no request was made.
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    //  监听适配器
    private void jump() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap highlights the row and stores the position in currentClass so the periodic
                // reload keeps it. It then resets paging, fetches page 1 and rebinds the refresh
                // listeners to the new id.
                newBookClassificationListAdapter.setCurrentItem(position);
                currentClass = position;
                newBookClassificationListAdapter.notifyDataSetChanged();
                newListlisten.clear();
                // 初始化显示的数据分类
                pageNum = 1;
                pageSize = 10;
                isLastPage = false;
                getClassifyBookList(newSortingClassBeanList.get(position).getId());
                pulldownrefresh(newSortingClassBeanList.get(position).getId());
            }
        });
    }

    //  获取全部分类
    private void bookcityclassification() {
        try {
            RHttp rHttp = new RHttp();

            LinkedHashMap<String, Object> linkHashMap = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(linkHashMap);
            String user = "1";
            String ebooktypemx = "0";
            String iscoursecount = "1";
            // The signed string is the three values in send order, "1" + "0" + "1" giving "101".
            String miwen = user + ebooktypemx + iscoursecount;
            String usercode = "USER_CODE_PLACEHOLDER";
            String miyao = "HMAC_KEY_PLACEHOLDER";
            String entry = RHttp.HmacSHA1Encrypt(miwen, miyao);


            jsonObject.put("usercode", usercode);
            jsonObject.put("hmaccode", entry);
            jsonObject.put("datatype", user);
            jsonObject.put("datatypemx", ebooktypemx);
            jsonObject.put("iscoursecount", iscoursecount);

            rHttp.post("getdatatype/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    getDataTypeBean = RGson.fromJson(result, GetDataTypeBean.class);
                    sortingClassBeanList = getDataTypeBean.getDatatypelist();
                    // initclass needs sortingClassBeanList set, which happens on the line before.
                    initclass();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(context, msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  获取图书各种类型数据
    private void getdata(String id) {
        try {
            RHttp rHttp = new RHttp();
            String bookid = id;
            String sizeoftheserver = pageSize + "";
            String pageserver = pageNum + "";
            // Signs the id, page size and page number joined as text; for id "4", size 10 and page
            // 2 this is "4102".
            String miwen = bookid + sizeoftheserver + pageserver;
            String miyao = "HMAC_KEY_PLACEHOLDER";
            String entry1 = RHttp.HmacSHA1Encrypt(miwen, miyao);

            LinkedHashMap<String, Object> linkHashMap = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(linkHashMap);
            jsonObject.put("usercode", "USER_CODE_PLACEHOLDER");
            jsonObject.put("hmaccode", entry1);
            jsonObject.put("ebooktype", bookid);
            // The page size and page index are sent as numbers, while the signature uses their
            // text forms.
            jsonObject.put("pagesize", pageSize);
            jsonObject.put("pageindex", pageNum);
            rHttp.post("getebookdata/1.0", jsonObject.toString(), new RCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    bookHomeFramentBean = RGson.fromJson(result, BookHomeFramentBean.class);
                    // A page shorter than pageSize marks the last page. An empty list leaves the
                    // flag as it was, and initdate still runs.
                    if (bookHomeFramentBean != null && !bookHomeFramentBean.getEbooklist().isEmpty()) {
                        if (bookHomeFramentBean.getEbooklist().size() < pageSize) {
                            isLastPage = true;
                        }
                        mainGridBeanUtilList.addAll(bookHomeFramentBean.getEbooklist());

                    }
                    initdate();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(context, msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图书分类
     */
    private void getBookCategories() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // No query parameters are sent; the token is the only request context.
        rHttp.get(Constant.BOOKCATEGORIES, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body keeps the current categories and grid.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                bookCategoriesBean = RGson.fromJson(result, BookCategoriesBean.class);
                if (bookCategoriesBean.getData().isEmpty()) {
                    return;
                }

                // Replaces the category list; newInitClass then clamps currentClass against its
                // new size.
                newSortingClassBeanList = bookCategoriesBean.getData();
                newInitClass();

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    /**
     * 获取图书列表
     */
    private void getClassifyBookList(String categoryId) {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("categoryId", categoryId);
        // pageNum is read when the request is built, so callers must set it first; load-more
        // increments it before calling.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        if (pageNum == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        final int requestedPage = pageNum;
        rHttp.get(Constant.BookCateGoryList, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result) || generation != listGeneration) {
                    return;
                }

                BookClassifyListBean bean = RGson.fromJson(result, BookClassifyListBean.class);
                if (bean != null && bean.isSuccess()) {
                    if (bean.getData().getList() != null) {

                        // Only a short page marks the end; a page of exactly pageSize leaves more
                        // pages to load, even if the next one turns out empty.
                        if (bean.getData().getList().size() < pageSize) {
                            isLastPage = true;
                        }

                        // Appends instead of replacing, so pages add up; callers clear the list
                        // before asking for page 1.
                        newListlisten.addAll(bean.getData().getList());

                        // Rebinds the grid to the grown list.
                        newInitdate();
                    } else {
                        ToastUtils.show(getActivity(), "当前无数据");
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (generation == listGeneration && pageNum == requestedPage && requestedPage > 1) {
                    pageNum--;
                }
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued posts of the Runnable so the 120-second category reload stops with
        // the fragment.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the reload cycle while the view is gone; onCreateView starts it again.
        handler.removeCallbacks(runnable);
        handler.removeMessages(0);
    }

}
