package com.app.autoclicker.autotap.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.entity.AppUpdateEvent;
import com.app.autoclicker.autotap.entity.ParseAuthority;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static final String STORE_PAGE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Asks under requestCode for the runtime permissions the manifest declares and the user has
     * not granted yet, then runs the update check with the same flags (see checkUpdate).
     */
    public static void checkPermissions(Activity activity, int requestCode, boolean manual, boolean autoUpdate) throws Throwable {
        PackageManager pm = activity.getPackageManager();
        PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        List<String> missing = new ArrayList<>();
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                PermissionInfo permissionInfo;
                try {
                    permissionInfo = pm.getPermissionInfo(permission, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                boolean dangerous = (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
                if (dangerous && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        checkUpdate(activity, requestCode, manual, autoUpdate);
    }

    /**
     * Offers an update when the server config (AutoClickApplication.getParseAuthority) names an
     * update URL: posts AppUpdateEvent with that URL for MainActivity, which shows the dialog as
     * the config's isForceUpdate says. requestCode names the caller in the log; manual is true when
     * the user asked (Setting tab) and false for the check on start; autoUpdate becomes the event's
     * mIsAutoUpdateApp, so an automatic check stays quiet once the user has chosen "not now".
     */
    public static void checkUpdate(Activity activity, int requestCode, boolean manual, boolean autoUpdate) {
        ParseAuthority authority = AutoClickApplication.getInstance().getParseAuthority();
        String updateUrl = authority.getUpdateUrl();
        if (TextUtils.isEmpty(updateUrl)) {
            LogUtils.print("checkUpdate " + requestCode + " manual " + manual + ": no update offered");
            return;
        }
        EventBus.getDefault().post(new AppUpdateEvent(updateUrl, autoUpdate));
    }

    /**
     * Opens this app's page in the store app, or on the store's web site when no store app is
     * installed.
     */
    public static void openAppMarket(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            openBrowser(activity, STORE_PAGE_URL + pkg);
        }
    }

    public static void openBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
