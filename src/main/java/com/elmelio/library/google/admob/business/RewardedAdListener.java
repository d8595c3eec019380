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
 */
class RewardedAdListener implements AdCallbacks.AdEventListener {
    final AdsBusinessManager adsManager;
    final int failMode;
    final int adPosition;
    final long requestStartTime;
    final int rewardType;
    final Activity activity;
    final int rewardStatus;

    RewardedAdListener(AdsBusinessManager mgr, Activity activity, int failMode, int adPosition, long requestStartTime, int rewardType, int rewardStatus) {
        this.adsManager = mgr;
        this.activity = activity;
        this.failMode = failMode;
        this.adPosition = adPosition;
        this.requestStartTime = requestStartTime;
        this.rewardType = rewardType;
        this.rewardStatus = rewardStatus;
    }

    private void reloadAd() {
        adsManager.preloadRewardedAd();
    }

    @Override
    public void onPaidEvent(String key, String str, Bundle bundle, boolean z, String str2) {
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            adsManager.adCallback2.onPaidEvent(key, str, bundle, z, str2);
        }
    }

    @Override
    public void onUserEarnedReward(String key, String str, boolean z, String str2) {
        AdsLogger.log("AdsBusinessManager", "RewardedAd  onUserEarnedReward 用户获取奖励 .rewardItem " + str);
        adsManager.createCountdownTimer = false;
        // adsReady set here stops onAdClosed from overwriting rewardFailed.
        adsManager.adsReady = true;
        FirebaseLogManager.getInstance().logEvent("ad_reward_reward", "onUserEarnedReward","激励视频颁发奖励    ", AdsBusinessManager.class.getName());
        // rewardType 1 counts a show when the reward is earned, and 2 counts it on show success.
        // Any other value never counts.
        if(rewardType == 1) {
            try {
                adsManager.addRewardedShowCount(1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            long currentTimeMillis = new Date().getTime();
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
            // Show latency is measured from adCoolingStartTime, which onFetchSuccess stamps just
            // before calling showRewardedAd.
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
        // failMode 2 sets rewardFailed, 1 clears it, and any other value leaves the previous value
        // in place.
        if (failMode == 2) {
            adsManager.rewardFailed = true;
        } else if (failMode == 1) {
            adsManager.rewardFailed = false;
        }
        if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
            // The caller gets onAdRequest before the event is logged and before onShowError is
            // forwarded.
            adsManager.adCallback2.onAdRequest(adPosition, adsManager.rewardFailed);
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
            // Failure to open the retry dialog is swallowed. Its callback later reads rewardFailed
            // as set below.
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
        // adsLoading is true after a successful fetch and false after a failed one.
        adsManager.adsLoading = true;
        AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 " + key);
        // createCountdownTimer marks a show that is waiting on this load. Its start time is
        // stamped and the ad is shown immediately. Otherwise the caller is only told via
        // onAdRequest.
        if (adsManager.createCountdownTimer) {
            try {
                adsManager.adCoolingStartTime = new Date().getTime();
                adsManager.logAdsEvent(key, 10, 0, 3, adsManager.adCoolingStartTime, str, 0, adsManager.interstitialCoolingTime);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            AppLovinManager.getInstance().getRewardedManager().showRewardedAd(activity);
            // The flag is cleared after the show call, so a later fetch does not auto-show again.
            adsManager.createCountdownTimer = false;
        } else {
            AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess  广告加载成功 " + adsManager.getClass().getName() + " isShowRewardedAd " + adsManager.createCountdownTimer);
            if (failMode == 2) {
                adsManager.rewardFailed = true;
            } else if (failMode == 1) {
                adsManager.rewardFailed = false;
            }
            if (ObjectUtils.isNotNull(adsManager.adCallback2)) {
                adsManager.adCallback2.onAdRequest(adPosition, adsManager.rewardFailed);
            }
        }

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
        Integer num = 2;
        try {
            num = adsManager.getAdConfig().getIsPreLoadAds();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // rewardFailed is only updated when no reward was earned. rewardStatus 1 sets it, 2 clears
        // it, and any other value leaves it unchanged.
        if (!adsManager.adsReady) {
            if (rewardStatus == 1) {
                adsManager.rewardFailed = true;
            } else if (rewardStatus == 2) {
                adsManager.rewardFailed = false;
            }
        }
        try {
            // The same preload rule as interstitials applies: only a config value of exactly 1
            // reloads. A null value or a config error skips the reload.
            if (1 == num) {
                try {
                    // Without a Looper on this thread, the Handler constructor throws and the
                    // preload runs immediately.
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
            // The rewardFailed passed here already reflects the no-reward update above.
            adsManager.adCallback2.onAdClosed(adsManager.rewardFailed, key, adPosition, z, str);
        }
    }
}
