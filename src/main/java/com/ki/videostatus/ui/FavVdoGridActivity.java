/*
 * Plays one video from the shared favourites list FavActivity.al_fav_vdo, chosen by the index
 * c_pos, and shows the rest of that list as a one-column grid under the player. onCreate binds the
 * views, restores the mute setting and wires the controls, then calls vdo() to load the video at
 * c_pos. Grid clicks, next and previous change c_pos, rebuild the grid without the playing item
 * and call vdo() again. A Handler runnable polls the player every 100 ms to move the seek bar and
 * time label. The heart button reads and writes a JSON favourites list under the "vdo" key in
 * LocalData, while the share and save buttons first download the video into a folder named after
 * the app.
 */
package com.ki.videostatus.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.ki.videostatus.Adapter.VdoGridadapter;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.helper.loadads;
import com.ki.videostatus.ui_fav.FavActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Every listener and both download tasks share the playback state held in these fields, chiefly
 * c_pos, so a change in one handler is seen by all the others.
 */
public class FavVdoGridActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Muting goes through STREAM_MUSIC on the system AudioManager, so it affects the device's
     * whole media stream and not only this player.
     */
    AudioManager amanager;
    /**
     * Index from the "pos" extra (default 0). It is read only at startup, to seed c_pos and to
     * drop the matching item from the grid.
     */
    int position;
    @BindView(R.id.bvp)
    BetterVideoPlayer bvp;
    @BindView(R.id.rv_vdogrid)
    RecyclerView rv_vdogrid;
    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.rl_pb)
    RelativeLayout progressBar;
    @BindView(R.id.seek)
    SeekBar seek;
    /**
     * The adapter calls onItemClicked with a value that is matched against getPos() and then used
     * as the new c_pos.
     */
    VdoGridadapter.CatAdapterbigCallback callback;
    /**
     * Stays false for the first load, so the loading overlay in onPreparing appears only for later
     * loads from the grid, next or previous.
     */
    boolean is_loaded = false;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * This is a copy of the favourites that is handed to the adapter. It is rebuilt on every
     * switch, so removing the current item from the grid leaves FavActivity.al_fav_vdo untouched.
     */
    ArrayList<ModelClass> temp_al_vdo = new ArrayList<>();
    /**
     * Comes from the "isdaily" extra. When true, the next, previous and related views are hidden.
     */
    boolean isdaily = false;
    private VdoGridadapter vdoListadapter;
    /**
     * Reposts itself every 100 ms until it is removed in onPrepared or onDestroy. While isseek is
     * true it skips the update so a drag in progress is not overwritten, but it keeps
     * rescheduling. Minutes and leftover seconds are printed without padding: 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, shown as "2:5".
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if (!isseek) {
                startTime = bvp.getCurrentPosition();
                tv_current.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit
                                        .MILLISECONDS.toMinutes((long) startTime)))
                );
                // onPrepared sets the seek bar's max to the duration in milliseconds, so progress
                // here is milliseconds too.
                seek.setProgress((int) startTime);

            }
            myHandler.postDelayed(this, 100);
        }
    };
    @BindView(R.id.iv_reload)
    ImageView iv_reload;
    @BindView(R.id.iv_sound)
    ImageView iv_sound;
    @BindView(R.id.iv_playpause)
    ImageView iv_playpause;
    @BindView(R.id.iv_fav)
    ImageView iv_fav;
    @BindView(R.id.tv_header)
    TextView tv_header;
    /**
     * Index into FavActivity.al_fav_vdo of the playing video. vdo(), the heart button and every
     * share or save path read the current item through it.
     */
    int c_pos;
    /**
     * Both values are in milliseconds: startTime is the current position and finalTime is the
     * duration.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * favunfav sets isfav and favpos. favpos is the index in al_fav of the entry whose title
     * matches c_title, and it only means something while isfav is true.
     */
    boolean isfav = false;
    String c_title = "";
    /**
     * The stored favourites list. Each favunfav call replaces it with a fresh parse of the "vdo"
     * JSON.
     */
    ArrayList<ModelClass> al_fav = new ArrayList<>();
    int favpos = 0;
    /**
     * True from the moment the user touches the seek bar until they let go.
     */
    boolean isseek = false;
    AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vdo_grid);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        loadadvert();
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(FavVdoGridActivity.this,HomeActivity.class);
                // NEW_TASK combined with CLEAR_TASK ends the current task, so home becomes the
                // only screen on the back stack.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        position = getIntent().getIntExtra("pos", 0);
        isdaily=getIntent().getBooleanExtra("isdaily",false);

        if(isdaily)
        {findViewById(R.id.iv_next).setVisibility(View.GONE);
            findViewById(R.id.iv_previous).setVisibility(View.GONE);
            findViewById(R.id.tv_related).setVisibility(View.GONE);
        }
        // Playback starts at the index passed in. vdo() at the end of onCreate loads that item.
        c_pos = position;
        temp_al_vdo = new ArrayList<>();
        temp_al_vdo.addAll(FavActivity.al_fav_vdo);

        // Rebuilds the full copy, resets the adapter, then removes the entry whose getPos() equals
        // the clicked value, so the grid lists everything except the new current video. The same
        // value then becomes c_pos and indexes FavActivity.al_fav_vdo.
        callback = new VdoGridadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position) {

                temp_al_vdo = new ArrayList<>();
                temp_al_vdo.addAll(FavActivity.al_fav_vdo);
                vdoListadapter.setitem(temp_al_vdo);
                for (int i = 0; i < temp_al_vdo.size(); i++) {
                    if (temp_al_vdo.get(i).getPos() == position) {
                        vdoListadapter.removeitem(i);
                        break;
                    }
                }
                c_pos = position;
                // Setting is_loaded makes the loading overlay show while the new source prepares.
                is_loaded = true;
                vdo();
                // Each of these interactions counts toward the interstitial threshold in showad.
                showad();
            }

            @Override
            public void onItemDelete(int position) {
            }

        };

        // A span count of 1 lays the grid out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        rv_vdogrid.setLayoutManager(mLayoutManager);

        vdoListadapter = new VdoGridadapter(FavVdoGridActivity.this, temp_al_vdo, callback, false);

        rv_vdogrid.setAdapter(vdoListadapter);
        rv_vdogrid.setNestedScrollingEnabled(false);

        // Hides the starting video from the grid, in the same way the click handler does for later
        // picks.
        for (int i = 0; i < temp_al_vdo.size(); i++) {
            if (temp_al_vdo.get(i).getPos() == position) {
                vdoListadapter.removeitem(i);
                break;
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Restarts the current video from the beginning after it has finished or been paused. It
        // shows the seek row again and hides the completion panel that onCompletion displayed.
        iv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ll_seek).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_complete).setVisibility(View.GONE);
                if (!bvp.isPlaying()) {
                    bvp.start();

                    iv_playpause.setImageResource(R.drawable.pause_92);
                }
                // Seeking after start resets the position to zero whichever state the player was
                // in.
                bvp.seekTo(0);
            }
        });
        // Toggles the current video in the stored favourites. If it is already a favourite, the
        // entry at favpos (from the last favunfav) is removed. Otherwise a new ModelClass built
        // from its title, url and image is appended. The list is then saved and re-read.
        iv_fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = FavActivity.al_fav_vdo.get(c_pos).getTitle();
                String url = FavActivity.al_fav_vdo.get(c_pos).getUrl();
                String img = FavActivity.al_fav_vdo.get(c_pos).getImage_url();
                if (isfav) {
                    iv_fav.setImageResource(R.drawable.unfav_64);
                    al_fav.remove(favpos);

                } else {
                    isfav = true;
                    iv_fav.setImageResource(R.drawable.fav_64);
                    al_fav.add(new ModelClass(title, url, img));
                }

                // The whole list is serialised and stored under "vdo", the same key that favunfav
                // parses.
                String str_array = new Gson().toJson(al_fav);
                LocalData.setString(FavVdoGridActivity.this, "vdo", str_array);
                // Re-reading the stored list recomputes isfav, favpos and the icon. This matters
                // after a removal, since this handler does not clear isfav itself.
                favunfav();

                showad();
            }
        });
        // Toggles playback on the player's current state and swaps the icon to match.
        iv_playpause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showad();
                if (bvp.isPlaying()) {
                    bvp.pause();
                    iv_playpause.setImageResource(R.drawable.play_92);
                } else {
                    bvp.start();
                    iv_playpause.setImageResource(R.drawable.pause_92);
                }
            }
        });
        iv_sound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showad();
                // "ring" holds "0" for muted and anything else for unmuted. onCreate writes the
                // key before this listener can fire, so the stored value decides the branch.
                if (LocalData.getString(FavVdoGridActivity.this, "ring", "0").equals("0")) {
                    LocalData.setString(FavVdoGridActivity.this, "ring", "1");
                    iv_sound.setImageResource(R.drawable.sound_64);
                    amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);

                } else {
                    LocalData.setString(FavVdoGridActivity.this, "ring", "0");
                    iv_sound.setImageResource(R.drawable.soundoff_64);

                    amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }
        });
        // onProgressChanged refreshes the label on every change, including the ones UpdateSongTime
        // makes in code. Only lifting the finger actually seeks the player.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startTime = progress;
                tv_current.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit
                                        .MILLISECONDS.toMinutes((long) startTime)))
                );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Raising the flag stops UpdateSongTime from moving the thumb under the user's
                // finger.
                isseek = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("", "");
                int prog = seekBar.getProgress();
                // Checking isseek ignores a stop that had no matching start. The flag is cleared
                // before seeking, so polling resumes at the new position.
                if (bvp != null && isseek) {
                    isseek = false;
                    bvp.seekTo(prog);
                }

            }
        });


        // An empty listener makes the overlay clickable, so taps are consumed by it rather than
        // reaching the views beneath while a video loads.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A missing key reads as "1", so the first run starts unmuted.
        String volume = LocalData.getString(FavVdoGridActivity.this, "ring", "1");

        if (volume.equals("0")) {
            iv_sound.setImageResource(R.drawable.soundoff_64);
            amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);

        } else {
            iv_sound.setImageResource(R.drawable.sound_64);
            amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);

        }
        // Writing the value back ensures the key exists for the sound button.
        LocalData.setString(FavVdoGridActivity.this, "ring", volume);
        // The buttons handled by onClick are registered before the first video is loaded.
        initclick();
        vdo();
    }

    /**
     * Loads and plays FavActivity.al_fav_vdo at c_pos. It shows the seek row, installs a fresh
     * callback, resets the player, sets the source with autoplay, hides the player's own controls
     * and turns looping off, then updates the title and heart. get(c_pos) throws
     * IndexOutOfBoundsException when c_pos is outside the list.
     */
    public void vdo() {
        findViewById(R.id.ll_seek).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_complete).setVisibility(View.GONE);

        iv_playpause.setImageResource(R.drawable.pause_92);
        // Each call replaces the callback, so only the handlers below react to the new source.
        bvp.setCallback(new BetterVideoCallback() {

            @Override
            public void onStarted(BetterVideoPlayer player) {

            }

            @Override
            public void onPaused(BetterVideoPlayer player) {
            }

            @Override
            public void onPreparing(BetterVideoPlayer player) {
                // The overlay is skipped on the first load because is_loaded is still false then.
                if (is_loaded) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {
                progressBar.setVisibility(View.GONE);

                // The duration sets both the seek bar's range and the total label, so a 90000 ms
                // video gives a max of 90000 and the text "1:30".
                finalTime = player.getDuration();
                seek.setMax((int) finalTime);

                tv_total.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit
                                        .MILLISECONDS.toMinutes((long) finalTime)))
                );
                // A chain from an earlier load is dropped before this one starts, so only one runs.
                myHandler.removeCallbacks(UpdateSongTime);
                myHandler.postDelayed(UpdateSongTime, 100);
            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {

            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {

                // The completion panel only replaces the seek row when the bar has passed 100 ms.
                // A completion reported before polling moved it that far leaves the seek row
                // showing.
                if (seek.getProgress() > 100) {
                    isseek = false;
                    findViewById(R.id.ll_seek).setVisibility(View.GONE);
                    findViewById(R.id.ll_complete).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

            }
        });

        // loading indicator style
        bvp.setLoadingStyle(6);
        // Resetting clears the previous source before the next one is set.
        bvp.reset();

        // The stored url string is parsed directly as the video URI.
        bvp.setSource(Uri.parse(FavActivity.al_fav_vdo.get(c_pos).getUrl()));

        bvp.setAutoPlay(true);
        bvp.start();
        bvp.setAutoPlay(true);
        // This screen's own buttons and seek bar drive the player, so its built-in controls are
        // turned off.
        bvp.disableControls();
        bvp.setLoop(false);

        // c_title is what favunfav matches against the stored favourites, ignoring case.
        c_title = FavActivity.al_fav_vdo.get(c_pos).getTitle();
        tv_header.setText(c_title);

        favunfav();
    }


    /**
     * Playback is paused and the play icon shown. onResume does not restart it, so the user
     * resumes with the play button.
     */
    @Override
    public void onPause() {
        if (bvp != null)
            if (bvp.isPlaying()) {
                bvp.pause();
                iv_playpause.setImageResource(R.drawable.play_92);
            }
        super.onPause();
    }

    /**
     * Removing the runnable stops it from reposting itself after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        super.onDestroy();
    }

    /**
     * Parses the "vdo" JSON into al_fav, replacing a null result (such as one from the empty
     * default) with an empty list. It stores the index of the first entry whose title equals
     * c_title, ignoring case, in favpos. For example, with titles ["A", "b"] and c_title "B",
     * favpos becomes 1 and isfav becomes true. When nothing matches, favpos keeps its old value.
     */
    public void favunfav() {

        String vdo = LocalData.getString(this, "vdo", "");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(vdo, type);
        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }
        isfav = false;
        for (int i = 0; i < al_fav.size(); i++) {
            if (al_fav.get(i).getTitle().equalsIgnoreCase(c_title)) {
                favpos = i;
                isfav = true;
                break;
            }
        }
        if (isfav) {
            iv_fav.setImageResource(R.drawable.fav_64);
        } else {
            iv_fav.setImageResource(R.drawable.unfav_64);
        }
    }

    /**
     * Does the same lookup as favunfav and updates the icon, but leaves favpos unchanged.
     */
    public void setfavunfav() {

        String vdo = LocalData.getString(this, "vdo", "");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(vdo, type);
        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }
        isfav = false;
        for (int i = 0; i < al_fav.size(); i++) {
            if (al_fav.get(i).getTitle().equalsIgnoreCase(c_title)) {
                isfav = true;
                break;
            }
        }
        if (isfav) {
            iv_fav.setImageResource(R.drawable.fav_64);
        } else {
            iv_fav.setImageResource(R.drawable.unfav_64);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored list is re-read so the heart matches LocalData when the screen comes back to
        // the foreground.
        favunfav();
    }

    /**
     * Counts showad calls. From the fifth call on, every call requests an interstitial. The count
     * returns to 0 only when loadads invokes the callback, so further calls before that keep
     * requesting.
     */
    int adctr = 0;
    public void showad() {

        adctr++;
        if (adctr >= 5) {
            loadads.getInstance().loadintertialads(FavVdoGridActivity.this, new loadads.MyCallback() {
                @Override
                public void callbackCall(String value) {
                    adctr = 0;

                }
            });
        }

    }   AdView mAdView;
    /**
     * Initialises MobileAds with the id string from resources, then loads the banner at
     * R.id.adView with a default request.
     */
    public void loadadvert() {
        MobileAds.initialize(this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Shared by both download paths; each download task keeps the value set when it started.
     */
    boolean isshare = false;
    /**
     * Every case reads the current url and title into fields. The three app-share buttons build
     * shareIntent with a target package and start PostFileFromURL, which attaches the file and
     * launches it. The save and share buttons wait for the interstitial callback, set isshare,
     * then either request storage permission (code 801) or start DownloadFileFromURL.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wtsap:

                url = FavActivity.al_fav_vdo.get(c_pos).getUrl();
                title = FavActivity.al_fav_vdo.get(c_pos).getTitle();
                // PostFileFromURL reads this field in onPostExecute, so it must be set before the
                // task starts. A later click replaces it for every task still running.
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");

                shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                shareIntent.setPackage("com.whatsapp");

                new PostFileFromURL().execute(url, title);
                break;
            case R.id.iv_insta:
                url = FavActivity.al_fav_vdo.get(c_pos).getUrl();
                title = FavActivity.al_fav_vdo.get(c_pos).getTitle();
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                shareIntent.setPackage("com.instagram.android");
                new PostFileFromURL().execute(url, title);
                break;
            case R.id.iv_fb:

                url = FavActivity.al_fav_vdo.get(c_pos).getUrl();
                title = FavActivity.al_fav_vdo.get(c_pos).getTitle();
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                shareIntent.setPackage("com.facebook.katana");

                new PostFileFromURL().execute(url, title);
                break;
            case R.id.iv_download:
                url = FavActivity.al_fav_vdo.get(c_pos).getUrl();
                title = FavActivity.al_fav_vdo.get(c_pos).getTitle();

                loadads.getInstance().loadintertialads(this, new loadads.MyCallback() {
                    // The callback copies url and title at click time, so another click changing
                    // the activity fields does not change what this callback downloads.
                    final String url = FavVdoGridActivity.this.url, title = FavVdoGridActivity.this.title;

                    @Override
                    public void callbackCall(String value) {
                        // isshare is set just before the task is created, because the task copies
                        // it in its field initialiser.
                        isshare = false;
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                        if (!loadads.hasPermissions(FavVdoGridActivity.this, PERMISSIONS)) {
                            // Once the user answers, onRequestPermissionsResult starts the
                            // download using the activity's url and title fields and the isshare
                            // just set.
                            ActivityCompat.requestPermissions(FavVdoGridActivity.this, PERMISSIONS, 801);
                        } else {
                            new DownloadFileFromURL().execute(url, title);
                        }
                    }
                });

                break;
            case R.id.iv_share:
                url = FavActivity.al_fav_vdo.get(c_pos).getUrl();
                title = FavActivity.al_fav_vdo.get(c_pos).getTitle();
                loadads.getInstance().loadintertialads(this, new loadads.MyCallback() {
                    final String url = FavVdoGridActivity.this.url, title = FavVdoGridActivity.this.title;

                    @Override
                    public void callbackCall(String value) {

                        isshare = true;
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                        if (!loadads.hasPermissions(FavVdoGridActivity.this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions(FavVdoGridActivity.this, PERMISSIONS, 801);
                        } else {
                            new DownloadFileFromURL().execute(url, title);
                        }
                    }
                });

                break;
            // Wraps to the first video: with 3 favourites, c_pos 2 becomes 3, which is above 2, so
            // it goes to 0. The grid is then rebuilt without the new current item.
            case R.id.iv_next:
                c_pos = c_pos + 1;
                if (c_pos > FavActivity.al_fav_vdo.size() - 1) {
                    c_pos = 0;
                }
                temp_al_vdo = new ArrayList<>();
                temp_al_vdo.addAll(FavActivity.al_fav_vdo);
                vdoListadapter.setitem(temp_al_vdo);
                for (int i = 0; i < temp_al_vdo.size(); i++) {
                    if (temp_al_vdo.get(i).getPos() == c_pos) {
                        vdoListadapter.removeitem(i);
                        break;
                    }
                }

                is_loaded = true;
                vdo();break;
            // Wraps to the last video: c_pos 0 becomes -1 and is then set to size - 1.
            case R.id.iv_previous:
                c_pos = c_pos - 1;
                if (c_pos < 0) {
                    c_pos = FavActivity.al_fav_vdo.size() - 1;
                }

                temp_al_vdo = new ArrayList<>();
                temp_al_vdo.addAll(FavActivity.al_fav_vdo);
                vdoListadapter.setitem(temp_al_vdo);
                for (int i = 0; i < temp_al_vdo.size(); i++) {
                    if (temp_al_vdo.get(i).getPos() == c_pos) {
                        vdoListadapter.removeitem(i);
                        break;
                    }
                }
                is_loaded = true;
                vdo();

        }
    }

    /**
     * Makes the activity the click listener for the buttons that onClick switches on.
     */
    private void initclick() {
        findViewById(R.id.iv_previous).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_wtsap).setOnClickListener(this);
        findViewById(R.id.iv_fb).setOnClickListener(this);
        findViewById(R.id.iv_insta).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_download).setOnClickListener(this);
    }

    /**
     * The last url and title set by onClick. onRequestPermissionsResult reads them when starting a
     * download after a permission prompt.
     */
    String url = "";
    String title = "";
    String img = "";

    /**
     * On code 801, a grant starts the download and a denial asks again with code 802. This switch
     * does not handle 802, so a second answer starts nothing. An empty result array, as from a
     * cancelled prompt, matches neither branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 801:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    new DownloadFileFromURL().execute(url, title);
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 802);

                }
                break;

        }

    }
    /**
     * Takes the arguments [url, title]. It downloads the video into the app-named folder on
     * external storage, or reuses a complete copy already there, while a progress dialog is shown.
     * It then registers the file with the media scanner and shows a toast or opens a share
     * chooser.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        File videoFile;
        boolean issaved = false;
        /**
         * Copied when the task is constructed, so a later button press cannot change this task's
         * outcome.
         */
        boolean isshare = FavVdoGridActivity.this.isshare;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog runs from 0 to 100. Back can cancel it but an outside tap cannot. No
            // cancel listener is set here, so cancelling only closes the dialog.
            pDialog = new ProgressDialog(FavVdoGridActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // The first connection is only used to read the content length, which is -1 when
                // the server sends none. url.openStream() then opens a second connection for the
                // data.
                URLConnection conection = url.openConnection();
                conection.connect();

                int lenghtOfFile = conection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                File root = new File(Environment.getExternalStorageDirectory()
                        + File.separator +getString(R.string.app_name) + File.separator);

                // mkdirs returns false when the folder already exists, and that result is not
                // checked.
                root.mkdirs();


                // The file name comes from the video title plus ".mp4", so two videos with the
                // same title map to one file. fileInside throws IOException for a title that
                // escapes root, which the catch below reports.
                videoFile = fileInside(root, f_url[1] + ".mp4");
                // issaved is reset before the check so that it reflects only this file.
                issaved = false;
                // A complete file with this name (as long as the server's) counts as already
                // saved and is reused without downloading again; onPostExecute still registers and
                // shares it.
                if (!videoFile.exists() || videoFile.length() != lenghtOfFile) {

                } else {
                    issaved = true;
                }

                if (issaved) {
                    input.close();
                    return null;
                }

                OutputStream output = new FileOutputStream(videoFile);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // The percentage is computed in long arithmetic. For example, 500000 of
                    // 2000000 bytes gives 25. With an unknown length of -1 the value is negative,
                    // and the existing-file check also never matches.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }

                // Flushing and closing here, after the loop, is what completes the file on disk.
                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure, including a name rejected by fileInside, keeps no partial file, and
                // onPostExecute reports it.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                if (videoFile != null && !issaved) {
                    videoFile.delete();
                    videoFile = null;
                }
            }

            // The result always comes back as null. The outcome is carried in videoFile instead,
            // which stays null on failure.
            return null;
        }

        /**
         * Progress strings are parsed back to int. A parse failure is ignored and the bar keeps
         * its last value.
         */
        protected void onProgressUpdate(String... progress) {
            try {
                pDialog.setProgress(Integer.parseInt(progress[0]));
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                pDialog.dismiss();
                if (videoFile == null) {
                    Toast.makeText(FavVdoGridActivity.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scanning registers the file with the media store under the video/mp4 type.
                MediaScannerConnection.scanFile(FavVdoGridActivity.this, new String[]{videoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);

                // This task's isshare decides the outcome: false means the download button was used
                // and only a toast is shown, true means the share button and a chooser is opened.
                if (videoFile.getAbsolutePath() != null && !isshare) {
                    Toast.makeText(FavVdoGridActivity.this, "Video Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
                } else if (videoFile.getAbsolutePath() != null) {
                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                    // A FileProvider URI: Android 7 and later refuse a plain file URI.
                    Uri videoUri = FileProvider.getUriForFile(FavVdoGridActivity.this,
                            getApplicationContext().getPackageName() + ".provider", videoFile);

                    intent.setType("video/mp4");
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, videoUri);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built in onClick for the app-share buttons and completed in PostFileFromURL.onPostExecute.
     */
    Intent shareIntent;

    /**
     * Resolves name under base and rejects any result whose canonical path is not inside base.
     * With base /sdcard/App, the name "../x.mp4" resolves to /sdcard/x.mp4, which does not start
     * with "/sdcard/App/", so it throws. The trailing separator makes a sibling folder such as
     * /sdcard/AppOther fail too.
     */
    private static File fileInside(File base, String name) throws IOException {
        File file = new File(base, name);
        String basePath = base.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Downloads exactly as DownloadFileFromURL does. On success it attaches a FileProvider URI to
     * the activity's shareIntent and starts it, aiming at the package chosen in onClick.
     */
    class PostFileFromURL extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        File videoFile;
        boolean issaved = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FavVdoGridActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                int lenghtOfFile = conection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                File root = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) + File.separator);

                root.mkdirs();


                // fileInside throws for a title that leaves the folder, and the catch below then
                // deletes nothing and reports an error.
                videoFile = fileInside(root, f_url[1] + ".mp4");
                issaved = false;
                if (!videoFile.exists() || videoFile.length() != lenghtOfFile) {

                } else {
                    issaved = true;
                }

                if (issaved) {
                    input.close();
                    return null;
                }

                OutputStream output = new FileOutputStream(videoFile);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // Only a file this task was writing is deleted. A reused complete file is kept.
                if (videoFile != null && !issaved) {
                    videoFile.delete();
                    videoFile = null;
                }
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            try {
                pDialog.setProgress(Integer.parseInt(progress[0]));
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                pDialog.dismiss();
                if (videoFile == null) {
                    Toast.makeText(FavVdoGridActivity.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }
                MediaScannerConnection.scanFile(FavVdoGridActivity.this, new String[]{videoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);

                if (videoFile.getAbsolutePath() != null) {
                    Uri uri_ = FileProvider.getUriForFile(
                            FavVdoGridActivity.this, getApplicationContext().getPackageName() + ".provider",
                            videoFile);
                    // shareIntent is read when the task finishes, so it is whichever intent the
                    // most recent app-share click built.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri_);

                    try {
                        // startActivity throws ActivityNotFoundException when no installed app
                        // matches the intent's package, and that case shows the toast.
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(FavVdoGridActivity.this, "Can Not Find !", Toast.LENGTH_LONG).show();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
