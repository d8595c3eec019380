package com.app.autoclicker.autotap.utils;

import com.app.autoclicker.autotap.entity.SinglePointModeConfig;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks, and the check of single-point settings before they are saved.
 */
public class CheckUtils {

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Null, an empty string, or an empty collection, map or array is empty; any other
     * object is not.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    /**
     * True for a string with something other than blanks in it.
     */
    public static boolean isValidString(String string) {
        return string != null && string.trim().length() > 0;
    }

    /**
     * Single-point settings are valid when the interval is positive, a time unit is chosen (code 1
     * or more), and the chosen stop condition has what it needs: a positive total time for 2, a
     * positive number of cycles for 3.
     */
    public static boolean isValidConfig(SinglePointModeConfig config) {
        if (config == null || config.getIntervals() <= 0 || config.getTimeUnitCode() < 1) {
            return false;
        }
        long stopCode = config.getStopExeConditionCode();
        if (stopCode == 1) {
            return true;
        }
        if (stopCode == 2) {
            return config.getTotalTimeNum() > 0;
        }
        if (stopCode == 3) {
            return config.getCyclesNum() > 0;
        }
        return false;
    }
}
