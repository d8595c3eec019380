package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Stand-in for the AppLovin MAX SDK's MaxInterstitialAd, which would fetch ads from outside
 * hosts. This one never fills: loadAd answers onAdLoadFailed with a no-fill error, isReady is
 * false and showAd shows nothing (onAdDisplayFailed). Only the members the app calls.
 */
public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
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
