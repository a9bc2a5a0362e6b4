package com.smart.electronics.Activity.Activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ZonePreferences {

    public static final String PREF_NAME = "a_data";

    // an unset key reads true: every zone starts enabled
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
