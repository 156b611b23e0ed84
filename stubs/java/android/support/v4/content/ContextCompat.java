// Stand-in for the Android support library class ContextCompat: reads a color resource
// through the platform's Context.getColor.
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
