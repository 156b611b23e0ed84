// Stand-in for the Android support library annotation of this name: marks a value that must not be null.
// It only documents intent; nothing checks it.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
