// Stand-in for Google Mobile Ads' AdRequest: an ad service is not rebuilt here, so a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** Accepted and ignored: no ads are served, to test devices or otherwise. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
