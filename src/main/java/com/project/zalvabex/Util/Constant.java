/*
 * Holds payment result codes and relative server endpoint paths, grouped by feature as the section
 * comments mark. The paths have no host and no leading slash. Apart from the pay codes the fields
 * are public static but not final, so any code can reassign one at run time, and every later
 * reader then sees the new path.
 */
package com.project.zalvabex.Util;

/***
 * 常量接口工具
 *
 */
public class Constant {
    /**
     * Success is the only non-negative code, so a check for a value below 0 catches both failure
     * and cancel.
     */
    public static final int PAY_STATUS_SUCCESS = 0; // 支付成功
    public static final int PAY_STATUS_FAILED = -1; // 支付失败
    public static final int PAY_STATUS_CANCLE = -2; // 取消支付
    /**用户模块**/
    public static String PASSWORDLOGIN = "persons/passwordlogin";//  密码登录

    public static  String RESETPASSWORD = "persons/resetpassword";// 重置密码//忘记密码

    public static  String USERINFO = "persons/info";

    /**
     * These end with a slash, unlike complete paths such as USERINFO; keep the slash when editing,
     * since the value is used as it stands.
     */
    public static String PERSONS= "persons/";
    public static String BANNERES= "banneres/";

    public static String APPVERSIONS= "appversions/";

    public static String NOTICES= "notices/";
    public static String ORDERLIST= "bookes/order";//订单列表

    public static String PHONELOGIN= "persons/phonelogin";//手机登录

    public static String SENDSMS = "persons/sendsms"; //发送验证码
    public static String UPLOADPROFILEPICTURE = "persons/uploadProfilePicture"; //上传头像
    public static String LOGOFF = "persons/logoff";//登出

    public static  String PASSWORD = "persons/password";// 设置新密码首次绑定手机号

    /**
     * The two order-submission paths differ only in the segment after bookes/, one per payment
     * channel as the comments note.
     */
    public static  String SUBMITORDER = "bookes/submitorder";// 支付宝提交订单
    public static  String WXPAY = "bookes/wxPay";// 微信提交订单
    public static  String DELETEORDER = "bookes/deleteOrder";// 删除订单
    public static  String ORDERNUM= "bookes/queryOrderCount";//订单数量

    public static  String FINISHORDER= "bookes/finishOrder";//完成订单

    /**我听模块**/
    public static  String AUDIOS = "audios/";// //列表
    public static  String AUDIOSDEATIL = "audios/info";// //详情

    /**
     * AUDIOSDISCUSSES and AUDIOSDISCUSSESLIST differ only by the trailing slash, yet they are
     * separate fields and both must be kept in step.
     */
    public static  String AUDIOSDISCUSSES = "audios/discusses";// //留言
    public static  String COURSESEARCH = "courses/search";// //搜索课程
    public static  String COURSESPECIAL = "courses/special";// //专题

    public static  String AUDIOSPLAY = "audios/play";// //独听详情
    public static  String AUDIOSDISCUSSESLIST = "audios/discusses/";// //留言列表
    public static  String AUDIOSSTAR = "audios/star";// //点赞
    /**
     * Shares its comment with COURSE below, but the path is courses/category while COURSE is
     * categories/course.
     */
    public static  String CATEGORYCOUTSES = "courses/category";// // 课程分类接口
    public static  String COURSEINFO= "courses/info";//课程详情
    public static  String HOTCOURSES = "courses/hot";//热门排行
    public static  String COURSEPAY = "courses/queryPaymentCourses";//支付课程列表


    //地址模块
    public static  String ADDRESSESLIST = "addresses/";// //获取列表
    public static  String ADDRESSDEFAULT = "addresses/default";//设置默认地址


    /***购物车模块**/
    public static  String BOOKCARLIST = "bookes/cart";// //购物车列表
    public static  String BOOKCAREDIT = "bookes/editcart";// //编辑购物车
    public static  String BOOKCARDELETE = "bookes/deletecart";//删除购物车
    public static  String BOOKCATEGORIES = "categories/book";// // 图书分类
    public static  String BOOKSEARCH = "bookes/search";// //搜索
    public static  String BOOKADDCAR = "bookes/addcart";// //加入购物车

    public static  String RECOMMENDBOOKS = "bookes/recommend";// // 推荐商品
    public static  String BOOKDEATIL = "bookes/info";// //图书详情
    public static  String BookCateGoryList = "bookes/category";// //吴中下的图书列表


    /**课程模块**/
    public static  String COURSE = "categories/course";// // 课程分类接口
    public static  String QUESTIONCATEGORY= "questions/category";//提问模块问题分类
    public static  String QUESTIONSCOMMEN= "questions/common";//提问模块常见问题
    public static  String SERVICESTAFFS = "questions/servicestaffs";//提问模块我的客服

    /**
     * QUESTIONCATEGORY above is questions/category; this one reverses the segments to
     * categories/question.
     */
    public static  String QUESTIONCATEGORIES= "categories/question";//问题分类

    //稿子订阅
    public static  String COURSESUBSCRIBE= "courses/subscribe";//稿子订阅

    //微信支付
    public static  String COURSESWXPAY= "courses/wxPay";//微信支付

    //课程收藏
    public static  String COURSECOLLECTION= "courses/collection";//收藏课程


    /**直播视频**/

    //直播今日
    public static  String LIVEVIDEOTODAY = "videos/today";// //直播今日

    //直播搜索
    public static  String LIVESEARCH= "videos/search";//直播搜索


    //直播精彩回顾
    public static  String LIVEVIDEOBACK= "videos/back";//直播精彩回顾


    /**通用搜索**/
    //通用搜索
    public static  String HOMESEARCH= "index/search";//首页通用搜索

    //我的视频
    public static  String MYVIDEOS= "videos/my";

    //用户订阅课程
    public static  String VIDEOSUBSCRIBES= "videos/subscribes";

    //用户订阅回播课程
    public static  String VIDEOSBACKINFO= "videos/backInfo";//直播回播详情

    //用户回播课程互动
    public static  String VIDEOINTERACTIONE= "videos/interaction";//回播课程互动
    /**
     * Differs from VIDEOINTERACTIONE above only by the trailing "s", and the comments tell which
     * one sends messages.
     */
    public static  String VIDEOINTERACTIONES= "videos/interactiones";//精彩讨论-用户回播课程互动发消息
    public static  String VIDEOMAININFO= "videos/maininfo";//精彩讨论-主播个人视频信息

    public static  String VIDEOADVANCES= "videos/advances";

    public static  String VIDEOINFO= "videos/info";//主播直播详情

    //主播播放数
    public static  String LOOKPLAYNUM= "anchor/updatenum";



}
