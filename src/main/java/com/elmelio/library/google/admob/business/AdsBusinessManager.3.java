/*
 * Decides whether banner, medium-rectangle and app-open ads should be requested, and passes ad
 * events on to registered listeners. Most decisions read per-entrance counters, flags and
 * timestamps from AdsPreferences using the stored context. They combine those values with limits
 * from an AdsSdkConfig2 and fall back to hard-coded defaults when a config getter throws. An
 * event-bus observer turns rewarded and interstitial preload results into logAdsEvent records. A
 * CountDownTimer clears openAdShowing when it ends and posts a delayed message to handler, so
 * context and handler must be assigned before the preference readers or the timer run.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import callback.AdCallback;
import com.alibaba.fastjson.JSON;
import com.elmelio.library.ads.applovin.bean.LoadAd;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.google.admob.business.constant.AdsConstants;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig2;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.AdsPreferences;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import eventbus.AdEventBus;

import java.util.Date;
import java.util.HashMap;

public class AdsBusinessManager {

    boolean adsLoaded;
    boolean adsReady = false;
    /**
     * Public so callers can read or flip the loading flag directly; nothing shown here updates it.
     */
    public boolean adsLoading;
    private AdLoadListener mrecListener;
    private AdsInterstitialListener interstitialListener;
    private AdStateListener fetchListener;
    private boolean openAdShowing;
    /**
     * Passed to every AdsPreferences read and write below, so all stored counters, flags and the
     * config string are resolved through it.
     */
    private android.content.Context context;
    private android.app.Activity activity;

    private AdCallback adCallback;
    /**
     * Entrance configurations keyed by entrance code; getEntranceConfig reads from it only when
     * ObjectUtils reports it not empty.
     */
    private HashMap<String, EntranceAdsConfig> entranceConfigs;
    long bannerStartTime;
    int bannerClickCount;
    int bannerErrorCount;
    int bannerLoadCount;
    int bannerFailCount;
    AdEventListener adEventListener;
    long bannerLoadTime;
    long bannerRequestTime;
    int bannerRetryCount;
    /**
     * Rebuilt by resetCountDownTimer on each start, with the previous instance cancelled first so
     * only one open-ad countdown runs at a time.
     */
    CountDownTimer countDownTimer;
    long adCoolingStartTime;
    long adCoolingEndTime;
    /**
     * Receives the delayed empty message posted when the open-ad countdown finishes.
     */
    Handler handler;

    /**
     * Broad ad-event callback; dispatchAdEvent routes event type 1 to onAdDismissed and every
     * other type to onAdErrorCode.
     */
    public interface AdEventListener {
        void onAdLoaded(String code, String message);

        void onAdShown(String code, String message);

        void onAdLoadFailed(String code, String message, String error);

        void onAdRevenuePaid(String code, String network, Bundle params, boolean isRewarded, String extra);

        void onAdClicked(String code, String message);

        void onAdErrorCode(int errorCode, String message);

        void onAdClosed(String code, boolean isRewarded, String message, boolean isCompleted);

        void onStateChanged(int state);

        void onAdsInitialized();

        void onAdDismissed(String code, String message);

        void onAdStatus(String code, int status, String message);
    }

    /**
     * Fetch and show lifecycle callback, stored in fetchListener through setStatListener.
     */
    public interface AdStateListener {
        void onFetchStart(String code);

        void onFetchFailed(String code, int errorCode, String message);

        void onShowFailed(String code, int errorCode, String message);

        void onAdShown(String code);

        void onAdDismissed(String code);

        void onAdRevenuePaid(String code, String network, Bundle params);

        void onFinished();

        void onStateChanged(int state);
    }

    /**
     * Interstitial callback kept in interstitialListener, assigned by setLoadListener and read
     * back by getLoadListener.
     */
    public interface AdsInterstitialListener {
        void onAdLoaded(String code, String message);

        void onAdShown(String code, String message);

        void onAdLoadFailed(String code, String message, String error);

        void onAdClicked(String code, String message);

        void onAdDismissed(String code, String message);

        void onAdImpression(String code, String message);

        void onAdRevenuePaid(String code, String network, Bundle params, String extra);

        void onLoadStateChanged(int state);

        void onShowStateChanged(int state);
    }

    /**
     * Callback type held in mrecListener and returned by getAdListener.
     */
    public interface AdLoadListener {
        void onAdLoaded(String code, String message);

        void onAdShown(String code, String message);

        void onAdLoadFailed(String code, String message, String error);

        void onAdClicked(String code, String message);

        void onAdDismissed(String code, String message);

        void onAdImpression(String code, String message);

        void onAdRevenuePaid(String code, String network, Bundle params, String extra);

        void onLoadStateChanged(int state);

        void onShowStateChanged(int state);
    }

    private void observeAdEvents() {
        // Subscribes to the "applovin_ad_event_code" channel carrying LoadAd payloads; only
        // preload events for rewarded or interstitial types are logged, and all other combinations
        // are ignored.
        AdEventBus.get("applovin_ad_event_code", LoadAd.class).observe(new Observer<LoadAd>() {
            @Override
            public void onChanged(@Nullable LoadAd integer) {
                AdsLogger.debug("AdsBusinessManager", "LiveEventBus 成功收到Google AdMob Ad SDK事件消息！");
                // Null payloads are dropped without logging anything.
                if (integer != null) {
                    // Any exception while handling a payload, such as a null getAdType()
                    // dereferenced through .value, is swallowed so the observer keeps receiving
                    // later events.
                    try {
                        AdsLogger.debug("AdsBusinessManager", "LiveEventBus_ " + integer.getAdType() + " " + integer.getPriceType());
                        if (integer.isPreloading()) {
                            boolean loadSuccess = integer.isLoadSuccess();
                            String networkName = integer.getNetworkName();
                            String adType = integer.getAdType().value;
                            String gearType = integer.getAdTypePriceType();
                            AdsLogger.debug("AdsBusinessManager", "initLiveEventBus_预加载 " + loadSuccess + " " + adType + " " + gearType);
                            // The success and failure branches differ only in the third
                            // logAdsEvent argument, and rewarded and interstitial differ only in
                            // the fourth; the timestamp is the time the event is received, not
                            // when loading finished.
                            if (integer.isLoadSuccess()) {
                                if (adType.equals(AdType.REWARDED.value)) {
                                    long currentTimeMillis = new Date().getTime();
                                    AdsBusinessManager.this.logAdsEvent(gearType, 7, 1, 3,
                                            currentTimeMillis, networkName, integer.getTimeConsume(), integer.getRequestId());
                                    AdsLogger.debug("AdsBusinessManager", "initLiveEventBus_预加载 激励视频预加载成功");
                                } else if (adType.equals(AdType.INTERSTITIAL.value)) {
                                    long currentTimeMillis = new Date().getTime();
                                    AdsBusinessManager.this.logAdsEvent(gearType, 7, 1, 2,
                                            currentTimeMillis, networkName, integer.getTimeConsume(), integer.getRequestId());
                                    AdsLogger.debug("AdsBusinessManager", "initLiveEventBus_预加载 插页广告预加载成功");

                                }

                            } else {
                                if (adType.equals(AdType.REWARDED.value)) {
                                    long currentTimeMillis = new Date().getTime();
                                    AdsBusinessManager.this.logAdsEvent(gearType, 7, 2, 3,
                                            currentTimeMillis, networkName, integer.getTimeConsume(), integer.getRequestId());
                                    AdsLogger.debug("AdsBusinessManager", "initLiveEventBus_预加载 激励视频预加载失败");
                                } else if (adType.equals(AdType.INTERSTITIAL.value)) {
                                    long currentTimeMillis = new Date().getTime();
                                    AdsBusinessManager.this.logAdsEvent(gearType, 7, 2, 2,
                                            currentTimeMillis, networkName, integer.getTimeConsume(), integer.getRequestId());
                                    AdsLogger.debug("AdsBusinessManager", "initLiveEventBus_预加载 插页广告预加载失败");

                                }

                            }

                        }
                    } catch (Throwable throwable) {
                    }

                }
            }
        });

    }

    //隐藏广告视图及其容器
    private void hideViews(ViewGroup adsContainer, ViewGroup adsLoadingView, ViewGroup adsView) {
        // The loading view is hidden on its own, but the container is hidden only together with
        // adsView, so a null adsView leaves the container visible.
        if (ObjectUtils.isNotNull(adsLoadingView)) {
            adsLoadingView.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotNull(adsView)) {
            adsView.removeAllViews();
            adsView.setVisibility(View.GONE);
            adsContainer.setVisibility(View.GONE);
        }
    }

    //获取banner广告是否需要加载 true 加载 false
    public boolean shouldLoadBannerAds(AdsSdkConfig2 config2) {
        // Defaults to 2, so if the config getter throws (including on a null config2), banners
        // stay off. Loading needs a non-subscriber, isShowSelfAds exactly 1 and the rectangle-ad
        // click quota from shouldShowMrecAds. Example: isShowSelfAds 1, 3 clicks, quota 4 gives
        // true.
        int isShowSelfAds = 2;
        boolean needShowBannerAds = false;
        try {
            isShowSelfAds = config2.getIsShowSelfAds();
        } catch (Throwable throwable) {
        }

        if (!isSubscribed() && isShowSelfAds == 1) {
            if (shouldShowMrecAds(config2)) {
                needShowBannerAds = true;
            } else {
                needShowBannerAds = false;
            }
        } else {
            needShowBannerAds = false;
        }
        AdsLogger.debug("AdsBusinessManager", "BannerAds 是否需要加载横幅广告" + needShowBannerAds);
        return needShowBannerAds;
    }

    //判断是否需要展示矩形广告
    public boolean shouldShowMrecAds(AdsSdkConfig2 config) {
        // The comparison is inclusive. With the default quota of 4, click counts 0 through 4 allow
        // the ad and 5 blocks it and logs a Firebase event. If config is null or its getter
        // throws, 4 is used.
        int userClickCount = getMrecClickCount();
        int rectangleAdsTimes = 4;
        try {
            rectangleAdsTimes = config.getRectangleAdsTimes();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            rectangleAdsTimes = 4;
        }
        if (userClickCount <= rectangleAdsTimes) {
            AdsLogger.debug("AdsBusinessManager", "mrecAds 展示矩形广告 每天点击次数 <= 最大允许点击配额 true " + userClickCount + " " + rectangleAdsTimes);
            return true;
        } else {
            AdsLogger.debug("AdsBusinessManager", "mrecAds 不展矩形广告  点击的次数 > 最大允许点击配额  false " + userClickCount + " " + rectangleAdsTimes);
            FirebaseLogManager.getInstance().logEvent("not_onclick_num_mrec_ads", "not_onclick_num_mrec_ads",
                    "点击的次数 > 最大允许点击配额  ", AdsBusinessManager.class.getName());
            return false;
        }
    }

    //获取单日点击矩形广告的次数
    public int getMrecClickCount() {
        // Returns the stored count for mrecUserOnclickNum, or 0 when no value has been saved yet.
        int onClickNum = AdsPreferences.getInstance().getInt(AdsConstants.mrecUserOnclickNum, 0, context);
        AdsLogger.debug("AdsBusinessManager", "mrecAds 获取单日用户点击矩形广告的次数 " + onClickNum);
        return onClickNum;
    }

    private boolean checkBannerClickLimit(AdsSdkConfig2 config2) {
        // Uses the same inclusive rule as shouldShowMrecAds, with a default limit of 5. For
        // example, 6 stored clicks against a limit of 5 returns false and logs a Firebase event.
        boolean value = true;
        int userClickCount = getBannerClickCountToday();
        int bannerClickTimes = 5;
        try {
            bannerClickTimes = config2.getBannerClickTimes();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            bannerClickTimes = 5;
        }
        if (userClickCount <= bannerClickTimes) {
            AdsLogger.debug("AdsBusinessManager", "bannerAds 展示横幅广告 每天点击次数 <= 最大允许点击配额 true " + userClickCount + " " + bannerClickTimes);
            value = true;
        } else {
            AdsLogger.debug("AdsBusinessManager", "bannerAds 不展横幅广告  点击的次数 > 最大允许点击配额  false " + userClickCount + " " + bannerClickTimes);
            value = false;
            FirebaseLogManager.getInstance().logEvent("not_show_open_ad_bu_num", "not_show_open_ad_bu_num",
                    "点击的次数 > 最大允许点击配额 time ", AdsBusinessManager.class.getName());
        }
        return value;
    }

    //判断广告入口的解锁是否仍在有效时间内
    private boolean isUnlockValid(AdsSdkConfig2 config2, String code) {
        boolean needRefreshUnlock = false;
        // Returns true only when the entrance is unlocked, has a recorded unlock time, has a
        // positive configured window in hours, and that window has not yet passed. Example: a
        // window of 2 hours is 7,200,000 ms, so an unlock 90 minutes (5,400,000 ms) ago still
        // counts as valid.
        boolean adUnlocked = isUnlocked(code); //获取当前广告解锁状态
        long unlockTime = getUnlockTime(code);   //获取广告的解锁时间
        // config2 is dereferenced outside any try here, so unlike the other checks a null config
        // throws.
        Integer unlockSeqTime = config2.getUnlockSeqTime(); //获取配置的解锁有效时间，单位小时
        if (adUnlocked && unlockTime > 0 && ObjectUtils.isNotNull(unlockSeqTime) && unlockSeqTime > 0) {
            long timeDifference = new Date().getTime() - unlockTime;    //计算现在时间与解锁时间的差值，单位毫秒
            // The cast to long happens before the multiplication so large hour counts cannot
            // overflow int. For example, 600 hours is 2,160,000,000 ms, which is above the int
            // maximum. The comparison is strict, so exactly the window length still counts as
            // valid.
            if (timeDifference > (long) unlockSeqTime * 60 * 60 * 1000) { //判断解锁时间是否超过了有效时间
                needRefreshUnlock = false;
                AdsLogger.log("AdsBusinessManager Ad  已经解锁过去的时间大于有效时间，需要重新解锁    " + code);
            } else {
                AdsLogger.log("AdsBusinessManager Ad  已经解锁过去的时间在有效时间内，无需重新解锁  " + code);
                needRefreshUnlock = true;
            }
        } else {
            AdsLogger.log("AdsBusinessManager Ad  其他情况，需重新解锁  " + code);
            needRefreshUnlock = false;
        }
        return needRefreshUnlock;
    }

    /**
     * 设置是否已订阅
     */
    public void setSubscriptionState(boolean state) {
        // Stored under freeEffectiveSubscription and kept across restarts through AdsPreferences.
        AdsPreferences.getInstance().putBoolean(AdsConstants.freeEffectiveSubscription, state, context);
        AdsLogger.debug("AdsBusinessManager", "== effectiveSubscription 更新订阅状态=== " + state);
    }

    /**
     * 是否成功解锁
     */
    public boolean isUnlocked(String code) {
        // The key is adNeedUnlock with the entrance code appended, so each entrance keeps its own
        // flag; it defaults to false.
        boolean userHasUnlocked = AdsPreferences.getInstance().getBoolean(AdsConstants.adNeedUnlock + code, false, context);
        AdsLogger.debug("AdsBusinessManager", "Ad 获取广告入口的解锁状态 " + userHasUnlocked);
        return userHasUnlocked;
    }

    /**
     * 获取解锁广告的时间
     */
    public long getUnlockTime(String code) {
        // Stored per entrance code like the unlock flag; 0 means no unlock has been recorded,
        // which isUnlockValid treats as not valid.
        long lastUnlockTime = AdsPreferences.getInstance().getLong(AdsConstants.adNeedUnlockTime + code, 0L, context);
        AdsLogger.debug("AdsBusinessManager", "Ad 获取广告入口的解锁时间 " + lastUnlockTime + " code " + code);
        return lastUnlockTime;
    }

    /**
     * 添加广告入口配置
     *
     * @param entrance_code (广告入口编码)
     * @param entranceInfo  (广告入口配置信息)
     */
    public void putEntranceConfig(String entrance_code, EntranceAdsConfig entranceInfo) {
        if (ObjectUtils.isMapNotEmpty(entranceConfigs)) {
            entranceConfigs.put(entrance_code, entranceInfo);
        }
    }

    //获取广告入口配置信息
    public EntranceAdsConfig getEntranceConfig(String entrance_code) {
        // Returns null both when the code has no entry and when the map is reported empty.
        return ObjectUtils.isMapNotEmpty(entranceConfigs) ? entranceConfigs.get(entrance_code) : null;
    }

    //加载广告配置项
    public com.elmelio.library.google.admob.business.entity.AdsSdkConfig loadConfig() {
        // Returns null when no config string is stored. Malformed JSON makes fastjson throw out of
        // this method, while failures in setAdsConfig are only printed and the parsed config is
        // still returned.
        com.elmelio.library.google.admob.business.entity.AdsSdkConfig adsSdkConfig = null;
        String adsConfig = com.elmelio.library.google.admob.business.utils.AdsPreferences.getInstance().getString(com.elmelio.library.google.admob.business.constant.AdsConstants.adsSdkConfig, "", context);
        if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotBlank(adsConfig)) {
            adsSdkConfig = JSON.parseObject(adsConfig, com.elmelio.library.google.admob.business.entity.AdsSdkConfig.class);
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(adsSdkConfig)) {
                try {
                    setAdsConfig(adsSdkConfig);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return adsSdkConfig;
    }

    private void startOpenAdsTimer(long millisInFuture) {
        // Always builds a fresh timer for the given duration before starting it, so calling again
        // restarts the countdown from the full length.
        resetCountDownTimer(millisInFuture);
        if (ObjectUtils.isNotNull(countDownTimer)) {
            countDownTimer.start();
        }
        AdsLogger.debug("AdsBusinessManager", " OpenAds countDownTimer  开始倒计时");
    }

    private void resetCountDownTimer(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms; only onFinish changes any state.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1 after integer division rounds up for display: 4,500 ms remaining shows
                // as 5 seconds.
                AdsLogger.debug("AdsBusinessManager", " OpenAds countDownTimer  seconds remaining: " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // The showing flag is cleared first, then a message is posted to handler 50 ms
                // later.
                openAdShowing = false;
                AdsLogger.debug("AdsBusinessManager", "OpenAds countDownTimer  seconds onFinish:  倒计时结束");
                FirebaseLogManager.getInstance().logEvent("App_Lanch_3", "initData", "App_Lanch_3  ", AdsBusinessManager.class.getName());
                handler.sendEmptyMessageDelayed(19, 50);
            }
        };

    }

    // 冷却时间是否已经到了 true 到了
    public boolean isCoolingTimeElapsed(AdsSdkConfig2 config2) {
        // The interval is in seconds, defaulting to 180 when config2 is null or its getter throws.
        long showInterstitialAdsSeqTime = 180;
        try {
            showInterstitialAdsSeqTime = config2.getShowInterstitialAdsSeqTime();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            showInterstitialAdsSeqTime = 180;
        }
        try {

            // This local shadows the adCoolingStartTime field, which this method never changes.
            long adCoolingStartTime = 0L;
            try {
                adCoolingStartTime = getOpenAdShowTime();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                adCoolingStartTime = 0L;
            }
            long currentTime = new Date().getTime();
            boolean canCancel = false;
            // A stored time of 0 means no open-ad show has been recorded, so the cooldown counts
            // as elapsed. Otherwise the gap must exceed the interval strictly: with 180 s, 200,000
            // ms passes and exactly 180,000 ms does not.
            if (adCoolingStartTime == 0L) {
                canCancel = true;
            } else if (currentTime - adCoolingStartTime > showInterstitialAdsSeqTime * 1000) {
                canCancel = true;
                com.elmelio.library.google.admob.business.FirebaseLogManager.getInstance().logEvent("ad_cooling_time_ok_I",
                        "ad_cooling_time_ok_I",
                        "广告冷却时间ok,正常展示新的广告", AdsBusinessManager.class.getName());
            } else {
                com.elmelio.library.google.admob.business.FirebaseLogManager.getInstance().logEvent("ad_cooling_time_fail_I",
                        "ad_cooling_time_fail_I",
                        "广告位达到冷却时间，不展示新的广告", AdsBusinessManager.class.getName());
            }
            return canCancel;
        } catch (Throwable throwable) {
            // Any unexpected failure is treated as cooldown elapsed, so the ad is allowed.
            return true;
        }
    }

    //判断是否需要展示 OpenAD广告位 true 展示
    public boolean shouldShowOpenAd(int actCount, boolean firstLaunch, AdsSdkConfig2 config2, String code) {
        // Subscribers never get an ad, and canShowAppOpenAd gates everything else. Entrances that
        // need unlocking show an ad only when the unlock window has lapsed; the others use either
        // a start threshold, an every-N-actions rule or the cooldown. watchAdsSeq stays 0 when its
        // getter throws, which selects the cooldown rule.
        boolean shouldShowAd = false;
        int watchAdsSeq = 0;
        try {
            watchAdsSeq = config2.getWatchAdsSeq();
        } catch (Throwable throwable) {
        }
        if (!isSubscribed()) {
            if (canShowAppOpenAd(config2, code)) {
                // config2 is dereferenced here without a try, so a null config throws once
                // canShowAppOpenAd has passed.
                if (config2.getNeedUnlock() == 1) {
                    //需要解锁
                    if (isUnlockValid(config2, code)) {
                        AdsLogger.log("AdsBusinessManager interstitialAd 已经解锁，不用看广告来解锁");
                    } else {
                        AdsLogger.log("AdsBusinessManager interstitialAd 未解锁，需要看广告来解锁");
                        shouldShowAd = true;
                    }
                } else {
                    //不需要解锁，正常展开
                    int openAdShowCount = getOpenAdShowCountByCode(code);
                    // A negative stored count matches neither branch, so no ad is requested.
                    if (openAdShowCount == 0) {
                        // 尚未展示过，行为次数达到配置的起始次数才展示
                        if (actCount < getInterstitialStartTimes(config2, firstLaunch)) {
                            AdsLogger.log("AdsBusinessManager OpenAd  小于第n次，不拉取广告   ");
                        } else {
                            AdsLogger.log("AdsBusinessManager OpenAd  每隔n次播放行为展示广告  userBehaviorNum " + actCount + " watchAdsSeq " + watchAdsSeq);
                            shouldShowAd = true;
                        }
                    } else if (openAdShowCount >= 1) {
                        //展开完成后，先看是否需要有间隔数，如果没有，进入冷却时间是否判断
                        if (watchAdsSeq > 0) { //需要间隔展示
                            // Example with watchAdsSeq 3: an actCount of 6 shows an ad and 7 does
                            // not; the count itself is not reset here.
                            if (actCount % watchAdsSeq == 0) {
                                //达到隔次
                                AdsLogger.log("AdsBusinessManager OpenAd  每隔n次播放行为展示广告    userBehaviorNum " + actCount + " watchAdsSeq " + watchAdsSeq);
                                shouldShowAd = true;
                            } else {
                                AdsLogger.log("AdsBusinessManager OpenAd  小于n次的间隔数，不拉取广告   ");
                            }
                        } else {
                            if (!isCoolingTimeElapsed(config2)) {
                                AdsLogger.log("AdsBusinessManager OpenAd  冷却时间内，不拉取广告   ");
                            } else {
                                AdsLogger.log("AdsBusinessManager OpenAd  冷却时间，拉取广告   userBehaviorNum " + actCount + " watchAdsSeq " + watchAdsSeq);
                                shouldShowAd = true;
                            }
                        }
                    }
                }
            } else {
                AdsLogger.log("AdsBusinessManager OpenAd  展示次数超过最大配额，不拉取广告   ");
            }
        } else {
            AdsLogger.log("AdsBusinessManager OpenAd  订阅用户，不拉取广告   ");
        }
        AdsLogger.debug("AdsBusinessManager", "OpenAd 是否加载广告 " + shouldShowAd);
        return shouldShowAd;
    }

    /**
     * Each listener setter keeps a single reference, so a later call replaces the earlier
     * listener, and null is stored as given.
     */
    public void setLoadListener(AdsInterstitialListener listener) {
        this.interstitialListener = listener;
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void setStatListener(AdStateListener listener) {
        this.fetchListener = listener;
    }

    public void setEventListener(AdEventListener listener) {
        this.adEventListener = listener;
    }

    final void dispatchAdEvent(int eventType, int errorCode, String message, String bizContext) {
        // Only event type 1 counts as a dismissal, with bizContext passed as the code. Every other
        // value goes to onAdErrorCode, and nothing happens when no listener is set.
        if (eventType == 1) {
            if (ObjectUtils.isNotNull(adEventListener)) {
                adEventListener.onAdDismissed(bizContext, message);
            }
        } else {
            if (ObjectUtils.isNotNull(adEventListener)) {
                adEventListener.onAdErrorCode(errorCode, message);
            }
        }
    }

    public AdsInterstitialListener getLoadListener() {
        return interstitialListener;
    }

    public AdLoadListener getAdListener() {
        return mrecListener;
    }

    //根据配置判断插页广告是否受限，interstitialLimited 为 1 时返回 false
    public boolean checkInterstitialLimit(AdsSdkConfig2 config) {
        // Returns false only when interstitialLimited is exactly 1. A value of 0, any other value,
        // or a getter that throws (which falls back to 0) returns true.
        boolean b = false;
        int interstitialLimited = 0;
        try {
            interstitialLimited = config.getInterstitialLimited();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            interstitialLimited = 0;
        }

        if (1 == interstitialLimited) {
            b = false;
            AdsLogger.debug("AdsBusinessManager", "interstitialAd 超过次数，放回 false 不展示 插页广告 " + interstitialLimited);
        } else {
            b = true;
            AdsLogger.debug("AdsBusinessManager", "interstitialAd 超过次数，放回 false 不展示 插页广告 " + interstitialLimited);
        }
        return b;
    }

}
