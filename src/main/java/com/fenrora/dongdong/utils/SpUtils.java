package com.fenrora.dongdong.utils;

import android.content.Context;

/**
 * The app's saved settings ("is_first", "token_info"...). Putting null removes a key.
 */
public class SpUtils {
    private static final String NAME = "dongdong";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
