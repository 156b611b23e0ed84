/*
 * Waits two seconds, asks loadads for an interstitial and, when that reports back, opens
 * HomeActivity and finishes itself. onCreate starts this only when isInternetOn sees mobile or
 * Wi-Fi up; otherwise it sets isloadfail and shows loadads.alert, and onResume retries load once a
 * connection appears. The shared handler carries the delayed step, so onDestroy can cancel it.
 */
package com.ki.videostatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ki.videostatus.helper.loadads;
import com.ki.videostatus.ui.HomeActivity;

public class Splashscreen extends AppCompatActivity {

    Context context;
    /**
     * Set when startup found no connection; onResume uses it so that load runs again only after a
     * failure, not on every resume.
     */
    boolean isloadfail = false;
    /** Holds the pending two-second step, so a splash that is closed first can drop it. */
    Handler handler = new Handler();
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splashlayout);
    context = this;
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
        // Replaces the current thread's policy with one that permits every operation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }
    if (isInternetOn()) {
        load();
    } else {
        isloadfail = true;
        loadads.alert(Splashscreen.this);
    }
}

    /**
     * True if mobile or Wi-Fi is connected or connecting. Shows a toast only when one of them
     * reports DISCONNECTED. Any other state returns false silently. A device without one of the
     * radios has no network info for it, which counts as unknown.
     */
    public final boolean isInternetOn() {

        ConnectivityManager connec;
        boolean isnetavail = false;
        connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobileState = mobile == null ? NetworkInfo.State.UNKNOWN : mobile.getState();
        NetworkInfo.State wifiState = wifi == null ? NetworkInfo.State.UNKNOWN : wifi.getState();

        if ((mobileState == android.net.NetworkInfo.State.CONNECTED) ||
                (mobileState == android.net.NetworkInfo.State.CONNECTING) ||
                (wifiState == android.net.NetworkInfo.State.CONNECTING) ||
                (wifiState == android.net.NetworkInfo.State.CONNECTED)) {
            isnetavail = true;
        } else if (
                mobileState == android.net.NetworkInfo.State.DISCONNECTED ||
                        wifiState == android.net.NetworkInfo.State.DISCONNECTED) {
            Toast.makeText(getApplicationContext(), "Internet connection is required", Toast.LENGTH_LONG).show();
            isnetavail = false;
        }
        return isnetavail;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed. onResume also follows onCreate, where load has already
        // cleared isloadfail, so a connected first start loads only once. If the app starts
        // offline and the user then turns on Wi-Fi and returns, the flag is true and the net is
        // on, so load runs.
        if (isInternetOn()&&isloadfail){
            load();
        }
    }
    public void load(){
        // Cleared before posting, so a resume during the two-second wait does not schedule a
        // second load.
        isloadfail = false;
        handler.postDelayed(new Runnable() {
            public void run() {
                loadads.getInstance().loadintertialads(Splashscreen.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String message) {
                        Intent i = new Intent(context, HomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                });

            }
        }, 2000);


    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message on this handler, so a delayed step that has
        // not run yet never fires.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
