/*
 * Shows one image picked from a list that arrives in the launching intent as JSON, with a
 * three-column grid of the other images below it; picking a grid item swaps the large image, the
 * header and the favourite icon. The favourite toggle rewrites a JSON list stored under
 * "favimglist" through LocalData, and favunfav reloads that list to set isfav and favpos for the
 * current title. Share and download both hand sharesave to the callback given to loadads, and
 * sharesave writes whatever iv_img is drawing to a PNG file. showad counts grid picks and
 * favourite taps and asks loadads for an interstitial from the fifth one on.
 */
package com.ki.videostatus.ui_img;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ki.videostatus.Adapter.ImgListAdapter;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.helper.loadads;
import com.ki.videostatus.ui.HomeActivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImgShareActivity extends AppCompatActivity {
    @BindView(R.id.iv_share)ImageView iv_share;
    @BindView(R.id.iv_down)ImageView iv_down;
    @BindView(R.id.iv_fav)ImageView iv_fav;
    @BindView(R.id.iv_img)ImageView iv_img;
    @BindView(R.id.rv_imggrid)RecyclerView rv_imggrid;
    @BindView(R.id.tv_header)TextView tv_header;
    /**
     * al_img keeps the decoded list as received and serves every index lookup; temp_al_img is a
     * separate copy handed to the adapter, from which the shown image is removed.
     */
    ArrayList<ModelClass> al_img=new ArrayList<>();
    ArrayList<ModelClass> temp_al_img=new ArrayList<>();
    int c_pos;
    boolean isfav=false;
    ArrayList<ModelClass> al_fav=new ArrayList<>();
    /**
     * Index into al_fav of the entry whose title matches c_imgtitle, set by favunfav; it only
     * means something while isfav is true.
     */
    int favpos=0;
    /**
     * The title is the key used for favourite matching, and the title and URL together make up a
     * new favourite entry.
     */
    String c_imgtitle="",c_imgurl="";
    ImgListAdapter imgListAdapter;
    int position;
    Bitmap bm;
    final static int REQUEST_PERMISSION_KEY =111;
    Uri outputFileUri;
    AdRequest adRequest;
    AdView mAdView;
    /**
     * Counts grid picks and favourite taps for showad; only the interstitial callback sets it back
     * to 0.
     */
    int adctr=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_share);
        ButterKnife.bind(this);
        loadadvert();
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ImgShareActivity.this,HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The "pos" extra defaults to 0 and must be a valid index into the list decoded from the
        // "array" extra.
        position = getIntent().getIntExtra("pos", 0);
        String array = getIntent().getStringExtra("array");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ModelClass objects rather than plain maps.
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_img = gson.fromJson(array, type);
        c_pos=position;
        c_imgtitle=al_img.get(c_pos).getImage_name();
        c_imgurl=al_img.get(c_pos).getImage_url();
        temp_al_img=new ArrayList<>();
        temp_al_img.addAll(al_img);
        // The header is 1-based, so position 0 shows "Image 1".
        int pos=c_pos+1;
        tv_header.setText("Image "+pos);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        rv_imggrid.setLayoutManager(mLayoutManager);
        // On each pick the adapter gets a fresh full copy, and the picked item is then removed, so
        // the grid always lists everything except the image on show.
        imgListAdapter = new ImgListAdapter(ImgShareActivity.this, temp_al_img, new ImgListAdapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position, ArrayList<ModelClass> al_model, int cstpos) {
                temp_al_img=new ArrayList<>();
                temp_al_img.addAll(al_img);
                imgListAdapter.setitem(temp_al_img);
                // Removes only if some item's getPos equals cstpos; cstpos then serves as both the
                // adapter index and the al_img index, so getPos values line up with list
                // positions.
                for (int i=0;i<temp_al_img.size();i++)
                {
                    if (temp_al_img.get(i).getPos()==cstpos)
                    {
                        imgListAdapter.removeitem(cstpos);
                        break;
                    }
                }
                // Example: picking the item whose getPos is 4 shows al_img[4], sets the header to
                // "Image 5" and rechecks its favourite state by title.
                c_imgtitle=ImgShareActivity.this.al_img.get(cstpos).getImage_name();
                c_imgurl=ImgShareActivity.this.al_img.get(cstpos).getImage_url();
                Glide.with(ImgShareActivity.this).load(ImgShareActivity.this.al_img.get(cstpos).getImage_url()).asBitmap().centerCrop().skipMemoryCache(true).into(iv_img);
                favunfav();
                int pos=cstpos+1;
                tv_header.setText("Image "+pos);
                showad();
            }

            @Override
            public void onShare(int position, String url) {

            }

            @Override
            public void onFav(int position, ArrayList<ModelClass> al_img) {

            }

            @Override
            public void onDownload(int position, String url) {

            }
        }
        , true);
        rv_imggrid.setAdapter(imgListAdapter);
        // The first removal looks up the shown item's getPos but removes adapter index position,
        // unlike the pick callback, which removes cstpos.
        int cstpos=al_img.get(position).getPos();
        for (int i=0;i<temp_al_img.size();i++)
        {
            if (temp_al_img.get(i).getPos()==cstpos)
            {
                imgListAdapter.removeitem(position);
                break;
            }
        }
        // skipMemoryCache(true) keeps Glide from holding the decoded bitmap in its memory cache,
        // and centerCrop fits it to the view.
        Glide.with(ImgShareActivity.this).load(al_img.get(position).getImage_url()).asBitmap().centerCrop().skipMemoryCache(true).into(iv_img);
        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing uses the favpos from the last favunfav call; isfav is not cleared here
                // because favunfav recomputes it after the save.
                if (isfav)
                {
                    iv_fav.setImageResource(R.mipmap.unfav_128_trans);
                    al_fav.remove(favpos);
                }
                else
                {
                    isfav=true;
                    iv_fav.setImageResource(R.mipmap.fav_128_trans);
                    // p is one less than the current size, so the first favourite gets -1 and a
                    // fourth one gets 2, passed as the first constructor argument.
                    int p=al_fav.size()-1;
                    al_fav.add(new ModelClass(p,c_imgurl,c_imgtitle));
                }
                // The whole list is stored again, then favunfav reloads it, so the icon and favpos
                // always reflect what was saved.
                String str_array = new Gson().toJson(al_fav);
                LocalData.setString(ImgShareActivity.this, "favimglist", str_array);
                favunfav();
                showad();
            }
        });
        favunfav();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadads.getInstance().loadintertialads(ImgShareActivity.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String result) {
                        sharesave(false);
                    }
                });

            }
        });
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadads.getInstance().loadintertialads(ImgShareActivity.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String result) {
                        sharesave(true);
                    }
                });

            }
        });
        // Storage permission is only requested here; sharesave runs whether or not it was granted
        // and shows its error toast if the write fails.
        String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!loadads.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_KEY);
        }
    }

    /**
     * Reloads the stored favourites on every call instead of trusting al_fav, so changes saved
     * elsewhere are picked up.
     */
    public void favunfav()
    {
        String json = LocalData.getString(this, "favimglist", "");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(json, type);
        // When nothing is stored, or the stored text decodes to null, an empty list stands in.
        if(al_fav==null)
            al_fav=new ArrayList<>();
        isfav=false;
        for (int i=0;i<al_fav.size();i++)
        {
            // Titles match ignoring case and the first match wins, so two images with the same
            // title share one favourite state.
            if (al_fav.get(i).getImage_name().equalsIgnoreCase(c_imgtitle))
            {
                favpos=i;
                isfav=true;
                break;
            }
        }
        if (isfav)
        {

            iv_fav.setImageResource(R.mipmap.fav_128_trans);
        }
        else
        {
            iv_fav.setImageResource(R.mipmap.unfav_128_trans);
        }
    }

    /**
     * Saves the displayed image, not the source file: the drawing cache holds iv_img as drawn, at
     * view size and center-cropped.
     */
    public void sharesave(boolean issave)
    {
        try {
            iv_img.buildDrawingCache();
            bm = iv_img.getDrawingCache();
            java.io.File root ;
            // Downloads go to the app-named folder on external storage, and shares go to a "Sent"
            // folder inside it.
            if (issave)
                root = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + getString(R.string.app_name) + java.io.File.separator );
            else
                root = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + getString(R.string.app_name) + java.io.File.separator +"Sent"+ java.io.File.separator);
            // The mkdirs result is ignored; if the folder can't be made, the FileOutputStream
            // below throws and the catch shows the error toast.
            root.mkdirs();
            // Names are only as precise as the second, so two saves within one second write to the
            // same file name.
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            java.io.File imageFile = new java.io.File(root, "IMG" + timeStamp + ".png");
            // getUriForFile needs a FileProvider registered with authority package name +
            // ".provider" whose paths cover this file; otherwise it throws and the catch handles
            // it.
            outputFileUri = FileProvider.getUriForFile(getApplicationContext(),getPackageName() + ".provider",imageFile);
            // The bytes are PNG, as the name, the share intent and the media entry say.
            try (java.io.OutputStream fOut = new java.io.FileOutputStream(imageFile)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
            if (issave) {
                // Scanning adds the new file to the media store so gallery apps can list it.
                MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/png"}, null);
                Toast.makeText(ImgShareActivity.this, "Image Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The share goes out as a content URI from the FileProvider rather than a file
                // path.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                share.setType("image/png");
                startActivity(share);
            }
        }
        catch (Exception e)
        {
            // Every failure, from the cache, the folder, the provider or the write, ends in this
            // one toast.
            Toast.makeText(ImgShareActivity.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_KEY:
                // A grant needs no action; only the first entry, write storage, is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
                    // Asks again only while the system can still show the dialog: after "don't ask
                    // again" the request is refused at once and would come straight back here.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS[0])) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_KEY);
                    }
                    // The toast appears on every refusal, whether or not the dialog is requested
                    // again.
                    Toast.makeText(ImgShareActivity.this, "You must accept permissions.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void loadadvert(){
        // Starts the ads SDK with the app id from a string resource, then loads the banner in the
        // layout's adView.
        MobileAds.initialize(this,getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * Example: the fifth counted action requests an interstitial; since only its callback resets
     * the counter, every later action requests again until that callback runs.
     */
    public void showad()
    {
        adctr++;
        if (adctr>=5)
        {
            loadads.getInstance().loadintertialads(ImgShareActivity.this, new loadads.MyCallback() {
                @Override
                public void callbackCall(String result) {
                    adctr=0;
                }
            });
        }
    }
}
