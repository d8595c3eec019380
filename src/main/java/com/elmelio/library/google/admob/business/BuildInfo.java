/*
 * Holds compile-time constants describing the build; because each is a static final primitive or
 * string, the compiler inlines their values into any code that reads them.
 */
package com.elmelio.library.google.admob.business;

/**
 * Build configuration constants.
 */
public final class BuildInfo {

    public final static boolean DEBUG = false;

    public final static String APPLICATION_ID = "com.elmelio.library.google.admob.business";

    public final static String BUILD_TYPE = "release";

    public final static String CONFIG_KEY_A = "YOUR_CONFIG_KEY_A";
    public final static String CONFIG_KEY_B = "YOUR_CONFIG_KEY_B";

    public final static boolean IS_TEST_MODE = false;
}
