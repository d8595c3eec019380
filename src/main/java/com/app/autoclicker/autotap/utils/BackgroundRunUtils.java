package com.app.autoclicker.autotap.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.app.autoclicker.autotap.app.AutoClickApplication;

public class BackgroundRunUtils {

    /**
     * Opens the page where the user lets this app start and run in the background: the brand's
     * own auto-start page on Huawei, OPPO, Samsung, Vivo and Xiaomi, otherwise (or when that page
     * is missing) the app's details page, which holds its background and battery settings.
     */
    public static void openBackgroundRunSettings() {
        Context context = AutoClickApplication.getInstance();
        ComponentName vendorPage = null;
        if (BatteryUtils.isHuawei()) {
            vendorPage = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (BatteryUtils.isOppo()) {
            vendorPage = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (BatteryUtils.isSamsung()) {
            vendorPage = new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
        } else if (BatteryUtils.isVivo()) {
            vendorPage = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } else if (BatteryUtils.isXiaomi()) {
            vendorPage = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        }
        if (vendorPage != null) {
            try {
                context.startActivity(new Intent().setComponent(vendorPage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (RuntimeException e) {
                // Not on this ROM version, or not exported: use the app's details page.
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
