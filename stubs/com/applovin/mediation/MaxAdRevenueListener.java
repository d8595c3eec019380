package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's MaxAdRevenueListener. Never called by the stand-in, which
 * shows no ad.
 */
public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
