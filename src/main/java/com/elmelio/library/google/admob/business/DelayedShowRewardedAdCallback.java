package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.manager.AdCallbacks;
import com.elmelio.library.ads.applovin.manager.AppLovinManager;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;

import java.util.Date;

/**
 * Listener for one rewarded-ad request. It keeps the request's parameters, updates shared state on
 * adsBusinessManager, and forwards each event to adCallback2 when that is non-null.
 */
class DelayedShowRewardedAdCallback implements AdCallbacks.AdEventListener {

    final AdsBusinessManager adsBusinessManager;
    final int delayMillis;
    final Activity activity;
    final int failMode;
    final int requestCode;
    final long fetchStartTime;
    final boolean needRefresh;
    final int rewardAction;
    final String unlockKey;
    final Integer unlockFlag;
    final int closeType;

    DelayedShowRewardedAdCallback(AdsBusinessManager adsBusinessManager, int delayMillis, Activity activity, int failMode,
                        int requestCode, long fetchStartTime, boolean needRefresh, int rewardAction,
                        String unlockKey, Integer unlockFlag, int closeType) {
        this.adsBusinessManager = adsBusinessManager;
        this.delayMillis = delayMillis;
        this.activity = activity;
        this.failMode = failMode;
        this.requestCode = requestCode;
        this.fetchStartTime = fetchStartTime;
        this.needRefresh = needRefresh;
        this.rewardAction = rewardAction;
        this.unlockKey = unlockKey;
        this.unlockFlag = unlockFlag;
        this.closeType = closeType;
    }

    /**
     * Runs 2000 ms after a close when preloading is enabled; see onAdClosed.
     */
    private void closeAdDelayed() {
        adsBusinessManager.preloadRewardedAd();
    }

    /**
     * Deferred form of the show-or-fallback step in onAdFetchSuccess, run by RewardedShowTask
     * after delayMillis. createCountdownTimer is read at run time, so if an error or close cleared
     * it during the delay, the ad is not shown and the fallback runs instead. All exceptions end
     * here.
     */
    private void handleFetchSuccess(String placementId, String sourceType, Activity activity,
                                    int failMode, int requestCode) {
        try {
            adsBusinessManager.refreshRewardDialog(false, null);
            if (adsBusinessManager.createCountdownTimer) {
                // Show rewarded ad
                try {
                    // Stored before showAd so onAdShowSuccess and onAdShowError can log the time
                    // from show request to result, e.g. a request at 1000 ms and a result at 1800
                    // ms log 800.
                    adsBusinessManager.adCoolingStartTime = (new Date()).getTime();
                    adsBusinessManager.logAdsEvent(placementId, 10, 0, 3,
                            adsBusinessManager.adCoolingStartTime, sourceType, 0L, adsBusinessManager.interstitialCoolingTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                AppLovinManager.getInstance().getRewardedManager().showRewardedAd(activity);
                // Cleared after showing so a later fetch success on the same manager does not show
                // a second ad.
                adsBusinessManager.createCountdownTimer = false;
            } else {
                AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 "
                        + adsBusinessManager.getClass().getName()
                        + " isShowRewardedAd " + adsBusinessManager.createCountdownTimer);
                // failMode 2 marks the reward as failed and 1 as not failed; any other value leaves
                // rewardFailed as it was. The same rule recurs in the other handlers.
                if (failMode == 2) {
                    adsBusinessManager.rewardFailed = true;
                } else if (failMode == 1) {
                    adsBusinessManager.rewardFailed = false;
                }
                if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
                    adsBusinessManager.adCallback2.onRewardFallback(requestCode, adsBusinessManager.rewardFailed);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onAdEventDispatched(String extraDetails, String eventDetails, Bundle adInfo, boolean isFullscreenAd, String callbackId) {
        if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            adsBusinessManager.adCallback2.onAdEventDispatched(extraDetails, eventDetails, adInfo, isFullscreenAd, callbackId);
        }
    }

    @Override
    public void onUserEarnedReward(String placement, String eventDetails, boolean isFullscreenAd, String callbackId) {
        String rewardItem = eventDetails;

        AdsLogger.log("AdsBusinessManager",
                "RewardedAd  onUserEarnedReward 用户获取奖励 .rewardItem " + rewardItem);
        // User earned the reward
        adsBusinessManager.createCountdownTimer = false;
        // Read by onAdClosed: once this is set, the closeType rule there no longer changes
        // rewardFailed.
        adsBusinessManager.adsReady = true;
        FirebaseLogManager.getInstance().logEvent("ad_reward_reward", "onUserEarnedReward", "激励视频颁发奖励    ", AdsBusinessManager.class.getName());

        // Record reward/unlock logic; unlocking is skipped when recording the count fails
        if (rewardAction == 1) {
            // rewardAction 1 records the count and unlock here, when the reward is earned;
            // rewardAction 2 does it in onAdShowSuccess instead.
            try {
                adsBusinessManager.addRewardedShowCountForCode(1, unlockKey);
                try {
                    // unlockFlag is unboxed here; a null value throws, the inner catch swallows
                    // it, and nothing is unlocked while the count stays recorded.
                    if (unlockFlag == 1) {
                        adsBusinessManager.setAdUnlockStatus(unlockKey, true);
                        adsBusinessManager.saveAdUnlockTime(unlockKey);
                    }
                } catch (Throwable ignored2) {
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // Log reward earned
        try {
            long adReward = (new Date()).getTime();
            adsBusinessManager.logAdsEvent(placement, 4, 1, 3,
                    adReward, callbackId, 0L, adsBusinessManager.interstitialCoolingTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            adsBusinessManager.adCallback2.onUserEarnedReward(placement, eventDetails, isFullscreenAd, callbackId);
        }
    }

    @Override
    public void onAdClicked(String placement, boolean isFullscreenAd, String callbackId) {
        try {
            long adClickInfo = (new Date()).getTime();
            adsBusinessManager.logAdsEvent(placement, 5, 1, 3,
                    adClickInfo, callbackId, 0L, adsBusinessManager.interstitialCoolingTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            adsBusinessManager.adCallback2.onAdClicked(placement, isFullscreenAd, callbackId);
        }
    }

    /**
     * onAdStarted and onAdCompleted are ignored and are not forwarded to adCallback2.
     */
    @Override
    public void onAdStarted(String adUnitId, boolean isAdShown, String adNetwork) {
    }

    @Override
    public void onAdShowSuccess(String adUnitId, boolean isAdShown, String adNetwork) {
        adsBusinessManager.refreshRewardDialog(false, null);
        adsBusinessManager.createCountdownTimer = false;
        AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobSuccess  广告显示成功 " + adUnitId);

        adsBusinessManager.recordRewardedAdShowTime();

        // Unlocking is skipped when recording the count fails
        if (rewardAction == 2) {
            try {
                adsBusinessManager.addRewardedShowCountForCode(1, unlockKey);
                try {
                    if (unlockFlag == 1) {
                        adsBusinessManager.setAdUnlockStatus(unlockKey, true);
                        adsBusinessManager.saveAdUnlockTime(unlockKey);
                    }
                } catch (Throwable ignored2) {
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        FirebaseLogManager.getInstance().logEvent("ad_video_Show", "showAdMobSuccess", "激励视频播放开始", AdsBusinessManager.class.getName());

        FirebaseLogManager.getInstance().logEvent(AdType.REWARDED + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ", AdsBusinessManager.class.getName());
        FirebaseLogManager.getInstance().logEvent(adUnitId + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ", AdsBusinessManager.class.getName());

        try {
            long currentTime = (new Date()).getTime();
            adsBusinessManager.logAdsEvent(adUnitId, 2, 1, 3, currentTime,
                    adNetwork, currentTime - adsBusinessManager.adCoolingStartTime, adsBusinessManager.interstitialCoolingTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            adsBusinessManager.adCallback2.onAdShowSuccess(adUnitId, isAdShown, adNetwork);
        }
    }

    @Override
    public void onAdShowError(String adUnitId, boolean isAdShown, String adNetwork) {
        adsBusinessManager.createCountdownTimer = false;
        AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobError  广告显示失败 " + adUnitId);
        adsBusinessManager.refreshRewardDialog(false, null);
        if (failMode == 2) {
            adsBusinessManager.rewardFailed = true;
        } else if (failMode == 1) {
            adsBusinessManager.rewardFailed = false;
        }
        // adCallback2 receives onRewardFallback before onAdShowError for the same failure.
        if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            adsBusinessManager.adCallback2.onRewardFallback(requestCode, adsBusinessManager.rewardFailed);
        }

        try {
            long currentTime = (new Date()).getTime();
            adsBusinessManager.logAdsEvent(adUnitId, 2, 2, 3, currentTime,
                    adNetwork, currentTime - adsBusinessManager.adCoolingStartTime, adsBusinessManager.interstitialCoolingTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            adsBusinessManager.adCallback2.onAdShowError(adUnitId, isAdShown, adNetwork);
        }
    }

    @Override
    public void onAdCompleted(String adUnitId, boolean isAdShown, String adNetwork) {
    }

    @Override
    public void onAdClosed(String adUnitId, boolean isAdShown, String adNetwork) {
        adsBusinessManager.refreshRewardDialog(false, null);
        adsBusinessManager.createCountdownTimer = false;
        FirebaseLogManager.getInstance().logEvent("ad_video_ShowEnd", "onUserEarnedReward", "激励视频播放结束", AdsBusinessManager.class.getName());
        AdsLogger.log("AdsBusinessManager", "RewardedAd  closeAd  关闭广告");

        // Reward ad closed — preload next if configured
        Integer isPreLoadAds = 2;
        // The default of 2 means no preload if the config lookup throws; only a value of 1
        // schedules one.
        try {
            isPreLoadAds = adsBusinessManager.loadConfig().getIsPreLoadAds();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Only when no reward was earned does closeType decide rewardFailed: 1 sets it, 2 clears
        // it, and any other value keeps the previous one.
        if (!adsBusinessManager.adsReady) {
            if (closeType == 1) {
                adsBusinessManager.rewardFailed = true;
            } else if (closeType == 2) {
                adsBusinessManager.rewardFailed = false;
            }
        }

        try {
            // A null isPreLoadAds throws on unboxing here and is swallowed, which also skips the
            // preload.
            if (1 == isPreLoadAds) {
                try {
                    // The delay is posted on the current thread's looper; if the Handler cannot be
                    // created there, the preload runs at once instead.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAdDelayed();
                        }
                    }, 2000L);
                } catch (Throwable t) {
                    adsBusinessManager.preloadRewardedAd();
                }
            }
        } catch (Throwable ignored2) {
        }

        try {
            long currentTime = (new Date()).getTime();
            adsBusinessManager.logAdsEvent(adUnitId, 3, 1, 3, currentTime,
                    adNetwork, 0L, adsBusinessManager.interstitialCoolingTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            // The rewardFailed passed here is whatever the closeType rule or earlier events left.
            adsBusinessManager.adCallback2.onAdDismissed(adsBusinessManager.rewardFailed, adUnitId, requestCode, isAdShown, adNetwork);
        }
    }

    @Override
    public void onAdFetchError(String adUnitId, String adFailureType, boolean isAdLoading, String adNetwork) {
        adsBusinessManager.createCountdownTimer = false;
        adsBusinessManager.adsLoading = false;
        AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdError  广告加载失败 ");
        // failMode sets rewardFailed before the fallback or the dialog reload reports it.
        if (failMode == 2) {
            adsBusinessManager.rewardFailed = true;
        } else if (failMode == 1) {
            adsBusinessManager.rewardFailed = false;
        }
        // With needRefresh, the dialog is refreshed with a ReloadCallback holding this listener;
        // otherwise the fallback is reported directly.
        if (needRefresh) {
            try {
                adsBusinessManager.refreshRewardDialog(true, new ReloadCallback(this));
            } catch (Throwable ignored2) {
            }
        } else if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            adsBusinessManager.adCallback2.onRewardFallback(requestCode, adsBusinessManager.rewardFailed);
        }

        try {
            long currentTime = (new Date()).getTime();
            // The load duration is measured from the fetchStartTime given at construction.
            adsBusinessManager.logAdsEvent(adUnitId, 1, 2, 3, currentTime,
                    adNetwork, currentTime - fetchStartTime, adsBusinessManager.interstitialCoolingTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            adsBusinessManager.adCallback2.onAdFetchError(adUnitId, adFailureType, isAdLoading, adNetwork);
        }
    }

    @Override
    public void onAdFetchSuccess(String adUnitId, boolean isWatchAd, boolean isAdImpression, String adNetwork) {
        adsBusinessManager.adsLoading = true;
        AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 " + adUnitId);

        try {
            // With a positive delayMillis, the show-or-fallback step is posted through
            // RewardedShowTask; zero or a negative value runs it inline.
            if (delayMillis > 0) {
                new Handler().postDelayed(new RewardedShowTask(this, adUnitId, adNetwork, activity, failMode, requestCode), delayMillis);
            } else {
                adsBusinessManager.refreshRewardDialog(false, null);
                if (adsBusinessManager.createCountdownTimer) {
                    try {
                        adsBusinessManager.adCoolingStartTime = (new Date()).getTime();
                        adsBusinessManager.logAdsEvent(adUnitId, 10, 0, 3,
                                adsBusinessManager.adCoolingStartTime, adNetwork, 0L, adsBusinessManager.interstitialCoolingTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    AppLovinManager.getInstance().getRewardedManager().showRewardedAd(activity);
                    adsBusinessManager.createCountdownTimer = false;
                } else {
                    AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 "
                            + adsBusinessManager.getClass().getName()
                            + " isShowRewardedAd " + adsBusinessManager.createCountdownTimer);
                    if (failMode == 2) {
                        adsBusinessManager.rewardFailed = true;
                    } else if (failMode == 1) {
                        adsBusinessManager.rewardFailed = false;
                    }
                    if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
                        adsBusinessManager.adCallback2.onRewardFallback(requestCode, adsBusinessManager.rewardFailed);
                    }
                }
            }
        } catch (Throwable t) {
            // If the inline path throws, the show-or-fallback step is repeated without the
            // cooling-time log, so adCoolingStartTime keeps its earlier value.
            adsBusinessManager.refreshRewardDialog(false, null);
            if (adsBusinessManager.createCountdownTimer) {
                AppLovinManager.getInstance().getRewardedManager().showRewardedAd(activity);
                adsBusinessManager.createCountdownTimer = false;
            } else {
                AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 "
                        + adsBusinessManager.getClass().getName()
                        + " isShowRewardedAd " + adsBusinessManager.createCountdownTimer);
                if (failMode == 2) {
                    adsBusinessManager.rewardFailed = true;
                } else if (failMode == 1) {
                    adsBusinessManager.rewardFailed = false;
                }
                if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
                    adsBusinessManager.adCallback2.onRewardFallback(requestCode, adsBusinessManager.rewardFailed);
                }
            }
        }

        // The fetch duration is logged only for a fresh load; when isWatchAd is false, only a
        // local log line is written.
        if (isWatchAd) {
            AdsLogger.log("AdsBusinessManager", "adMobAds REWARDED_fetchAdSuccess 全新加载成功 " + adsBusinessManager.getClass().getName());
            try {
                long currentTime = (new Date()).getTime();
                adsBusinessManager.logAdsEvent(adUnitId, 1, 1, 3, currentTime,
                        adNetwork, currentTime - fetchStartTime, adsBusinessManager.interstitialCoolingTime);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            AdsLogger.log("AdsBusinessManager", "adMobAds REWARDED_fetchAdSuccess 存在已经填充 " + adsBusinessManager.getClass().getName());
        }

        // adCallback2 gets onAdFetchSuccess after any inline show or fallback, but before a
        // delayed one runs.
        if (ObjectUtils.isNotNull(adsBusinessManager.adCallback2)) {
            adsBusinessManager.adCallback2.onAdFetchSuccess(adUnitId, isWatchAd, isAdImpression, adNetwork);
        }
    }

    /**
     * Static bridge so RewardedShowTask, a separate class, can reach the private
     * handleFetchSuccess.
     */
    public static void runHandleFetchSuccess(DelayedShowRewardedAdCallback callback, String placementId, String sourceType,
                                             Activity activity, int failMode, int requestCode) {
        callback.handleFetchSuccess(placementId, sourceType, activity, failMode, requestCode);
    }

}
