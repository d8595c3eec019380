package com.elmelio.library.google.admob.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad library's counters, flags, timestamps and saved config, kept in one SharedPreferences
 * file. Every call takes the context to reach it; values are written with apply().
 */
public class AdsPreferences {

    private static final String PREFS_NAME = "google_admob_ads_sdk";
    private static volatile AdsPreferences instance;

    private AdsPreferences() {
    }

    public static AdsPreferences getInstance() {
        if (instance == null) {
            synchronized (AdsPreferences.class) {
                if (instance == null) {
                    instance = new AdsPreferences();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue, Context context) {
        return prefs(context).getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue, Context context) {
        return prefs(context).getInt(key, defValue);
    }

    public long getLong(String key, long defValue, Context context) {
        return prefs(context).getLong(key, defValue);
    }

    public String getString(String key, String defValue, Context context) {
        return prefs(context).getString(key, defValue);
    }

    public void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
