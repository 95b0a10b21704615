/*
 * Builds the app's home screen: it inflates the layout, wires the play and navigation buttons,
 * and, on every resume, loads six home-page sections from the server with the app token. Those
 * sections are the banner, notices, today's live list, course categories, hot courses and
 * recommended books. Each success callback stores the parsed list in a field and binds it to a
 * grid or list adapter. Item clicks then start a detail activity, passing that item's id as an
 * extra. A second group of methods sends signed POST requests, carrying an HMAC-SHA1 of the
 * concatenated parameter values, and fills the same widgets through inidy, initdt and initclass.
 * The banner's measured height drives the scroll listener that fades the title bar from
 * transparent to opaque white.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jude.rollviewpager.RollPagerView;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.MainGrid1Adapter;
import com.project.zalvabex.adapter.MainGrid2Adapter;
import com.project.zalvabex.adapter.MainJiriKetangAdapter;
import com.project.zalvabex.adapter.NewGridAdapter;
import com.project.zalvabex.adapter.NewMainGrid1Adapter;
import com.project.zalvabex.adapter.NewMainJiriKetangAdapter;
import com.project.zalvabex.adapter.NewSortingClassesAdapter;
import com.project.zalvabex.common.GlideImageLoader;
import com.project.zalvabex.entities.MainGridBean;
import com.project.zalvabex.entities.MainGridBeanUtil;
import com.project.zalvabex.entities.MainKetangBean;
import com.project.zalvabex.javaBean.Banerlist;
import com.project.zalvabex.javaBean.BannerBean;
import com.project.zalvabex.javaBean.CourseClassifyBean;
import com.project.zalvabex.javaBean.GetDataTypeBean;
import com.project.zalvabex.javaBean.HotCourseListBean;
import com.project.zalvabex.javaBean.LiveListBean;
import com.project.zalvabex.javaBean.MainAnnouncementlist;
import com.project.zalvabex.javaBean.MainCourselist;
import com.project.zalvabex.javaBean.MainEbooklist;
import com.project.zalvabex.javaBean.MainTeacherList;
import com.project.zalvabex.javaBean.MainTeacherben;
import com.project.zalvabex.javaBean.Mainquerydata;
import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.javaBean.NoticeBean;
import com.project.zalvabex.javaBean.RecommentBookListBean;
import com.project.zalvabex.javaBean.SortingClassBean;
import com.project.zalvabex.service.AudioPlayer;
import com.project.zalvabex.view.GradationScrollView;
import com.project.zalvabex.view.MusicButton;
import com.project.zalvabex.view.MyListView;
import com.project.zalvabex.wyplayer.VodActivity;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MainFragment extends Fragment {
	private EditText searchfor;
	private MusicButton mTitleImg;
	private TextView mTitleText;
	public LinearLayout mTitleLayout;
	/**
	 * Banner height in pixels, captured in the first global-layout callback; it stays 0 until
	 * then, which sends every positive scroll offset to the fully opaque branch.
	 */
	private int height;
	private ImageView  mTitleShear,mTitleheng;
	public Context context;
    Banner banner;
    private Music music;
    public GradationScrollView mScrollView;
	private SortingClassBean sortingClassBean;
	private TextView moreclassroomtoday;
    private LinearLayout ll_search;
    private TextView  tv_none_zb;
	private GetDataTypeBean getDataTypeBean;  //分类idbean
	  View view;
	  private List<SortingClassBean> sortingClassBeanList;
	private TextView preferredproductmore; //偏好产品更多
	private TextView morepopularcourse; // 热门课程更多
	private MusicButton playaudio;  //播放按钮
	private  MainKetangBean mainKetangBean;  //今日课堂bean
	public  GridView gridView,classsortingview,gridViewbook;
	private List<MainGridBean>  list;
	private MainGridBean mainGridBean;
	private List<MainTeacherList> teacherlist;
	private MyListView listView;  //今日课堂视频数据
	private TextView titletext;
	private NewGridAdapter newGridAdapter;
	/**
	 * Notice strip; it is hidden whenever a load finds no notices.
	 */
	private LinearLayout linearLayouttitle; // 小喇叭
	private MainGridBeanUtil mainGridBeanUtil;
	private List<MainGridBeanUtil> mainGridBeanUtilList;   //优选商品
	private List<MainKetangBean> listjin;   //今日课堂集合
	private List<MainAnnouncementlist> announcementlist;
	private List<MainEbooklist> ebooklist;
	private List<Banerlist> mBanerlist;
	private List<MainCourselist> courselist;
	public RollPagerView rollPagerView;
	/**
	 * Filled only by getCourseClassify; initclass and its click listener both index into it, so
	 * adapter positions match list positions.
	 */
	private List<CourseClassifyBean.DataBean> courseClassifyList;
	/**
	 * Kept so a banner click can map its position back to the link type and id of the same entry
	 * whose image was shown.
	 */
	private List<BannerBean.DataBean> bannerList;
	private List<NoticeBean.DataBean> noticeList;
	/**
	 * Created once in onCreateView and afterwards only cleared and refilled, so NewGridAdapter and
	 * the click listener keep reading the same list object.
	 */
	private List<RecommentBookListBean.DataBean.ListBean> bookList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.frag_main, container, false);
		context = view.getContext();
		// These lists exist before any request runs, so code that checks them before a response
		// arrives sees an empty list rather than null.
		sortingClassBeanList = new ArrayList<>();
		teacherlist=new ArrayList<>();
		bookList = new ArrayList<>();
		// getData looks up its own button in view, so it must run after inflation. initView must
		// run before initListeners and jump because both dereference the views it finds.
		getData();
		initView();
		initListeners();
		jump();
		return view;
	}

	private void  sortingclasses(){
		try {
		 final	RHttp http=new RHttp();
			LinkedHashMap<String, String> extras = new LinkedHashMap<>();
			final JSONObject jsonObject=new JSONObject((java.util.Map) extras);
		// The signed string is the request values datatype, datatypemx and iscoursecount joined in
		// that order ("0"+"1"+"1" gives "011"). Changing any value below without changing this
		// string makes the hmaccode disagree with the body.
		String pdes = "0" + "1" + "1";
		String  mihous="YOUR_HMAC_KEY";
			String  comparecode=RHttp.HmacSHA1Encrypt(pdes, mihous);
			 jsonObject.put("usercode","YOUR_USER_CODE");
			jsonObject.put("hmaccode",comparecode);
			jsonObject.put("datatype","0");
			jsonObject.put("datatypemx","1");
			jsonObject.put("iscoursecount","1");
			 http.post("getdatatype/1.0", jsonObject.toString(), new RCallback<String>() {
				@Override
				public void onSuccess(String body) {
					getDataTypeBean = RGson.fromJson(body, GetDataTypeBean.class);
					// The response is stored in sortingClassBeanList, while initclass reads
					// courseClassifyList, so this call rebinds whatever getCourseClassify has
					// already loaded.
					sortingClassBeanList = getDataTypeBean.getDatatypelist();
					initclass();
				}

				@Override
				public void onFailure(int code, String errMsg) {
				}

			});
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}
	private void initclass() {//课程分类
		// courseClassifyList is null until getCourseClassify succeeds; returning here leaves the
		// category grid without an adapter.
		if (courseClassifyList==null) return;
		NewSortingClassesAdapter  grid2Adapter=new NewSortingClassesAdapter(context,courseClassifyList);
		classsortingview.setAdapter(grid2Adapter);
		// The listener reads courseClassifyList at click time, so a later reload that replaces the
		// field also changes what a position resolves to.
		classsortingview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, MoreCourseClassificationActivity.class);
				intent.putExtra("courseclassname",courseClassifyList.get(position).getName());
				intent.putExtra("courseclassid",courseClassifyList.get(position).getId());
				startActivity(intent);
			}
		});
	}
	private void initdt() {
		// A null or empty list hides the list view; nothing in this method makes it visible again.
		if (teacherlist!=null&&!teacherlist.isEmpty()){
			MainJiriKetangAdapter  ketangAdapter= new MainJiriKetangAdapter(context, teacherlist);
			listView.setAdapter(ketangAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(context, LiveInterfaceActivity.class);  //直播
					// LiveInterfaceActivity receives the live item's id under "liveinterfaceid",
					// the same key used by getLiveList and by banner link type "2".
					intent.putExtra("liveinterfaceid", teacherlist.get(position).getId());
					startActivity(intent);
				}
			});
		}else{
			listView.setVisibility(View.GONE);
		}

	}
	private void inidy() {
		List<String> images = new ArrayList<>();
		// Banner images are taken in list order, so image i corresponds to mBanerlist entry i.
		if (mBanerlist != null&&mBanerlist.size() > 0) {
			for (int i = 0; i < mBanerlist.size(); i++) {
				images.add(mBanerlist.get(i).getBanerurl());
			}
			banner.setImageLoader(new GlideImageLoader());
			banner.setImages(images);
			banner.start();
		}else{
			// With no banner data, two copies of one default image are shown so the carousel still
			// has pages to cycle.
			images.add("http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png");  //轮播推荐图
			images.add("http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png");
			banner.setImageLoader(new GlideImageLoader());
			banner.setImages(images);
			banner.start();
		}
		// An empty course list leaves the grid's existing adapter and listener in place instead of
		// clearing them.
		if (courselist == null|| courselist.size() == 0) {
		} else {
				MainGrid1Adapter  grid1Adapter=new MainGrid1Adapter(context, courselist);
			gridView.setAdapter(grid1Adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //热门课程集合跳转
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The activity starts only when ClickEventUtil.isFastClick() returns true,
					// which filters repeated taps.
					if (ClickEventUtil.isFastClick()) {
						Intent intent = new Intent(context, PlaylistListenActivity.class);
						intent.putExtra("courseid", courselist.get(position).getId());
						// Besides the course id, the audio count from the list item is forwarded
						// under "audiocount".
						intent.putExtra("audiocount",courselist.get(position).getAudiocount());

						startActivity(intent);
					}
				}
			});
		}
		// As with courses, an empty e-book list keeps whatever adapter the book grid already has.
		if (ebooklist==null||ebooklist.isEmpty()){

		}else{
			MainGrid2Adapter  grid2Adapter=new MainGrid2Adapter(context,ebooklist);
			gridViewbook.setAdapter(grid2Adapter);
			gridViewbook.setOnItemClickListener(new AdapterView.OnItemClickListener() { //有声书籍
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (ClickEventUtil.isFastClick()) {
						Intent intent = new Intent(context, BookDetailsActivity.class);
						intent.putExtra("ebookid", ebooklist.get(position).getId());
						startActivity(intent);
					}
				}
			});
		}
		if (announcementlist==null||announcementlist.isEmpty()){
			linearLayouttitle.setVisibility(View.GONE);
			// The strip is hidden on this path, so the text set here is not visible.
			titletext.setText("ssssss");
		}else{
			// Only the first announcement is shown.
			titletext.setText(announcementlist.get(0).getAnnotext());
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Playback may have started or stopped on another screen, so both MusicButtons are
		// resynced with AudioPlayer on each resume.
		if (AudioPlayer.get().isPlaying()){
			mTitleImg.playMusic(1);
			playaudio.playMusic(1);
		}else{
			mTitleImg.stopMusic();
			playaudio.stopMusic();
		}

		// All six section requests are re-sent every time the fragment resumes. Their callbacks
		// can arrive in any order, and each one updates only its own widgets.
		getBanner();
		getNotices();
		getLiveList();
		getCourseClassify();
		getHotCourseList();
		getCommentBookList();
	}
	public void initView() {
		mScrollView = (GradationScrollView) view.findViewById(R.id.scrollView_main);
		banner = (Banner) view.findViewById(R.id.banner);
		mTitleLayout = (LinearLayout) view.findViewById(R.id.layout_title);
		mTitleText = (TextView) view.findViewById(R.id.tv_title);
		mTitleImg = (MusicButton) view.findViewById(R.id.img_play_music);
		mTitleShear=(ImageView) view.findViewById(R.id.img_title_shear);
		mTitleheng=(ImageView) view.findViewById(R.id.main_gone_text);
		searchfor=(EditText)  view.findViewById(R.id.ed_main_search);
		gridView=(GridView)   view.findViewById(R.id.grid_main_1);
		gridViewbook=(GridView)view.findViewById(R.id.grid_main_ebook);
		morepopularcourse = (TextView)view.findViewById(R.id.more_popular_course);
		classsortingview = (GridView)view.findViewById(R.id.main_class_gridview);
		moreclassroomtoday=(TextView)view.findViewById(R.id.more_classroom_today);
		preferredproductmore=(TextView)view.findViewById(R.id.main_preferredproduct_more);
		titletext=(TextView)  view.findViewById(R.id.main_xiaoxi);
		listView=(MyListView)view.findViewById(R.id.listview_tu);
		linearLayouttitle=(LinearLayout)view.findViewById(R.id.main_xiaoxi_layout);
        tv_none_zb = (TextView)view.findViewById(R.id.tv_none_zb);
        ll_search  = (LinearLayout)view.findViewById(R.id.ll_search);
	}

	private void jump() {
		// Touching the search box opens SearchActivity instead of editing text. onTouch fires for
		// both the down and the up event, so the isFastClick gate keeps one tap from launching the
		// screen twice.
		searchfor.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (ClickEventUtil.isFastClick()) {
					Intent intent = new Intent(context, SearchActivity.class);
					intent.putExtra("searchtype", "0");
					intent.putExtra("type", "0");  // 此处不一样代表搜索界面不一样
					startActivity(intent);
				}
				// Returning false leaves the touch event unconsumed, so the EditText still handles
				// it normally.
				return false;
			}
		});
		morepopularcourse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MorePopularCourse.class);
				startActivity(intent);
			}
		});
		moreclassroomtoday.setOnClickListener(new View.OnClickListener() {   //今日课堂
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Moreclassroomstoday.class);
				// This listener starts the activity through the view's context rather than the
				// fragment.
				context.startActivity(intent);
			}
		});
		preferredproductmore.setOnClickListener(new View.OnClickListener() {  //优选商品
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MorePreferredProductActivity.class);
				intent.putExtra("titlename", "优选商品");
				startActivity(intent);
			}
		});


		mTitleShear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchActivity.class);
				intent.putExtra("searchtype","0");
				intent.putExtra("type","0");  // 此处不一样代表搜索界面不一样
				startActivity(intent);
			}
		});
	}


	private void initListeners() {

		mTitleImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				music = AudioPlayer.get().getPlayMusic();
				// With no current track in AudioPlayer the player screen is not opened; the user
				// gets a toast asking them to pick audio first.
				if (music == null) {
					ToastUtils.show(context, "请先选择试听的音乐");
				} else {
					final Intent intent = new Intent(context, ListeningBookPlay.class);
					startActivity(intent);
				}
			}
		});
		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// Taps on the default images placed by getBanner's fallback land here, because
				// bannerList is then empty.
				if (bannerList == null || bannerList.size() <= 0)
					return;

				// Dispatch follows the entry's link type: "0" opens the course audio list, "1" the
				// e-book detail, "2" the live room and "3" the video player, each with linkId as
				// the extra. Any other value does nothing.
				if ("0".equals(bannerList.get(position).getLinkType())) {  //播放音频
					Intent intent = new Intent(context, PlaylistListenActivity.class);
					intent.putExtra("courseid", bannerList.get(position).getLinkId());
					context.startActivity(intent);
				} else if ("1".equals(bannerList.get(position).getLinkType())) {   //阅读  图书
					Intent intent = new Intent(context, BookDetailsActivity.class);
					intent.putExtra("ebookid", bannerList.get(position).getLinkId());
					context.startActivity(intent);
				} else if (TextUtils.isEmpty(bannerList.get(position).getLinkType())) {
					ToastUtils.show(context, "该banner不支持跳转");
				} else if (bannerList.get(position).getLinkType().equals("2")) {   //直播
					Intent intent = new Intent(context, LiveInterfaceActivity.class);
					intent.putExtra("liveinterfaceid", bannerList.get(position).getLinkId());
					context.startActivity(intent);
				} else if (bannerList.get(position).getLinkType().equals("3")) {  //点播  视频类型
                    // For type "3" the linkId is passed as the video path, with fixed media_type
                    // and decode_type extras.
                    Intent intent = new Intent(context, VodActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "hardware");
                    intent.putExtra("videoPath", bannerList.get(position).getLinkId());
					context.startActivity(intent);
				}
			}
		});
		banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The callback unregisters itself before reading the banner height, which is only
				// meaningful once layout has run.
				mTitleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				height = banner.getHeight();
				mScrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
					@Override
					public void onScrollChanged(GradationScrollView scrollView, int x, int y,
												int oldx, int oldy) {
						// At or above the top, the title bar is fully transparent and only the
						// search bar is shown.
						if (y <= 0) {
							mTitleText.setVisibility(View.GONE);
							mTitleImg.setVisibility(View.GONE);
							ll_search.setVisibility(View.VISIBLE);
							mTitleShear.setVisibility(View.GONE);
							mTitleheng.setVisibility(View.GONE);
							mTitleLayout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
						} else if (y > 0 && y <= height) {
							//滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
							float scale = (float) y / height;
							float alpha = (255 * scale);
							mTitleShear.setVisibility(View.VISIBLE);
							mTitleText.setVisibility(View.VISIBLE);
							mTitleImg.setVisibility(View.VISIBLE);
							ll_search.setVisibility(View.GONE);
							mTitleheng.setVisibility(View.GONE);
							mTitleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
						} else {
							// Past the banner, the bar is opaque white and mTitleheng appears; the
							// other views keep the visibility the middle branch gave them.
							mTitleLayout.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
							mTitleheng.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
	}
	private void getData() {
		// This method only binds the second play button, which behaves the same as the title-bar
		// button in initListeners.
		playaudio = (MusicButton) view.findViewById(R.id.img_main_xiazai);
		playaudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				music = AudioPlayer.get().getPlayMusic();
				if (music == null) {
					ToastUtils.show(context, "请先选择试听的音乐");
				} else {
					final Intent intent = new Intent(context, ListeningBookPlay.class);
					startActivity(intent);
				}
			}
		});
	}



	/*
	获取主页数据
	 */
	private void  sendmag(){
		try {
			final	RHttp http=new RHttp();
			LinkedHashMap<String, String> extras = new LinkedHashMap<>();
			final JSONObject jsonObject=new JSONObject((java.util.Map) extras);
			// The signed string joins banertype, banercount, coursecount, ebookcount and
			// teachercount in that order ("0","3","4","4","3" gives "03443"). It must change
			// together with the values put below.
			String pdes = "0" + "3" + "4"+
			"4" + "3";
			String  mihous="YOUR_HMAC_KEY";
			String  comparecode=RHttp.HmacSHA1Encrypt(pdes, mihous);
			jsonObject.put("usercode","YOUR_USER_CODE");
			jsonObject.put("hmaccode",comparecode);
			jsonObject.put("banertype","0");
			jsonObject.put("banercount","3");
			jsonObject.put("coursecount","4");
			jsonObject.put("ebookcount","4");
			jsonObject.put("teachercount","3");
			http.post("mainquerydata/1.0", jsonObject.toString(), new RCallback<String>() {
				@Override
				public void onSuccess(String body) {
					Log.e("123","body = " + body);
					Mainquerydata bean2 = RGson.fromJson(body, Mainquerydata.class);
					announcementlist = bean2.getAnnouncementlist();

					ebooklist = bean2.getEbooklist();
					mBanerlist = bean2.getBanerlist();
					courselist = bean2.getCourselist();
					// inidy reads all four lists just assigned, so they are set before it runs.
					inidy();
				}

				@Override
				public void onFailure(int code, String errMsg) {
					ToastUtils.show(context,errMsg);
				}
			});
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}



	/*
	获取今日直播
	 */
	private void getclasstoady(){
		try {
			final	RHttp http=new RHttp();
			LinkedHashMap<String, String> extras = new LinkedHashMap<>();
			final JSONObject jsonObject=new JSONObject((java.util.Map) extras);
			// Only videocount is signed here, so the string is just its value "3".
			String pdes = "3";
			String  mihous="YOUR_HMAC_KEY";
			String  comparecode=RHttp.HmacSHA1Encrypt(pdes, mihous);
			jsonObject.put("usercode","YOUR_USER_CODE");
			jsonObject.put("hmaccode",comparecode);
			jsonObject.put("videocount","3");

			http.post("getmainvideodata/1.0", jsonObject.toString(), new RCallback<String>() {
				@Override
				public void onSuccess(String body) {
					MainTeacherben  bean2 = RGson.fromJson(body, MainTeacherben.class);
					// The response replaces teacherlist, and initdt rebinds or hides the live list
					// view from it.
					teacherlist =bean2.getVideolist();
					initdt();
				}

				@Override
				public void onFailure(int code, String errMsg) {
					ToastUtils.show(context,errMsg);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * No new-task flag is added, so callers pass a context that can start activities directly,
	 * such as an Activity.
	 */
	public static void open(Context context, String courseid) {
		Intent intent = new Intent(context, PlaylistListenActivity.class);
		intent.putExtra("courseid", courseid);
		context.startActivity(intent);
	}

	//获取banner数据
	private void getBanner() {
		RHttp http = new RHttp();
		LinkedHashMap<String, String> maps = new LinkedHashMap<>();
		// type "0" selects which banner set the endpoint returns.
		maps.put("type", "0");
		http.get(Constant.BANNERES, maps, App.getApp().getToken(), new RCallback<String>() {
			@Override
			public void onSuccess(String body) {
				// An empty body returns early and leaves the previous banner images showing.
				if (TextUtils.isEmpty(body)) return;
				BannerBean bean = RGson.fromJson(body, BannerBean.class);
				if (bean.isSuccess()) {
					// The field is assigned before the images are built, so the click listener
					// indexes the same entries in the same order.
					bannerList = bean.getData();
					List<String> images = new ArrayList<>();
					if (bannerList != null && bannerList.size() > 0) {
						for (int i = 0; i < bannerList.size(); i++) {
							images.add(bannerList.get(i).getImageUrl());
						}
						banner.setImageLoader(new GlideImageLoader());
						banner.setImages(images);
						banner.start();
					} else {
						images.add("http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png");  //轮播推荐图
						images.add("http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png");
						banner.setImageLoader(new GlideImageLoader());
						banner.setImages(images);
						banner.start();
					}

				}
			}

			@Override
			public void onFailure(int code, String errMsg) {
				ToastUtils.show(getActivity(), errMsg);
			}
		});
	}

	private void getNotices() {
		// This endpoint takes no query parameters, so null is passed for the map.
		new RHttp().get(Constant.NOTICES, null, App.getApp().getToken(), new RCallback<String>() {
			@Override
			public void onSuccess(String body) {
				if (TextUtils.isEmpty(body)) return;
				NoticeBean bean = RGson.fromJson(body, NoticeBean.class);
				if (bean.isSuccess()) {
					noticeList = bean.getData();
					if (noticeList != null && !noticeList.isEmpty()) {
						String content = "";
						for (NoticeBean.DataBean dataBean : noticeList) {
							// All notices are joined into one string using full-width punctuation.
							// For example, titles A and B with contents a and b produce "A： a； B：
							// b； ".
							content += dataBean.getTitle() + "： " + dataBean.getContent() + "； ";
						}
						titletext.setText(content);
						linearLayouttitle.setVisibility(View.VISIBLE);
					} else {
						linearLayouttitle.setVisibility(View.GONE);
						titletext.setText("ssssss");
					}

				}
			}

			@Override
			public void onFailure(int code, String errMsg) {
				ToastUtils.show(getActivity(), errMsg);
			}
		});
	}

	/*
	获取课程分类
	 */
	private void getCourseClassify() {
		RHttp http = new RHttp();
		LinkedHashMap<String, String> maps = new LinkedHashMap<>();
		// position "1" selects the category set the endpoint returns for this screen.
		maps.put("position", "1");
		http.get(Constant.COURSE, maps, App.getApp().getToken(), new RCallback<String>() {
			@Override
			public void onSuccess(String body) {
				if (TextUtils.isEmpty(body)) return;
				CourseClassifyBean bean = RGson.fromJson(body, CourseClassifyBean.class);
				if (bean.isSuccess()) {
					courseClassifyList = bean.getData();
					// initclass can only draw the category grid after this assignment; before it,
					// initclass returns at its null check.
					initclass();
				}
			}

			@Override
			public void onFailure(int code, String errMsg) {
				ToastUtils.show(getActivity(), errMsg);
			}
		});
	}

	private void getHotCourseList() {
		RHttp http = new RHttp();
		LinkedHashMap<String, String> maps = new LinkedHashMap<>();
		// Only the first page of four hot courses is requested, matching the home grid.
		maps.put("pageNum", "1");
		maps.put("pageSize", "4");
		http.get(Constant.HOTCOURSES, maps, App.getApp().getToken(), new RCallback<String>() {
			@Override
			public void onSuccess(String body) {
				if (TextUtils.isEmpty(body)) return;
				HotCourseListBean bean = RGson.fromJson(body, HotCourseListBean.class);
				if (bean.isSuccess()) {
					// The list is final so the click listener reads this response's items; a later
					// response installs a new adapter and a new listener.
					final List<HotCourseListBean.DataBean.ListBean> mDatas = bean.getData().getList();
					// An empty result keeps the previous adapter in the course grid.
					if (mDatas == null || mDatas.size() == 0) {
					} else {
						NewMainGrid1Adapter  grid1Adapter=new NewMainGrid1Adapter(context, mDatas);
						gridView.setAdapter(grid1Adapter);
						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //热门课程集合跳转
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (ClickEventUtil.isFastClick()) {
									Intent intent = new Intent(context, PlaylistListenActivity.class);
									intent.putExtra("courseid", mDatas.get(position).getId());
									startActivity(intent);
								}
							}
						});
					}
				}
			}

			@Override
			public void onFailure(int code, String errMsg) {
				ToastUtils.show(getActivity(), errMsg);
			}
		});
	}

	private void getLiveList() {
		RHttp http = new RHttp();
		LinkedHashMap<String, String> maps = new LinkedHashMap<>();
		maps.put("pageNum", "1");
		// The first five of today's live sessions are requested.
		maps.put("pageSize", "5");
		http.get(Constant.LIVEVIDEOTODAY, maps, App.getApp().getToken(), new RCallback<String>() {
			@Override
			public void onSuccess(String body) {
				if (TextUtils.isEmpty(body)) return;
				final LiveListBean bean = RGson.fromJson(body, LiveListBean.class);
				if (bean != null && bean.isSuccess()) {
					if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
						// Exactly one of the live list and the "no live" text is visible after
						// each successful load.
						tv_none_zb.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						NewMainJiriKetangAdapter  ketangAdapter= new NewMainJiriKetangAdapter(context, bean.getData().getList());
						listView.setAdapter(ketangAdapter);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent(context, LiveInterfaceActivity.class);  //直播
								// The click reads ids from the bean captured by this callback, so
								// positions line up with the adapter built from it.
								intent.putExtra("liveinterfaceid", bean.getData().getList().get(position).getId());
								startActivity(intent);
							}
						});
					} else {
						listView.setVisibility(View.GONE);
						tv_none_zb.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(int code, String errMsg) {
				ToastUtils.show(getActivity(), errMsg);
			}
		});
	}

	private void getCommentBookList() {
		RHttp http = new RHttp();
		LinkedHashMap<String, String> maps = new LinkedHashMap<>();
		maps.put("pageNum", "1");
		// The first six recommended books fill the book grid.
		maps.put("pageSize", "6");
		http.get(Constant.RECOMMENDBOOKS, maps, App.getApp().getToken(), new RCallback<String>() {
			@Override
			public void onSuccess(String body) {
				if (TextUtils.isEmpty(body)) return;
				RecommentBookListBean bean = RGson.fromJson(body, RecommentBookListBean.class);
				if (bean != null && bean.isSuccess()) {
					if (bean.getData().getList() != null) {
						// Clearing and refilling keeps the bookList reference the adapter already
						// holds. A null list leaves the old contents and shows a toast instead.
						bookList.clear();
						bookList.addAll(bean.getData().getList());
						initdateNew();
					} else {
						ToastUtils.show(getActivity(), "当前无数据");
					}

				}
			}

			@Override
			public void onFailure(int code, String errMsg) {
				ToastUtils.show(getActivity(), errMsg);
			}
		});
	}

	private void initdateNew() {
		// The adapter is created on the first load and only refreshed through setmDatas
		// afterwards.
		if (newGridAdapter == null) {
			newGridAdapter = new NewGridAdapter(getActivity(), bookList);
		} else {
			newGridAdapter.setmDatas(bookList);
		}
		// Setting the adapter each time also replaces any MainGrid2Adapter that inidy put on the
		// same grid.
		gridViewbook.setAdapter(newGridAdapter);
		gridViewbook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (ClickEventUtil.isFastClick()) {
					Intent intent = new Intent(getActivity(), BookDetailsActivity.class);
					// The position indexes bookList, the same list the adapter displays.
					intent.putExtra("ebookid", bookList.get(position).getId());
					startActivity(intent);
				}
			}
		});
	}

}
