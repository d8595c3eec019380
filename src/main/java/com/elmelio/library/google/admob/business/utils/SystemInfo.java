package com.elmelio.library.google.admob.business.utils;

import android.os.Build;

/**
 * Device facts sent with requests and ad logs.
 */
public class SystemInfo {

    /**
     * The Android release, e.g. "14".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
