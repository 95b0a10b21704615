/*
 * Shows the book home screen: an advert banner at the top and a grid of recommended books, each
 * book opening its detail screen when tapped. onCreateView inflates the layout, looks up the views
 * and wires the "more" link. onResume then calls getBanner and getCommentBookList, so both reload
 * every time the fragment becomes visible. getBanner rebuilds the shared banerlist and hands it to
 * WelfareView, and getCommentBookList puts a fresh adapter on gridView. obtainbanner and
 * bookcitydata are older signed POST loaders that fill the same banner view and grid.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.GridAdapter;
import com.project.zalvabex.adapter.MyPagerAdapter;
import com.project.zalvabex.adapter.NewGridAdapter;
import com.project.zalvabex.entities.MainGridBeanUtil;
import com.project.zalvabex.javaBean.BanerBean;
import com.project.zalvabex.javaBean.Banerlist;
import com.project.zalvabex.javaBean.BannerBean;
import com.project.zalvabex.javaBean.BookHomeFramentBean;
import com.project.zalvabex.javaBean.MainEbooklist;
import com.project.zalvabex.javaBean.RecommentBookListBean;
import com.project.zalvabex.view.WelfareView;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 描述:图书首页
 */

public class BookHomeFrament extends Fragment {
    /**
     * Root of the inflated layout; initview finds every child view inside it, so it must be set
     * first.
     */
    private View view;
    public GridView gridView;
    private BookHomeFramentBean bookHomeFramentBean;
    private MainGridBeanUtil mainGridBeanUtil;
    /**
     * Taken from the inflated view in onCreateView and used later by the click handlers and
     * adapters, so it is null until the view exists.
     */
    public Context context;
    /**
     * Backs the GridAdapter built in assignment; the click handler indexes it by grid position, so
     * it must stay the list the adapter shows.
     */
    private List<MainEbooklist> mainGridBeanUtilList;
    //  推荐图书跟多按钮
    private TextView recommendedbooksmore;
    //  主页广告位
    private WelfareView mWelfareView;
    /**
     * Shared by both banner loaders and passed to WelfareView; getBanner clears and refills it in
     * place rather than replacing it.
     */
    private List<Banerlist> banerlist;
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;
    private LinearLayout allback;
    // 顶部Banner bean
    private List<BannerBean.DataBean> bannerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: inflate, then initview, then jump, because jump dereferences a view that
        // initview looks up.
        view = inflater.inflate(R.layout.frament_bookhome, container, false);
        context = view.getContext();
        initview();
        jump();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from a detail screen refreshes the
        // banner and the grid; their callbacks may arrive in either order.
        getBanner();
        getCommentBookList();
    }


    private void initview() {
        mWelfareView = (WelfareView) view.findViewById(R.id.welfare_view);
        gridView = (GridView) view.findViewById(R.id.main_gridview);
        recommendedbooksmore = (TextView) view.findViewById(R.id.recommendedbooks_more);
    }

    /**
     * 查看其他
     */
    private void jump() {
        recommendedbooksmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity only when isFastClick returns true, so a double tap does not
                // open the screen twice.
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(context, MorePreferredProductActivity.class);
                    intent.putExtra("titlename", "好书推荐");
                    startActivity(intent);
                }
            }
        });
    }

    //  获取主页轮播广告
    private void obtainbanner() {
        try {
            RHttp rHttp = new RHttp();
            String bannerurl = "2";
            String banalnumber = "3";
            // The signed string is the request values joined in the order they are sent, "2" + "3"
            // giving "23"; changing either value also changes the hmaccode.
            String miwen = bannerurl + banalnumber;
            String miyao = "HMAC_KEY_PLACEHOLDER";
            String entry1 = RHttp.HmacSHA1Encrypt(miwen, miyao);
            String banerurl = "getbannerdatainfo/1.0";

            LinkedHashMap<String, Object> linkHashMap = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(linkHashMap);
            jsonObject.put("usercode", "USER_CODE_PLACEHOLDER");
            jsonObject.put("hmaccode", entry1);
            jsonObject.put("banertype", bannerurl);
            jsonObject.put("banercount", banalnumber);
            rHttp.post(banerurl, jsonObject.toString(), new RCallback<String>() {

                @Override
                public void onSuccess(String result) {

                    BanerBean banerbean = RGson.fromJson(result, BanerBean.class);
                    banerlist = banerbean.getBanerlist();
                    // When the response holds no banners, two default entries with ids "1" and "2"
                    // are appended so the banner view still has images; the local variable shadows
                    // the field, hence the BookHomeFrament.this qualifier.
                    if (!banerlist.isEmpty()) {
                        mWelfareView.setWelfareData(banerlist);
                    } else {
                        // 无数据时填充两张默认图
                        Banerlist banerlist = new Banerlist();
                        banerlist = new Banerlist("1", "http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png", "", "", "");
                        BookHomeFrament.this.banerlist.add(banerlist);
                        banerlist = new Banerlist("2", "http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png", "", "", "");
                        BookHomeFrament.this.banerlist.add(banerlist);
                        mWelfareView.setWelfareData(BookHomeFrament.this.banerlist);
                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure the banner area is hidden rather than left blank.
                    mWelfareView.setVisibility(View.GONE);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  获取热门图书
    private void bookcitydata() {
        try {
            RHttp rHttp = new RHttp();
            String bannerurl = "8";
            String miwen = bannerurl;
            String miyao = "HMAC_KEY_PLACEHOLDER";
            // Signs only the book count "8", the single value sent with it.
            String entry1 = RHttp.HmacSHA1Encrypt(miwen, miyao);
            String pop = "getpopularebookdata/1.0";

            LinkedHashMap<String, Object> linkHashMap = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(linkHashMap);
            jsonObject.put("usercode", "USER_CODE_PLACEHOLDER");
            jsonObject.put("hmaccode", entry1);
            jsonObject.put("ebookcount", bannerurl);
            rHttp.post(pop, jsonObject.toString(), new RCallback<String>() {


                @Override
                public void onSuccess(String result) {
                    bookHomeFramentBean = RGson.fromJson(result, BookHomeFramentBean.class);
                    mainGridBeanUtilList = bookHomeFramentBean.getEbooklist();
                    // Hands the freshly parsed list to assignment, which builds a new adapter for
                    // it.
                    assignment();

                }


                @Override
                public void onFailure(int code, String msg) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    适配器小项点击事件
    private void assignment() {
        // A new adapter is built on every call, and the click listener reads mainGridBeanUtilList
        // at click time, so the position always maps into the current list.
        GridAdapter gridAdapter = new GridAdapter(context, mainGridBeanUtilList);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BookDetailsActivity.class);
                // The detail screen reads the book id from the "ebookid" extra, the same key that
                // open uses.
                intent.putExtra("ebookid", mainGridBeanUtilList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 跳转界面传值
     */
    public static void open(Context context, String courseid) {
        // Static, so other screens can open a book's details without a fragment instance; it uses
        // the same "ebookid" extra as the grid clicks.
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("ebookid", courseid);
        context.startActivity(intent);
    }

    //  获取主页轮播广告
    private void getBanner() {

        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Asks for banners of type "2", the home-page set.
        params.put("type", "2");

        rHttp.get(Constant.BANNERES, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // An empty body returns early and leaves the previous banner on screen.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                BannerBean bannerBean = RGson.fromJson(result, BannerBean.class);

                if (bannerBean.isSuccess()) {
                    // The list is reused: it is cleared when present so repeated resumes do not
                    // pile up entries, and created on the first successful load.
                    if (banerlist != null) {
                        banerlist.clear();
                    } else {
                        banerlist = new ArrayList<>();
                    }

                    List<BannerBean.DataBean> dataBeans = bannerBean.getData();
                    if (dataBeans != null && dataBeans.size() > 0) {
                        for (int i = 0; i < dataBeans.size(); i++) {
                            BannerBean.DataBean b = dataBeans.get(i);
                            // The local Banerlist shadows the field of the same name; the field is
                            // reached through BookHomeFrament.this.
                            Banerlist banerlist = new Banerlist();
                            banerlist.setId(b.getId());

                            banerlist.setBanerurl(b.getImageUrl());
                            banerlist.setLinktype(b.getLinkType());
                            // The server's linkId is stored as the courseid of the banner entry.
                            banerlist.setCourseid(b.getLinkId());

                            BookHomeFrament.this.banerlist.add(banerlist);

                        }
                    }

                    //刷新banner界面
                    mWelfareView.setWelfareData(banerlist);

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    /**
     * 获取精品推荐
     */
    private void getCommentBookList() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Always requests page 1 with 6 items; this screen has no paging.
        params.put("pageNum", "1");
        params.put("pageSize", "6");

        rHttp.get(Constant.RECOMMENDBOOKS, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                RecommentBookListBean bean = RGson.fromJson(result, RecommentBookListBean.class);

                if (bean != null && bean.isSuccess()) {
                    if (bean.getData().getList() != null) {
                        NewGridAdapter newGridAdapter = new NewGridAdapter(getActivity(), bean.getData().getList());
                        // Replaces whatever adapter the grid had, including one that assignment
                        // set.
                        gridView.setAdapter(newGridAdapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(context, BookDetailsActivity.class);
                                // bean is captured by the listener, so each click reads the list
                                // from the response that built this adapter.
                                intent.putExtra("ebookid", bean.getData().getList().get(position).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        // A successful response with a null list shows a "no data" toast and keeps
                        // the old grid.
                        ToastUtils.show(getActivity(), "当前无数据");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(getActivity(), msg);
            }
        });
    }
}
