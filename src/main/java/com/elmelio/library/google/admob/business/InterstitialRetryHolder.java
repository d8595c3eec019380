/*
 * Listener that the interstitial ad manager calls back through. It turns load, show, click,
 * revenue and close events into updates on the shared AdsBusinessManager: it clears bannerShowing
 * in most handlers, refreshes the reward dialog, records analytics through logAdsEvent and
 * Firebase, and forwards each event to adEventListener when one is set. On a load or display
 * failure, canCheck chooses between two paths. One offers a retry dialog whose callback refers
 * back to this holder. The other calls handleAdFailure with failMode and closeMode. After the ad
 * closes, a reload is scheduled two seconds later when the config's isPreLoadAds is 1.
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
 * 插屏广告加载与展示回调
 */
class InterstitialRetryHolder implements InterstitialAdManager.InterstitialAdListener {
    /**
     * The flags and start time are fixed when the listener is built; canCheck decides, on every
     * failure, between offering the retry dialog and calling handleAdFailure.
     */
    final AdsBusinessManager adsManager;
    final boolean canCheck;
    final Activity activity;
    /**
     * Base time for load latency in onAdLoaded2 and onAdLoadFailed2; display latency uses the
     * manager's interstitialRequestTime instead.
     */
    final long startTime;
    /**
     * failMode and closeMode go to handleAdFailure when canCheck is false; closeMode is also
     * passed to onAdShowFailed and onAdDismissed.
     */
    final int failMode;
    final int closeMode;

    InterstitialRetryHolder(AdsBusinessManager adsBusinessManager, Activity activity, long startTime, boolean canCheck, int failMode, int closeMode) {
        this.adsManager = adsBusinessManager;
        this.activity = activity;
        this.startTime = startTime;
        this.canCheck = canCheck;
        this.failMode = failMode;
        this.closeMode = closeMode;
    }

    //重新加载
    private void reloadInterstitialAd() {
        // Target of the delayed post in onAdHidden2, so the reload runs on the Handler's thread
        // two seconds after the close.
        this.adsManager.preloadInterstitialAd();
    }

    //展示2
    @Override
    public void onAdDisplayed2(String adId, String message) {
        this.adsManager.bannerShowing = false;
        // The dialog is refreshed with false and no callback once the ad is actually on screen.
        this.adsManager.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  showAdMobSuccess 展示成功  " + adId);
        FirebaseLogManager.getInstance().logEvent(AdType.INTERSTITIAL + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ",
                AdsBusinessManager.class.getName());
        FirebaseLogManager.getInstance().logEvent(adId + "_ad_show_success", "showAdMobSuccess", "广告展示成功    ",
                AdsBusinessManager.class.getName());
        // Show count and show time are updated before the analytics event, so a failing
        // logAdsEvent cannot skip them.
        this.adsManager.addInterstitialShowCount(1);
        this.adsManager.recordInterstitialShowTime();
        try {
            Date date = new Date();
            long time = date.getTime();
            // Show latency is measured from interstitialRequestTime, not from this listener's startTime;
            // e.g. interstitialRequestTime 1_000 and shown at 4_200 logs 3_200 ms.
            this.adsManager.logAdsEvent(adId, 2, 1, 2, time, message, time - this.adsManager.interstitialRequestTime, this.adsManager.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotNull(this.adsManager.adEventListener)) {
            this.adsManager.adEventListener.onAdShowSuccess(adId, message);
        }
    }

    //展示失败2
    @Override
    public void onAdDisplayFailed2(String adId, String message) {
        this.adsManager.bannerShowing = false;
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  showAdMobError 展示失败 " + adId);
        // The dialog is reset first; if canCheck holds, it is then refreshed again with a retry
        // callback carrying this failure's message and ad id.
        this.adsManager.refreshRewardDialog(false, null);
        if (this.canCheck) {
            try {
                // If offering the retry dialog throws, the listener gets onAdShowFailed with
                // closeMode instead, and handleAdFailure is not called on that path.
                this.adsManager.refreshRewardDialog(true, new InterstitialShowRetryCallback(this, message, adId));
            } catch (Throwable e) {
                if (ObjectUtils.isNotNull(this.adsManager.adEventListener)) {
                    this.adsManager.adEventListener.onAdShowFailed(this.closeMode, message);
                }
            }
        } else {
            // Without canCheck, handleAdFailure runs at once.
            this.adsManager.handleAdFailure(this.failMode, this.closeMode, message, adId);
        }

        try { //数据埋点
            Date date = new Date();
            long time = date.getTime();
            // This runs after the retry-or-fail decision whichever branch was taken, measuring
            // from interstitialRequestTime like the success path.
            this.adsManager.logAdsEvent(adId, 2, 2, 2, time, message, time - this.adsManager.interstitialRequestTime, this.adsManager.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // This fires in addition to any onAdShowFailed sent from the catch above, so a listener
        // may see both for one failure.
        if (ObjectUtils.isNotNull(this.adsManager.adEventListener)) {
            this.adsManager.adEventListener.onAdDisplayFailed(adId, message);
        }
    }

    //获取失败2
    @Override
    public void onAdLoadFailed2(String adId, String placement, String error) {
        this.adsManager.bannerShowing = false;
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  fetchAdError 拉取失败  " + adId);

        // Unlike a display failure, the dialog is not reset with false before the retry callback
        // is offered.
        if (this.canCheck) {
            try {
                this.adsManager.refreshRewardDialog(true, new InterstitialRetryCallback(this, error, adId));
            } catch (Throwable e) {
                if (ObjectUtils.isNotNull(this.adsManager.adEventListener)) {
                    this.adsManager.adEventListener.onAdShowFailed(this.closeMode, error);
                }
            }
        } else {
            this.adsManager.handleAdFailure(this.failMode, this.closeMode, error, adId);
        }

        try {//数据埋点
            Date date = new Date();
            long time = date.getTime();
            // Load-failure latency counts from startTime; for example, startTime 10_000 and a
            // failure at 12_500 logs 2_500 ms.
            this.adsManager.logAdsEvent(adId, 1, 2, 2, time, error, time - this.startTime, this.adsManager.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (ObjectUtils.isNotNull(this.adsManager.adEventListener)) {
            this.adsManager.adEventListener.onAdLoadFailed(adId, placement, error);
        }
    }

    //广告收入回调2
    @Override
    public void onAdRevenuePaid2(String adId, String networkName, Bundle bundle, boolean isNewLoad, String message) {
        if (ObjectUtils.isNotNull(this.adsManager.adEventListener)) {
            this.adsManager.adEventListener.onAdRevenuePaid(adId, networkName, bundle, isNewLoad, message);
        }
    }

    //广告点击
    @Override
    public void onAdClicked2(String adId, String message) {
        if (ObjectUtils.isNotNull(this.adsManager.adEventListener)) {
            this.adsManager.adEventListener.onAdClicked(adId, message);
        }
        try {
            Date date = new Date();
            long time = date.getTime();
            // Clicks carry no duration, so 0 is logged as the latency.
            this.adsManager.logAdsEvent(adId, 5, 1, 2, time, message, 0L, this.adsManager.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //插屏广告被关闭
    @Override
    public void onAdHidden2(String adId, String message) {
        this.adsManager.bannerShowing = false;
        this.adsManager.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "InterstitialAd closeAd 用户手动关闭广告  ");
        // The default of 2 stands if loadConfig throws, and only the value 1 schedules a reload.
        Integer isPreLoadAds = 2;
        try {
            isPreLoadAds = this.adsManager.loadConfig().getIsPreLoadAds();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Comparing 1 with the Integer unboxes it, so a null config value throws here and the
            // outer catch skips the reload silently.
            if (1 == isPreLoadAds) {
                try {
                    // new Handler() binds to the calling thread's Looper and throws if it has
                    // none; the catch then preloads immediately with no delay.
                    new Handler().postDelayed(this::reloadInterstitialAd, 2000L);
                } catch (Throwable e) {
                    this.adsManager.preloadInterstitialAd();
                }
            }
        } catch (Throwable e) {
        }
        try {//广告关闭埋点
            Date date = new Date();
            long time = date.getTime();
            // The close event is logged with 0 latency, after any reload has been scheduled.
            this.adsManager.logAdsEvent(adId, 3, 1, 2, time, message, 0L, this.adsManager.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotNull(this.adsManager.adEventListener)) {
            this.adsManager.adEventListener.onAdDismissed(adId, this.closeMode, message);
        }
    }

    //广告获取成功
    @Override
    public void onAdLoaded2(String adId, boolean isNewLoad, String message) {
        this.adsManager.refreshRewardDialog(false, null);
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  fetchAdSuccess 拉取成功  " + adId + " isNewLoad " + isNewLoad);

        // onInterstitialFetchSuccess receives bannerShowing as it stood before this callback,
        // since the field is cleared only on the next line.
        this.adsManager.onInterstitialFetchSuccess(adId, isNewLoad, message, this.activity, this.adsManager.bannerShowing);
        this.adsManager.bannerShowing = false;
        // Only a fresh load is logged with latency from startTime; an ad already filled is only
        // written to AdsLogger.
        if (isNewLoad) {
            AdsLogger.log("AdsBusinessManager", "INTERSTITIA_fetchAdSuccess 全新加载成功 " + this.adsManager.getClass().getName());
            try {
                Date date = new Date();
                long time = date.getTime();
                this.adsManager.logAdsEvent(adId, 1, 1, 2, time, message, time - this.startTime, this.adsManager.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            AdsLogger.log("AdsBusinessManager", "INTERSTITIA_fetchAdSuccess 存在已经填充 " + this.adsManager.getClass().getName());
        }
        if (ObjectUtils.isNotNull(this.adsManager.adEventListener)) {
            // bannerShowing was cleared above, so the listener receives the value after that
            // reset, not the one passed to onInterstitialFetchSuccess.
            this.adsManager.adEventListener.onAdLoaded(adId, isNewLoad, message, this.adsManager.bannerShowing);
        }
    }
}
