// Stand-in for Google Mobile Ads' InterstitialAd: an ad service is not rebuilt here, so every load
// ends, on the main thread, in a "no fill" failure and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Starts a load that always fails with "no fill". The failure is posted, and the listener is
     * read only when it runs, so a listener set just after this call still hears it.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /** Always false: no ad is ever filled. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing: nothing is ever loaded. */
    public void show() {
    }
}
