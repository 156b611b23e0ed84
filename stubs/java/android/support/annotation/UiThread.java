// Stand-in for the Android support library annotation of this name: marks code meant to run on the main thread.
// It only documents intent; nothing checks it.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface UiThread {
}
