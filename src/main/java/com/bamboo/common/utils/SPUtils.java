/*
 * Reads and writes strings in one private preferences file. apply updates the in-memory copy at
 * once and writes to disk later, and getString returns "" for a missing key.
 */
package com.bamboo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String FILE_NAME = "bamboo_common";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }
}
