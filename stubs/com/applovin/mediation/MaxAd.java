package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's MaxAd, a filled ad. The stand-in never fills, so no MaxAd
 * is ever handed to a listener. Only the members the app calls.
 */
public interface MaxAd {

    String getNetworkName();
}
