/*
 * Plain web page screen: a back link, the title from the "title" extra and a WebView showing the
 * user agreement and privacy policy under that title.
 */
package com.project.zalvabex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Fixed HTML placed under the heading on every page this screen shows, whatever title it is
     * given.
     */
    static final String AGREEMENT = "<p>欢迎使用本应用。注册或登录即表示您同意本协议：我们仅为提供服务收集您的手机号与您自愿填写的资料，"
            + "不会向第三方出售；您可随时修改资料或注销账号。</p>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The title may be null; the TextView then shows empty text and the heading gets "" below.
        String title = getIntent().getStringExtra("title");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = new TextView(this);
        titleView.setText(title);
        WebView webView = new WebView(this);
        // The title is HTML-escaped, so characters such as < or & in it show as text instead of
        // becoming markup; null is turned into "" first because htmlEncode reads the string's
        // length. A null base URL makes the WebView load the data as about:blank.
        webView.loadDataWithBaseURL(null, "<h3>" + TextUtils.htmlEncode(title == null ? "" : title) + "</h3>" + AGREEMENT,
                "text/html", "utf-8", null);
        root.addView(back);
        root.addView(titleView);
        // Height 0 with weight 1 gives the WebView all the height left after the back link and the
        // title.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
