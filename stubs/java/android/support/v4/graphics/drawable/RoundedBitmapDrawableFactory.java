// Stand-in for the Android support library class RoundedBitmapDrawableFactory: wraps a
// bitmap in a RoundedBitmapDrawable.
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class RoundedBitmapDrawableFactory {

    private RoundedBitmapDrawableFactory() {
    }

    /** The resources are not used: the drawable's intrinsic size is the bitmap's size. */
    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        return new RoundedBitmapDrawable(bitmap);
    }
}
