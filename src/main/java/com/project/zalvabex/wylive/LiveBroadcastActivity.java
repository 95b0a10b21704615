/*
 * The anchor's screen for one of their lives ("liveinterfaceid", "videoname"): the camera preview
 * and one button that starts the push of the stream to "pushUrl" and then stops it, through the
 * NetEase capture SDK, which reports back through handleMessage.
 */
package com.project.zalvabex.wylive;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.project.zalvabex.Util.OtherUtils;
import com.zalvabex.common.utils.utils.ToastUtils;

public class LiveBroadcastActivity extends AppCompatActivity implements lsMessageHandler {
    private lsMediaCapture capture;
    private TextView state;
    private TextView button;
    /**
     * Set only from the SDK's start and stop messages in handleMessage, not on click, so the
     * button's branch follows what the SDK has reported.
     */
    private boolean streaming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Keeps the display on while this screen is shown, so it does not time out during a live.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("videoname"));
        View preview = new View(this);
        preview.setBackgroundColor(Color.BLACK);
        state = new TextView(this);
        state.setText("未开始直播");
        button = new TextView(this);
        button.setText("开始直播");
        root.addView(title);
        // -1 is MATCH_PARENT: the preview takes the full width and a height of 360 dp.
        root.addView(preview, new LinearLayout.LayoutParams(-1, OtherUtils.dip2px(360, this)));
        root.addView(state);
        root.addView(button);
        setContentView(root);

        // This activity is both the context and the message handler, so the SDK's reports arrive
        // in handleMessage.
        capture = new lsMediaCapture(this, this);
        capture.startVideoPreview(preview);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (streaming) {
                    capture.stopLiveStreaming();
                } else if (capture.initLiveStream(getIntent().getStringExtra("pushUrl"))) {
                    capture.startLiveStreaming();
                } else {
                    ToastUtils.show(LiveBroadcastActivity.this, "没有推流地址");
                }
            }
        });
    }

    @Override
    public void handleMessage(int msg, Object object) {
        // Messages other than these three are ignored; the start and stop ones update the flag and
        // both labels together.
        if (msg == MSG_START_LIVESTREAMING_FINISHED) {
            streaming = true;
            state.setText("直播中");
            button.setText("结束直播");
        } else if (msg == MSG_STOP_LIVESTREAMING_FINISHED) {
            streaming = false;
            state.setText("直播已结束");
            button.setText("开始直播");
        } else if (msg == MSG_START_LIVESTREAMING_ERROR) {
            // A failed start only shows a toast; streaming stays false, so the next tap tries to
            // start again.
            ToastUtils.show(this, "推流失败");
        }
    }

    @Override
    protected void onDestroy() {
        // The stream is stopped before the preview it captures, and both before super.onDestroy.
        capture.stopLiveStreaming();
        capture.stopVideoPreview();
        super.onDestroy();
    }
}
