/*
 * Receives interstitial lifecycle callbacks from InterstitialAdManager, updates the shared
 * AdsBusinessManager and forwards each event to manager.adEventListener when one is set. Unlike
 * the preload listener it carries no ad key or type, so every display counts as one plain
 * interstitial show. Load and display failures go, depending on retryOnError, either to a reward
 * dialog holding a FetchErrorRetryCallback or ShowErrorRetryCallback, or directly to
 * handleAdFailure. Closing the ad may post a delayed preload when the config's preload value is 1.
 * Each logAdsEvent write is wrapped in its own try/catch, so a failed write does not stop the
 * callback.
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
 * 插屏广告事件监听器
 * 处理广告加载、展示、点击、关闭等事件
 */
class InterstitialShowListener implements InterstitialAdManager.InterstitialAdListener {
    final AdsBusinessManager manager;
    final Activity activity;
    /**
     * Subtracted from the current Date time to give the duration logged for load success and load
     * failure.
     */
    final long startTime;
    /**
     * Chooses between showing the retry dialog and calling handleAdFailure immediately.
     */
    final boolean retryOnError;
    /**
     * fallbackType and fallbackId are the first two arguments to handleAdFailure; fallbackId is
     * also reported with onAdError and onAdClosed.
     */
    final int fallbackType;
    final int fallbackId;
    
    InterstitialShowListener(AdsBusinessManager manager, Activity activity, long startTime, 
                              boolean retryOnError, int fallbackType, int fallbackId) {
        this.manager = manager;
        this.activity = activity;
        this.startTime = startTime;
        this.retryOnError = retryOnError;
        this.fallbackType = fallbackType;
        this.fallbackId = fallbackId;
    }

    @Override 
    public void onAdDisplayed2(String adUnitId, String adapterClassName) {
        manager.bannerShowing = false;
        manager.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  showAdMobSuccess 展示成功  " + adUnitId);
        FirebaseLogManager.getInstance().logEvent(AdType.INTERSTITIAL + "_ad_show_success",
                "showAdMobSuccess", "广告展示成功    ", AdsBusinessManager.class.getName());
        FirebaseLogManager.getInstance().logEvent(adUnitId + "_ad_show_success",
                "showAdMobSuccess", "广告展示成功    ", AdsBusinessManager.class.getName());

        // Every successful display adds one to the interstitial show count and stamps the show
        // time, with no split by key.
        manager.addInterstitialShowCount(1);
        manager.recordInterstitialShowTime();
        
        try {
            // Duration runs from manager.interstitialRequestTime to now; for example, 4000 ms and
            // 4800 ms give 800.
            long oper_time = new Date().getTime();
            manager.logAdsEvent(adUnitId, 2, 1, 2, oper_time, adapterClassName,
                oper_time - manager.interstitialRequestTime, manager.interstitialAdsTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotNull(manager.adEventListener)) {
            manager.adEventListener.onAdDisplayed2(adUnitId, adapterClassName);
        }
    }

    @Override 
    public void onAdDisplayFailed2(String adUnitId, String errorMessage) {
        manager.bannerShowing = false;
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  showAdMobError 展示失败 " + adUnitId);
        // The dialog is closed, then reopened with the retry callback. If that throws, only
        // onAdError is raised and handleAdFailure is skipped.
        manager.refreshRewardDialog(false, null);
        if (retryOnError) {
            try {
                manager.refreshRewardDialog(true,
                        new ShowErrorRetryCallback(this, errorMessage, adUnitId));
            } catch (Throwable e) {
                if (ObjectUtils.isNotNull(manager.adEventListener)) {
                    manager.adEventListener.onAdError(fallbackId, errorMessage);
                }
            }
        } else {
            manager.handleAdFailure(fallbackType, fallbackId, errorMessage, adUnitId);
        }
        try {
            long oper_time = new Date().getTime();
            manager.logAdsEvent(adUnitId, 2, 2, 2, oper_time, errorMessage,
                oper_time - manager.interstitialRequestTime, manager.interstitialAdsTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotNull(manager.adEventListener)) {
            manager.adEventListener.onAdDisplayFailed2(adUnitId, errorMessage);
        }
    }

    @Override 
    public void onAdLoadFailed2(String adUnitId, String adapterClassName, String errorMessage) {
        manager.bannerShowing = false;
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  fetchAdError 拉取失败  " + adUnitId);
        if (retryOnError) {
            try {
                // There is no preceding close call on this path, and the callback receives this
                // listener so it can read the fallback values later.
                manager.refreshRewardDialog(true,
                        new FetchErrorRetryCallback(this, errorMessage, adUnitId));
            } catch (Throwable e) {
                if (ObjectUtils.isNotNull(manager.adEventListener)) {
                    manager.adEventListener.onAdError(fallbackId, errorMessage);
                }
            }
        } else {
            manager.handleAdFailure(fallbackType, fallbackId, errorMessage, adUnitId);
        }
        try {
            long oper_time = new Date().getTime();
            // Load failures measure from startTime, the moment this listener's request began.
            manager.logAdsEvent(adUnitId, 1, 2, 2, oper_time, errorMessage,
                oper_time - startTime, manager.interstitialAdsTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotNull(manager.adEventListener)) {
            manager.adEventListener.onAdLoadFailed2(adUnitId, adapterClassName, errorMessage);
        }
    }

    @Override 
    public void onAdRevenuePaid2(String adUnitId, String adapterClassName,
                                 Bundle revenueData, boolean isHighestFloorPrice, String networkName) {
        if (ObjectUtils.isNotNull(manager.adEventListener)) {
            manager.adEventListener.onAdRevenuePaid2(adUnitId, adapterClassName, revenueData,
                    isHighestFloorPrice, networkName);
        }
    }

    @Override 
    public void onAdClicked2(String adUnitId, String adapterClassName) {
        if (ObjectUtils.isNotNull(manager.adEventListener)) {
            manager.adEventListener.onAdClicked2(adUnitId, adapterClassName);
        }
        try {
            long oper_time = new Date().getTime();
            // Clicks carry a zero duration and are logged after the outer listener has already
            // been notified.
            manager.logAdsEvent(adUnitId, 5, 1, 2, oper_time, adapterClassName, 0L,
                manager.interstitialAdsTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onAdHidden2(String adUnitId, String adapterClassName) {
        manager.bannerShowing = false;
        manager.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "InterstitialAd closeAd 用户手动关闭广告  ");
        // The default of 2 keeps reload off if loadConfig or its getter throws.
        Integer ad_is_refresh = 2;
        try {
            ad_is_refresh = manager.loadConfig().getIsPreLoadAds();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // If the config returns null, unboxing throws here; the outer catch absorbs it and
            // nothing is reloaded.
            if (1 == ad_is_refresh) {
                try {
                    // Posts the reload 2000 ms later on the current thread's Looper. Where no
                    // Looper exists the Handler constructor throws, and the preload is started
                    // right away instead.
                    new Handler().postDelayed(this::reloadAd, 2000);
                } catch (Throwable e2) {
                    manager.preloadInterstitialAd();
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        try {
            long oper_time = new Date().getTime();
            manager.logAdsEvent(adUnitId, 3, 1, 2, oper_time, adapterClassName, 0L,
                manager.interstitialAdsTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (ObjectUtils.isNotNull(manager.adEventListener)) {
            manager.adEventListener.onAdClosed(adUnitId, fallbackId, adapterClassName);
        }
    }

    @Override 
    public void onAdLoaded2(String adUnitId, boolean isNewLoad, String adapterClassName) {
        manager.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  fetchAdSuccess 拉取成功  " + 
            adUnitId + " isNewLoad " + isNewLoad);

        // The flag is passed before it is reset on the next line, so the fetch-success handler
        // receives its current value.
        manager.onInterstitialFetchSuccess(adUnitId, isNewLoad, adapterClassName,
            activity, manager.bannerShowing);

        manager.bannerShowing = false;

        // Only a fresh load gets a logAdsEvent record with its load duration; a reused, already
        // filled ad is only written to AdsLogger.
        if (isNewLoad) {
            AdsLogger.log("AdsBusinessManager",
                "INTERSTITIA_fetchAdSuccess 全新加载成功 " + manager.getClass().getName());
            try {
                long oper_time = new Date().getTime();
                manager.logAdsEvent(adUnitId, 1, 1, 2, oper_time, adapterClassName,
                    oper_time - startTime, manager.interstitialAdsTime);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            AdsLogger.log("AdsBusinessManager",
                "INTERSTITIA_fetchAdSuccess 存在已经填充 " + manager.getClass().getName());
        }

        if (ObjectUtils.isNotNull(manager.adEventListener)) {
            manager.adEventListener.onAdLoaded2(adUnitId, isNewLoad, adapterClassName, 
                manager.bannerShowing);
        }
    }

    /**
     * Runs from the Handler post in onAdHidden2.
     */
    private void reloadAd() {
        manager.preloadInterstitialAd();
    }
}
