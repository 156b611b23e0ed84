/*
 * Plays, with autoplay on, the video whose address is at the given index of the static list
 * ListVideoActivity.video_array.
 */
package com.ki.videostatus;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;

/**
 * Plays the video at "position" of ListVideoActivity's list.
 */
public class PlayVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        BetterVideoPlayer bvp = findViewById(R.id.bvp);
        // Without the extra, index 0 is played; an index beyond the list throws.
        int position = getIntent().getIntExtra("position", 0);
        bvp.setAutoPlay(true);
        bvp.setSource(Uri.parse(ListVideoActivity.video_array.get(position).getSong_url()));
    }
}
