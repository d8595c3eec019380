package com.elmelio.library.google.admob.business;

import android.app.Activity;

/**
 * Posted by DelayedShowRewardedAdCallback.onAdFetchSuccess when delayMillis is positive; it replays the
 * show-or-fallback step with the values captured at fetch time.
 */
public final class RewardedShowTask implements Runnable {

    public final DelayedShowRewardedAdCallback callback;

    public final String adUnitId;

    public final String adSource;

    public final Activity activity;

    public final int adType;

    public final int retryCount;

    public RewardedShowTask(DelayedShowRewardedAdCallback callback, String adUnitId, String adSource, Activity activity, int adType, int retryCount) {
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.adSource = adSource;
        this.activity = activity;
        this.adType = adType;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        DelayedShowRewardedAdCallback.runHandleFetchSuccess(callback, adUnitId, adSource, activity, adType, retryCount);
    }
}
