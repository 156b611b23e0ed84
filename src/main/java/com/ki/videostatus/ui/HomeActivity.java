/*
 * Wires each of the four home buttons to start its screen when tapped.
 */
package com.ki.videostatus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ki.videostatus.R;
import com.ki.videostatus.ui_fav.FavActivity;
import com.ki.videostatus.ui_img.ImgGridActivity;
import com.ki.videostatus.ui_msg.MsgListActivity;

/**
 * Home screen: one button for each section of the app.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        open(R.id.bt_videos, VdoCatActivity.class);
        open(R.id.bt_images, ImgGridActivity.class);
        open(R.id.bt_messages, MsgListActivity.class);
        open(R.id.bt_favourites, FavActivity.class);
    }

    /**
     * screen is final so the anonymous click listener can capture it; Home stays below the opened
     * screen because it is not finished.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}
