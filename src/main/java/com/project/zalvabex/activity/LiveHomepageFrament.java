/*
 * Builds the live-streaming home page from three independent server calls: a welfare banner
 * carousel, one card for today's upcoming live broadcast (or an empty placeholder), and a list of
 * up to ten replay videos. onCreateView inflates the layout, binds every view and wires the "more
 * replays" link. onResume fires the banner, live-notice and replay requests again each time the
 * page returns to the foreground. Each callback writes shared fields (banerlist, liveinterfaceid,
 * newList) and rebinds only its own views, so replies may arrive in any order. Taps open
 * VodActivity for a replay or LiveInterfaceActivity for the announced broadcast, passing data as
 * intent extras.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.FormalConversionTime;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.adapter.LiveReminiseceAdapter;
import com.project.zalvabex.adapter.NewLiveReminiseceAdapter;
import com.project.zalvabex.javaBean.BanerBean;
import com.project.zalvabex.javaBean.Banerlist;
import com.project.zalvabex.javaBean.BannerBean;
import com.project.zalvabex.javaBean.LiveHomepagerFramentBroadcastNtice;
import com.project.zalvabex.javaBean.LiveListBean;
import com.project.zalvabex.javaBean.LiveReminisceBean;
import com.project.zalvabex.javaBean.LiveReminisceBeanOld;
import com.project.zalvabex.view.WelfareView1;
import com.project.zalvabex.wyplayer.VodActivity;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Support-library fragment; all network callbacks below write straight into views bound by
 * initview, so they rely on onCreateView having run first.
 */
public class LiveHomepageFrament extends Fragment{
    private View view;
    private Context context;
    private WelfareView1 welfareview;
    private TextView promptime;
    private TextView prompcount;
    private LinearLayout linearLayoutjump;
    private ListView listView;
    /**
     * Banner entries handed to the carousel; getBanner reuses this list by clearing it, getbanner
     * replaces it with the parsed one.
     */
    private List<Banerlist> banerlist;
    /**
     * Id of the broadcast shown on the notice card; click listeners read it at tap time, so a tap
     * always uses the most recently loaded id.
     */
    private String liveinterfaceid;
    /**
     * Rows for the replay list built by data(); reassigned wholesale by getdata.
     */
    private List<LiveReminisceBean> list;
    private LinearLayout broadcastinformation;
    private LinearLayout ll_none_zb;//直播预告为空
    private TextView prompname;
    private TextView promptitle;
    private LiveReminisceBean liveReminisceBean;
    private TextView morebacklive;
    private LiveHomepagerFramentBroadcastNtice liveHomepagerFramentBroadcastNtice;
    /**
     * Rows for the replay list built by newData(); the same instance is cleared and refilled in
     * place by getLiveBackList, so the adapter and click listener always index the current rows.
     */
    private List<LiveListBean.DataBean.ListBean> newList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // attachToRoot is false because the fragment manager adds the returned view to the
         // container itself.
         view=inflater.inflate(R.layout.frament_livehomepage,container,false);
         context = view.getContext();
        // Both lists exist before any request is sent, so callbacks that clear or addAll never
        // meet a null list.
        list = new ArrayList<>();
        newList = new ArrayList<>();
         // initview must run before jump, because jump sets a listener on morebacklive, which
         // initview looks up.
         initview();
         jump();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("sss","onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the page reloads whenever the user comes
        // back to it; the three requests are not chained.
        getBanner();
        getLiveList();
        getLiveBackList();
        Log.d("sss","onResume");
    }
    /**
     * Looks up every view the callbacks touch; called once from onCreateView, before onResume can
     * start any request.
     */
    private void initview(){
        welfareview = view.findViewById(R.id.welfare_view);
        promptime=view.findViewById(R.id.livehome_time);
        prompcount=view.findViewById(R.id.livehome_peoplecount);
        linearLayoutjump=view.findViewById(R.id.livehome_tiaozhuanyuyue);
        broadcastinformation=view.findViewById(R.id.livehome_broadcastinformation);
        prompname=view.findViewById(R.id.livehomepage_name);
        promptitle=view.findViewById(R.id.livehomepage_title);
        morebacklive=view.findViewById(R.id.livehome_morelivereminsese);
        listView=view.findViewById(R.id.livehome_listview);
        ll_none_zb=view.findViewById(R.id.ll_none_zb);
    }
    private void data(){
        // A new adapter is built on each load over the current list field, replacing whatever the
        // ListView showed.
        LiveReminiseceAdapter liveReminiseceAdapter = new LiveReminiseceAdapter(context, list);
        listView.setAdapter(liveReminiseceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳页面 视频回放
                Intent intent=new Intent(context,VodActivity.class);
                intent.putExtra("media_type","videoondemand");
                intent.putExtra("decode_type", "hardware");
                // Reads list at tap time by row position, so the row shown and the video opened
                // come from the same list.
                intent.putExtra("videoPath",list.get(position).getVideourl());
                intent.putExtra("videoname",list.get(position).getVideoname());
                startActivity(intent);
            }
        });
    }
    /**
     * 直播回放列表
     * */
    private void newData(){
        // A fresh adapter is set on every load; because newList keeps its identity, the adapter
        // wraps the same rows the click listener reads.
        NewLiveReminiseceAdapter liveReminiseceAdapter = new NewLiveReminiseceAdapter(context, newList);
        listView.setAdapter(liveReminiseceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳页面 视频回放
                Intent intent=new Intent(context,VodActivity.class);
                intent.putExtra("media_type","videoondemand");
                intent.putExtra("decode_type", "hardware");
                intent.putExtra("videoPath",newList.get(position).getVideoUrl());
                intent.putExtra("videoname",newList.get(position).getVideoName());
                // Unlike data(), also passes the item id, which the log line below echoes under
                // the "more" tag.
                intent.putExtra("videoId", newList.get(position).getId());
                Log.i("more","videoId2"+newList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void broadcastnoticedata(){
        // A non-empty id decides between showing the notice card and the empty placeholder; the
        // two layouts are always toggled together.
        if(!TextUtils.isEmpty(liveHomepagerFramentBroadcastNtice.getId())){
            linearLayoutjump.setVisibility(View.VISIBLE);
            broadcastinformation.setVisibility(View.VISIBLE);
            ll_none_zb.setVisibility(View.GONE);
            String videodatetime=liveHomepagerFramentBroadcastNtice.getVideodatetime();//视频时间
            if(!TextUtils.isEmpty(videodatetime)){
                // Assumes a "yyyy-MM-dd HH:mm..." layout: for such a value s is the first 10
                // characters (the date), s11 is characters 5 to 9 (month-day), and s1 is the five
                // characters after the first space (hour:minute); a string shorter than 10
                // characters makes substring throw.
                String s=videodatetime.substring(0,10);
                String s11=videodatetime.substring(5,10);
                String s1 = String.valueOf(videodatetime.subSequence(videodatetime.indexOf(" ") + 1,
                        videodatetime.indexOf(" ") + 6));
                // When isNow accepts the date part, the label reads "今日" plus the time; otherwise
                // it reads month-day plus the time.
                if(FormalConversionTime.isNow(s)){
                    promptime.setText("今日"+" "+s1);
                }else{
                    promptime.setText(s11+" "+s1);
                }
            }else{
                promptime.setText(videodatetime);
            }

            liveinterfaceid=liveHomepagerFramentBroadcastNtice.getId();//直播界面的id
            // An empty reserve count is shown as "0" rather than blank.
            if(TextUtils.isEmpty(liveHomepagerFramentBroadcastNtice.getReservecount())){//预约人数
                prompcount.setText("0");
            }else{
                prompcount.setText(liveHomepagerFramentBroadcastNtice.getReservecount());
            }

            prompname.setText(liveHomepagerFramentBroadcastNtice.getVideoname());//题目
            promptitle.setText(liveHomepagerFramentBroadcastNtice.getVideosummary());//直播简介
            // The listener reads liveinterfaceid when tapped, not when set, so rebinding the card
            // only needs a new id.
            linearLayoutjump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,LiveInterfaceActivity.class);
                    intent.putExtra("liveinterfaceid",liveinterfaceid);
                    context.startActivity(intent);
                }
            });
        }else{
            // No id means no broadcast to show: the card and jump area are hidden and the "no live
            // notice" placeholder appears.
            linearLayoutjump.setVisibility(View.GONE);
            broadcastinformation.setVisibility(View.GONE);
            ll_none_zb.setVisibility(View.VISIBLE);
        }
    }
    private void jump(){
        //跳转查看更多直播回顾
        morebacklive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activity only when ClickEventUtil.isFastClick() returns true; any
                // other tap is ignored.
                if(ClickEventUtil.isFastClick()){
                    Intent intent=new Intent(context,LiveReminisceMoreActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Older banner loader: signs the request values with HmacSHA1Encrypt, posts them as JSON and
     * renders the parsed banner list.
     */
    private void getbanner(){
        try {
            RHttp r = new RHttp();
            String banertype="4";
            String banercount="3";
            // The signed text is the values concatenated in send order, here "4" then "3", giving
            // "43"; changing either value or its order changes the hmaccode.
            String str=new StringBuffer().append(banertype).append(banercount).toString();
            String key="YOUR_HMAC_KEY";
            String result=RHttp.HmacSHA1Encrypt(str,key);
            // Backing the JSONObject with a LinkedHashMap keeps the keys in insertion order when
            // serialized.
            JSONObject params = new JSONObject(new LinkedHashMap());
            params.put("usercode", "YOUR_USER_CODE");
            params.put("hmaccode", result);
            params.put("banertype", banertype);
            params.put("banercount",banercount);
            r.post("getbannerdatainfo/1.0", params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(final String response) {
                    BanerBean banerBean= RGson.fromJson(response, BanerBean.class);

                        banerlist=banerBean.getBanerlist();
                        // An empty banner list gets two default entries with ids "1" and "2" and
                        // the same default image, so the carousel is never handed an empty list.
                        if(!banerlist.isEmpty()){
                            welfareview.setWelfareData(banerlist);
                        }else{
                            Banerlist list = new Banerlist();
                            list = new Banerlist("1","http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png","","","");
                            banerlist.add(list);
                            list = new Banerlist("2","http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png","","","");
                            banerlist.add(list);
                            welfareview.setWelfareData(banerlist);
                        }

                }

                @Override
                public void onFailure(final int err, final String errMsg) {
                    // On failure the carousel is hidden entirely rather than left blank.
                    welfareview.setVisibility(View.GONE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取直播预告
     * */
    private void livebroadcastnotice(){
        RHttp r = new RHttp();
        String persionid="";
        String str=new StringBuffer().append(persionid).toString();
        String key="YOUR_HMAC_KEY";
        String result=RHttp.HmacSHA1Encrypt(str,key);
        JSONObject params = new JSONObject(new LinkedHashMap());
        params.put("usercode", "YOUR_USER_CODE");
        params.put("hmaccode", result);
        params.put("persionid",persionid);
        r.post("getnewvideoreserve/1.0", params.toString(), new RCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                liveHomepagerFramentBroadcastNtice=RGson.fromJson(response,LiveHomepagerFramentBroadcastNtice.class);
               broadcastnoticedata();
            }
            @Override
            public void onFailure(final int err, final String errMsg) {
                ToastUtils.show(context, errMsg);
            }
        });

    }
    /**
     * Static entry point that needs no fragment instance; an empty courseid shows a toast saying
     * the banner cannot jump and returns, so the Intent built first is never started.
     */
    public static void open(Context context,String courseid){
        Intent intent=new Intent(context,LiveInterfaceActivity.class);
        if(TextUtils.isEmpty(courseid)){
            ToastUtils.show(context, "该banner不支持跳转");
            return;
        }
        intent.putExtra("liveinterfaceid",courseid);
        context.startActivity(intent);
    }
    /**
     * Older replay loader: requests page 1 of 10 with a signature over personid, pagesize and
     * pageindex concatenated in that order, then renders through data().
     */
    private void getdata(){
        try {
            RHttp r = new RHttp();
            JSONObject params = new JSONObject(new LinkedHashMap());
            String personid="";
            String pagesize="10";
            String pageindex="1";
            String str = new StringBuffer().append(personid).
                    append(pagesize).
                    append(pageindex).toString();
            String keys = "YOUR_HMAC_KEY";
            String result = RHttp.HmacSHA1Encrypt(str, keys);
            params.put("usercode", "YOUR_USER_CODE");
            params.put("hmaccode", result);
            params.put("personid",personid);
            params.put("pagesize",pagesize);
            params.put("pageindex",pageindex);

            r.post("getvideoplaybacklist/1.0",params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(final String response) {
                    LiveReminisceBeanOld liveReminisceBeanOld= RGson.fromJson(response, LiveReminisceBeanOld.class);
                    // Replaces the list field rather than filling it, which is why data() must
                    // build a new adapter afterwards.
                    list=liveReminisceBeanOld.getVideolist();
                    data();
                }

                @Override
                public void onFailure(final int err, final String errMsg) {
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取福利活动广告轮播图
     * */
    private void getBanner() {
        RHttp r = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type","4");

        r.get(Constant.BANNERES, params, App.getApp().getToken(),new RCallback<String>() {
            @Override
            public void onSuccess(String string) {
                // An empty body is ignored, leaving whatever the carousel already shows.
                if(TextUtils.isEmpty(string)){
                    return;
                }
                BannerBean bean = RGson.fromJson(string, BannerBean.class);
                if (bean.isSuccess()) {

                    // Clearing the existing list on each resume stops banners from piling up
                    // across reloads.
                    if(banerlist !=null){
                        banerlist.clear();
                    }else{
                        banerlist = new ArrayList<>();
                    }
                    List<BannerBean.DataBean> data =  bean.getData();
                    if(data!=null&&data.size()>0){
                        if(data!=null&&data.size()>0){
                            for(int i=0;i<data.size();i++){
                                BannerBean.DataBean dataBean = data.get(i);
                                Banerlist list = new Banerlist();
                                list.setId(dataBean.getId());
                                list.setBanerurl(dataBean.getImageUrl());
                                // A banner without an id gets a null link type; otherwise the
                                // server's link type is copied, and its link id becomes the course
                                // id.
                                if(TextUtils.isEmpty(dataBean.getId())){
                                    list.setLinktype(null);
                                }else{
                                    list.setLinktype(dataBean.getLinkType());
                                }
                                list.setCourseid(dataBean.getLinkId());
                                banerlist.add(list);
                            }
                        }
                    }else{
                        // No banners from the server: the same two default entries as getbanner
                        // are used.
                        Banerlist list = new Banerlist();
                        list = new Banerlist("1","http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png","","","");
                        banerlist.add(list);
                        list = new Banerlist("2","http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png","","","");
                        banerlist.add(list);
                    }


                    // The carousel is given the list only after it is fully rebuilt.
                    welfareview.setWelfareData(banerlist);

                }
            }

            @Override
            public void onFailure(int err, String errMsg) {
                // Unlike getbanner, a failure here only shows the error and leaves the carousel
                // visible.
                ToastUtils.show(getActivity(), errMsg);
            }
        });
    }

    /**
     * 直播回放列表
     * */
    private void getLiveBackList() {
        RHttp r = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("pageNum","1");
        params.put("pageSize","10");

        r.get(Constant.LIVEVIDEOBACK, params, App.getApp().getToken(),new RCallback<String>() {
            @Override
            public void onSuccess(String string) {
                if(TextUtils.isEmpty(string )){
                    return;
                }
               LiveListBean bean = RGson.fromJson(string, LiveListBean.class);

                // A null parse or an unsuccessful result leaves the previous rows on screen.
                if (bean != null&&bean.isSuccess()&&bean.getData()!=null&&bean.getData().getList()!=null) {
                    // Clear-then-addAll keeps the newList instance that newData's listener and
                    // adapter read.
                    newList.clear();
                    newList.addAll(bean.getData().getList());
                    newData();
                }
            }

            @Override
            public void onFailure(int err, String errMsg) {
                ToastUtils.show(getActivity(), errMsg);
            }
        });
    }

    /**
     * 直播预告（获取今日已经发布的的直播）
     * */
    private void getLiveList() {
        RHttp r = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("pageNum","1");
        params.put("pageSize","1");

        r.get(Constant.LIVEVIDEOTODAY, params, App.getApp().getToken(),new RCallback<String>() {
            @Override
            public void onSuccess(String string) {
                if(TextUtils.isEmpty(string ))
                    return;
                LiveListBean bean = RGson.fromJson(string, LiveListBean.class);
                // A missing or empty list falls through to the placeholder branch below.
                if (bean != null&&bean.isSuccess()&&bean.getData()!=null&&bean.getData().getList()!=null&&bean.getData().getList().size()>0) {
                    LiveListBean.DataBean.ListBean listBean = bean.getData().getList().get(0);
                    if(!TextUtils.isEmpty(listBean.getId())){
                        linearLayoutjump.setVisibility(View.VISIBLE);
                        broadcastinformation.setVisibility(View.VISIBLE);
                        ll_none_zb.setVisibility(View.GONE);
                        String videoDateTime = listBean.getVideoDateTime();//视频时间
                        if(!TextUtils.isEmpty(videoDateTime)){
                            // The time arrives as a numeric string; Long.valueOf throws
                            // NumberFormatException if it is not a number. The same instant is
                            // formatted three ways: the full date for the isNow check, and
                            // month-day and hour:minute for display.
                            String s =  OtherUtils.getDataFormatString(Long.valueOf(videoDateTime),"yyyy-MM-dd");
                            String s11 =  OtherUtils.getDataFormatString(Long.valueOf(videoDateTime),"MM-dd");
                                 long time = Long.valueOf(videoDateTime);
                            String s1 = String.valueOf(OtherUtils.getDataFormatString(time,"HH:mm"));
                            // Example: if isNow accepts the "yyyy-MM-dd" string, the label is "今日"
                            // plus the "HH:mm" value; otherwise it is the "MM-dd" value, a space,
                            // and the time.
                            if(!TextUtils.isEmpty(s)&&FormalConversionTime.isNow(s)){
                                promptime.setText("今日"+" "+s1);
                            }else{
                                promptime.setText(s11+" "+s1);
                            }
                        }else{
                            promptime.setText(videoDateTime);
                        }

                        liveinterfaceid = listBean.getId();//直播界面的id
                        // Concatenating "" turns the count into a String before display.
                        prompcount.setText(listBean.getReserveCount()+"");//预约人数

                        prompname.setText(listBean.getVideoName());//题目
                        promptitle.setText(listBean.getVideoDesc());//直播简介
                        // Same tap behaviour as broadcastnoticedata: the id is read from
                        // liveinterfaceid when the card is tapped.
                        linearLayoutjump.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context,LiveInterfaceActivity.class);
                                intent.putExtra("liveinterfaceid",liveinterfaceid);
                                context.startActivity(intent);
                            }
                        });
                    }else{
                        linearLayoutjump.setVisibility(View.GONE);
                        broadcastinformation.setVisibility(View.GONE);
                        ll_none_zb.setVisibility(View.VISIBLE);
                    }
                }else{
                    // An unsuccessful reply and an empty list get the same placeholder state as an
                    // item without an id.
                    linearLayoutjump.setVisibility(View.GONE);
                    broadcastinformation.setVisibility(View.GONE);
                    ll_none_zb.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int err, String errMsg) {
                ToastUtils.show(getActivity(), errMsg);
            }
        });
    }

    /**
     * Sends a token-authenticated GET for the first advance item, one per page.
     */
    private void getVideoAdvicesList() {
        RHttp r = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("pageNum","1");
        params.put("pageSize","1");

        r.get(Constant.VIDEOADVANCES, params, App.getApp().getToken(),new RCallback<String>() {
            @Override
            public void onSuccess(String string) {
                if(TextUtils.isEmpty(string ))
                    return;
            }

            @Override
            public void onFailure(int err, String errMsg) {
                // Errors show as a toast with the server's message, as in the other GET loaders.
                ToastUtils.show(getActivity(), errMsg);
            }
        });
    }
}
