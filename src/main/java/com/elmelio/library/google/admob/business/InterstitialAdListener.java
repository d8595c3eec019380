/*
 * Handles the interstitial ad events for one request and turns them into updates on the shared
 * AdsBusinessManager. On each event it resets the shared bannerShowing flag, refreshes the reward
 * dialog, counts shows, unlocks content and writes a logAdsEvent record, as that event requires.
 * It then forwards the event to adsManager.adEventListener when that is set. A load result either
 * runs the show steps through onInterstitialFetchSuccess at once or posts them delayMillis later
 * on a Handler. Failures go to a retry dialog or straight to handleAdFailure, depending on
 * retryOnError, and closing the ad can schedule a preload two seconds later when the config
 * enables preloading.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.manager.InterstitialAdManager;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;

import java.util.Date;

/**
 * Holds one request's settings as final fields; everything it changes lives in adsManager, where
 * other code reads the same flags and timestamps.
 */
class InterstitialAdListener implements InterstitialAdManager.InterstitialAdListener {
    final AdsBusinessManager adsManager;
    /**
     * Load latency in onAdLoaded2 and onAdLoadFailed2 is the current time minus this value; show
     * latency uses adsManager.interstitialRequestTime instead.
     */
    final long requestStartTime;
    final boolean retryOnError;
    final int requestType;
    final int adPosition;
    /**
     * 2 adds to the interstitial show count and time, 5 to the open-ad count and time; any other
     * value records neither.
     */
    final int showType;
    final String adKey;
    /**
     * Boxed: only the value 1 unlocks adKey on display; a null fails unboxing inside a catch, so
     * nothing is unlocked.
     */
    final Integer unlockFlag;
    final Activity activity;
    /**
     * Zero or negative runs the show steps right after load; a positive value defers them by that
     * many milliseconds.
     */
    final int delayMillis;

    InterstitialAdListener(AdsBusinessManager mgr, int delayMillis, Activity activity, long requestStartTime,
                           boolean retryOnError, int requestType, int adPosition,
                           int showType, String adKey, Integer unlockFlag) {
        this.adsManager = mgr;
        this.delayMillis = delayMillis;
        this.activity = activity;
        this.requestStartTime = requestStartTime;
        this.retryOnError = retryOnError;
        this.requestType = requestType;
        this.adPosition = adPosition;
        this.showType = showType;
        this.adKey = adKey;
        this.unlockFlag = unlockFlag;
    }

    /**
     * Target of the delayed post in onAdHidden2, so the preload runs on the Handler's thread two
     * seconds after the close.
     */
    private void reloadAd() {
        adsManager.preloadInterstitialAd();
    }

    /**
     * Deferred form of the show steps in onAdLoaded2. It runs later from a Handler, so any
     * Throwable is swallowed here and not thrown on the looper.
     */
    private void showAfterFetch(String key, boolean z, String str, Activity activity) {
        try {
            adsManager.refreshRewardDialog(false, null);
            // bannerShowing is passed before it is cleared, so onInterstitialFetchSuccess sees the
            // flag as it stood when the delay ended.
            adsManager.onInterstitialFetchSuccess(key, z, str, activity, adsManager.bannerShowing);
            adsManager.bannerShowing = false;
        } catch (Throwable e) {
        }
    }

    @Override
    public void onAdDisplayed2(String key, String str) {
        adsManager.bannerShowing = false;
        adsManager.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  showAdMobSuccess 展示成功  " + key);
        FirebaseLogManager.getInstance().logEvent(AdType.INTERSTITIAL + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ", AdsBusinessManager.class.getName());
        FirebaseLogManager.getInstance().logEvent(key + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ", AdsBusinessManager.class.getName());
        // Counting and timing happen only on a successful display, never on load or failure.
        if (showType == 2) {
            adsManager.addInterstitialShowCount(1, adKey);
            adsManager.recordInterstitialShowTime();
        } else if (showType == 5) {
            adsManager.addOpenAdShowCountForCode(1, adKey);
            adsManager.recordOpenAdShowTime();
        }
        try {
            if (unlockFlag == 1) {
                adsManager.setAdUnlockStatus(adKey, true);
                adsManager.saveAdUnlockTime(adKey);
            }
        } catch (Throwable e) {
        }
        try {
            long currentTimeMillis = new Date().getTime();
            // Show latency runs from adsManager.interstitialRequestTime: a request stamped at
            // 10000 ms and a display at 12500 ms logs 2500.
            adsManager.logAdsEvent(key, 2, 1, 2, currentTimeMillis, str, currentTimeMillis - adsManager.interstitialRequestTime, adsManager.interstitialAdsTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsManager.adEventListener)) {
            adsManager.adEventListener.onShowSuccess(key, str);
        }
    }

    @Override
    public void onAdDisplayFailed2(String key, String str) {
        adsManager.bannerShowing = false;
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  showAdMobError 展示失败 " + key);
        adsManager.refreshRewardDialog(false, null);
        // refreshRewardDialog is called first with false and no callback, then here with true and
        // a retry callback; if that second call throws, the position is reported through
        // onAdFailed directly and handleAdFailure is skipped.
        if (retryOnError) {
            try {
                adsManager.refreshRewardDialog(true, new RetryShowErrorCallback(this, str,key));
            } catch (Throwable e) {
                if (ObjectUtils.isNotNull(adsManager.adEventListener)) {
                    adsManager.adEventListener.onAdFailed(adPosition, str);
                }
            }
        } else {
            // Without retry the failure goes straight to the manager, which receives the message
            // before the key.
            adsManager.handleAdFailure(requestType, adPosition, str, key);
        }

        try {
            long currentTimeMillis = new Date().getTime();
            adsManager.logAdsEvent(key, 2, 2, 2, currentTimeMillis, str, currentTimeMillis - adsManager.interstitialRequestTime, adsManager.interstitialAdsTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // onShowError is sent in every case, after the retry or failure handling above has run.
        if (ObjectUtils.isNotNull(adsManager.adEventListener)) {
            adsManager.adEventListener.onShowError(key, str);
        }
    }

    @Override
    public void onAdLoadFailed2(String key, String str, String str2) {
        adsManager.bannerShowing = false;
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  fetchAdError 拉取失败  " + key);
        // Same retry choice as a show failure, but the reward dialog is not refreshed first, and
        // str2 is the message used everywhere.
        if (retryOnError) {
            try {
                adsManager.refreshRewardDialog(true, new RetryFetchErrorCallback(this, str2, key));
            } catch (Throwable e) {
                if (ObjectUtils.isNotNull(adsManager.adEventListener)) {
                    adsManager.adEventListener.onAdFailed(adPosition, str2);
                }
            }
        } else {
            adsManager.handleAdFailure(requestType, adPosition, str2, key);
        }
        try {
            long currentTimeMillis = new Date().getTime();
            // Load-failure latency runs from this listener's requestStartTime, not from the
            // manager's request time.
            adsManager.logAdsEvent(key, 1, 2, 2, currentTimeMillis, str2, currentTimeMillis - requestStartTime, adsManager.interstitialAdsTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsManager.adEventListener)) {
            adsManager.adEventListener.onFetchError(key, str, str2);
        }
    }

    @Override
    public void onAdRevenuePaid2(String key, String str, Bundle bundle, boolean z, String str2) {
        if (ObjectUtils.isNotNull(adsManager.adEventListener)) {
            adsManager.adEventListener.onPaidEvent(key, str, bundle, z, str2);
        }
    }

    @Override
    public void onAdClicked2(String key, String str) {
        // The listener hears the click before it is logged; clicks are logged with a latency of 0.
        if (ObjectUtils.isNotNull(adsManager.adEventListener)) {
            adsManager.adEventListener.onAdClicked(key, str);
        }
        try {
            long currentTimeMillis = new Date().getTime();
            adsManager.logAdsEvent(key, 5, 1, 2, currentTimeMillis, str, 0, adsManager.interstitialAdsTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onAdHidden2(String key, String str) {
        adsManager.bannerShowing = false;
        adsManager.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "InterstitialAd closeAd 用户手动关闭广告  ");
        // Defaults to 2 so that a failing loadConfig leaves preloading off.
        Integer num = 2;
        try {
            num = adsManager.loadConfig().getIsPreLoadAds();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Only a config value of 1 preloads; a null value throws on unboxing and the outer
            // catch drops it.
            if (1 == num) {
                try {
                    // new Handler() binds to this thread's Looper and throws if there is none; the
                    // catch then preloads at once instead of after two seconds.
                    new Handler().postDelayed(this::reloadAd, 2000L);
                } catch (Throwable e) {
                    adsManager.preloadInterstitialAd();
                }
            }
        } catch (Throwable e) {
        }

        try {
            long currentTimeMillis = new Date().getTime();
            adsManager.logAdsEvent(key, 3, 1, 2, currentTimeMillis, str, 0, adsManager.interstitialAdsTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsManager.adEventListener)) {
            adsManager.adEventListener.onAdClosed(key, adPosition, str);
        }
    }

    @Override
    public void onAdLoaded2(String key, boolean z, String str) {
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  fetchAdSuccess 拉取成功  " + key + " isNewLoad " + z);
        try {
            // 延迟展示
            if (delayMillis > 0) {
                // The lambda captures this call's key, z and str along with the listener's
                // activity, so the deferred show uses the values from this load.
                new Handler().postDelayed(() -> {
                    showAfterFetch(key, z, str, activity);
                }, delayMillis);
            } else {
                adsManager.refreshRewardDialog(false, null);
                adsManager.onInterstitialFetchSuccess(key, z, str, activity, adsManager.bannerShowing);
                adsManager.bannerShowing = false;
            }
        } catch (Throwable th) {
            // Runs when posting or the immediate steps throw, for instance with no Looper on this
            // thread, repeating the immediate show steps.
            adsManager.refreshRewardDialog(false, null);
            adsManager.onInterstitialFetchSuccess(key, z, str, activity, adsManager.bannerShowing);
            adsManager.bannerShowing = false;
        }

        // z marks a fresh load; only then is a fetch event logged, with latency from
        // requestStartTime, while an existing fill is only written to the local log.
        if (z) {
            AdsLogger.log("AdsBusinessManager", "INTERSTITIA_fetchAdSuccess 全新加载成功 " + adsManager.getClass().getName());
            try {
                long currentTimeMillis = new Date().getTime();
                adsManager.logAdsEvent(key, 1, 1, 2, currentTimeMillis, str, currentTimeMillis - requestStartTime, adsManager.interstitialAdsTime);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        } else {
            AdsLogger.log("AdsBusinessManager", "INTERSTITIA_fetchAdSuccess 存在已经填充 " + adsManager.getClass().getName());
        }
        if (ObjectUtils.isNotNull(adsManager.adEventListener)) {
            // With no delay bannerShowing was cleared just above; with a delay it still holds its
            // value from before showAfterFetch runs.
            adsManager.adEventListener.onFetchSuccess(key, z, str, adsManager.bannerShowing);
        }
    }
}
