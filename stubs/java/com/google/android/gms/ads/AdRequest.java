// Stand-in for Google Mobile Ads' AdRequest: an ad service is not rebuilt here, so a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The service's "no fill" error code: the request was fine but there was no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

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
