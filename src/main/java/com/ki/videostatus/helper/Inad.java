/*
 * Keeps one interstitial ad in static state shared by every instance. The one-argument constructor
 * replaces it with a freshly loading ad, whose listener marks it loaded, reloads after each close
 * and fires any pending callback once. The two-argument constructor only stores the context and
 * that pending callback. isInternetOn reads the static context, so some constructor must run
 * first.
 */
package com.ki.videostatus.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ki.videostatus.R;

public class Inad {
    public static InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    static Context con;
    /**
     * Set true by onAdLoaded and cleared only when a new ad is built. It therefore stays true
     * after the ad is shown, until the close triggers a reload.
     */
    static boolean isloaded = false;
    static Adcallback callback;

    public interface Adcallback{
        public void onAdclosed();

    }

    public Inad(final Context con){
        isloaded =false;
        Inad.con = con;
        mInterstitialAd = new InterstitialAd(con);
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdUnitId(con.getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    isloaded = true;
                }
                @Override
                public void onAdClosed() {
                    // The reload leaves the static callback untouched, so the pending callback
                    // below still fires for this close.
                    new Inad(con);
                    if(callback!=null) {
                        callback.onAdclosed();
                        callback = null;
                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("fail","fail");
                    if(callback!=null) {
                        callback.onAdclosed();
                        callback = null;
                    }
                }
            });

    }

    public Inad(Context con, Adcallback callback) {
        Inad.con = con;
        Inad.callback = callback;
    }

    public static void showInterstitial(Context context) {
        // Show the ad if it's ready, otherwise start loading a new one unless one is on its way.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else if(!isloaded && (mInterstitialAd == null || !mInterstitialAd.isLoading())){
            new Inad(context);
        }
    }

    public static boolean isInternetOn() {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On a device without one of them getNetworkInfo returns null, which counts as unknown.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobileState = mobile == null ? NetworkInfo.State.UNKNOWN : mobile.getState();
        NetworkInfo.State wifiState = wifi == null ? NetworkInfo.State.UNKNOWN : wifi.getState();
        // Connecting counts as online. Example: no mobile radio (UNKNOWN) with Wi-Fi CONNECTED
        // gives true, while both DISCONNECTED or SUSPENDED gives false.
        if (mobileState == NetworkInfo.State.CONNECTED
                || mobileState == NetworkInfo.State.CONNECTING
                || wifiState == NetworkInfo.State.CONNECTING
                || wifiState == NetworkInfo.State.CONNECTED) {
            connected = true;
        } else if (mobileState == NetworkInfo.State.DISCONNECTED
                || wifiState == NetworkInfo.State.DISCONNECTED) {
            connected = false;
        }
        return connected;
    }
}
