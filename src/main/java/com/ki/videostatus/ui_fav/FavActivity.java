/*
 * Shows the user's saved favourites in one RecyclerView and switches between four lists by tab:
 * videos, text messages, images and message images. Each list is a Gson-serialised
 * ArrayList<ModelClass> stored in LocalData under its own key. The matching favunfav method reads
 * it into al_fav, shows the empty-state text or the list, and installs a new adapter whose
 * callbacks open a detail screen or remove an entry and save the list back. clickstatus records
 * the chosen tab, so setfv reloads that list on every tab click and in onResume. Image share and
 * download fetch a bitmap in the background into bm, and sharesave then writes it to external
 * storage.
 */
package com.ki.videostatus.ui_fav;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ki.videostatus.Adapter.FavMsgImgListAdapter;
import com.ki.videostatus.Adapter.ImgListAdapter;
import com.ki.videostatus.Adapter.MsgListAdapter;
import com.ki.videostatus.Adapter.VdoGridadapter;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.helper.loadads;
import com.ki.videostatus.new_page.MsgPagerList;
import com.ki.videostatus.ui.FavVdoGridActivity;
import com.ki.videostatus.ui_img.ImgShareActivity;
import com.ki.videostatus.ui_msg.ShareMsgActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FavActivity extends AppCompatActivity {
    /**
     * Video-list callback, rebuilt on each favunfavvdo call so that its handlers act on the list
     * just loaded.
     */
    VdoGridadapter.CatAdapterbigCallback callback;
    /**
     * Public static copy of the video list, refilled at the end of favunfavvdo. It is a separate
     * list, so removing from al_fav does not change it until the next reload.
     */
    public static ArrayList<ModelClass> al_fav_vdo = new ArrayList<>();
    VdoGridadapter vdoListadapter;
    ImgListAdapter imgListAdapter;
    MsgListAdapter msgListAdapter;
    FavMsgImgListAdapter msgimgListAdapter;
    @BindView(R.id.iv_favimg)
    ImageView iv_favimg;
    @BindView(R.id.iv_vdo)
    ImageView iv_vdo;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    @BindView(R.id.iv_msg_img)
    ImageView iv_msg_img;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Working list for whichever tab is showing. Each favunfav method replaces it and passes it to
     * the adapter it builds. The delete handlers remove from it by adapter position and save it
     * back under that tab's key.
     */
    ArrayList<ModelClass> al_fav = new ArrayList<>();
    @BindView(R.id.rv_vdogrid)
    RecyclerView rv_vdogrid;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.tvmsg)
    TextView tvmsg;
    @BindView(R.id.rl_pb)
    RelativeLayout rl_pb;
    /**
     * Selected tab: "1" videos, "2" messages, "3" images. setfv sends any other value, such as the
     * "" set by the message-image tab, to favunfavmsgimage. It starts at "1", so the video tab
     * loads first.
     */
    String clickstatus = "1";
    AdView mAdView;
    AdRequest adRequest;
    /**
     * Counts tab clicks toward an interstitial ad; see showad.
     */
    int adctr = 0;
    /**
     * Bitmap from the last image share or download. The AsyncTask fills it, and sharesave reads it
     * after onPostExecute.
     */
    Bitmap bm;
    /**
     * FileProvider URI of the last file written by sharesave; it is attached to the share intent.
     */
    Uri outputFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        // Binding must come before any bound view is used, because the lines below read tv_nodata
        // and iv_back.
        ButterKnife.bind(this);
        // Needs setContentView first, since loadadvert looks up adView in this layout.
        loadadvert();
        tv_nodata.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Fills the video tab to match the initial clickstatus "1". onResume runs after onCreate
        // and calls setfv, so the list is loaded a second time at startup.
        favunfavvdo();

        // Each tab handler tints its own icon black and the other three in the label colour, swaps
        // the header image, sets clickstatus and reloads through setfv. showad then counts the
        // click.
        iv_vdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_vdo.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.black));
                iv_msg.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_img.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_msg_img.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_favimg.setImageResource(R.mipmap.f1);
                tvmsg.setVisibility(View.GONE);
                clickstatus = "1";
                setfv();
                showad();
            }
        });

        iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_msg.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.black));
                iv_vdo.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_img.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_msg_img.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_favimg.setImageResource(R.mipmap.f3);
                tvmsg.setVisibility(View.GONE);
                clickstatus = "2";
                setfv();
                showad();
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_img.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.black));
                iv_msg.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_vdo.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_msg_img.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_favimg.setImageResource(R.mipmap.f2);
                tvmsg.setVisibility(View.GONE);
                clickstatus = "3";
                setfv();
                showad();
            }
        });

        iv_msg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_msg_img.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.black));
                iv_msg.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_img.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_vdo.setColorFilter(ContextCompat.getColor(FavActivity.this, R.color.label));
                iv_favimg.setImageResource(R.mipmap.f4);
                tvmsg.setVisibility(View.GONE);
                // The empty string reaches favunfavmsgimage through the final else in setfv.
                clickstatus = "";
                setfv();
                showad();
            }
        });
    }

    /**
     * Loads the video favourites stored under "vdo". An absent value comes back as "", which Gson
     * parses to null, so the next check turns it into an empty list.
     */
    public void favunfavvdo() {
        String vdo = LocalData.getString(FavActivity.this, "vdo", "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(vdo, type);
        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }

        // pos is set to each item's index in the stored order. For example, three saved videos get
        // 0, 1 and 2.
        for (int i = 0; i < al_fav.size(); i++) {
            al_fav.get(i).setPos(i);
        }

        tv_nodata.setText(R.string.novdo);
        if (al_fav.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            rv_vdogrid.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            rv_vdogrid.setVisibility(View.VISIBLE);
        }

        callback = new VdoGridadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position) {
                // Only the tapped index and isdaily=false go in the intent, not the list.
                Intent intent = new Intent(FavActivity.this, FavVdoGridActivity.class);
                intent.putExtra("pos", position);
                intent.putExtra("isdaily", false);
                startActivity(intent);
            }

            @Override
            public void onItemDelete(int position) {
                // Removing by adapter position before saving keeps storage in the same order as
                // the screen. The reload at the end renumbers pos and refreshes al_fav_vdo.
                al_fav.remove(position);
                vdoListadapter.notifyDataSetChanged();
                String str_array = new Gson().toJson(al_fav);
                LocalData.setString(FavActivity.this, "vdo", str_array);

                // favunfavvdo below runs this same visibility check again after reloading.
                if (al_fav.size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    rv_vdogrid.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    rv_vdogrid.setVisibility(View.VISIBLE);
                }
                favunfavvdo();
            }
        };
        // A span count of 1 lays items out in a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(FavActivity.this, 1);
        rv_vdogrid.setLayoutManager(mLayoutManager);

        vdoListadapter = new VdoGridadapter(FavActivity.this, al_fav, callback, true);
        rv_vdogrid.setAdapter(vdoListadapter);
        // A new list is assigned rather than the old one cleared, so a reference taken earlier to
        // al_fav_vdo keeps its old contents.
        al_fav_vdo = new ArrayList<>();
        al_fav_vdo.addAll(al_fav);
    }

    /**
     * Same load, numbering and empty-state steps as favunfavvdo, but for the key "favimglist".
     * This adapter also handles share, download and unfavourite.
     */
    public void favunfavimg() {
        String json = LocalData.getString(FavActivity.this, "favimglist", "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(json, type);
        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }

        for (int i = 0; i < al_fav.size(); i++) {
            al_fav.get(i).setPos(i);
        }

        tv_nodata.setText(R.string.noimg);
        if (al_fav.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            rv_vdogrid.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            rv_vdogrid.setVisibility(View.VISIBLE);
        }

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(FavActivity.this, 1);
        rv_vdogrid.setLayoutManager(mLayoutManager);

        imgListAdapter = new ImgListAdapter(FavActivity.this, al_fav, new ImgListAdapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position, ArrayList<ModelClass> al_model, int catpos) {
                Intent intent = new Intent(FavActivity.this, ImgShareActivity.class);
                intent.putExtra("pos", position);
                // The whole current list goes to ImgShareActivity as JSON in the "array" extra,
                // together with the tapped index.
                String str_array = new Gson().toJson(al_fav);
                intent.putExtra("array", str_array);
                startActivity(intent);
            }

            @Override
            public void onShare(int position, String imgurl) {
                // The rl_pb overlay stays visible until onPostExecute, which runs on the main
                // thread and can therefore change views.
                findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            URL url = new URL(imgurl);
                            // Runs on a background thread because network I/O is not allowed on
                            // the main thread. On IOException bm is null, and sharesave then hits
                            // its generic error toast.
                            try (InputStream in = url.openConnection().getInputStream()) {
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
                        // false picks the Sent subfolder and the share intent.
                        sharesave(false);
                    }
                }.execute();
            }

            @Override
            public void onFav(int position, ArrayList<ModelClass> al_img) {
                // Removes by adapter position, saves under "favimglist", then reloads through
                // favunfavimg so pos is renumbered.
                al_fav.remove(position);
                imgListAdapter.notifyDataSetChanged();
                String str_array = new Gson().toJson(al_fav);
                LocalData.setString(FavActivity.this, "favimglist", str_array);

                if (al_fav.size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    rv_vdogrid.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    rv_vdogrid.setVisibility(View.VISIBLE);
                }
                favunfavimg();
            }

            @Override
            public void onDownload(int position, String imgurl) {
                findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);

                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            URL url = new URL(imgurl);
                            try (InputStream in = url.openConnection().getInputStream()) {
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
                        // true saves to the app folder and scans the file instead of sharing it.
                        sharesave(true);
                    }
                }.execute();
            }
        }, false);
        rv_vdogrid.setAdapter(imgListAdapter);
    }

    /**
     * Loads "favmsg" the same way as the other tabs but does not set pos on the items.
     */
    public void favunfavmsg() {
        String json = LocalData.getString(FavActivity.this, "favmsg", "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(json, type);
        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }


        tv_nodata.setText(R.string.nomsg);
        if (al_fav.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            rv_vdogrid.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            rv_vdogrid.setVisibility(View.VISIBLE);
        }

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(FavActivity.this, 1);
        rv_vdogrid.setLayoutManager(mLayoutManager);

        msgListAdapter = new MsgListAdapter(FavActivity.this, al_fav, new MsgListAdapter.CatAdapterbigCallback() {

            @Override
            public void onItemClicked(int position, ArrayList<ModelClass> al_model) {
                Intent intent = new Intent(FavActivity.this, MsgPagerList.class);
                intent.putExtra("pos", position);
                String str_array = new Gson().toJson(al_fav);
                intent.putExtra("array", str_array);
                startActivity(intent);
            }

            @Override
            public void onFav(int position, ArrayList<ModelClass> al_img) {
                // Deleting here does not reload the tab, so the adapter keeps this al_fav.
                al_fav.remove(position);
                msgListAdapter.notifyDataSetChanged();
                // A second list, of Integers, is stored under "msg". The same index is removed
                // from it, so the two lists are expected to be in matching order and of equal
                // length. If "msg" is absent it becomes an empty list, and remove(position) on it
                // throws IndexOutOfBoundsException.
                String json = LocalData.getString(FavActivity.this, "msg", "");
                java.lang.reflect.Type type = new TypeToken<ArrayList<Integer>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<Integer> al_favmsg = gson.fromJson(json, type);
                if (al_favmsg == null) {
                    al_favmsg = new ArrayList<>();
                }

                // position is an int, so this calls remove(int) and removes by index, not the
                // Integer whose value equals position. For example, position 2 removes the third
                // entry.
                al_favmsg.remove(position);
                String str_array = new Gson().toJson(al_fav);
                String str_array1 = new Gson().toJson(al_favmsg);
                LocalData.setString(FavActivity.this, "msg", str_array1);
                LocalData.setString(FavActivity.this, "favmsg", str_array);
                tv_nodata.setText(R.string.nomsg);
                if (al_fav.size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    rv_vdogrid.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    rv_vdogrid.setVisibility(View.VISIBLE);
                }
            }
        }, false, false);
        rv_vdogrid.setAdapter(msgListAdapter);
    }

    /**
     * Unlike the other tabs, this one reads storage on a background thread and builds the adapter
     * in onPostExecute, with rl_pb shown while it loads.
     */
    public void favunfavmsgimage() {
        rl_pb.setVisibility(View.VISIBLE);
        // An empty click listener makes the overlay clickable, so it consumes taps and the list
        // under it cannot be touched while loading.
        rl_pb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String json = LocalData.getString(FavActivity.this, "favimgmsglist", "");
                java.lang.reflect.Type type = new TypeToken<ArrayList<ModelClass>>() {
                }.getType();
                Gson gson = new Gson();
                // al_fav is assigned on the worker thread, and onPostExecute reads it after the
                // task finishes.
                al_fav = gson.fromJson(json, type);
                if (al_fav == null) {
                    al_fav = new ArrayList<>();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                tv_nodata.setText(R.string.noimg);
                if (al_fav.size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    rv_vdogrid.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    rv_vdogrid.setVisibility(View.VISIBLE);
                }

                // Three spans show message images in a three-column grid, unlike the single-column
                // lists of the other tabs.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(FavActivity.this, 3);
                rv_vdogrid.setLayoutManager(mLayoutManager);

                msgimgListAdapter = new FavMsgImgListAdapter(FavActivity.this, al_fav, new FavMsgImgListAdapter.CatAdapterbigCallback() {
                    @Override
                    public void onItemClicked(int position, ArrayList<ModelClass> al) {
                        // The image bytes go through the static ShareMsgActivity.img field rather
                        // than the intent. pos is passed one-based, so the first item sends 1.
                        byte[] byteArray = al_fav.get(position).getImg();
                        Intent intent = new Intent(FavActivity.this, ShareMsgActivity.class);
                        ShareMsgActivity.img = byteArray;
                        intent.putExtra("pos", position + 1);
                        intent.putExtra("isfav",true);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemDelete(int position) {
                        // Saves under "favimgmsglist" but does not reload, so the adapter keeps
                        // using this al_fav.
                        al_fav.remove(position);
                        msgimgListAdapter.notifyDataSetChanged();
                        String str_array = new Gson().toJson(al_fav);
                        LocalData.setString(FavActivity.this, "favimgmsglist", str_array);

                        if (al_fav.size() == 0) {
                            tv_nodata.setVisibility(View.VISIBLE);
                            rv_vdogrid.setVisibility(View.GONE);
                        } else {
                            tv_nodata.setVisibility(View.GONE);
                            rv_vdogrid.setVisibility(View.VISIBLE);
                        }
                    }
                });
                rv_vdogrid.setAdapter(msgimgListAdapter);
                rl_pb.setVisibility(View.GONE);
            }
        }.execute();

    }

    @Override
    protected void onResume() {
        super.onResume();
        setfv();
    }

    /**
     * Sends the current clickstatus to its loader. Each branch replaces al_fav and the
     * RecyclerView's adapter.
     */
    public void setfv() {
        if (clickstatus.equals("1")) {
            favunfavvdo();
        } else if (clickstatus.equals("2")) {
            favunfavmsg();
        } else if (clickstatus.equals("3")) {
            favunfavimg();
        } else {
            favunfavmsgimage();
        }
    }

    /**
     * From the fifth tab click on, every click asks loadads for an interstitial. adctr returns to
     * 0 only when loadads invokes the callback. Clicks 1 to 4 load nothing and the 5th sends a
     * request; if no callback arrives, the 6th sends another.
     */
    public void showad() {
        adctr++;
        if (adctr >= 5) {
            loadads.getInstance().loadintertialads(FavActivity.this, new loadads.MyCallback() {
                @Override
                public void callbackCall(String value) {
                    adctr = 0;
                }
            });
        }
    }

    /**
     * Initialises Mobile Ads with the app ID string from resources, then loads a banner into the
     * layout's adView.
     */
    public void loadadvert() {
        MobileAds.initialize(FavActivity.this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Writes bm to a timestamped file, e.g. IMG20240101_120000.png. A save goes in the app-name
     * folder and is registered with MediaStore; a share goes in its Sent subfolder and is sent
     * through a FileProvider URI.
     */
    public void sharesave(boolean issave) {
        try {
            File root;
            if (issave) {
                root = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) + File.separator);
            } else {
                root = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) + File.separator + "Sent" + File.separator);
            }
            // mkdirs creates every missing folder on the path, including Sent. Its result is not
            // checked, and if the folder cannot be made, opening the FileOutputStream below throws
            // and the catch shows the error toast.
            root.mkdirs();
            // The stamp has one-second resolution, so two writes in the same second use the same
            // name, and the later one overwrites the file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            final File imageFile = new File(root, "IMG" + timeStamp + ".png");
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared for the app whose paths cover the chosen folder; otherwise getUriForFile
            // throws IllegalArgumentException, which the catch below handles.
            outputFileUri = FileProvider.getUriForFile(getApplicationContext(), this.getPackageName() + ".provider", imageFile);
            // The data is PNG, as the file name, the MediaStore entry and the share intent say.
            try (OutputStream fOut = new FileOutputStream(imageFile)) {
                // The quality value 100 has no effect for PNG, which is lossless.
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
            if (issave) {
                // Scanning registers the file with the media store so gallery apps can list it.
                // The null listener means there is no completion callback.
                MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/png"}, null);
                Toast.makeText(FavActivity.this, "Image Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
            } else {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                share.setType("image/png");
                startActivity(share);
            }
        } catch (final Exception e) {
            Toast.makeText(FavActivity.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

}
