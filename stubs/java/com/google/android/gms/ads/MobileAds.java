// Stand-in for Google Mobile Ads' MobileAds: an ad service is not rebuilt here, so set-up does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Does nothing: there is no ad service to start. */
    public static void initialize(Context context, String applicationId) {
    }
}
