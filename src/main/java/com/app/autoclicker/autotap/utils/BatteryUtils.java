package com.app.autoclicker.autotap.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Battery optimisation request and the phone brand checks, by Build.MANUFACTURER.
 */
public class BatteryUtils {

    /**
     * Asks the system to stop optimising this app's battery use (API 23 and up). A new task is
     * started because callers pass the Application.
     */
    public static void requestIgnoreBatteryOptimizations(Context context) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isHuawei() {
        return isBrand("huawei");
    }

    public static boolean isOppo() {
        return isBrand("oppo");
    }

    public static boolean isSamsung() {
        return isBrand("samsung");
    }

    public static boolean isVivo() {
        return isBrand("vivo");
    }

    public static boolean isXiaomi() {
        return isBrand("xiaomi");
    }

    private static boolean isBrand(String brand) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(brand);
    }
}
