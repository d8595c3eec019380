package com.app.autoclicker.autotap.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts.
 */
public class TimeFormatUtils {

    /**
     * The day of a time in ms, as yyyy-MM-dd.
     */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    /**
     * A time in ms as yyyy-MM-dd HH:mm:ss.
     */
    public static String formatDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    /**
     * A duration in ms as HH:mm:ss (300000 gives 00:05:00); a negative one as 00:00:00.
     */
    public static String formatTime(long durationMillis) {
        long seconds = Math.max(0, durationMillis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The day that lies the given number of days after date, in the given pattern.
     */
    public static String formatAfterDays(Date date, int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }
}
