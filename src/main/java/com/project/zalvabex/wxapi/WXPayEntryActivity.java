/*
 * WeChat opens this activity (the SDK asks for it under <package>.wxapi) with the result of a pay
 * request sent through WXUtils.wxPay. The result goes on the RBus as a BaseResp, which the pay
 * screens subscribe to, and to the listener the last pay screen set; the activity then closes.
 */
package com.project.zalvabex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.project.zalvabex.eventbus.RBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static PayStateListener payStateListener;
    private IWXAPI api;

    public static void setPayStateListener(PayStateListener listener) {
        payStateListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the app id WXUtils.wxPay pays with
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RBus.post(resp);
            if (payStateListener != null) {
                payStateListener.doAfterWeixinPay(resp.errCode);
            }
        }
        finish();
    }

    /**
     * Hears the pay result code: 0 paid, -1 error, -2 cancelled.
     */
    public interface PayStateListener {
        void doAfterWeixinPay(int errCode);
    }
}
