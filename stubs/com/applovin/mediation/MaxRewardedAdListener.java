package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's MaxRewardedAdListener.
 */
public interface MaxRewardedAdListener extends MaxAdListener {

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
