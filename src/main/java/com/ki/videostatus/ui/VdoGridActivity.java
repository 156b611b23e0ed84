/*
 * Plays one video from the shared VdoListActivity.al_vdo list, the entry at index c_pos, with
 * custom play/pause, seek, mute and restart controls, and lists the other entries below it as
 * related videos with the current one taken out. Tapping a related item, previous or next changes
 * c_pos and calls vdo(), which resets the player and then refreshes the title and favourite icon.
 * Favourites are kept as a Gson JSON list under the "vdo" key in LocalData, and favunfav() reads
 * that list again after each change and on resume. The share, save and app-specific share buttons
 * first go through the interstitial ad flow, then download the file on an AsyncTask into an
 * app-named folder on external storage and pass it on as a FileProvider URI. A Handler loop copies
 * the player position into the seek bar every 100 ms until onDestroy.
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
 * The activity is itself the click listener for the buttons registered in initclick(); the other
 * controls get anonymous listeners in onCreate.
 */
public class VdoGridActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bvp)
    BetterVideoPlayer bvp;
    @BindView(R.id.rl_pb)
    RelativeLayout progressBar;
    @BindView(R.id.iv_fav)
    ImageView iv_fav;
    @BindView(R.id.iv_sound)
    ImageView iv_sound;
    @BindView(R.id.iv_reload)
    ImageView iv_reload;
    @BindView(R.id.iv_playpause)
    ImageView iv_playpause;
    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.tv_header)
    TextView tv_header;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.rv_vdogrid)
    RecyclerView rv_vdogrid;
    /**
     * Given to the adapter; onItemClicked uses the picked item's pos value directly as the new
     * index into al_vdo, while onItemDelete does nothing.
     */
    VdoGridadapter.CatAdapterbigCallback callback;

    private VdoGridadapter vdoListadapter;
    /**
     * Used only to mute or unmute STREAM_MUSIC, which is the device-wide media stream and not just
     * this player's sound.
     */
    AudioManager amanager;
    /**
     * Stays false for the first video so onPreparing shows no overlay for it; every later switch
     * sets it true, so the loading overlay appears while the next video prepares.
     */
    boolean is_loaded = false;
    /**
     * c_pos indexes VdoListActivity.al_vdo for the video now playing; position is the index the
     * screen opened with, taken from the "pos" extra.
     */
    int c_pos, position;
    /**
     * Rebuilt from al_vdo before each switch, so the adapter works on a list of its own rather
     * than on al_vdo itself.
     */
    ArrayList<ModelClass> temp_al_vdo = new ArrayList<>();
    /**
     * Set from the "isdaily" extra; when true, previous, next and the related heading are hidden,
     * but the related grid is still filled.
     */
    boolean isdaily = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vdo_grid);
        // Binding must come after setContentView so every @BindView field resolves against the
        // inflated layout; the rest of onCreate uses those fields.
        ButterKnife.bind(this);
        loadadvert();
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VdoGridActivity.this, HomeActivity.class);
                // Clearing the task makes HomeActivity the only screen left, instead of stacking
                // it on top of this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // With no "pos" extra the first video, index 0, is played.
        position = getIntent().getIntExtra("pos", 0);
        isdaily = getIntent().getBooleanExtra("isdaily", false);
        if (isdaily) {
            findViewById(R.id.iv_next).setVisibility(View.GONE);
            findViewById(R.id.iv_previous).setVisibility(View.GONE);
            findViewById(R.id.tv_related).setVisibility(View.GONE);
        }
        c_pos = position;

        temp_al_vdo = new ArrayList<>();
        temp_al_vdo.addAll(VdoListActivity.al_vdo);

        callback = new VdoGridadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int pos) {
                // Each pick starts again from the full list, so the item hidden for the previous
                // video comes back and only the newly chosen one is taken out.
                temp_al_vdo = new ArrayList<>();
                temp_al_vdo.addAll(VdoListActivity.al_vdo);
                vdoListadapter.setitem(temp_al_vdo);
                // Removes the first entry whose getPos() equals the picked pos; the loop index i,
                // not pos, is what the adapter receives as the position to remove.
                for (int i = 0; i < temp_al_vdo.size(); i++) {
                    if (temp_al_vdo.get(i).getPos() == pos) {
                        vdoListadapter.removeitem(i);
                        break;
                    }
                }
                // The adapter's pos becomes c_pos, so it has to equal that item's index in al_vdo
                // for vdo() to load the matching URL and title.
                c_pos = pos;
                is_loaded = true;
                vdo();
                // Counts this pick toward the interstitial shown on every third one.
                showad();
            }

            @Override
            public void onItemDelete(int pos) {
            }

        };

        // A span count of 1 lays the related videos out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        rv_vdogrid.setLayoutManager(mLayoutManager);
        vdoListadapter = new VdoGridadapter(this, temp_al_vdo, callback, false);
        rv_vdogrid.setAdapter(vdoListadapter);
        // Nested scrolling is turned off, so the RecyclerView does not join a parent's nested
        // scrolling.
        rv_vdogrid.setNestedScrollingEnabled(false);

        // Hides the starting video from the related list by matching getPos() against the "pos"
        // extra.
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

        iv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restart works both after completion and in mid-play: it swaps the completion
                // panel back for the seek row, resumes playback if it was paused, and seeks to 0.
                findViewById(R.id.ll_seek).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_complete).setVisibility(View.GONE);
                if (!bvp.isPlaying()) {
                    bvp.start();
                    iv_playpause.setImageResource(R.drawable.pause_92);
                }
                bvp.seekTo(0);

            }
        });

        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current video is read from al_vdo by c_pos, not from the adapter's list,
                // which has that entry removed.
                final String title = VdoListActivity.al_vdo.get(c_pos).getTitle();
                final String url = VdoListActivity.al_vdo.get(c_pos).getUrl();
                final String img = VdoListActivity.al_vdo.get(c_pos).getImage_url();
                // isfav and favpos come from the most recent favunfav(), so favpos is the stored
                // index of the entry whose title matches c_title; removing by that index is
                // correct only because favunfav() runs after every video change.
                if (isfav) {
                    iv_fav.setImageResource(R.drawable.unfav_64);
                    al_fav.remove(favpos);
                } else {
                    isfav = true;
                    iv_fav.setImageResource(R.drawable.fav_64);
                    // A new favourite stores only title, URL and image URL through the
                    // three-argument ModelClass constructor.
                    al_fav.add(new ModelClass(title, url, img));
                }
                // The whole list is serialized again and saved under "vdo"; favunfav() then reads
                // it back, which resets isfav, favpos and the icon from what was stored.
                String str_array = new Gson().toJson(al_fav);
                LocalData.setString(VdoGridActivity.this, "vdo", str_array);
                favunfav();
            }
        });

        iv_playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon shows what the next tap will do: play_92 while paused, pause_92 while
                // playing.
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
                // "0" means muted and "1" means sound on; a tap flips the stored value, the icon
                // and the stream mute together. onCreate writes the key before any tap can happen,
                // so the default here is not used.
                if (LocalData.getString(VdoGridActivity.this, "ring", "0").equals("0")) {
                    LocalData.setString(VdoGridActivity.this, "ring", "1");
                    iv_sound.setImageResource(R.drawable.sound_64);
                    amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                } else {
                    LocalData.setString(VdoGridActivity.this, "ring", "0");
                    iv_sound.setImageResource(R.drawable.soundoff_64);
                    amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }
        });
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because setMax uses the player duration. For
                // example, 95000 ms gives 1 minute and 95 − 60 = 35 seconds, shown as "1:35"; %d
                // adds no zero padding to the seconds.
                startTime = progress;
                tv_current.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While isseek is true the UpdateSongTime loop stops writing the bar, so the thumb
                // does not jump back under the user's finger.
                isseek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("", "");
                // The seek happens once, on release, and then clears isseek so the 100 ms loop
                // takes over the bar again.
                int prog = seekBar.getProgress();
                if (bvp != null && isseek) {
                    isseek = false;
                    bvp.seekTo(prog);
                }
            }

        });

        // The empty listener makes the loading overlay clickable, so it absorbs taps and the
        // controls underneath cannot be pressed while a video prepares.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // On entry the stored "ring" value (sound on by default) is applied to the icon and the
        // stream, then written back so the key always exists for the sound toggle.
        String volume = LocalData.getString(VdoGridActivity.this, "ring", "1");
        if (volume.equals("0")) {
            iv_sound.setImageResource(R.drawable.soundoff_64);
            amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } else {
            iv_sound.setImageResource(R.drawable.sound_64);
            amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        LocalData.setString(VdoGridActivity.this, "ring", volume);

        initclick();
        // Starts the first video only after every listener is in place.
        vdo();
        // Storage permission is requested up front with request code 801, the same code the share
        // and download buttons use when it is missing.
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!loadads.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 801);
        }

    }

    /**
     * Loads al_vdo[c_pos] into the player: it restores the seek row, installs a new callback,
     * resets the player, sets the source and starts playback, then updates the title and favourite
     * icon. c_pos must be a valid index into al_vdo before this is called.
     */
    public void vdo() {
        findViewById(R.id.ll_seek).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_complete).setVisibility(View.GONE);
        iv_playpause.setImageResource(R.drawable.pause_92);
        bvp.setCallback(new BetterVideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {
            }

            @Override
            public void onPaused(BetterVideoPlayer player) {
            }

            @Override
            public void onPreparing(BetterVideoPlayer player) {
                // The overlay is shown only for switches after the first video; onPrepared hides
                // it again.
                if (is_loaded) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {
                progressBar.setVisibility(View.GONE);
                // The duration in milliseconds becomes the seek bar maximum, so bar progress and
                // player position share the same unit.
                finalTime = player.getDuration();
                seek.setMax((int) finalTime);
                tv_total.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
                // Starts the 100 ms update loop; a loop from an earlier video is dropped first, so
                // only one runs.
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
                // The completion panel replaces the seek row only once the bar is past 100 ms, so
                // a completion reported before any progress leaves the controls as they are.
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
        bvp.setLoadingStyle(6);
        // The player is reset before the new source is set, so state left from the previous video
        // is cleared when switching.
        bvp.reset();
        bvp.setSource(Uri.parse(VdoListActivity.al_vdo.get(c_pos).getUrl()));
        bvp.setAutoPlay(true);
        bvp.start();
        bvp.setAutoPlay(true);

        // The player's own controls are disabled, leaving the activity's buttons and seek bar as
        // the only controls.
        bvp.disableControls();
        // With looping off, reaching the end goes to onCompletion and shows the completion panel.
        bvp.setLoop(false);

        // c_title is the key favunfav() matches on, so it must be set before favunfav() runs.
        c_title = VdoListActivity.al_vdo.get(c_pos).getTitle();

        tv_header.setText(c_title);
        favunfav();
    }

    /**
     * Held in a single field so that removeCallbacks in onPrepared and onDestroy cancels exactly
     * this loop.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Skipped while the user drags the seek bar; the loop reposts itself every 100 ms
            // either way until the screen is destroyed.
            if (!isseek) {
                startTime = bvp.getCurrentPosition();
                tv_current.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                // Setting the progress also fires onProgressChanged, which updates tv_current
                // again from the same value.
                seek.setProgress((int) startTime);
            }
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Both hold milliseconds as doubles and are cast to long for the minute and second formatting.
     */
    private double startTime = 0;
    private double finalTime = 0;

    /**
     * Created while the activity is constructed on the main thread, so posted runs happen on the
     * UI thread and may touch views.
     */
    private Handler myHandler = new Handler();

    @Override
    public void onPause() {
        // Playback pauses when the screen leaves, and the icon switches to play; onResume does not
        // restart playback, so the user must tap play.
        if (bvp != null && bvp.isPlaying()) {
            bvp.pause();
            iv_playpause.setImageResource(R.drawable.play_92);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Ends the 100 ms loop; otherwise it would keep reposting itself and touching the views
        // after the screen is gone.
        myHandler.removeCallbacks(UpdateSongTime);
        super.onDestroy();
    }

    /**
     * isfav and favpos describe where the current video sits in al_fav and hold only until the
     * next favunfav() call.
     */
    boolean isfav = false;
    String c_title = "";
    ArrayList<ModelClass> al_fav = new ArrayList<>();
    int favpos = 0;

    public void favunfav() {
        // The null check below covers a parse that returns null, so al_fav is never null after
        // this method.
        String vdo = LocalData.getString(VdoGridActivity.this, "vdo", "");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(vdo, type);
        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }
        isfav = false;
        // The first case-insensitive title match wins; with duplicate titles, favpos points at the
        // earliest one.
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
     * Same lookup and icon update as favunfav(), but it leaves favpos unchanged.
     */
    public void setfavunfav() {
        String vdo = LocalData.getString(VdoGridActivity.this, "vdo", "");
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
        // Reading favourites again on resume shows changes made on another screen when the user
        // returns.
        favunfav();
    }

    boolean isseek = false;

    /**
     * Counts related-item picks. The third pick (adctr 3) asks for an interstitial, and only the
     * ad callback resets the counter to 0; until that callback arrives, every later pick asks
     * again.
     */
    int adctr = 0;
    /**
     * Set inside the ad callback, true for share and false for download; each DownloadFileFromURL
     * copies it when it is created.
     */
    boolean isshare = false;

    public void showad() {
        adctr++;
        if (adctr >= 3) {
            loadads.getInstance().loadintertialads(VdoGridActivity.this, new loadads.MyCallback() {

                @Override
                public void callbackCall(String message) {
                    adctr = 0;
                }
            });
        }
    }

    AdView mAdView;
    AdRequest adRequest;

    public void loadadvert() {
        // Mobile Ads is initialised with the app id from resources before the banner request is
        // built and loaded.
        MobileAds.initialize(this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Hold the values of the last tapped button; each ad callback copies them into its own final
     * fields.
     */
    String url = "";
    String title = "";
    String img = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wtsap:
                url = VdoListActivity.al_vdo.get(c_pos).getUrl();
                title = VdoListActivity.al_vdo.get(c_pos).getTitle();
                // The share happens inside the ad callback, so it waits until the ad flow is done.
                // The callback keeps its own url and title, as a later tap changes the fields.
                loadads.getInstance().loadintertialads(VdoGridActivity.this, new loadads.MyCallback() {
                    final String url = VdoGridActivity.this.url, title = VdoGridActivity.this.title;

                    @Override
                    public void callbackCall(String message) {
                        // Only the app-specific shares build this field. PostFileFromURL adds the
                        // file stream when its download ends, so the intent must be ready before
                        // that task is started.
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/mp4");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                        // With a fixed package, startActivity throws when that app is not
                        // installed; onPostExecute catches this and shows the "Can Not Find !"
                        // toast.
                        shareIntent.setPackage("com.whatsapp");
                        new PostFileFromURL().execute(url, title);
                    }
                });
                break;
            case R.id.iv_fb:
                url = VdoListActivity.al_vdo.get(c_pos).getUrl();
                title = VdoListActivity.al_vdo.get(c_pos).getTitle();
                loadads.getInstance().loadintertialads(VdoGridActivity.this, new loadads.MyCallback() {
                    final String url = VdoGridActivity.this.url, title = VdoGridActivity.this.title;

                    @Override
                    public void callbackCall(String message) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/mp4");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                        shareIntent.setPackage("com.facebook.katana");
                        new PostFileFromURL().execute(url, title);
                    }
                });
                break;
            case R.id.iv_insta:
                url = VdoListActivity.al_vdo.get(c_pos).getUrl();
                title = VdoListActivity.al_vdo.get(c_pos).getTitle();
                loadads.getInstance().loadintertialads(VdoGridActivity.this, new loadads.MyCallback() {
                    final String url = VdoGridActivity.this.url, title = VdoGridActivity.this.title;

                    @Override
                    public void callbackCall(String message) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/mp4");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                        shareIntent.setPackage("com.instagram.android");
                        new PostFileFromURL().execute(url, title);
                    }
                });
                break;
            case R.id.iv_share:
                url = VdoListActivity.al_vdo.get(c_pos).getUrl();
                title = VdoListActivity.al_vdo.get(c_pos).getTitle();
                loadads.getInstance().loadintertialads(VdoGridActivity.this, new loadads.MyCallback() {
                    final String url = VdoGridActivity.this.url, title = VdoGridActivity.this.title;

                    @Override
                    public void callbackCall(String message) {
                        // Without permission this only asks for it and starts no download, so the
                        // user has to tap share again after granting.
                        isshare = true;
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        if (!loadads.hasPermissions(VdoGridActivity.this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions(VdoGridActivity.this, PERMISSIONS, 801);
                        } else {
                            // A share goes through DownloadFileFromURL with isshare true, which
                            // ends in a system chooser instead of a fixed app.
                            new DownloadFileFromURL().execute(url, title);
                        }
                    }
                });
                break;
            case R.id.iv_download:
                url = VdoListActivity.al_vdo.get(c_pos).getUrl();
                title = VdoListActivity.al_vdo.get(c_pos).getTitle();
                loadads.getInstance().loadintertialads(VdoGridActivity.this, new loadads.MyCallback() {
                    final String url = VdoGridActivity.this.url, title = VdoGridActivity.this.title;

                    @Override
                    public void callbackCall(String message) {
                        // A download uses the same task with isshare false, which ends with a
                        // "saved" toast instead of sharing.
                        isshare = false;
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        if (!loadads.hasPermissions(VdoGridActivity.this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions(VdoGridActivity.this, PERMISSIONS, 801);
                        } else {
                            new DownloadFileFromURL().execute(url, title);
                        }
                    }
                });
                break;
            case R.id.iv_previous:
                // Previous wraps around: with 5 videos, c_pos 0 becomes 4.
                c_pos--;
                if (c_pos < 0) {
                    c_pos = VdoListActivity.al_vdo.size() - 1;
                }
                // Rebuilds the related list in the same way as a related-item pick, hiding the
                // video now selected.
                temp_al_vdo = new ArrayList<>();
                temp_al_vdo.addAll(VdoListActivity.al_vdo);
                vdoListadapter.setitem(temp_al_vdo);
                for (int i = 0; i < temp_al_vdo.size(); i++) {
                    if (temp_al_vdo.get(i).getPos() == c_pos) {
                        vdoListadapter.removeitem(i);
                        break;
                    }
                }
                is_loaded = true;
                vdo();
                break;
            case R.id.iv_next:
                // Next wraps around: with 5 videos, c_pos 4 becomes 0.
                c_pos++;
                if (c_pos > VdoListActivity.al_vdo.size() - 1) {
                    c_pos = 0;
                }
                temp_al_vdo = new ArrayList<>();
                temp_al_vdo.addAll(VdoListActivity.al_vdo);
                vdoListadapter.setitem(temp_al_vdo);
                for (int i = 0; i < temp_al_vdo.size(); i++) {
                    if (temp_al_vdo.get(i).getPos() == c_pos) {
                        vdoListadapter.removeitem(i);
                        break;
                    }
                }
                is_loaded = true;
                vdo();
                break;
        }
    }

    /**
     * Every id registered here needs a matching case in onClick, or its taps do nothing.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 801:
                // Only grantResults[0], the write permission, is checked. A denial of 801 asks
                // once more with code 802, which this switch does not handle, so there is no third
                // prompt. A grant does not resume the pending share or download.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(VdoGridActivity.this, PERMISSIONS, 802);
                    }
                    break;
                }
                break;
        }
    }

    Intent shareIntent;

    /**
     * Resolves name inside folder and compares canonical paths. If a title such as "../x" resolves
     * outside folder, it throws IOException; doInBackground catches that and no file is written.
     */
    static File fileInFolder(File folder, String name) throws IOException {
        File file = new File(folder, name);
        String base = folder.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Downloads the video and hands it to the prepared share intent
     */
    class PostFileFromURL extends AsyncTask<String, String, String> {
        /**
         * True when an existing complete file is reused, so the catch block does not delete that
         * file.
         */
        boolean issaved = false;
        /**
         * Set back to null after a failed download, which is how onPostExecute tells failure from
         * success.
         */
        File videoFile;
        ProgressDialog pDialog;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A horizontal 0–100 dialog; back can dismiss it, but no cancel listener is set, so
            // the download keeps running.
            pDialog = new ProgressDialog(VdoGridActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // f_url[0] is the video URL and f_url[1] is the title used as the file name.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                // This connection is used only to read the length; url.openStream() below opens a
                // second connection for the data.
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                File root = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
                // mkdirs does nothing if the folder already exists, so repeated downloads are
                // fine.
                root.mkdirs();

                videoFile = fileInFolder(root, f_url[1] + ".mp4");
                issaved = false;
                // A complete file with the same title (as long as the server's) is reused as is,
                // with no new download; the share or save that follows uses that file.
                if (!videoFile.exists() || videoFile.length() != lenghtOfFile) {
                    OutputStream output = new FileOutputStream(videoFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        // Progress is sent as a whole percent; for example, 512000 of 2048000
                        // bytes sends "25".
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                } else {
                    issaved = true;
                    input.close();
                }
            } catch (Exception e) {
                // A failed download keeps no partial file, and onPostExecute reports the failure.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                if (videoFile != null && !issaved) {
                    videoFile.delete();
                    videoFile = null;
                }
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            try {
                // A value that does not parse is ignored and the bar keeps its last value.
                pDialog.setProgress(Integer.parseInt(progress[0]));
            } catch (Exception e) {
            }
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {

            try {
                pDialog.dismiss();
                if (videoFile == null) {
                    // Reached after any failure in doInBackground, which left videoFile null.
                    Toast.makeText(VdoGridActivity.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scanning adds the file to the media store, so gallery apps list it.
                MediaScannerConnection.scanFile(VdoGridActivity.this, new String[]{videoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);

                if (videoFile.getAbsolutePath() != null) {

                    // The authority is the package name plus ".provider"; a provider declared with
                    // that authority must cover this folder, or getUriForFile throws and the outer
                    // catch only logs it.
                    Uri uri_ = FileProvider.getUriForFile(VdoGridActivity.this, getApplicationContext()
                            .getPackageName() + ".provider", videoFile);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri_);
                    try {
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(VdoGridActivity.this, "Can Not Find !", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the same download and reuse rules as PostFileFromURL, but ends with a "saved" toast or
     * a general chooser instead of an app-specific share.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        boolean issaved = false;
        /**
         * Copied when the task is created, so a later tap that changes the activity's flag does
         * not change how this task ends.
         */
        boolean isshare = VdoGridActivity.this.isshare;
        File videoFile;
        ProgressDialog pDialog;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(VdoGridActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                File root = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
                root.mkdirs();
                // The title becomes the file name, so two videos with the same title share one
                // file.
                videoFile = fileInFolder(root, f_url[1] + ".mp4");
                issaved = false;
                // A complete file with the same title (as long as the server's) is reused as is,
                // with no new download; the save or share that follows uses that file.
                if (!videoFile.exists() || videoFile.length() != lenghtOfFile) {
                    OutputStream output = new FileOutputStream(videoFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                } else {
                    issaved = true;
                    input.close();
                }
            } catch (Exception e) {
                // A failed download keeps no partial file, and onPostExecute reports the failure.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                if (videoFile != null && !issaved) {
                    videoFile.delete();
                    videoFile = null;
                }
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            try {
                pDialog.setProgress(Integer.parseInt(progress[0]));
            } catch (Exception e) {
            }
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {

            try {
                pDialog.dismiss();
                if (videoFile == null) {
                    Toast.makeText(VdoGridActivity.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The media scan runs for both outcomes, so a saved video also shows up in gallery
                // apps.
                MediaScannerConnection.scanFile(VdoGridActivity.this, new String[]{videoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);

                // isshare is this task's copy of the flag that its share or download button set.
                if (videoFile.getAbsolutePath() != null && !isshare) {

                    Toast.makeText(VdoGridActivity.this, "Video Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
                } else if (videoFile.getAbsolutePath() != null) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    // A FileProvider URI, as for the app-specific shares: Android 7 and later
                    // refuse a plain file URI.
                    Uri videoUri = FileProvider.getUriForFile(VdoGridActivity.this, getApplicationContext()
                            .getPackageName() + ".provider", videoFile);
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    // The chooser lets the user pick any app that accepts video/mp4, so no "not
                    // found" case is needed here.
                    startActivity(Intent.createChooser(intent, "Share Video"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
