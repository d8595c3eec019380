package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for the AppLovin MAX SDK's MaxAppOpenAd, which would fetch ads from outside hosts.
 * This one never fills: loadAd answers onAdLoadFailed with a no-fill error, isReady is false and
 * showAd shows nothing (onAdDisplayFailed). Only the members the app calls.
 */
public class MaxAppOpenAd {

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.loadFailed(listener, adUnitId);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        NoFill.displayFailed(listener);
    }
}
