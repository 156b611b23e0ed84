/*
 * Shows a one-column list of images for an English or Hindi category fetched through GetImages.
 * Each category's parsed list is cached, so switching tabs can show it again without a new
 * request. onResume clears both caches, reloads the favourites from LocalData and fetches the
 * current category again, unless isad is set, so favourite flags are rebuilt from the stored
 * names. Adapter callbacks open the share screen with the list as Gson JSON, toggle and save
 * favourites, or show an interstitial, download the image into the shared bm field and pass it to
 * sharesave to store or share it as a PNG.
 */
package com.ki.videostatus.ui_img;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.ki.videostatus.Adapter.ImgListAdapter;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.GetImages;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.helper.loadads;
import com.ki.videostatus.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImgGridActivity extends BaseActivity {


    @BindView(R.id.rv_imglsit)
    RecyclerView rv_imglsit;
    @BindView(R.id.tv_english)
    TextView tv_english;
    @BindView(R.id.tv_hindi)
    TextView tv_hindi;
    @BindView(R.id.rl_pb)
    RelativeLayout progressBar;

    ImgListAdapter imgListAdapter;
    GetImages getImages;

    /**
     * Items opened since the last interstitial; it runs from 0 to 3 and goes back to 0 when the ad
     * path is taken.
     */
    int count = 0;

    /**
     * Per-category caches filled by getimg; an empty list means that tab must be fetched again.
     */
    ArrayList<ModelClass> al_hindi = new ArrayList<>();
    ArrayList<ModelClass> al_english = new ArrayList<>();
    ArrayList<ModelClass> al_msg = new ArrayList<>();
    /**
     * getimg replaces this list with a new one on each response, so the category caches, which are
     * copies, are not changed by later responses.
     */
    ArrayList<ModelClass> al_img = new ArrayList<>();
    Uri outputFileUri;
    /**
     * Written by the background download and read by sharesave on the main thread, which runs only
     * after onPostExecute.
     */
    Bitmap bm;
    AdView mAdView;
    AdRequest adRequest;
    /**
     * Scratch flag reused by the loop in getimg and by favunfav; it is not the state of any one
     * item.
     */
    boolean isfav = false;
    /**
     * Favourites loaded from and saved to LocalData under favimglist; they are matched to images
     * by image name, ignoring case.
     */
    ArrayList<ModelClass> al_fav = new ArrayList<>();
    /**
     * When true, the next onResume skips the reload; the Hindi tab sets it and any item click
     * clears it.
     */
    boolean isad = false;
    /**
     * Tab now shown; getimg compares a response's category with it before displaying the response.
     */
    String cat = "english";


    String[] PERMISSIONS;
    static final int REQUEST_PERMISSION_KEY = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_grid);
        ButterKnife.bind(this);
        // loadadvert needs the adView from the layout, so it must run after setContentView.
        loadadvert();

        String[] PERMISSIONS = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
        };


        // sharesave writes to external storage, so access is requested at once when loadads
        // reports the permissions missing; the answer arrives in onRequestPermissionsResult.
        if (!loadads.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_KEY);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        rv_imglsit.setLayoutManager(mLayoutManager);

        // The adapter starts with al_img as it is now, which is empty; later data reaches it only
        // through setitem.
        imgListAdapter = new ImgListAdapter(ImgGridActivity.this, al_img, new ImgListAdapter.CatAdapterbigCallback() {


            @Override
            public void onItemClicked(final int position, final ArrayList<ModelClass> al_model, int custompos) {
                isad = false;
                // every fourth opened item is preceded by an interstitial ad
                if (count == 3) {
                    // The counter is reset before the ad is requested, so the next three opens go
                    // straight through.
                    count = 0;
                    loadads.getInstance().loadintertialads(ImgGridActivity.this,
                            new loadads.MyCallback() {
                                @Override
                                public void callbackCall(String message) {


                                    Intent intent = new Intent(ImgGridActivity.this, ImgShareActivity.class);
                                    intent.putExtra("pos", position);

                                    Gson gson = new Gson();
                                    String str_array = gson.toJson(al_model);
                                    intent.putExtra("array", str_array);
                                    startActivity(intent);
                                }
                            });
                } else {
                    count++;
                    Intent intent = new Intent(ImgGridActivity.this, ImgShareActivity.class);
                    intent.putExtra("pos", position);
                    Gson gson = new Gson();
                    String str_array = gson.toJson(al_model);
                    intent.putExtra("array", str_array);
                    startActivity(intent);

                }

            }

            @Override
            public void onShare(int position, final String url) {
                findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);
                loadads.getInstance().loadintertialads(ImgGridActivity.this,
                        new loadads.MyCallback() {
                            @Override
                            public void callbackCall(String message) {
                                // The bitmap is fetched off the main thread after the ad callback;
                                // a failed download leaves bm null, and sharesave then reports the
                                // generic error.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        try {
                                            URL url_ = new URL(url);
                                            try (InputStream in = url_.openConnection().getInputStream()) {
                                                // decodeStream gives null for data it cannot decode,
                                                // which ends in the same generic error as a failed
                                                // download.
                                                bm = BitmapFactory.decodeStream(in);
                                            }


                                        } catch (IOException e) {
                                            System.out.println(e);
                                            bm = null;
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        findViewById(R.id.rl_pb).setVisibility(View.GONE);
                                        sharesave(false);
                                    }
                                }.execute();
                            }
                        });


            }

            @Override
            public void onFav(final int position, final ArrayList<ModelClass> al_img) {
                // Uses the pos that getimg set to the item's index in the parsed list, so favunfav
                // indexes al_img by that value and not by the adapter position.
                favunfav(al_img, al_img.get(position).getPos());


            }

            @Override
            public void onDownload(int position, final String url) {
                findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);
                loadads.getInstance().loadintertialads(ImgGridActivity.this,
                        new loadads.MyCallback() {
                            @Override
                            public void callbackCall(String message) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        try {
                                            URL url_ = new URL(url);
                                            try (InputStream in = url_.openConnection().getInputStream()) {
                                                bm = BitmapFactory.decodeStream(in);
                                            }

                                        } catch (IOException e) {
                                            System.out.println(e);
                                            bm = null;
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        findViewById(R.id.rl_pb).setVisibility(View.GONE);
                                        sharesave(true);
                                    }
                                }.execute();
                            }
                        });


            }
        }, true);
        rv_imglsit.setAdapter(imgListAdapter);

        tv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat = "english";
                tv_english.setTextColor(Color.parseColor("#000000"));
                tv_hindi.setTextColor(Color.parseColor("#A09D9D"));
                // A cached list is shown at once; an empty cache starts a fetch with the progress
                // overlay showing.
                if (al_english != null && al_english.size() > 0) {
                    imgListAdapter.setitem(al_english);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    getimg("english");
                }
            }
        });
        tv_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat = "hindi";
                // Setting isad here makes the next onResume keep the lists instead of reloading
                // them.
                isad = true;
                tv_english.setTextColor(Color.parseColor("#A09D9D"));
                tv_hindi.setTextColor(Color.parseColor("#000000"));

                if (al_hindi != null && al_hindi.size() > 0) {
                    imgListAdapter.setitem(al_hindi);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    getimg("hindi");
                }
            }
        });
        // The overlay stays up until the first getimg answer, which onResume starts through
        // getfavlist.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches one category and marks each image as a favourite when its name equals an al_fav
     * name, ignoring case; with n images and f favourites that is up to n×f comparisons. An
     * invalid answer hides the overlay and shows the response text as a toast.
     */
    public void getimg(final String cat) {

        getImages = new GetImages(this, cat, new GetImages.Apicallback() {
            @Override
            public void onGetResponse(String response, boolean isvalid) {
                if (!isvalid) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ImgGridActivity.this, response, Toast.LENGTH_LONG).show();
                } else {
                    try {
                        al_img = new ArrayList<>();
                        JSONObject jo_data = new JSONObject(response);
                        // A missing or unparseable data value throws JSONException, which is
                        // handled below with the Try later toast.
                        JSONArray ja = new JSONArray(jo_data.getString("data"));


                        for (int i = 0; i <= ja.length() - 1; i++) {
                            // Reset for every item; otherwise one match would mark every later
                            // item as a favourite.
                            isfav = false;
                            JSONObject jo = ja.getJSONObject(i);
                            Gson gson = new Gson();
                            ModelClass obj = gson.fromJson(jo.toString(), ModelClass.class);

                            String c_imgtitle = obj.getImage_name();

                            for (int j = 0; j < al_fav.size(); j++) {
                                if (al_fav.get(j).getImage_name().equalsIgnoreCase(c_imgtitle)) {
                                    isfav = true;
                                    break;
                                }
                            }

                            // pos is the index in this response; for example, three items get 0, 1
                            // and 2, and favunfav later uses this value as a list index.
                            obj.setPos(i);
                            obj.setIsfav(isfav);

                            al_img.add(obj);
                        }

                        // Any category other than english is cached as hindi.
                        if (cat.equals("english")) {

                            al_english = new ArrayList<>();
                            al_english.addAll(al_img);
                        } else {
                            al_hindi = new ArrayList<>();
                            al_hindi.addAll(al_img);
                        }

                        // A late answer for the tab left meanwhile is kept but not shown.
                        if (cat.equals(ImgGridActivity.this.cat)) {
                            imgListAdapter.setitem(al_img);
                            progressBar.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ImgGridActivity.this, "Try later....", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });


    }

    public void loadadvert() {
        // The banner's app id comes from the MobileAds string resource; the ad loads once per
        // onCreate.
        MobileAds.initialize(this,
                getResources().getString(R.string.MobileAds));


        mAdView = findViewById(R.id.adView);


        adRequest = new AdRequest.Builder()
                .build();


        mAdView.loadAd(adRequest);


    }


    /**
     * Writes bm as a PNG to a folder named after the app on external storage, or to its Sent
     * subfolder when sharing. A saved file is registered with the media scanner; a shared one is
     * sent through ACTION_SEND with a FileProvider URI. Any exception, including a null bm or
     * refused storage access, ends in the same toast.
     */
    public void sharesave(boolean issave) {
        try {
            File root;
            if (issave) {
                root = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
            } else {
                root = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator + "Sent" + File.separator);

            }

            // mkdirs returns false for an existing folder as well, which is harmless; if the
            // folder cannot be made, the FileOutputStream below throws into the catch.
            root.mkdirs();
            // Second-resolution timestamp, e.g. IMG20240101_120000.png; two saves in the same
            // second overwrite each other.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imageFile = new File(root, "IMG" + timeStamp + ".png");
            // getUriForFile throws unless a FileProvider is declared with the package name plus
            // .provider as its authority and a path that covers this file.
            outputFileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider",
                    imageFile);
            // Data is written as PNG, as the name, the share intent and the media store entry say.
            try (OutputStream fOut = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }

            if (issave) {
                // Only saved images are scanned, so they show in the gallery; shared copies in
                // Sent are not.
                MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/png"}, null);
                Toast.makeText(this, "Image Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
            } else {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                share.setType("image/png");
                startActivity(share);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_KEY: {

                // Only the first result is checked; a denial asks again only while the system can
                // still show the dialog, as after "don't ask again" the request is refused at once.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    String[] PERMISSIONS = {
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    };


                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS[0])) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_KEY);
                    }
                    // The toast appears on every denial, whether or not the dialog was shown
                    // again.
                    Toast.makeText(this, "You must accept permissions.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Toggles the favourite flag of al_img at position, keeps al_fav in step, saves al_fav and
     * redraws. For example, an unmarked item named a adds an entry built from its url and name;
     * toggling it again removes the first al_fav entry whose name equals a, ignoring case.
     */
    public void favunfav(ArrayList<ModelClass> al_img, int position) {
        isfav = al_img.get(position).isIsfav();

        if (isfav == false) {
            al_fav.add(new ModelClass(0, al_img.get(position).getImage_url(), al_img.get(position).getImage_name()));
            al_img.get(position).setIsfav(true);
        } else {
            String name = al_img.get(position).getImage_name();
            for (int j = 0; j < al_fav.size(); j++) {
                String tt = al_fav.get(j).getImage_name();
                // Entries with no name are skipped instead of throwing.
                if (tt != null && tt.equalsIgnoreCase(name)) {
                    al_fav.remove(j);
                    break;
                }
            }
            al_img.get(position).setIsfav(false);
        }
        Gson gson = new Gson();
        String str_array = gson.toJson(al_fav);
        // getfavlist reads the list back under the same key.
        LocalData.setString(ImgGridActivity.this, "favimglist", str_array);
        imgListAdapter.setitem(al_img);
    }

    /**
     * Loads the saved favourites before fetching, so getimg can set each item's flag. When nothing
     * has been saved yet, Gson returns null and al_fav becomes an empty list.
     */
    public void getfavlist() {
        String json = LocalData.getString(this, "favimglist", "");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(json, type);

        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }

        getimg(cat);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isad) {
            // Clearing both caches makes the next tab switch fetch again, so its favourite flags
            // come from the newly loaded al_fav.
            al_english.clear();
            al_hindi.clear();
            getfavlist();
        }
    }
}
