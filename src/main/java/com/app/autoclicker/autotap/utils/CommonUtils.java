package com.app.autoclicker.autotap.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.autoclicker.autotap.app.AutoClickApplication;

/**
 * The app's SharedPreferences store ("auto_clicker_sp"), reached through getInstance() or
 * getPrefs(): both are the same store.
 */
public class CommonUtils {
    private static final String PREFS_NAME = "auto_clicker_sp";
    private static final CommonUtils INSTANCE = new CommonUtils();

    private CommonUtils() {
    }

    public static CommonUtils getInstance() {
        return INSTANCE;
    }

    public static CommonUtils getPrefs() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AutoClickApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
