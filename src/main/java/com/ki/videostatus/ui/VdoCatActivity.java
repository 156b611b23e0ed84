/*
 * Offers three video categories. Top ten and all hand their category label to VdoListActivity,
 * while the daily button opens ListVideoActivity with a full address on the API server and a pos
 * of "2".
 */
package com.ki.videostatus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ki.videostatus.ListVideoActivity;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ApiClient;

/**
 * Video categories: the top ten and all videos open the video list, the daily special opens
 * its own list.
 */
public class VdoCatActivity extends BaseActivity {

    Button iv_top10, iv_daily, iv_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vdo_cat);
        // Must run before the listeners below, since the three button fields are used right after
        // it and nothing else in this class assigns them.
        ButterKnife.bind(this);
        iv_top10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openlist(getString(R.string.vdo_t10));
            }
        });
        iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openlist(getString(R.string.vdo_all));
            }
        });
        iv_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" makes ListVideoActivity show its one special item.
                Intent intent = new Intent(VdoCatActivity.this, ListVideoActivity.class);
                // Built from ApiClient.BASE_URL, so the address follows the api.base.url property.
                intent.putExtra("url", ApiClient.BASE_URL
                        + "video-status/Video-quote-status/good-night-status/top10-good-night-video-status.php");
                intent.putExtra("pos", "2");
                startActivity(intent);
            }
        });
    }

    /**
     * The label comes from a string resource and is what VdoListActivity later passes to its
     * request.
     */
    public void openlist(String vdo) {
        Intent intent = new Intent(VdoCatActivity.this, VdoListActivity.class);
        intent.putExtra("vdo", vdo);
        startActivity(intent);
    }
}
