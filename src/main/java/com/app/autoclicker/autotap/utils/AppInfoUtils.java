package com.app.autoclicker.autotap.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.app.autoclicker.autotap.app.AutoClickApplication;

public class AppInfoUtils {

    /**
     * 1 when the accessibility service can tap by dispatching gestures (Android 7.0 and up), 0
     * when it cannot.
     */
    public static int getClickMode(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 1 : 0;
    }

    /**
     * The app's own version name, or "" when the package manager does not know it.
     */
    public static String getVersionName() {
        Context context = AutoClickApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
