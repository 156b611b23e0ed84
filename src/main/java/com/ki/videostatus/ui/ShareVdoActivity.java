/*
 * Plays one video whose url, title and img come from intent extras, with its own seek bar and time
 * labels, a favourite toggle, and buttons that download the file for saving or sharing. onCreate
 * binds the views, reads the extras and wires the buttons, then vdo() starts playback. Once the
 * player reports it is prepared, UpdateSongTime runs on myHandler every 100 ms until onDestroy
 * removes it. Favourites are a Gson JSON list stored under the LocalData key "vdo", and favunfav()
 * re-reads it after each change. Share and download both go through an interstitial-ad callback
 * and a storage permission check before DownloadFileFromURL runs.
 */
package com.ki.videostatus.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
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
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.helper.loadads;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ShareVdoActivity extends AppCompatActivity {

    @BindView(R.id.bvp)
    BetterVideoPlayer bvp;
    /**
     * Read only in onPreparing; while it is false, the loading overlay stays hidden during
     * preparation.
     */
    boolean is_loaded = false;
    @BindView(R.id.iv_fav)
    ImageView iv_fav;
    @BindView(R.id.iv_playpause)
    ImageView iv_playpause;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.rl_pb)
    RelativeLayout progressBar;
    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_header)
    TextView tv_header;
    String url = "";
    String title = "";
    String img = "";
    /**
     * Decides how the next download ends: true opens a share chooser, false only shows a saved
     * toast. DownloadFileFromURL copies it when the task is created.
     */
    boolean isshare = false;

    /**
     * True while the user drags the thumb. It stops UpdateSongTime from moving the thumb under the
     * finger, and it lets onStopTrackingTouch seek only after a drag has started.
     */
    boolean isseek = false;
    /**
     * Reposts itself every 100 ms, so it runs until it is removed from myHandler. Positions are in
     * milliseconds and are shown as minutes:seconds without padding: 125000 ms gives 2 minutes and
     * 125 - 120 = 5 seconds, printed as "2:5".
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if (!isseek) {
                startTime = bvp.getCurrentPosition();
                tv_current.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                seek.setProgress((int) startTime);
            }
            myHandler.postDelayed(this, 100);
        }
    };
    /**
     * Current position in milliseconds. UpdateSongTime and the seek listener both write it.
     */
    private double startTime = 0;
    /**
     * Duration in milliseconds. It is set in onPrepared and also becomes the seek bar maximum.
     */
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    boolean isfav = false;

    /**
     * In-memory copy of the stored favourites. favpos is the index that favunfav found for this
     * title.
     */
    ArrayList<ModelClass> al_fav = new ArrayList<>();
    int favpos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_vdo);
        // Must come before any use of a bound view field, because those fields stay null until
        // bind runs.
        ButterKnife.bind(this);
        loadadvert();
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeintent = new Intent(ShareVdoActivity.this, HomeActivity.class);
                // Clearing the task leaves Home as the only activity, so Back does not return
                // here.
                homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeintent);
            }
        });
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        img = getIntent().getStringExtra("img");
        // The extra is zero-based and the header is one-based: an extra of 0 shows "Video 1".
        int no = getIntent().getIntExtra("no", 0);
        no++;
        tv_header.setText("Video " + no);
        iv_playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts taps toward an interstitial ad.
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

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The share work runs only inside the ad callback.
                loadads.getInstance().loadintertialads(ShareVdoActivity.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String from) {
                        isshare = true;

                        String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};

                        // If a permission is missing, it is requested with code 801, and
                        // onRequestPermissionsResult starts the download with the isshare value
                        // set just above.
                        if (!loadads.hasPermissions(ShareVdoActivity.this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions(ShareVdoActivity.this, PERMISSIONS, 801);
                        } else {
                            new DownloadFileFromURL().execute(url, title);
                        }
                    }
                });

            }
        });
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                loadads.getInstance().loadintertialads(ShareVdoActivity.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String from) {
                        // Same flow as share, except the finished download only reports where the
                        // file was saved.
                        isshare = false;

                        String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};

                        if (!loadads.hasPermissions(ShareVdoActivity.this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions(ShareVdoActivity.this, PERMISSIONS, 801);
                        } else {
                            new DownloadFileFromURL().execute(url, title);
                        }
                    }
                });

            }
        });

        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showad();
                // Removing uses favpos from the last favunfav call. Adding stores this title, url
                // and img. Either way the whole list is written back as JSON, and favunfav
                // re-reads it to recompute isfav, favpos and the icon.
                if (isfav) {
                    iv_fav.setImageResource(R.drawable.unfav_128_red);
                    al_fav.remove(favpos);
                } else {
                    isfav = true;
                    iv_fav.setImageResource(R.drawable.fav_128_red);
                    al_fav.add(new ModelClass(title, url, img));
                }
                String array = new Gson().toJson(al_fav);
                LocalData.setString(ShareVdoActivity.this, "vdo", array);
                favunfav();
            }
        });

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and also for the setProgress calls from UpdateSongTime, so
                // the label tracks both.
                startTime = progress;
                tv_current.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                                        toMinutes((long) startTime))));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isseek = true;
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                Log.e("", "");
                bvp.setLoop(true);
                // The thumb position is in milliseconds, because the seek bar maximum is the
                // duration.
                final int time = seekBar.getProgress();
                if (bvp != null) {
                    // Seeks only when a drag began through onStartTrackingTouch. Clearing the flag
                    // lets UpdateSongTime resume moving the thumb.
                    if (isseek) {
                        isseek = false;
                        bvp.seekTo(time);
                    }
                }

            }
        });

        // A click listener makes the overlay clickable, so it consumes taps while it is visible
        // and they do not reach the views beneath.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        vdo();
    }

    /**
     * The pause icon is set first because playback starts at once. The duration is known only in
     * onPrepared, so the seek bar maximum, the total label and the polling runnable all start
     * there.
     */
    public void vdo() {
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
                if (is_loaded) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {
                progressBar.setVisibility(View.GONE);
                finalTime = player.getDuration();
                seek.setMax((int) finalTime);
                tv_total.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                                        toMinutes((long) finalTime))));
                // Removing before posting keeps a second prepare from leaving two self-reposting
                // copies running.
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
            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

            }
        });
        bvp.setLoadingStyle(6);
        bvp.reset();
        bvp.setSource(Uri.parse(url));
        bvp.setAutoPlay(true);
        bvp.start();
        bvp.setAutoPlay(true);
        // Hides the player's own controls, because this activity's buttons and seek bar drive
        // playback.
        bvp.disableControls();
        // Sets the favourite icon for this title from storage.
        favunfav();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 801: {
                // Only the first result is checked. A grant starts the download with the current
                // url, title and isshare.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadFileFromURL().execute(url, title);

                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    // A denial asks again under code 802, a code this switch does not match.
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 802);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Pausing here sets the play icon so the button matches the paused state; onResume does
        // not restart playback.
        if (bvp != null && bvp.isPlaying()) {
            bvp.pause();
            iv_playpause.setImageResource(R.drawable.play_92);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The runnable reposts itself, so without this it would keep running and touching views
        // after the activity is gone.
        myHandler.removeCallbacks(UpdateSongTime);
        super.onDestroy();
    }

    /**
     * Re-reads the stored JSON each time rather than trusting al_fav, so the list, isfav and
     * favpos always reflect what is saved. A null parse result becomes an empty list.
     */
    public void favunfav() {
        String exstr_array = LocalData.getString(this, "vdo", "");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(exstr_array, type);
        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }
        isfav = false;
        for (int i = 0; i < al_fav.size(); i++) {
            // Titles match ignoring case, and the first match wins: with stored titles "Rain" and
            // "sunset", the title "Sunset" gives favpos 1.
            if (al_fav.get(i).getTitle().equalsIgnoreCase(title)) {
                favpos = i;
                isfav = true;
                break;
            }
        }
        if (isfav) {
            iv_fav.setImageResource(R.drawable.fav_128_red);
        } else {
            iv_fav.setImageResource(R.drawable.unfav_128_red);
        }
    }

    /**
     * Counts showad calls since the last ad callback.
     */
    int adctr = 0;

    /**
     * From the third call on, each call requests an interstitial, and the count falls back to 0
     * only when that callback fires.
     */
    public void showad() {
        adctr++;
        if (adctr >= 3) {
            loadads.getInstance().loadintertialads(ShareVdoActivity.this, new loadads.MyCallback() {
                @Override
                public void callbackCall(String from) {
                    adctr = 0;
                }
            });
        }
    }

    /**
     * Takes the url and the title as parameters. onPreExecute, onProgressUpdate and onPostExecute
     * run on the UI thread and doInBackground on a worker, and the outcome travels in videoFile
     * rather than in the returned value.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        /**
         * Copied when the task is constructed, so a later tap that changes the activity's flag
         * does not change a task already created.
         */
        boolean isshare = ShareVdoActivity.this.isshare;

        File videoFile;
        /**
         * True when an existing complete file is reused; the catch block then keeps that file.
         */
        boolean issaved = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ShareVdoActivity.this);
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
                // The first connection only reads the length. url.openStream opens a second
                // connection for the data, and getContentLength gives -1 when the server sends no
                // length.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Uses a folder named after the app_name string at the root of external storage;
                // mkdirs has no effect when the folder already exists.
                File root = new File(Environment.getExternalStorageDirectory()
                        + File.separator + ShareVdoActivity.this.getString(R.string.app_name) + File.separator);
                root.mkdirs();
                // The file name is the title plus ".mp4", placed in the folder as
                // VdoGridActivity.fileInFolder resolves it.
                videoFile = VdoGridActivity.fileInFolder(root, f_url[1] + ".mp4");
                issaved = false;
                // Only a complete file (as long as the server's) is reused.
                if (!videoFile.exists() || videoFile.length() != lenghtOfFile) {

                    OutputStream output = new FileOutputStream(videoFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent is computed in long arithmetic: 512000 of 2048000 bytes gives
                        // 51200000 / 2048000 = 25. It is sent as a string and parsed back in
                        // onProgressUpdate.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } else {
                    // The reused file is not read again; the opened stream is just closed.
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

        protected void onProgressUpdate(String... progress) {

            try {
                // A value that fails to parse is ignored and the bar keeps its last value.
                pDialog.setProgress(Integer.parseInt(progress[0]));
            } catch (Exception ex) {
            }
        }

        @Override
        protected void onPostExecute(String file_url) {


            try {
                pDialog.dismiss();
                // A null file means the catch block cleared it after a failure.
                if (videoFile == null) {
                    Toast.makeText(ShareVdoActivity.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Registers the file with the media scanner so gallery apps can list it.
                MediaScannerConnection.scanFile(ShareVdoActivity.this, new String[]{videoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);


                // Branches on the task's own copy of isshare.
                if (videoFile.getAbsolutePath() != null && !isshare) {
                    Toast.makeText(ShareVdoActivity.this, "Video Saved In " + ShareVdoActivity.this.getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();

                } else if (videoFile.getAbsolutePath() != null) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                    // A FileProvider URI: Android 7 and later refuse a plain file URI.
                    Uri videoUri = FileProvider.getUriForFile(ShareVdoActivity.this,
                            getApplicationContext().getPackageName() + ".provider", videoFile);

                    sharingIntent.setType("video/mp4");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    // The chooser lets the user pick the app that receives the video stream.
                    startActivity(Intent.createChooser(sharingIntent, "Share Video"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    AdView mAdView;
    AdRequest adRequest;

    /**
     * Initialises Mobile Ads with the id from the MobileAds string resource, then loads a banner
     * into adView. It looks up adView with findViewById, not through the ButterKnife bindings.
     */
    public void loadadvert() {
        MobileAds.initialize(ShareVdoActivity.this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);

        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        mAdView.loadAd(adRequest);
    }
}
