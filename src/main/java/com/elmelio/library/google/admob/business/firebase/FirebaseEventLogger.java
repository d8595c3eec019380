/*
 * Sends analytics events to Firebase through one lazily created shared instance. init must run
 * first: it stores the context, the enabled flag and an optional name prefix, and fetches the
 * FirebaseAnalytics object. trackEvent builds a Bundle with a timestamp, the given ids and the app
 * version, then sends the prefixed name. logEvent sends the bare name with an empty Bundle. Both
 * go through sendEvent, which drops the event when disabled, and both catch and discard any
 * failure.
 */
package com.elmelio.library.google.admob.business.firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.AppInfoUtils;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;

public class FirebaseEventLogger {

    public Context context;
    private static boolean enabled = false;
    private static FirebaseAnalytics analytics;
    private String eventPrefix = "";

    private static volatile FirebaseEventLogger instance = null;

    private FirebaseEventLogger() {
    }

    public static FirebaseEventLogger getInstance() {
        if (instance == null) {
            instance = new FirebaseEventLogger();
        }
        return instance;
    }

    /**
     * Before init this only logs and returns null; sendEvent then hits a NullPointerException on
     * the result, which its own catch swallows.
     */
    public FirebaseAnalytics getAnalytics() throws Throwable {
        if (analytics == null) {
            // 未初始化
            Log.e("", "请先进行初始化");
        }
        return analytics;
    }

    public void init(Context context, boolean isEnabled,String prefix) {
        if (context != null) {
            this.context = context;
            enabled = isEnabled;
            // A null or empty prefix keeps the current one, "" by default, so a later init cannot
            // clear a prefix set earlier.
            if (ObjectUtils.isNotEmpty(prefix)) {
                eventPrefix = prefix;
            }
            analytics = FirebaseAnalytics.getInstance(this.context);
        } else {
            // 未初始化
            AdsLogger.error("ContentValues", "请先进行初始化");
        }
    }

    public void trackEvent(String eventName,String eventId, String itemName, String className) {
        Bundle bundle = new Bundle();
        bundle.putLong("time", System.currentTimeMillis());
        bundle.putString("event_id", eventId);
        bundle.putString("item_name", itemName);
        bundle.putString("class_name", className);
        bundle.putInt("appVersionCode", AppInfoUtils.getVersionCode(context));
        bundle.putString("appVersionName", AppInfoUtils.getVersionName(context));
        // This log runs before the enabled check, so the line appears even when the event is not
        // sent.
        AdsLogger.info("firebase : " + eventPrefix + eventName + " " + bundle.toString());
        try {
            sendEvent(eventPrefix + eventName, bundle);
        } catch (Throwable t) {
        }
    }

    public void logEvent(String eventName) {
        try {
            sendEvent(eventName, null);
        } catch (Throwable t) {
        }
    }


    public void sendEvent(String eventName, Bundle bundle) throws Throwable {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (enabled) {
            try {
                getAnalytics().logEvent(eventName, bundle);
            } catch (Throwable t) {
            }
        } else {
           AdsLogger.info("isEnabled : " + enabled);
        }
    }

    /**
     * This writes the static field, so the injected object replaces the analytics for all callers;
     * enabled stays false until init sets it.
     */
    public void setAnalytics(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
}
