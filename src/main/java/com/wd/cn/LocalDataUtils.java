package com.wd.cn;

import android.content.Context;

/**
 * Small values kept in SharedPreferences, so they outlive the process.
 */
public class LocalDataUtils {
    private static final String PREFS_FILE = "wd_local_data";

    /**
     * Written in the background with apply; a read right after, in the same process, already sees
     * the value.
     */
    public static void setPrefString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns defValue when the key has never been set.
     */
    public static String getPrefString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
