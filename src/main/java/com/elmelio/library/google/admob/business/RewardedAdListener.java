/*
 * Receives the events of one rewarded ad request and updates the flags that AdsBusinessManager
 * shares: createCountdownTimer, adsReady, adsLoading, rewardFailed and adCoolingStartTime. It also
 * counts watches and records events with logAdsEvent, then forwards each event last to
 * adsManager.adCallback2 when that is set, so the callback sees the manager state already updated.
 * A fetch success shows the ad at once through the AppLovin rewarded manager when
 * createCountdownTimer is set; otherwise it reports the request result through onAdRequest. Two
 * sets of handlers run nearly the same steps for the same events, such as onShowSuccess and
 * onAdShown, or onFetchError and the four-argument onAdClicked. Closing checks adsReady to decide
 * rewardFailed and may schedule a preload two seconds later.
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

import java.util.Date;

/**
 * Callback for one rewarded request. failMode and rewardStatus choose how the manager's shared
 * rewardFailed flag is set.
 *
 * Each instance keeps the settings for one request: failMode sets failed on fetch and on failure,
 * rewardStatus (closeMode) sets it on a close without reward, and rewardType (showMode) picks when
 * a watch is counted.
 */
class RewardedAdListener implements AdCallbacks.AdEventListener {
    final AdsBusinessManager adsManager;
    /**
     * Example: 2 sets rewardFailed to true, 1 sets it to false, and any other value leaves the
     * shared flag as the previous request set it.
     */
    final int failMode;
    /**
     * Passed back unchanged through onAdRequest and onAdClosed alongside rewardFailed.
     */
    final int requestCode;
    /**
     * Fetch latency, on success or error, is the current time minus this value.
     */
    final long requestStartTime;
    final int rewardType;
    final Activity activity;
    /**
     * Applied on close only while adsReady is false: 1 sets rewardFailed to true, 2 to false, and
     * anything else keeps it.
     */
    final int rewardStatus;
    /**
     * Checked only by the four-argument onAdClicked; onFetchError raises the retry dialog
     * regardless of this flag.
     */
    final boolean retryOnFail;

    /**
     * Same as the full constructor with retryOnFail set to true.
     */
    RewardedAdListener(AdsBusinessManager mgr, Activity activity, int failMode, int requestCode, long requestStartTime, int rewardType, int rewardStatus) {
        this(mgr, activity, failMode, requestCode, requestStartTime, true, rewardType, rewardStatus);
    }

    /**
     * Parameter names differ from the fields: type becomes requestCode, showMode becomes
     * rewardType, closeMode becomes rewardStatus and canCheck becomes retryOnFail.
     */
    RewardedAdListener(AdsBusinessManager adsBusinessManager, Activity activity, int failMode, int type, long startTime, boolean canCheck, int showMode, int closeMode) {
        this.retryOnFail = canCheck;
        this.adsManager = adsBusinessManager;
        this.activity = activity;
        this.failMode = failMode;
        this.requestCode = type;
        this.requestStartTime = startTime;
        this.rewardType = showMode;
        this.rewardStatus = closeMode;
    }

    /**
     * Runs from the Handler posted in onAdClosed, two seconds after the close.
     */
    private void reloadAd() {
        adsManager.preloadRewardedAd();
    }

    @Override
    public void onPaidEvent(String key, String str, Bundle bundle, boolean z, String str2) {
        // Revenue is only forwarded, with no logging or state change.
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            adsManager.adCallback2.onPaidEvent(key, str, bundle, z, str2);
        }
    }

    @Override
    public void onUserEarnedReward(String key, String str, boolean z, String str2) {
        AdsLogger.log("AdsBusinessManager", "RewardedAd  onUserEarnedReward 用户获取奖励 .rewardItem " + str);
        adsManager.createCountdownTimer = false;
        // adsReady true keeps onAdClosed from applying rewardStatus, so a rewarded close leaves
        // rewardFailed as it was.
        adsManager.adsReady = true;
        FirebaseLogManager.getInstance().logEvent("ad_reward_reward", "onUserEarnedReward","激励视频颁发奖励    ", AdsBusinessManager.class.getName());
        if(rewardType == 1) {
            try {
                adsManager.addRewardedShowCount(1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            long currentTimeMillis = new Date().getTime();
            // The reward event is logged with a latency of 0; the last argument is the manager's
            // interstitialCoolingTime, as in every event this class logs.
            adsManager.logAdsEvent(key, 4, 1, 3, currentTimeMillis, str2, 0, adsManager.interstitialCoolingTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            adsManager.adCallback2.onUserEarnedReward(key, str, z, str2);
        }
    }

    @Override
    public void onAdClicked(String key, boolean z, String str) {
        try {
            long currentTimeMillis = new Date().getTime();
            adsManager.logAdsEvent(key, 5, 1, 3, currentTimeMillis, str, 0, adsManager.interstitialCoolingTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            adsManager.adCallback2.onAdClicked(key, z, str);
        }
    }

    @Override
    public void onShowSuccess(String key, boolean z, String str) {
        adsManager.refreshRewardDialog(false, null);
        adsManager.createCountdownTimer = false;
        AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobSuccess  广告显示成功 " + key);
        // The show time is recorded on every display, whatever rewardType is; only the count
        // depends on it.
        adsManager.recordRewardedAdShowTime();
        if(rewardType == 2) {
            try {
                adsManager.addRewardedShowCount(1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        FirebaseLogManager.getInstance().logEvent("ad_video_Show", "showAdMobSuccess","激励视频播放开始", AdsBusinessManager.class.getName());
        FirebaseLogManager.getInstance().logEvent(AdType.REWARDED + "_ad_show_success", "showAdMobSuccess","广告展示成功    ", AdsBusinessManager.class.getName());
        FirebaseLogManager.getInstance().logEvent(key + "_ad_show_success", "showAdMobSuccess","广告展示成功    ", AdsBusinessManager.class.getName());
        try {
            long currentTimeMillis = new Date().getTime();
            // Show latency runs from adCoolingStartTime, which the immediate-show path of a fetch
            // success stamps: stamped at 20000 ms and shown at 21200 ms logs 1200.
            adsManager.logAdsEvent(key, 2, 1, 3, currentTimeMillis, str, currentTimeMillis - adsManager.adCoolingStartTime, adsManager.interstitialCoolingTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            adsManager.adCallback2.onShowSuccess(key, z, str);
        }
    }

    @Override
    public void onShowError(String key, boolean z, String str) {
        adsManager.createCountdownTimer = false;
        AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobError  广告显示失败 " + key);
        adsManager.refreshRewardDialog(false, null);
        // Same failMode rule as a fetch; onAdRequest then reports it to the caller before
        // onShowError is sent.
        if (failMode == 2) {
            adsManager.rewardFailed = true;
        } else if (failMode == 1) {
            adsManager.rewardFailed = false;
        }
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            adsManager.adCallback2.onAdRequest(requestCode, adsManager.rewardFailed);
        }
        try {
            long currentTimeMillis = new Date().getTime();
            adsManager.logAdsEvent(key, 2, 2, 3, currentTimeMillis, str, currentTimeMillis - adsManager.adCoolingStartTime, adsManager.interstitialCoolingTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            adsManager.adCallback2.onShowError(key, z, str);
        }
    }

    @Override
    public void onFetchError(String key, String str, boolean z, String str2) {
        adsManager.createCountdownTimer = false;
        adsManager.adsLoading = false;
        AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdError  广告加载失败 ");
        try {
            // The dialog is raised before failMode updates rewardFailed, but RewardedRetryCallback
            // reads the flag only when the dialog completes; an error from raising it is dropped.
            adsManager.refreshRewardDialog(true, new RewardedRetryCallback(this));
        } catch (Throwable e) {
        }
        if (failMode == 2) {
            adsManager.rewardFailed = true;
        } else if (failMode == 1) {
            adsManager.rewardFailed = false;
        }
        try {
            long currentTimeMillis = new Date().getTime();
            // Fetch-error latency runs from this listener's requestStartTime, and str2 is the
            // value logged and forwarded last.
            adsManager.logAdsEvent(key, 1, 2, 3, currentTimeMillis, str2, currentTimeMillis - this.requestStartTime, adsManager.interstitialCoolingTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            adsManager.adCallback2.onFetchError(key, str, z, str2);
        }
    }

    @Override
    public void onFetchSuccess(String key, boolean z, boolean z2, String str) {
        adsManager.refreshRewardDialog(false, null);
        // Set true on every fetch success and back to false on a fetch error.
        adsManager.adsLoading = true;
        AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 " + key);
        // With createCountdownTimer set, adCoolingStartTime is stamped for the later show latency
        // and the ad is shown on this request's activity with no onAdRequest; otherwise failMode
        // is applied and the result goes out through onAdRequest.
        if (adsManager.createCountdownTimer) {
            try {
                adsManager.adCoolingStartTime = new Date().getTime();
                adsManager.logAdsEvent(key, 10, 0, 3, adsManager.adCoolingStartTime, str, 0, adsManager.interstitialCoolingTime);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            AppLovinManager.getInstance().getRewardedManager().showRewardedAd(activity);
            // Cleared after the show call, as the show and close handlers also clear it.
            adsManager.createCountdownTimer = false;
        } else {
            AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 " + adsManager.getClass().getName() + " isShowRewardedAd " + adsManager.createCountdownTimer);
            if (failMode == 2) {
                adsManager.rewardFailed = true;
            } else if (failMode == 1) {
                adsManager.rewardFailed = false;
            }
            if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
                adsManager.adCallback2.onAdRequest(requestCode, adsManager.rewardFailed);
            }
        }

        // z marks a fresh load; only then is a fetch event logged with latency, while an existing
        // fill is only written to the local log.
        if (z) {
            AdsLogger.log("AdsBusinessManager", "adMobAds REWARDED_fetchAdSuccess 全新加载成功 " + adsManager.getClass().getName());
            try {
                long currentTimeMillis = new Date().getTime();
                adsManager.logAdsEvent(key, 1, 1, 3, currentTimeMillis, str, currentTimeMillis - this.requestStartTime, adsManager.interstitialCoolingTime);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            AdsLogger.log("AdsBusinessManager", "adMobAds REWARDED_fetchAdSuccess 存在已经填充 " + adsManager.getClass().getName());
        }
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            adsManager.adCallback2.onFetchSuccess(key, z, z2, str);
        }
    }


    /**
     * Video start and completion change no state and are not forwarded.
     */
    @Override
    public void onVideoStart(String str, boolean z, String str2) {
        //Nothing done
    }

    @Override
    public void onVideoComplete(String str, boolean z, String str2) {
        //Nothing done
    }

    @Override
    public void onAdClosed(String key, boolean z, String str) {
        adsManager.refreshRewardDialog(false, null);
        adsManager.createCountdownTimer = false;
        FirebaseLogManager.getInstance().logEvent("ad_video_ShowEnd", "onUserEarnedReward","激励视频播放结束", AdsBusinessManager.class.getName());
        AdsLogger.log("AdsBusinessManager", "RewardedAd  closeAd  关闭广告");
        // Defaults to 2 so that a failing loadConfig leaves preloading off.
        Integer num = 2;
        try {
            num = adsManager.loadConfig().getIsPreLoadAds();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Example: with rewardStatus 1 and no reward, rewardFailed becomes true; with adsReady
        // already true, as after a reward, rewardFailed keeps its earlier value.
        if (!adsManager.adsReady) {
            if (rewardStatus == 1) {
                adsManager.rewardFailed = true;
            } else if (rewardStatus == 2) {
                adsManager.rewardFailed = false;
            }
        }
        try {
            // Only a config value of 1 preloads; a null value fails unboxing and the outer catch
            // drops it.
            if (1 == num) {
                try {
                    // new Handler() needs a Looper on this thread; if it throws, the preload runs
                    // at once instead of after two seconds.
                    new Handler().postDelayed(this::reloadAd, 2000);
                } catch (Throwable th2) {
                    adsManager.preloadRewardedAd();
                }
            }
        } catch (Throwable e) {
        }

        try {
            long currentTimeMillis = new Date().getTime();
            adsManager.logAdsEvent(key, 3, 1, 3, currentTimeMillis, str, 0, adsManager.interstitialCoolingTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            // The caller gets rewardFailed after the rewardStatus rule above, together with this
            // request's requestCode.
            adsManager.adCallback2.onAdClosed(adsManager.rewardFailed, key, requestCode, z, str);
        }
    }

    //激励视频广告事件回调 (启用此方法)
    @Override
    public void onAdCustomEvent(String adId, String name, Bundle customData, boolean isNewLoad, String style) {
        // Custom events are only forwarded, with no logging or state change.
        if (ObjectUtils.isNotNull(this.adsManager.adCallback2)) {
            this.adsManager.adCallback2.onAdCustomEvent(adId, name, customData, isNewLoad, style);
        }
    }

    //用户奖励回调(启用此方法)
    @Override
    public void onAdEventMessage(String adId, String rewardItem, boolean isAutoReload, String message) {
        AdsLogger.log("AdsBusinessManager", "RewardedAd  onUserEarnedReward 用户获取奖励 .rewardItem " + rewardItem);
        // Same steps as onUserEarnedReward, with message as the value logged; setting adsReady
        // keeps rewardStatus from applying on close.
        this.adsManager.createCountdownTimer = false;
        this.adsManager.adsReady = true;
        FirebaseLogManager.getInstance().logEvent("ad_reward_reward", "onUserEarnedReward",
                "激励视频颁发奖励    ", AdsBusinessManager.class.getName());
        // rewardType 1 counts a watch only when the reward is granted; rewardType 2 counts it on
        // display instead.
        if (this.rewardType == 1) {
            try { //记录观看的个数
                this.adsManager.addRewardedShowCount(1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {//用户获取到奖励埋点
            Date date = new Date();
            long time = date.getTime();
            this.adsManager.logAdsEvent(adId, 4, 1, 3, time, message, 0L, this.adsManager.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotNull(this.adsManager.adCallback2)) {
            this.adsManager.adCallback2.onAdEventMessage(adId, rewardItem, isAutoReload, message);
        }
    }

    //显示成功 (启用此方法)
    @Override
    public void onAdShown(String adId, boolean canCheck, String name) {
        // Same steps as onShowSuccess, including the show-time record and the latency from
        // adCoolingStartTime.
        this.adsManager.refreshRewardDialog(false, null);

        this.adsManager.createCountdownTimer = false;
        AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobSuccess  广告显示成功 " + adId);
        //保存展示时间
        this.adsManager.recordRewardedAdShowTime();

        // This is the counterpart to the reward-time count: with rewardType 2 every display counts,
        // whether rewarded or not.
        if (this.rewardType == 2) {
            try {
                this.adsManager.addRewardedShowCount(1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        FirebaseLogManager.getInstance().logEvent("ad_video_Show", "showAdMobSuccess",
                "激励视频播放开始", AdsBusinessManager.class.getName());
        FirebaseLogManager.getInstance().logEvent(AdType.REWARDED + "_ad_show_success", "showAdMobSuccess",
                "广告展示成功    ", AdsBusinessManager.class.getName());
        FirebaseLogManager.getInstance().logEvent(adId + "_ad_show_success", "showAdMobSuccess",
                "广告展示成功    ", AdsBusinessManager.class.getName());
        try {//广告展示埋点
            Date date = new Date();
            long time = date.getTime();
            this.adsManager.logAdsEvent(adId, 2, 1, 3, time, name, time - this.adsManager.adCoolingStartTime, this.adsManager.interstitialCoolingTime);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotNull(this.adsManager.adCallback2)) {
            this.adsManager.adCallback2.onAdShown(adId, canCheck, name);
        }
    }

    //激励视频广告展示失败
    @Override
    public void onAdDismissed(String adId, boolean canCheck, String style) {
        this.adsManager.createCountdownTimer = false;
        AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobError  广告显示失败 " + adId);
        this.adsManager.refreshRewardDialog(false, null);

        // Same failMode rule as onShowError; onAdRequest reaches the caller before onAdDismissed.
        int i = this.failMode;
        if (i == 2) {
            this.adsManager.rewardFailed = true;
        } else if (i == 1) {
            this.adsManager.rewardFailed = false;
        }

        if (ObjectUtils.isNotNull(this.adsManager.adCallback2)) {
            this.adsManager.adCallback2.onAdRequest(this.requestCode, this.adsManager.rewardFailed);
        }
        try {//广告展示失败埋点
            Date date = new Date();
            long time = date.getTime();
            this.adsManager.logAdsEvent(adId, 2, 2, 3, time, style, time - this.adsManager.adCoolingStartTime, this.adsManager.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (ObjectUtils.isNotNull(this.adsManager.adCallback2)) {
            this.adsManager.adCallback2.onAdDismissed(adId, canCheck, style);
        }
    }

    //广告获取失败 (启用此方法)
    @Override
    public void onAdClicked(String adId, String placement, boolean canCheck, String error) {
        this.adsManager.createCountdownTimer = false;
        this.adsManager.adsLoading = false;
        AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdError  广告加载失败 ");

        // failMode is applied before onAdRequest, so the caller sees this attempt's result.
        int i = this.failMode;
        if (i == 2) {
            this.adsManager.rewardFailed = true;
        } else if (i == 1) {
            this.adsManager.rewardFailed = false;
        }
        // With retryOnFail the retry dialog is offered; if it cannot be raised the error is dropped,
        // and only the calls below reach the caller.
        if (this.retryOnFail) {
            try {
                this.adsManager.refreshRewardDialog(true, new RewardedRetryCallback(this));
            } catch (Throwable e) {
            }
        } else {
            if (ObjectUtils.isNotNull(this.adsManager.adCallback2)) {
                this.adsManager.adCallback2.onAdRequest(this.requestCode, this.adsManager.rewardFailed);
            }
        }

        try {//广告未填充埋点
            Date date = new Date();
            long time = date.getTime();
            // Fetch-error latency runs from requestStartTime, and error is the value logged.
            this.adsManager.logAdsEvent(adId, 1, 2, 3, time, error, time - this.requestStartTime, this.adsManager.interstitialCoolingTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (ObjectUtils.isNotNull(this.adsManager.adCallback2)) {
            this.adsManager.adCallback2.onAdClicked(adId, placement, canCheck, error);
        }
    }

    //广告获取成功 (启用此方法)
    @Override
    public void onAdFetched(String adId, boolean isNewAd, boolean isRewarded, String networkName) {
        this.adsManager.refreshRewardDialog(false, null);
        this.adsManager.adsLoading = true;
        AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 " + adId);

        // Mirrors onFetchSuccess: an immediate show stamps adCoolingStartTime and sends no
        // onAdRequest, while the other path applies failMode and reports the result.
        if (this.adsManager.createCountdownTimer) {
            try {
                this.adsManager.adCoolingStartTime = new Date().getTime();
                this.adsManager.logAdsEvent(adId, 10, 0, 3, this.adsManager.adCoolingStartTime, networkName, 0L, this.adsManager.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Shows on the activity this listener was created with.
            AppLovinManager.getInstance().getRewardedManager().showRewardedAd(this.activity);
            this.adsManager.createCountdownTimer = false;
        } else {
            AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 " + this.adsManager.getClass().getName() + " isShowRewardedAd " + this.adsManager.createCountdownTimer);
            int i = this.failMode;
            if (i == 2) {
                this.adsManager.rewardFailed = true;
            } else if (i == 1) {
                this.adsManager.rewardFailed = false;
            }
            if (ObjectUtils.isNotNull(this.adsManager.adCallback2)) {
                this.adsManager.adCallback2.onAdRequest(this.requestCode, this.adsManager.rewardFailed);
            }
        }
        // Only a fresh load is logged with latency from requestStartTime; a fill that already existed is
        // only written to the local log.
        if (isNewAd) {
            AdsLogger.log("AdsBusinessManager", "adMobAds REWARDED_fetchAdSuccess 全新加载成功 " + this.adsManager.getClass().getName());

            try {//广告填充埋点
                Date date = new Date();
                long time = date.getTime();
                // The logged latency is the time since this listener's requestStartTime, measured
                // at the moment the fetch callback runs.
                this.adsManager.logAdsEvent(adId, 1, 1, 3, time, networkName, time - this.requestStartTime, this.adsManager.interstitialCoolingTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            AdsLogger.log("AdsBusinessManager", "adMobAds REWARDED_fetchAdSuccess 存在已经填充 " + this.adsManager.getClass().getName());
        }
        if (ObjectUtils.isNotNull(this.adsManager.adCallback2)) {
            this.adsManager.adCallback2.onAdFetched(adId, isNewAd, isRewarded, networkName);
        }
    }

    //广告被隐藏
    @Override
    public void onAdHidden(String adId, boolean isAutoReload, String rewardItem) {

    }

    @Override
    public void onAdCompleted(String adId, boolean isAutoReload, String rewardItem) {

    }
}
