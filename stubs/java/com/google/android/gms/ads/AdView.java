// Stand-in for Google Mobile Ads' banner AdView: an ad service is not rebuilt here, so the banner is
// an empty grey bar that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /** Height of a standard banner, used when the layout wraps the view's content. */
    private static final int BANNER_HEIGHT_DP = 50;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight(Math.round(BANNER_HEIGHT_DP * density));
    }

    /** Fills nothing: no ad is ever served. */
    public void loadAd(AdRequest request) {
    }
}
