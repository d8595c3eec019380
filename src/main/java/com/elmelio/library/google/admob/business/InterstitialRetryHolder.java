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
 * 插屏广告加载与展示回调
 */
class InterstitialRetryHolder implements InterstitialAdManager.InterstitialAdListener {
    /**
     * The flags and start time are fixed when the listener is built; canCheck decides, on every
     * failure, between offering the retry dialog and calling handleAdFailure.
     */
    final AdsBusinessManager this$0;
    final boolean val$canCheck;
    final Activity val$activity;
    final long val$startTime;
    final int val$failMode;
    final int val$closeMode;

    InterstitialRetryHolder(AdsBusinessManager adsBusinessManager, Activity activity, long startTime, boolean canCheck, int failMode, int closeMode) {
        this.this$0 = adsBusinessManager;
        this.val$activity = activity;
        this.val$startTime = startTime;
        this.val$canCheck = canCheck;
        this.val$failMode = failMode;
        this.val$closeMode = closeMode;
    }

    //重新加载
    private void reloadInterstitialAd() {
        this.this$0.preloadInterstitialAd();
    }

    //展示2
    @Override
    public void onAdDisplayed2(String adId, String message) {
        // bannerShowing is cleared and refreshRewardDialog(false, null) is called before the
        // caller hears of the show.
        this.this$0.bannerShowing = false;
        this.this$0.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  showAdMobSuccess 展示成功  " + adId);
        FirebaseLogManager.getInstance().logEvent(AdType.INTERSTITIAL + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ",
                AdsBusinessManager.class.getName());
        FirebaseLogManager.getInstance().logEvent(adId + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ",
                AdsBusinessManager.class.getName());
        this.this$0.addInterstitialShowCount(1);
        this.this$0.recordInterstitialShowTime();
        // Logging errors are caught so they cannot keep onAdShowSuccess from reaching the caller.
        try {
            Date date = new Date();
            long time = date.getTime();
            AdsBusinessManager manager = this.this$0;
            // Show latency is measured from interstitialRequestTime, not from this listener's startTime;
            // e.g. interstitialRequestTime 1_000 and shown at 4_200 logs 3_200 ms.
            manager.logAdsEvent(adId, 2, 1, 2, time, message, time - this.this$0.interstitialRequestTime, this.this$0.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotNull(this.this$0.adEventListener)) {
            this.this$0.adEventListener.onAdShowSuccess(adId, message);
        }
    }

    //展示失败2
    @Override
    public void onAdDisplayFailed2(String adId, String message) {
        this.this$0.bannerShowing = false;
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  showAdMobError 展示失败 " + adId);
        this.this$0.refreshRewardDialog(false, null);
        // With canCheck, refreshRewardDialog is called again, this time with a retry callback that
        // carries this message and adId.
        if (this.val$canCheck) {
            try {
                AdsBusinessManager manager = this.this$0;
                manager.refreshRewardDialog(true, new InterstitialShowRetryCallback(this, message, adId));
            } catch (Throwable e) {
                // If the retry dialog cannot be raised, the caller is told at once, with
                // closeMode.
                if (ObjectUtils.isNotNull(this.this$0.adEventListener)) {
                    this.this$0.adEventListener.onAdShowFailed(this.val$closeMode, message);
                }
            }
        } else {
            // Without canCheck, handleAdFailure runs at once.
            this.this$0.handleAdFailure(this.val$failMode, this.val$closeMode, message, adId);
        }

        try { //数据埋点
            Date date = new Date();
            long time = date.getTime();
            AdsBusinessManager manager = this.this$0;
            manager.logAdsEvent(adId, 2, 2, 2, time, message, time - this.this$0.interstitialRequestTime, this.this$0.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // onAdDisplayFailed is sent on every path, after any onAdShowFailed above, so a caller can
        // receive both.
        if (ObjectUtils.isNotNull(this.this$0.adEventListener)) {
            this.this$0.adEventListener.onAdDisplayFailed(adId, message);
        }
    }

    //获取失败2
    @Override
    public void onAdLoadFailed2(String adId, String placement, String error) {
        this.this$0.bannerShowing = false;
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  fetchAdError 拉取失败  " + adId);

        // This is the same split as a display failure, but the retry callback carries the load
        // error.
        if (this.val$canCheck) {
            try {
                AdsBusinessManager manager = this.this$0;
                manager.refreshRewardDialog(true, new InterstitialRetryCallback(this, error, adId));
            } catch (Throwable e) {
                if (ObjectUtils.isNotNull(this.this$0.adEventListener)) {
                    this.this$0.adEventListener.onAdShowFailed(this.val$closeMode, error);
                }
            }
        } else {
            this.this$0.handleAdFailure(this.val$failMode, this.val$closeMode, error, adId);
        }

        try {//数据埋点
            Date date = new Date();
            long time = date.getTime();
            AdsBusinessManager manager = this.this$0;
            // Load latency counts from this listener's startTime; e.g. start 10_000 and failure at
            // 12_500 logs 2_500 ms.
            manager.logAdsEvent(adId, 1, 2, 2, time, error, time - this.val$startTime, this.this$0.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (ObjectUtils.isNotNull(this.this$0.adEventListener)) {
            this.this$0.adEventListener.onAdLoadFailed(adId, placement, error);
        }
    }

    //广告收入回调2
    @Override
    public void onAdRevenuePaid2(String adId, String networkName, Bundle bundle, boolean isNewLoad, String message) {
        if (ObjectUtils.isNotNull(this.this$0.adEventListener)) {
            this.this$0.adEventListener.onAdRevenuePaid(adId, networkName, bundle, isNewLoad, message);
        }
    }

    //广告点击
    @Override
    public void onAdClicked2(String adId, String message) {
        if (ObjectUtils.isNotNull(this.this$0.adEventListener)) {
            this.this$0.adEventListener.onAdClicked(adId, message);
        }
        try {
            Date date = new Date();
            long time = date.getTime();
            AdsBusinessManager manager = this.this$0;
            // Clicks log 0 as elapsed time.
            manager.logAdsEvent(adId, 5, 1, 2, time, message, 0L, this.this$0.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //插屏广告被关闭
    @Override
    public void onAdHidden2(String adId, String message) {
        this.this$0.bannerShowing = false;
        this.this$0.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "InterstitialAd closeAd 用户手动关闭广告  ");
        // The default of 2 means no reload when the config cannot be read.
        Integer isPreLoadAds = 2;
        try {
            isPreLoadAds = this.this$0.loadConfig().getIsPreLoadAds();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // A null from getIsPreLoadAds fails on unboxing here; the outer catch drops it, so no
            // reload happens.
            if (1 == isPreLoadAds) {
                try {
                    // new Handler() binds to the calling thread's Looper and throws if there is
                    // none; the fallback then preloads at once instead of after 2 s.
                    new Handler().postDelayed(this::reloadInterstitialAd, 2000L);
                } catch (Throwable e) {
                    this.this$0.preloadInterstitialAd();
                }
            }
        } catch (Throwable e) {
        }
        try {//广告关闭埋点
            Date date = new Date();
            long time = date.getTime();
            AdsBusinessManager manager = this.this$0;
            manager.logAdsEvent(adId, 3, 1, 2, time, message, 0L, this.this$0.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotNull(this.this$0.adEventListener)) {
            this.this$0.adEventListener.onAdDismissed(adId, this.val$closeMode, message);
        }
    }

    //广告获取成功
    @Override
    public void onAdLoaded2(String adId, boolean isNewLoad, String message) {
        this.this$0.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  fetchAdSuccess 拉取成功  " + adId + " isNewLoad " + isNewLoad);

        // onInterstitialFetchSuccess gets bannerShowing before it is reset, so the onAdLoaded call
        // below always receives false.
        this.this$0.onInterstitialFetchSuccess(adId, isNewLoad, message, this.val$activity, this.this$0.bannerShowing);
        this.this$0.bannerShowing = false;
        // Only a fresh load is logged with elapsed time; a fill that already existed is only
        // written to the local log.
        if (isNewLoad) {
            AdsLogger.log("AdsBusinessManager", "INTERSTITIA_fetchAdSuccess 全新加载成功 " + this.this$0.getClass().getName());
            try {
                Date date = new Date();
                long time = date.getTime();
                AdsBusinessManager manager = this.this$0;
                manager.logAdsEvent(adId, 1, 1, 2, time, message, time - this.val$startTime, this.this$0.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            AdsLogger.log("AdsBusinessManager", "INTERSTITIA_fetchAdSuccess 存在已经填充 " + this.this$0.getClass().getName());
        }
        if (ObjectUtils.isNotNull(this.this$0.adEventListener)) {
            this.this$0.adEventListener.onAdLoaded(adId, isNewLoad, message, this.this$0.bannerShowing);
        }
    }
}
