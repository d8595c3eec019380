package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's MaxAdFormat: the ad view formats the app uses.
 */
public final class MaxAdFormat {

    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
