/*
 * Captures the arguments of a rewarded-ad show step in a Runnable so the step can be posted and
 * run later. run makes one static call, DelayedShowRewardedAdCallback.runHandleFetchSuccess,
 * passing all six captured fields unchanged.
 */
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

    public final int failMode;

    public final int requestCode;

    public RewardedShowTask(DelayedShowRewardedAdCallback callback, String adUnitId, String adSource, Activity activity, int failMode, int requestCode) {
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.adSource = adSource;
        // The activity stays strongly referenced until the task runs or is dropped, so it remains
        // reachable while the task waits.
        this.activity = activity;
        this.failMode = failMode;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        DelayedShowRewardedAdCallback.runHandleFetchSuccess(callback, adUnitId, adSource, activity, failMode, requestCode);
    }
}
