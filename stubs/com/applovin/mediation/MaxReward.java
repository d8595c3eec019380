package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's MaxReward. Never handed out by the stand-in, which shows no
 * ad.
 */
public interface MaxReward {

    String getLabel();
}
