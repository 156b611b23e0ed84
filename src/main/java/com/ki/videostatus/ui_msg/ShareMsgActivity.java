/*
 * Shows one image handed over as PNG bytes and lets the user share it, save it to external
 * storage, or add it to or remove it from a favourites list kept as JSON in LocalData under
 * "favimgmsglist". onCreate decodes the static img bytes into bm, which sharesave later writes out
 * as a PNG file; share and save both run only from the callback of loadads' interstitial. isfav
 * and favbmppos record whether this image is in the stored list and at which index, and
 * favunfavimg reloads, edits and rewrites that list on each tap. External-storage permission is
 * requested in onCreate and re-asked in onRequestPermissionsResult.
 */
package com.ki.videostatus.ui_msg;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.helper.loadads;
import com.ki.videostatus.ui.BaseActivity;
import com.ki.videostatus.ui.HomeActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Image screen with share, save and favourite buttons plus a banner ad at the bottom.
 */
public class ShareMsgActivity extends BaseActivity {

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.iv_download)
    ImageView iv_download;

    @BindView(R.id.iv_sv)
    ImageView iv_sv;

    @BindView(R.id.iv_fav)
    ImageView iv_fav;

    @BindView(R.id.tv_header)
    TextView tv_header;

    @BindView(R.id.rl_pb)
    RelativeLayout rl_pb;

    AdRequest adRequest;
    AdView mAdView;
    /**
     * Decoded image that sharesave compresses to a file; it is set in onCreate and can be replaced
     * by LongOperation.
     */
    Bitmap bm;
    /** The PNG bytes for the next ShareMsgActivity to show. */
    public static byte[] img;
    /**
     * The same bytes as img, kept so a favourite entry stores the original PNG data rather than a
     * re-encoded bitmap.
     */
    byte[] byteArray;
    String msg = "";
    /**
     * Replaced by the freshly loaded list on every favourite toggle, so its starting value only
     * matters before the first tap.
     */
    ArrayList<ModelClass> al_fav = new ArrayList<>();
    boolean isfav = false;
    /**
     * Zero-based index of this image in the stored favourites list, used by the remove branch of
     * favunfavimg.
     */
    int favbmppos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_msg);

        ButterKnife.bind(this);
        loadadvert();

        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareMsgActivity.this,HomeActivity.class);
                // Clearing the task makes HomeActivity the only activity left, so Back from Home
                // does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // The image comes through img, set by the screen that opens this one: PNG bytes can be
        // too large for an Intent extra.
        byteArray = img;
        // Precondition: img must be set before launch, because byteArray.length throws on null.
        bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        // getExtras() returns null when the intent carries no extras, so callers must always pass
        // at least one extra.
        if(getIntent().getExtras().containsKey("isfav")){
            // The "pos" extra is one-based: pos 3 gives favbmppos 2, and a missing pos gives 0.
            int pos = getIntent().getIntExtra("pos",1);
            favbmppos = pos - 1;
            isfav = true;
            iv_fav.setImageResource(R.mipmap.fav_128_trans);
        }else{
            isfav = false;
            iv_fav.setImageResource(R.mipmap.unfav_128_trans);
        }

        iv_sv.setImageBitmap(bm);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for the interstitial callback, and the file goes into the Sent
                // subfolder.
                loadads.getInstance().loadintertialads(ShareMsgActivity.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String message) {
                        sharesave(false);
                    }
                });

            }
        });

        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadads.getInstance().loadintertialads(ShareMsgActivity.this,new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String message) {
                        sharesave(true);
                    }
                });
            }
        });

        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Requested once on start, with the request code that the result handler reacts to.
        if (!loadads.hasPermissions(ShareMsgActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(ShareMsgActivity.this, PERMISSIONS, REQUEST_PERMISSION_KEY);
        }

        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favunfavimg();
            }
        });

    }

    /**
     * Content URI of the most recently written file, rebuilt on every sharesave call.
     */
    Uri outputFileUri;
    static final int REQUEST_PERMISSION_KEY = 111;

    /**
     * issave true writes to <app name>/ on external storage, false writes to <app name>/Sent/; the
     * file name is "IMG" plus the yyyyMMdd_HHmmss time, so two calls in the same second target the
     * same file and the second overwrites the first.
     */
    public void sharesave(boolean issave) {
        try {
            File root;

            if (issave) {
                root = new File(
                        Environment.getExternalStorageDirectory()
                                + File.separator + getString(R.string.app_name) + File.separator);
            }else{

                root = new File(
                        Environment.getExternalStorageDirectory()
                                + File.separator + getString(R.string.app_name)  + File.separator + "Sent" +File.separator);

            }
            // The boolean result is ignored; if the folder cannot be made, the FileOutputStream
            // below throws and the catch shows the error toast.
            root.mkdirs();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imageFile = new File(root, "IMG" + timeStamp + ".png");

            // The authority must match a FileProvider declared under the package name plus
            // ".provider"; getUriForFile throws IllegalArgumentException for paths that provider
            // does not cover, which also lands in the catch.
            outputFileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFile);

            // The stream is closed before scanning or sharing, so the receiver sees a complete
            // file.
            try (OutputStream fOut = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }

            if (issave) {
                // Register the saved file with the media store so it shows up in the gallery
                MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/png"}, null);
                Toast.makeText(ShareMsgActivity.this, "Image Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
            }else {
                Intent share = new Intent(Intent.ACTION_SEND);
                // Required here because the send intent is started with the flag set explicitly;
                // without it the chooser would run in this task.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                share.setType("image/png");
                startActivity(share);
            }

        }catch (Exception e){
            // Every failure path (missing permission, provider mismatch, I/O error) ends in this
            // one generic message.
            Toast.makeText(ShareMsgActivity.this,"Error occured. Please try again later.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_KEY:
                // A refusal toasts, and asks again only while the system can still show the
                // dialog: after "don't ask again" the request is refused at once.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    String[] PERMISSIONS = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };

                    if (ActivityCompat.shouldShowRequestPermissionRationale(ShareMsgActivity.this, PERMISSIONS[0])) {
                        ActivityCompat.requestPermissions(ShareMsgActivity.this, PERMISSIONS, REQUEST_PERMISSION_KEY);
                    }
                    Toast.makeText(ShareMsgActivity.this,"You must accept permissions.",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void favunfavimg() {

        // The empty listener makes the progress overlay consume taps, so the buttons under it
        // cannot be pressed while the list is being rewritten.
        findViewById(R.id.rl_pb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);

        new AsyncTask<Void,Void,Void>() {
        @Override
        protected Void doInBackground(Void... voids) {
            // The default applies when nothing has been stored yet; parsing it yields null, which
            // onPostExecute turns into an empty list.
            String json = LocalData.getString(ShareMsgActivity.this,"favimgmsglist","");
            Type type = new TypeToken<ArrayList<ModelClass>>() {}.getType();
            Gson gson = new Gson();
            // Assigned on the background thread and read in onPostExecute; AsyncTask makes the
            // result visible on the main thread.
            al_fav = gson.fromJson(json, type);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(al_fav == null){
                al_fav = new ArrayList<>();
            }
            if(!isfav) {
                isfav = true;
                // The new entry's id is the list size before adding: with two stored entries it
                // gets id 2 and favbmppos becomes 2.
                al_fav.add(new ModelClass(al_fav.size(),null, byteArray));
                iv_fav.setImageResource(R.mipmap.fav_128_trans);
                favbmppos = al_fav.size()-1;
            }else{
                isfav = false;
                // remove(int) deletes by index, so this relies on favbmppos still matching the
                // image's place in the list just loaded.
                al_fav.remove(favbmppos);
                iv_fav.setImageResource(R.mipmap.unfav_128_trans);
            }
            // The whole list is serialised and written back, replacing the previous stored value.
            String str_array = new Gson().toJson(al_fav);
            LocalData.setString(ShareMsgActivity.this,"favimgmsglist",str_array);
            findViewById(R.id.rl_pb).setVisibility(View.GONE);
        }
    }.execute();
    }

    /**
     * Initialises the ads SDK with the id from R.string.MobileAds, then loads one banner into the
     * adView from the layout.
     */
    public void loadadvert(){
        MobileAds.initialize(ShareMsgActivity.this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Downloads a single image from a fixed address into bm on a background thread, then shares it
     * via sharesave(false) on the main thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {

            URL url = null;
            try {
                url = new URL("http://i.imgur.com/DvpvklR.png");

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "Executed";
            }

            try {
                BufferedInputStream bis = new BufferedInputStream(
                        url.openConnection().getInputStream());
                bm = BitmapFactory.decodeStream(bis);
            } catch (IOException e) {
                // On a failed download bm keeps its previous bitmap, and that bitmap is what gets
                // shared.
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            sharesave(false);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
