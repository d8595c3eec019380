package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's MaxAdViewAdListener (banner and MREC views).
 */
public interface MaxAdViewAdListener extends MaxAdListener {
}
