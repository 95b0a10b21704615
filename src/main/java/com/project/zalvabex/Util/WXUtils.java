/*
 * Wraps the WeChat Open SDK to start a login authorization, share an image, text or web page, and
 * launch a payment. A single lazily created instance keeps the Context from the first getIntance
 * call, plus an IWXAPI that registerWeChat creates and registers on first use; every login and
 * share method calls it before building its request. Shares wrap a media object in a
 * WXMediaMessage, attach a 150x150 PNG thumbnail when a bitmap is given, and send it with the
 * caller's scene. wxPay builds its own API objects from the Context passed to it and fills a
 * PayReq from a Wxpay bean.
 */
package com.project.zalvabex.Util;

import android.content.Context;
import android.graphics.Bitmap;

import com.project.zalvabex.javaBean.Wxpay;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.io.ByteArrayOutputStream;

public class WXUtils {
    private IWXAPI mWXApi;
    private static Context context;
    private static WXUtils wxUtils = null;

    /**
     * Synchronized so concurrent first calls create one instance. The Context is stored only when
     * the instance is created, so later calls' arguments are ignored.
     */
    public static synchronized WXUtils getIntance(Context context1) {
        if (wxUtils == null) {
            wxUtils = new WXUtils();
            context = context1;
        }
        return wxUtils;
    }

    private void registerWeChat() {
        // The API object is created and registered once; later calls reuse it until wxPay replaces
        // mWXApi.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /*微信登录*/
    public void wxApprove() {
        registerWeChat();
        // Without the WeChat app no request is sent; only a toast is shown.
        if (!mWXApi.isWXAppInstalled()) {
            ToastUtils.show(context, "未安装微信，请先安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks for user-info authorization. The SDK echoes state back in the auth
            // response.
            req.scope = "snsapi_userinfo";
            req.state = "微信登录";
            mWXApi.sendReq(req);
        }
    }

    /**
     * 分享朋友 与或者收藏
     *
     * @param bmp      bitmap
     * @param wxsceneSession 微信分享场景
     */
    public void sharePicByFile(Bitmap bmp, String id, int wxsceneSession) {
        registerWeChat();
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;
        // The scaled thumbnail must be made before bmp.recycle() below, because a recycled bitmap
        // can no longer be read. Callers must not use bmp after this call.
        Bitmap thumBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        if (thumBmp != bmp) {
            bmp.recycle();
        }
        // Passing true recycles the thumbnail once its PNG bytes exist.
        wxMediaMessage.thumbData = bmpToByteArray(thumBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        req.scene = wxsceneSession;
        // The caller's id becomes the transaction, so the share response can be matched to this
        // request.
        req.transaction = id;
        mWXApi.sendReq(req);
    }

    /**
     * 文字分享
     *
     * @param url      分享的文字
     */
    public void shareText(final String url, final String id, int wxsceneSession) {
        registerWeChat();
        WXTextObject textObj = new WXTextObject();
        textObj.text = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same string serves as both the shared text and the message description.
        msg.description = url;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = id;
        req.message = msg;
        req.scene = wxsceneSession;
        mWXApi.sendReq(req);
    }

    /**
     * 分享链接与或者网址
     *
     * @param url      网址地址
     * @param lastBitmap 封面图。
     */
    public void shareWeb(final String url, final String title, final String videointroduction, final Bitmap lastBitmap, final String id, int wxsceneSession) {
        registerWeChat();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = videointroduction;
        // Same order as in sharePicByFile: scale first, then recycle the caller's bitmap.
        Bitmap thumb = Bitmap.createScaledBitmap(lastBitmap, 150, 150, true);
        if (thumb != lastBitmap) {
            lastBitmap.recycle();
        }
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction here comes from buildTransaction, not the id parameter: "webpage"
        // followed by the current milliseconds.
        String text = buildTransaction("webpage");
        req.transaction = text;
        req.message = msg;
        req.scene = wxsceneSession;
        mWXApi.sendReq(req);
    }

    /*生成交易标识*/
    private String buildTransaction(final String type) {
        // A null type yields only the millisecond timestamp; otherwise the type is prefixed, as in
        // "webpage" plus digits.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /*图片类型转换*/
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has read the pixels.
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are copied out before close, which for a ByteArrayOutputStream does nothing to
        // the data.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }



    /**
     * 微信支付
     */
    public void wxPay(Context wxPay, Wxpay wxpay) {
        // Unlike the other methods, this does not go through registerWeChat. It replaces mWXApi
        // with an API built from the given Context and uses it only for the install check.
        mWXApi = WXAPIFactory.createWXAPI(wxPay, "YOUR_WECHAT_APP_ID", true);
        if (!mWXApi.isWXAppInstalled()) {
            ToastUtils.show(wxPay, "未安装微信，请先安装微信");
        } else {
            ToastUtils.show(wxPay, "正在启动，请稍后......");

            // A second, registered API object sends the PayReq. packageValue is fixed, and the
            // remaining fields come unchanged from the Wxpay bean.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(wxPay, "YOUR_WECHAT_APP_ID", false);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = wxpay.getPartnerid();
            request.prepayId = wxpay.getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxpay.getNoncestr();
            request.timeStamp = wxpay.getTimestamp();
            request.sign = wxpay.getSign();
            msgApi.sendReq(request);
        }
    }
}
