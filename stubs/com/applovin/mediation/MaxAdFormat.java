package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's MaxAdFormat: the ad view format the app names.
 */
public final class MaxAdFormat {

    public static final MaxAdFormat MREC = new MaxAdFormat();

    private MaxAdFormat() {
    }
}
