package com.app.autoclicker.autotap.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock times for timing logs.
 */
public class DateTimeUtils {

    /**
     * The time of day of a time in ms, to the millisecond: HH:mm:ss.SSS.
     */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
    }
}
