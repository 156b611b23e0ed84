/*
 * Fetches a JSON array of videos from the URL in the launching intent, lists them, and opens
 * PlayVideoActivity for a tapped entry, with a banner ad and then an interstitial. onCreate sets
 * up the banner and starts getvideo only when a network reports connected or connecting. The task
 * clears the static video_array, fills it in the background with one Model per JSON object, then
 * attaches a ListAdapter or shows a retry toast. The intent's pos extra changes behaviour: 2 lists
 * one special row, and 3 sends no key header.
 */
package com.ki.videostatus;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListVideoActivity extends AppCompatActivity{
    /**
     * Public and static, so it outlives this activity; every getvideo run clears and refills it,
     * and it is the list the adapter shows.
     */
    public static ArrayList<Model> video_array=new ArrayList<>();
    ListAdapter listAdapter;
    ListView listView;
    RelativeLayout rl_pb;
    String url="";
    InterstitialAd mInterstitialAd;
    AdView mAdView;
    AdRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video);
        // Ads are initialized before the banner request, and Load_ad later reuses this same
        // request object, so Load_ad relies on onCreate having run.
        MobileAds.initialize(this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
        listView=findViewById(R.id.listView);
        rl_pb=findViewById(R.id.rl_pb);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without a network the fetch never starts and the list stays empty; isInternetOn shows
        // its own toast in that case.
        if(isInternetOn()){
            url=getIntent().getStringExtra("url");
            new getvideo().execute();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isInternetOn()){
                    Intent intent=new Intent(ListVideoActivity.this,PlayVideoActivity.class);
                    intent.putExtra("position",position);
                    // The pos extra must be present on the launching intent, since equals is
                    // called on it here and in the adapter; pos 2 maps to from=2 and anything else
                    // to from=1.
                    if(getIntent().getStringExtra("pos").equals("2")){
                        intent.putExtra("from","2");
                    }else {
                        intent.putExtra("from","1");
                    }
                    startActivity(intent);
                    // The interstitial is only requested after the start call returns, and it is
                    // shown once loading finishes.
                    Load_ad();
                }
            }
        });
    }

    public class ListAdapter extends BaseAdapter {
        private Model st;
        private LayoutInflater inflater;
        private ArrayList<Model> video_array;
        private Context context;
        public ListAdapter(Context context, ArrayList<Model> video_array) {
            this.context = context;
            this.video_array = video_array;
        }
        @Override
        public int getCount() {
            // With pos 2 only the first fetched video is listed, however many came back; the
            // non-empty check in onPostExecute keeps index 0 valid.
            if(getIntent().getStringExtra("pos").equals("2")){
                return 1;
            }
            else {
                return video_array.size();
            }
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemview = inflater.inflate(R.layout.list_item, parent, false);
            TextView tvName=itemview.findViewById(R.id.tvName);
            st = video_array.get(position);
            if(getIntent().getStringExtra("pos").equals("2")){
                tvName.setText("Good Morning Special");
            }else {
                // Rows are numbered from 1, and the JSON title is not shown.
                tvName.setText("Good Morning Video "+String.valueOf(position+1));
            }
            return itemview;
        }
    }
    public class getvideo extends AsyncTask<String, String, String> {
        String url_song="",name_song="";

        @Override
        protected void onPreExecute() {
            // Clearing here, on the UI thread before the background work starts, keeps a repeated
            // fetch from appending to earlier results.
            video_array.clear();
            rl_pb.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        protected String doInBackground(String... f_url) {
                String result = "";
                HttpResponse response = null;
                HttpEntity entity = null;

                DefaultHttpClient httpclient = new DefaultHttpClient();

                Encryption encrypt = Encryption.getDefault("Key", "Salt", new byte[16]);
                encrypt.decryptOrNull("Uzxx17QRaquPprSjBzY7XU4HQFKynDIBt67QEJLzTifgK6zEh3RdHLlX1CA9dW0/DreMbYWUJv3L\nAtkL+AQ5zQ==\n");
                HttpPost httppost = new HttpPost(url);
                // Every pos other than 3 sends a key header with the POST.
                if(!getIntent().getStringExtra("pos").equals("3")) {
                    httppost.setHeader("key", "YOUR_API_KEY");
                }
                try {
                    // A network failure leaves response null, so nothing is parsed and
                    // onPostExecute reports an empty list.
                    response = httpclient.execute(httppost);
                } catch (final IOException e) {
                    e.printStackTrace();
                }

                if (response != null) {
                    entity = response.getEntity();
                    try {
                        result = EntityUtils.toString(entity).trim();
                        JSONArray videos = new JSONArray(result);
                        for (int i = 0; i < videos.length(); i++) {
                            // Each object needs string fields url and title. A missing one throws
                            // JSONException, which ends the loop but keeps the models already
                            // added, so a failure at index 2 leaves two videos.
                            JSONObject jo = videos.getJSONObject(i);
                            url_song=jo.getString("url");
                            name_song=jo.getString("title");
                            Model video = new Model();
                            video.setName(name_song);
                            video.setSong_url(url_song);
                            video_array.add(video);
                        }
                    }
                    catch (final IOException e) {
                        e.printStackTrace();
                    }
                    catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The client is shut down after success and after the caught failures alike; the
                // task's return value is not used.
                httpclient.getConnectionManager().shutdown();
                return null;
        }
        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            rl_pb.setVisibility(View.GONE);
            Log.e("size_ofarray",String.valueOf(video_array.size()));
            // An empty list, whether from no response, unparseable text or an empty array, ends in
            // the toast instead of an adapter.
            if (video_array == null || video_array.size() == 0) {
                Toast.makeText(ListVideoActivity.this, "Try later....", Toast.LENGTH_LONG).show();
            } else {
                listAdapter = new ListAdapter(ListVideoActivity.this, video_array);
                listView.setAdapter(listAdapter);
            }
        }
    }
    private void showInterstitial() {
        // Guards against calling show before an ad is ready; the listener calls this from
        // onAdLoaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void Load_ad() {
        // Each call builds and loads a fresh interstitial, so every item tap requests a new ad
        // using the banner's request.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(request);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdClosed() {
            }
        });

    }

    public final boolean isInternetOn() {
        // Requires android.permission.ACCESS_NETWORK_STATE in the manifest

        ConnectivityManager connec = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile or Wi-Fi radio has no network info for it: unknown.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobileState = mobile == null ? NetworkInfo.State.UNKNOWN : mobile.getState();
        NetworkInfo.State wifiState = wifi == null ? NetworkInfo.State.UNKNOWN : wifi.getState();
        // Connecting counts as online: Wi-Fi still connecting with mobile unknown returns true.
        if (mobileState == NetworkInfo.State.CONNECTED
                || mobileState == NetworkInfo.State.CONNECTING
                || wifiState == NetworkInfo.State.CONNECTING
                || wifiState == NetworkInfo.State.CONNECTED)
            return true;
        else if (mobileState == NetworkInfo.State.DISCONNECTED || wifiState == NetworkInfo.State.DISCONNECTED)
            Toast.makeText(getApplicationContext(), "Internet connection is required", Toast.LENGTH_LONG).show();
        // The toast appears only when at least one network reports DISCONNECTED; other states,
        // such as both unknown, return false with no message.
        return false;
    }
}
