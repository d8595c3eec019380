package com.elmelio.library.google.admob.business.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    private static final String KEY_DEVICE_ID = "sp_ads_device_id";

    /**
     * The ANDROID_ID of this device. Where the system gives none, a random id is made once and
     * kept in AdsPreferences, so the same id is reported on every later call.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = AdsPreferences.getInstance().getString(KEY_DEVICE_ID, "", context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            AdsPreferences.getInstance().putString(KEY_DEVICE_ID, deviceId, context);
        }
        return deviceId;
    }
}
