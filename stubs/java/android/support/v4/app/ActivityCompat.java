// Stand-in for the Android support library class ActivityCompat: permission checks and
// requests, passed straight to the platform's own calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public final class ActivityCompat {

    private ActivityCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
