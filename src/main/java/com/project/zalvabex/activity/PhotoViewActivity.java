/*
 * Shows one picture ("imgUrl") on its own, full screen; a tap closes it.
 */
package com.project.zalvabex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.project.zalvabex.R;

public class PhotoViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The ImageView made in code is the entire content view, so the screen needs no layout
        // file.
        ImageView photo = new ImageView(this);
        photo.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the picture's aspect ratio and shows all of it; the black background
        // fills the bars left above and below or at the sides.
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(photo);
        // When the load fails, the welfare default picture is shown in place of the photo.
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).error(R.drawable.welfare_default_icon).into(photo);
        // A tap anywhere on the picture closes the screen.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
