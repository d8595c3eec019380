package com.app.autoclicker.autotap.utils;

import android.util.Log;

/**
 * The app's debug log (logcat). The one-argument forms log under the tag "AutoClicker"; info
 * logs at info level, the rest at debug level.
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "AutoClicker";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void printWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void printTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void logMessage(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void debug(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void debugInfo(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void info(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }
}
