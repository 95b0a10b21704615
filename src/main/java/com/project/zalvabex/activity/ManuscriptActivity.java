/*
 * Shows the manuscript for one audio item. onCreate reads the "musicid" extra, binds the views,
 * posts a request for the manuscript data and attaches the click handlers. The request's success
 * callback parses the body into manuscriptBean. It then fills in the title, cover, course name,
 * author and teacher image, and loads the manuscript URL into the WebView, whose client toggles
 * the progress bar while pages load. The "go" button depends on that callback having set
 * manuscriptBean before it can pass the course id to the playlist screen.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.javaBean.ManuscriptBean;
import com.project.zalvabex.view.GlideRoundTransform;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.LinkedHashMap;

/**
 * 文稿页面
 */

public class ManuscriptActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private ImageView back, manuscriptimg, imgteacher;
    private TextView manutitle, namezhuanti, count, jumpintoplay;
    /**
     * Audio id from the launching Intent's "musicid" extra; sendmsg both signs it and sends it as
     * audioid.
     */
    private String musicid;
    /**
     * Null until the request succeeds; the go button's handler checks it before reading the course
     * id.
     */
    private ManuscriptBean manuscriptBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_manuscript);
        // Must be read before sendmsg, which signs and sends it.
        musicid = getIntent().getStringExtra("musicid");
        // Views must be bound before jump attaches listeners and before initdate fills them.
        initview();
        sendmsg();
        jump();
    }

    private void initview() {
        progressBar = (ProgressBar) findViewById(R.id.manuscript_progressbar);
        webView = (WebView) findViewById(R.id.manuscripr_webview);
        back = (ImageView) findViewById(R.id.manuscript_back);
        manutitle = (TextView) findViewById(R.id.manuscript_bookname);
        manuscriptimg = (ImageView) findViewById(R.id.manuscript_img);
        imgteacher = (ImageView) findViewById(R.id.manuscript_techerimg);
        namezhuanti = (TextView) findViewById(R.id.manuscript_zhuantiname);
        count = (TextView) findViewById(R.id.manuscript_subscription_volume);
        jumpintoplay = (TextView) findViewById(R.id.manuscript_go);
    }

    /**
     * Builds the request body as a JSON object backed by a LinkedHashMap, so the fields keep their
     * insertion order: usercode, hmaccode, audioid.
     */
    private void sendmsg() {
        RHttp http = new RHttp();
        JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
        // The hmaccode field is an HMAC-SHA1 of the audio id computed by RHttp, sent alongside the
        // id itself.
        String hmaccode = RHttp.HmacSHA1Encrypt(musicid, "HMAC_KEY_PLACEHOLDER");
        try {
            object.put("usercode", "USER_CODE_PLACEHOLDER");
            object.put("hmaccode", hmaccode);
            object.put("audioid", musicid);
            http.post("getmanuscriptdatainfo/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    // A reply that comes after the screen is left is ignored.
                    if (isDestroyed()) {
                        return;
                    }
                    // Stores the parsed bean in the field so the click handler in jump can read
                    // the course id later.
                    manuscriptBean = RGson.fromJson(body, ManuscriptBean.class);
                    initdate();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    // On failure only a toast is shown; manuscriptBean stays null, so the go
                    // button does nothing.
                    ToastUtils.show(ManuscriptActivity.this, errMsg);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the screen from manuscriptBean; it is called only from the success callback, so the
     * bean has been assigned by then.
     */
    private void initdate() {
        manutitle.setText(manuscriptBean.getManutitle());
        // getManutext is loaded as a URL, not rendered as HTML text; the client set on the next
        // line handles the progress bar for this and later page loads.
        webView.loadUrl(manuscriptBean.getManutext());
        webView.setWebViewClient(webViewClient);
        Glide.with(this).load(manuscriptBean.getManuurl()).placeholder(R.mipmap.img_defaultdocument).into(manuscriptimg);
        namezhuanti.setText(manuscriptBean.getCoursename());
        // The count view shows the value returned by getCourseauthor.
        count.setText(manuscriptBean.getCourseauthor());
        // The teacher image is loaded as a bitmap with no memory or disk caching and rounded by
        // GlideRoundTransform, with img_head used as both the placeholder and the error image.
        Glide.with(this)
                .load(manuscriptBean.getCourseimgurl())
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.img_head)
                .transform(new GlideRoundTransform(this))
                .placeholder(R.mipmap.img_head)
                .into(imgteacher);
    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jumpintoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the course id is only known once the manuscript data has loaded
                if (ClickEventUtil.isFastClick() && manuscriptBean != null) {
                    Intent intent = new Intent(ManuscriptActivity.this, PlaylistListenActivity.class);
                    intent.putExtra("courseid", manuscriptBean.getCourseid());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Shows the progress bar when a page starts loading and hides it when loading finishes; these
     * callbacks fire only after initdate has installed this client.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    };
}
