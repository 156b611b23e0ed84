// Stand-in for the Android support library class AppCompatActivity: here just the
// platform Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
