/*
 * Shows one common question of the help centre: the "title" and "content" extras that
 * NewHelpCenterActivity passes.
 */
package com.project.zalvabex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.project.zalvabex.R;

public class HelpCenterDeatilActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden because the layout supplies its own back image and title view.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // A missing "title" or "content" extra reads as null, which a TextView shows as empty
        // text, so the screen opens blank rather than failing.
        setContentView(R.layout.activity_help_center_deatil);
        ((TextView) findViewById(R.id.helpcenter_deatil_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.helpcenter_deatil_content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.helpcenter_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to whichever screen started this one.
                finish();
            }
        });
    }
}
