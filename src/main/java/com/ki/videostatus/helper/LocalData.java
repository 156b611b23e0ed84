/*
 * Reads and writes strings in the app's private SharedPreferences file, named after the package.
 */
package com.ki.videostatus.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store of the app (favourites, sound state) on its SharedPreferences.
 */
public class LocalData {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defvalue) {
        // Gives defvalue when the key was never set.
        return prefs(context).getString(key, defvalue);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }
}
