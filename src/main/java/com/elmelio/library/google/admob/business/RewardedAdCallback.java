/*
 * Receives rewarded-ad events from the AppLovin rewarded manager for one ad request and turns each
 * into flag updates on the AdsBusinessManager, analytics events, ad log records and a forwarded
 * call to the manager's adCallback2 listener when one is set. A fetch success either shows the ad
 * at once, when manager.createCountdownTimer is set, or reports the request result. Show, reward,
 * click and close events then follow. The createCountdownTimer, adsReady, adsLoading and
 * rewardFailed flags live on the manager, and handlers that change them do so before notifying the
 * listener. unlockType chooses whether unlock bookkeeping runs on reward or on show.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.manager.AdCallbacks;
import com.elmelio.library.ads.applovin.manager.AppLovinManager;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

import java.util.Date;

/**
 * 激励视频广告回调
 */
    class RewardedAdCallback implements AdCallbacks.AdEventListener {
        /**
         * When true, a fetch failure passes true and a reload callback to refreshRewardDialog
         * instead of reporting onAdRequest at once.
         */
        final boolean retryOnFail;
        /**
         * Holds the constructor's mode argument. On a fetch error, a show error, or a fetch
         * success that does not show, 2 sets manager.rewardFailed true, 1 sets it false and any
         * other value leaves it unchanged.
         */
        private final int failMode;
        /**
         * Holds the constructor's failMode argument and is read only on a close without an earned
         * reward, with the reverse mapping: 1 sets rewardFailed true and 2 sets it false.
         */
        private final int closeMode;
        private final Activity activity;
        final AdsBusinessManager manager;
        /**
         * Request code handed back to the listener in onAdRequest and onAdClosed.
         */
        final int requestId;
        /**
         * A value of 1 runs unlock bookkeeping when the reward is earned, and 2 runs it when the
         * ad is shown. Any other value skips it.
         */
        private final int unlockType;
        private final String adUnlockKey;
        /**
         * Only 1 also marks adUnlockKey unlocked and saves its unlock time. Other values record
         * the show count alone.
         */
        private final Integer unlockFlag;
        /**
         * Request start in epoch milliseconds, used to log how long the fetch took.
         */
        private final long requestStartTime;

        /**
         * Parameters map to fields crosswise: mode goes to failMode, and failMode goes to
         * closeMode.
         */
        RewardedAdCallback(AdsBusinessManager manager, Activity activity, int mode, int requestId,
                           long requestStartTime, boolean retryOnFail,
                           int unlockType, String adUnlockKey, Integer unlockFlag, int failMode) {
            this.manager = manager;
            this.activity = activity;
            this.failMode = mode;
            this.requestId = requestId;
            this.requestStartTime = requestStartTime;
            this.retryOnFail = retryOnFail;
            this.unlockType = unlockType;
            this.adUnlockKey = adUnlockKey;
            this.unlockFlag = unlockFlag;
            this.closeMode = failMode;
        }

        /**
         * Custom provider events go straight to the listener with no state change.
         */
        @Override
        public void onAdEventDispatched(String adId, String provider2, Bundle extras, boolean fromCache, String positionKey) {
            if (ObjectUtils.isNotNull(manager.adCallback2))
                manager.adCallback2.onAdCustomEvent(adId, provider2, extras, fromCache, positionKey);
        }

        // ===================== 激励奖励与展示结果 =====================

        @Override
        public void onUserEarnedReward(String adId, String rewardItem, boolean fromCache, String positionKey) {

            AdsLogger.log("AdsBusinessManager", "RewardedAd  onUserEarnedReward 用户获取奖励 .rewardItem " + rewardItem);

            // Clearing createCountdownTimer keeps a later fetch success from showing again.
            // adsReady true marks the reward as earned, so onAdClosed leaves rewardFailed alone.
            manager.createCountdownTimer = false;
            manager.adsReady = true;

            FirebaseLogManager.getInstance().logEvent("ad_reward_reward", "onUserEarnedReward", "激励视频颁发奖励    ", AdsBusinessManager.class.getName());

            if (unlockType == 1) {
                // the unlock is only applied when the show count was recorded
                try {
                    manager.addRewardedShowCountForCode(1, adUnlockKey);
                    try {
                        // A Throwable from the flag check or the unlock calls is swallowed here,
                        // so the recorded show count stands.
                        if (unlockFlag == 1) {
                            manager.setAdUnlockStatus(adUnlockKey, true);
                            manager.saveAdUnlockTime(adUnlockKey);
                        }
                    } catch (Throwable e) {
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            try {
                long now1 = new Date().getTime();
                // Every logAdsEvent call in this class passes 3 as its fourth argument. The
                // elapsed value is 0 here, and a logging failure only prints its stack trace.
                manager.logAdsEvent(adId, 4, 1, 3, now1, positionKey, 0L, manager.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (ObjectUtils.isNotNull(manager.adCallback2)) {
                manager.adCallback2.onAdEventMessage(adId, rewardItem, fromCache, positionKey);
            }
        }

        // ===================== 交互回调 =====================

        @Override
        public void onAdClicked(String adId, boolean fromCache, String positionKey) {
            try {
                long now2 = new Date().getTime();
                manager.logAdsEvent(adId, 5, 1, 3, now2, positionKey, 0L, manager.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (ObjectUtils.isNotNull(manager.adCallback2))
                manager.adCallback2.onAdClicked(adId, fromCache, positionKey);
        }

        // ======广告显示结果回调==========================================

        @Override
        public void onAdShowSuccess(String adId, boolean fromCache, String positionKey) {
            // Passes false and no reload callback, as the show error, fetch success and close
            // handlers also do. Only a fetch failure with retryOnFail passes true.
            manager.refreshRewardDialog(false, null);
            manager.createCountdownTimer = false;

            AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobSuccess  广告显示成功 " + adId);

            manager.recordRewardedAdShowTime();

            if (unlockType == 2) {
                // the unlock is only applied when the show count was recorded
                try {
                    manager.addRewardedShowCountForCode(1, adUnlockKey);
                    try {
                        if (unlockFlag == 1) {
                            manager.setAdUnlockStatus(adUnlockKey, true);
                            manager.saveAdUnlockTime(adUnlockKey);
                        }
                    } catch (Throwable e) {
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            FirebaseLogManager.getInstance().logEvent("ad_video_Show", "showAdMobSuccess", "激励视频播放开始", AdsBusinessManager.class.getName());
            FirebaseLogManager.getInstance().logEvent(AdType.REWARDED + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ", AdsBusinessManager.class.getName());
            FirebaseLogManager.getInstance().logEvent(adId + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ", AdsBusinessManager.class.getName());

            try {
                long now3 = new Date().getTime();
                // Logs the time since adCoolingStartTime, which onAdFetchSuccess sets just before
                // showing. For example, a fetch at 10,000 ms and a show at 12,500 ms log 2,500.
                manager.logAdsEvent(adId, 2, 1, 3, now3, positionKey, now3 - manager.adCoolingStartTime, manager.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (ObjectUtils.isNotNull(manager.adCallback2))
                manager.adCallback2.onAdShown(adId, fromCache, positionKey);
        }

        @Override
        public void onAdShowError(String adId, boolean fromCache, String positionKey) {
            manager.createCountdownTimer = false;

            AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobError  广告显示失败 " + adId);
            manager.refreshRewardDialog(false, null);
            // rewardFailed is settled before onAdRequest, so the listener reads this attempt's
            // outcome.
            if (failMode == 2) {
                manager.rewardFailed = true;
            } else if (failMode == 1) {
                manager.rewardFailed = false;
            }

            if (ObjectUtils.isNotNull(manager.adCallback2))
                manager.adCallback2.onAdRequest(requestId, manager.rewardFailed);

            try {
                long now4 = new Date().getTime();
                manager.logAdsEvent(adId, 2, 2, 3, now4, positionKey, now4 - manager.adCoolingStartTime, manager.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The listener hears onAdRequest first and onAdDismissed last, after the log record.
            if (ObjectUtils.isNotNull(manager.adCallback2))
                manager.adCallback2.onAdDismissed(adId, fromCache, positionKey);
        }

        // ===================== 加载流程回调 =====================

        @Override
        public void onAdFetchError(String adId, String provider, boolean fromCache, String positionKey) {
            manager.createCountdownTimer = false;

            manager.adsLoading = false;

            AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdError  广告加载失败 ");

            // rewardFailed is set before either report so the listener sees this attempt's result.
            if (failMode == 2) {
                manager.rewardFailed = true;
            } else if (failMode == 1) {
                manager.rewardFailed = false;
            }
            // A Throwable from refreshRewardDialog is swallowed, so on this branch no onAdRequest
            // is sent for the attempt.
            if (retryOnFail) {
                try {
                    manager.refreshRewardDialog(true, new AdViewHolder.AdViewCallback() {
                        @Override
                        public void onReload() {
                            // Reads manager.rewardFailed when the reload happens, not when the
                            // callback was built, so the latest value is reported.
                            if (ObjectUtils.isNotNull(manager.adCallback2))
                                manager.adCallback2.onAdRequest(requestId, manager.rewardFailed);
                        }
                    });
                } catch (Throwable e) {
                }
            } else {
                if (ObjectUtils.isNotNull(manager.adCallback2))
                    manager.adCallback2.onAdRequest(requestId, manager.rewardFailed);
            }
            try {
                long now5 = new Date().getTime();
                // Logs the fetch duration from requestStartTime. A request started at 1,000 ms
                // that fails at 4,000 ms logs 3,000.
                manager.logAdsEvent(adId, 1, 2, 3, now5, positionKey, now5 - requestStartTime, manager.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // onAdFetchError reaches the listener on both branches, after any onAdRequest.
            if (ObjectUtils.isNotNull(manager.adCallback2))
                manager.adCallback2.onAdFetchError(adId, provider, fromCache, positionKey);
        }

        @Override
        public void onAdFetchSuccess(String adId, boolean newlyLoaded, boolean isCache, String positionKey) {
            manager.refreshRewardDialog(false, null);
            // adsLoading is set true here and false on a fetch failure.
            manager.adsLoading = true;

            AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 " + adId);

            // When createCountdownTimer is set, the ad is shown at once and no onAdRequest goes
            // out from here. When it is clear, the request result is reported instead.
            if (manager.createCountdownTimer) {
                try {
                    // This timestamp starts the interval that onAdShowSuccess and onAdShowError
                    // log.
                    manager.adCoolingStartTime = new Date().getTime();
                    manager.logAdsEvent(adId, 10, 0, 3, manager.adCoolingStartTime, positionKey, 0L, manager.interstitialCoolingTime);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                AppLovinManager.getInstance().getRewardedManager().showRewardedAd(activity);
                // With the flag cleared, a repeated fetch success takes the reporting branch
                // rather than showing again.
                manager.createCountdownTimer = false;
            } else {
                AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 " + manager.getClass().getName() + " isShowRewardedAd " + manager.createCountdownTimer);
                if (failMode == 2) {
                    manager.rewardFailed = true;
                } else if (failMode == 1) {
                    manager.rewardFailed = false;
                }
                if (ObjectUtils.isNotNull(manager.adCallback2))
                    manager.adCallback2.onAdRequest(requestId, manager.rewardFailed);
            }

            // Only a fresh load writes a fetch record with its duration. An existing fill is
            // logged through AdsLogger alone.
            if (newlyLoaded) {
                AdsLogger.log("AdsBusinessManager", "adMobAds REWARDED_fetchAdSuccess 全新加载成功 " + manager.getClass().getName());
                try {
                    long now6 = new Date().getTime();
                    manager.logAdsEvent(adId, 1, 1, 3, now6, positionKey, now6 - requestStartTime, manager.interstitialCoolingTime);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                AdsLogger.log("AdsBusinessManager", "adMobAds REWARDED_fetchAdSuccess 存在已经填充 " + manager.getClass().getName());
            }

            // onAdFetched is sent on both paths, after the show or the request report.
            if (ObjectUtils.isNotNull(manager.adCallback2))
                manager.adCallback2.onAdFetched(adId, newlyLoaded, isCache, positionKey);
        }

        /**
         * Start and completion events change no state and are not forwarded.
         */
        @Override public void onAdStarted(String s, boolean b, String s1) {


        }

        @Override public void onAdCompleted(String s, boolean b, String s1) {


        }

        // ===================== 生命周期回调 =====================

        @Override
        public void onAdClosed(String adId, boolean fromCache, String positionKey) {
            manager.refreshRewardDialog(false, null);
            manager.createCountdownTimer = false;

            FirebaseLogManager.getInstance().logEvent("ad_video_ShowEnd", "onUserEarnedReward", "激励视频播放结束", AdsBusinessManager.class.getName());

            AdsLogger.log("AdsBusinessManager", "RewardedAd  closeAd  关闭广告");

            // Defaults to 2, so a config read failure schedules no reload. A null value throws on
            // unboxing in the check below, and the outer catch swallows it, so no reload runs
            // either.
            Integer isPreLoadAds = 2;
            try {
                isPreLoadAds = manager.loadConfig().getIsPreLoadAds();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // adsReady is set in this class only by onUserEarnedReward, so closeMode acts only
            // when the ad closes before its reward.
            if (!manager.adsReady) {
                if (closeMode == 1) {
                    manager.rewardFailed = true;
                } else if (closeMode == 2) {
                    manager.rewardFailed = false;
                }
            }
            try {
                if (1 == isPreLoadAds) {
                    try {
                        // A no-argument Handler binds to the calling thread's Looper and throws if
                        // the thread has none. The catch then preloads at once instead of after
                        // the 2,000 ms delay.
                        new Handler().postDelayed(this::retryLoad, 2000);
                    } catch (Throwable e) {
                        manager.preloadRewardedAd();
                    }
                }
            } catch (Throwable e) {
            }
            try {
                long now7 = new Date().getTime();
                manager.logAdsEvent(adId, 3, 1, 3, now7, positionKey, 0L, manager.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The close report carries the rewardFailed value settled above and this callback's
            // requestId.
            if (ObjectUtils.isNotNull(manager.adCallback2))
                manager.adCallback2.onAdClosed(manager.rewardFailed, adId, requestId, fromCache, positionKey);
        }

        /**
         * Target of the delayed reload posted in onAdClosed.
         */
        private void retryLoad() {
            manager.preloadRewardedAd();
        }
    }
