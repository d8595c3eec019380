/*
 * Decides whether each kind of ad (open, rewarded, interstitial, banner, preload) may be loaded or
 * shown, and keeps the local counters those decisions rely on. Most checks combine a server flag
 * from the saved config with a local rule and return the local result only when the server allows
 * it. Show counts, click counts, unlock flags and unlock times live in AdsPreferences, keyed by a
 * constant and often by an entrance code appended to it, so every counter method needs the context
 * field. The class also saves the fetched config as JSON, posts a daily-limit report over HTTP,
 * and declares the listener interfaces that ad callers implement.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.elmelio.library.ads.applovin.manager.AppLovinManager;
import com.elmelio.library.google.admob.business.constant.AdsConstants;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig2;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.network.NetworkCallback;
import com.elmelio.library.google.admob.business.network.NetworkManager;
import com.elmelio.library.google.admob.business.network.RequestType;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.AdsPreferences;
import com.elmelio.library.google.admob.business.utils.DeviceUtils;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;

import callback.AdCallback;

import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 处理业务，管理广告在什么场景展示
 */
public class AdsBusinessManager {
    private static final String TAG = "AdsBusinessManager";
    /**
     * Held separately from the activity; every AdsPreferences read and write, the device id lookup
     * and the network manager receive this context.
     */
    private Activity activity;
    private Context context;
    private AdsInterstitialListener interstitialListener;
    private AdLoadListener mrecListener;
    CountDownTimer countDownTimer;
    public boolean bannerShowing;
    boolean adsReady = false;
    private final int maxShowTimes;
    private final int bannerAdsLimit;
    private final int coolingSeconds;
    private final int loadTimeout;
    private final int adTypeId;
    private long lastLoadTime;
    private boolean openAdShowing;
    int dailyShowLimit;
    public boolean rewardFailed;
    private boolean isBusy;
    public boolean adsLoading;
    /**
     * Entrance configs keyed by entrance code; removeEntranceAdsConfig drops one entry, and
     * saveAdsConfig calls loadEntranceConfigs after storing a new config.
     */
    private HashMap<String, EntranceAdsConfig> entranceConfigs;
    long bannerStartTime;
    int bannerClickCount, bannerFailCount, bannerErrorCount, bannerClickCount2;
    long interstitialCoolingTime;
    long interstitialRequestTime;
    long adCoolingStartTime;
    private AdCallback adCallback;

    /**
     * The server-side limit decides first, and the per-code local check only matters when the
     * server allows it; for example, server true and local false gives false.
     */
    public boolean canShowOpenAd(AdsSdkConfig2 config, String code) {
        boolean b = checkOpenAdsLimit(config);
        // Both checks run before the decision, so the local check is evaluated even when the
        // server check already rules the ad out.
        boolean b2 = canShowOpenAdFor(config, code);

        if (b) {
            AdsLogger.print("AdsBusinessManager OpenAdb  服务端 0 , 显示，再进行本地判断，" + b2);
            return b2;
        }
        AdsLogger.print("AdsBusinessManager OpenAdb 服务端，不显示，以服务端为准 , 返回 false，");
        return false;
    }

    /**
     * Posts a fire-and-forget JSON report to the report URL from getAdsCallback(); every callback
     * is empty, so success or failure never reaches the caller.
     */
    public void reportAdsDailyLimitReached(int adsType) {
        // adsType：1 激励视频，2 插页，3 下载次数，4 开屏广告
        String deviceId = "";
        // A type outside 1 to 4 still logs and reports, just with an empty label.
        AdsLogger.log(TAG, "logAds_reachAdsDailyLimit  adsType" + (1 == adsType ? " 1激励视频 " : 2 == adsType ? " 2插页 " : 3 == adsType ? " 3下载次数 " : 4 == adsType ? " 4开屏广告 " : ""));
        HashMap<String, Object> hashMap = new HashMap<>();

        try {
            // If the device id cannot be read, the empty default is kept so the report is still
            // sent.
            deviceId = DeviceUtils.getDeviceId(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            hashMap.put("adsType", adsType);
            hashMap.put("deviceId", deviceId);
        } catch (Throwable e) {
        }

        // With adsType 2 the body looks like {"adsType":2,"deviceId":"..."}; HashMap does not fix
        // the key order.
        String json = new Gson().toJson(hashMap);

        AdsLogger.log(TAG, "logAds   reachAdsDailyLimit  \n url  " + getAdsCallback().getReportUrl()
                + " \n 参数 ：" + json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        try {
            // Any exception from building or queueing the request is caught here, so a failed
            // report never disturbs the ad flow.
            NetworkManager.getInstance(context)
                    .request(
                            RequestType.POST,
                            getAdsCallback().getReportUrl(),
                            new NetworkCallback() {
                                @Override
                                public void onMessage(Message msg) {

                                }

                                @Override
                                public void onError(String error) {

                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String result) {

                                }
                            }, body, false
                    );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-modify-write on the per-code interstitial counter: a stored 3 plus 1 stores 4; a
     * negative argument lowers the count.
     */
    public void addInterstitialShowCount(int addAdsShowCount, String code) {
        int addInterstitialShowCount = getInterstitialShowCountByCode(code) + addAdsShowCount;
        AdsPreferences.getInstance().putInt("sp_show_interstitial_success_num" + code, addInterstitialShowCount, context);

        AdsLogger.log(TAG, "InterstitialAd 累加 获取每天插页广告展示成功的次数 " + addInterstitialShowCount + " code " + code);
    }

    /**
     * Same server-then-local rule as canShowOpenAd, but without a config or entrance code.
     */
    public boolean canShowOpenAds() {
        boolean allowedByServer = isOpenAdsAllowedByServer();
        boolean allowedLocally = isOpenAdsAllowedLocally();
        if (allowedByServer) {
            return allowedLocally;
        } else {
            return false;
        }
    }

    /**
     * Global open-ad counter; addOpenAdShowCountForCode appends the code to the same key, so the
     * global and per-code counts are stored separately.
     */
    public void addOpenAdShowCount(int addAdsShowCount) throws Throwable {
        int openAdtTotalShowCount = getOpenAdShowCount() + addAdsShowCount;
        AdsPreferences.getInstance().putInt(AdsConstants.OPEN_ADS_TOTAL_SHOW_COUNT, openAdtTotalShowCount, context);
        AdsLogger.log(TAG, "openAds 累加开屏广告成功展示的次数 " + openAdtTotalShowCount);
    }

    /**
     * Mirrors canShowOpenAd for rewarded ads: canShowRewardedAdForConfig gates, and
     * canShowRewardedAd supplies the answer only when the gate passes.
     */
    public boolean canShowRewardedAd2(AdsSdkConfig2 adsSdkConfig, String showAdsCode) {
        boolean b = canShowRewardedAdForConfig(adsSdkConfig);
        boolean b2 = canShowRewardedAd(adsSdkConfig, showAdsCode);

        if (b) {
            AdsLogger.print("AdsBusinessManager RewardedAd 服务器端 0 ture 展示，以本地端为标准" + b2);
            return b2;
        } else {
            AdsLogger.print("AdsBusinessManager RewardedAd 服务端，不显示，以服务端为准 , 返回 false，");
            return false;
        }
    }

    /**
     * Only removes when ObjectUtils.isNotEmpty accepts the map; removing a code that is absent
     * leaves the map unchanged.
     */
    public void removeEntranceAdsConfig(String code) {
        if (ObjectUtils.isNotEmpty(entranceConfigs)) {
            entranceConfigs.remove(code);
        }
    }

    public void addOpenAdShowCountForCode(int addAdsShowCount, String code) {
        int openAdtTotalShowCount = getOpenAdShowCountByCode(code) + addAdsShowCount;
        AdsPreferences.getInstance().putInt(AdsConstants.OPEN_ADS_TOTAL_SHOW_COUNT + code, openAdtTotalShowCount, context);

        AdsLogger.log(TAG, "openAds 累加开屏广告成功展示的次数 " + openAdtTotalShowCount + " code " + code);
    }

    /**
     * Subscribers never load banners; for others the answer comes entirely from
     * canShowBannerAdFor.
     */
    public boolean shouldLoadBannerAd(AdsSdkConfig2 config) {
        boolean subscribed = isSubscribed();
        boolean b = false;
        if (!subscribed) {
            AdsLogger.print("AdsBusinessManagertiktok== show open ad ==== ");
            if (canShowBannerAdFor(config)) {
                b = true;
            }
        }
        AdsLogger.log(TAG, "BannerAds 是否需要加载横幅广告" + b);
        return b;
    }

    public void releaseApplovinAds() {
        try {
            // Wrapped in a catch-all so an error while releasing never propagates to the caller.
            AppLovinManager.getInstance().getAdController().release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Global rewarded counter; the per-code variant below stores under the same constant with the
     * code appended.
     */
    public void addRewardedShowCount(int addAdsShowCount) throws Throwable {
        int addRewardedShowCount = getRewardedShowCount() + addAdsShowCount;

        AdsPreferences.getInstance().putInt(AdsConstants.RewardedAds_TOTAL_SHOW_COUNT, addRewardedShowCount, context);
        AdsLogger.log(TAG, "RewardedAd 激励视频成功展示的次数 " + addRewardedShowCount);
    }

    public void addRewardedShowCountForCode(int addAdsShowCount, String code) throws Throwable {
        int addRewardedShowCount = getRewardedShowCountByCode(code) + addAdsShowCount;
        AdsPreferences.getInstance().putInt(AdsConstants.RewardedAds_TOTAL_SHOW_COUNT + code, addRewardedShowCount, context);

        AdsLogger.log(TAG, "RewardedAd 激励视频成功展示的次数 " + addRewardedShowCount + " code " + code);
    }

    /**
     * Preloading happens only for non-subscribers whose config has isPreLoadAds equal to 1, and
     * only if canShowPreloadAds also agrees.
     */
    public boolean shouldPreloadAds() {
        boolean subscribed = isSubscribed();
        boolean b = false;
        if (!subscribed) {
            // 未配置时默认不预加载
            Integer isPreLoadAds = 2;
            try {
                // If loading the config throws, the default of 2 stays and preloading is off.
                isPreLoadAds = loadConfig().getIsPreLoadAds();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            try {
                // A null isPreLoadAds makes intValue() throw; the empty catch leaves b false.
                if (1 == isPreLoadAds.intValue()) {
                    b = canShowPreloadAds();
                }
            } catch (Throwable throwable) {
            }
        }
        return b;
    }

    /**
     * Single global click counter with no entrance code; a negative argument lowers it.
     */
    public void addMrecClickCount(int clickCount) {
        int mrecAdsClickCount = getMrecClickCount() + clickCount;
        AdsPreferences.getInstance().putInt(AdsConstants.MREC_ADS_CLICK_COUNT, mrecAdsClickCount, context);
        AdsLogger.log(TAG, "mrecAds 用户点击矩形广告的次数 " + mrecAdsClickCount);
    }

    /**
     * Cooldown check for interstitials, using the interval in seconds from the saved config, or
     * 180 when the config cannot be read.
     */
    public boolean isInterstitialCooldownOver() {
        long seqTimeSeconds;
        try {
            seqTimeSeconds = loadConfig().getShowInterstitialAdsSeqTime();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            seqTimeSeconds = 180L;
        }
        try {
            long lastShowTime;
            try {
                lastShowTime = getLastInterstitialShowTime();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                lastShowTime = 0L;
            }
            long currentTime = new Date().getTime();
            // A stored time of 0 means no interstitial has been recorded yet, so there is nothing
            // to wait for.
            if (lastShowTime == 0L) {
                return true;
            }
            // Strictly greater than: with 180 seconds and a last show 100 seconds ago, 100000 is
            // not above 180000, so the fail event is logged and false is returned.
            if (currentTime - lastShowTime > seqTimeSeconds * 1000L) {
                FirebaseLogManager.getInstance().logEvent("ad_cooling_time_ok_I", "ad_cooling_time_ok_I",
                        "广告冷却时间ok,正常展示新的广告",
                        AdsBusinessManager.class.getName());
                return true;
            }
            FirebaseLogManager.getInstance().logEvent("ad_cooling_time_fail_I", "ad_cooling_time_fail_I",
                    "广告位达到冷却时间，不展示新的广告",
                    AdsBusinessManager.class.getName());
            return false;
        } catch (Throwable throwable) {
            // Any other error ends the check as passed, so an error never blocks an interstitial
            // here.
            return true;
        }
    }

    /**
     * Unlock flag per token, stored under AD_UNLOCK with the token appended; saveAdUnlockTime
     * keeps the matching timestamp.
     */
    public void setAdUnlockStatus(String token, boolean unlockStatus) {
        AdsPreferences.getInstance().putBoolean(AdsConstants.AD_UNLOCK + token, unlockStatus, context);
        AdsLogger.log(TAG, "Ad 更新广告入口的解锁状态 " + unlockStatus + " code " + token);
    }

    /**
     * Same cooldown logic as isInterstitialCooldownOver, but the interval comes from the passed
     * config; a null config or a null interval throws inside the try and falls back to 180
     * seconds.
     */
    public boolean isInterstitialCooldownOverWithConfig(AdsSdkConfig2 config) {
        long seqTimeSeconds;
        try {
            seqTimeSeconds = config.getShowInterstitialAdsSeqTime().intValue();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            seqTimeSeconds = 180L;
        }
        try {
            long lastShowTime;
            try {
                lastShowTime = getLastInterstitialShowTime();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                lastShowTime = 0L;
            }
            long currentTime = new Date().getTime();
            if (lastShowTime == 0L) {
                return true;
            }
            if (currentTime - lastShowTime > seqTimeSeconds * 1000L) {
                FirebaseLogManager.getInstance().logEvent("ad_cooling_time_ok_I", "ad_cooling_time_ok_I",
                        "广告冷却时间ok,正常展示新的广告",
                        AdsBusinessManager.class.getName());
                return true;
            }
            FirebaseLogManager.getInstance().logEvent("ad_cooling_time_fail_I", "ad_cooling_time_fail_I",
                    "广告位达到冷却时间，不展示新的广告",
                    AdsBusinessManager.class.getName());
            return false;
        } catch (Throwable throwable) {
            return true;
        }
    }

    public void saveAdUnlockTime(String token) {
        // Stored as epoch milliseconds, the same unit the cooldown checks compare in.
        long unlockTime = new Date().getTime();
        AdsPreferences.getInstance().putLong(AdsConstants.AD_UNLOCK_TIME + token, unlockTime, context);
        AdsLogger.log(TAG, "Ad 更新广告入口的解锁时间 " + unlockTime + " code " + token);
    }

    /**
     * Decides whether to load an interstitial for an entrance code. Subscribers and codes that
     * fail canShowInterstitialAd never load. Unlock-gated codes load only while the unlock is not
     * valid. Otherwise the first show waits for nextTimesBehaton to reach the start threshold, and
     * later shows follow either the watchAdsSeq rhythm or the cooldown.
     */
    public boolean shouldLoadInterstitialAd(int nextTimesBehaton, boolean fullScreeElements, AdsSdkConfig2 adsSdkConfig, String adCallPie) {
        boolean b = false;
        int watchAdsSeq = 0;
        try {
            // If the config is null or the getter throws, watchAdsSeq stays 0, which sends repeat
            // shows to the cooldown branch.
            watchAdsSeq = adsSdkConfig.getWatchAdsSeq();
        } catch (Throwable throwable) {
        }

        if (!isSubscribed()) {
            if (canShowInterstitialAd(adsSdkConfig, adCallPie)) {
                // When unlock is required, the show-count and sequence rules below are skipped
                // entirely.
                if (adsSdkConfig.getNeedUnlock().intValue() == 1) {
                    if (isUnlockValid(adsSdkConfig, adCallPie)) {
                        AdsLogger.print("AdsBusinessManager interstitialAd 已经解锁，不用看广告来解锁");
                    } else {
                        AdsLogger.print("AdsBusinessManager interstitialAd 未解锁，需要看广告来解锁");
                        b = true;
                    }
                } else {
                    int interstitialShowCount = getInterstitialShowCountByCode(adCallPie);

                    if (interstitialShowCount == 0) {
                        // For the first show, the behavior count must reach
                        // getInterstitialStartTimes, which also receives the fullScreeElements
                        // flag.
                        if (nextTimesBehaton >= getInterstitialStartTimes(adsSdkConfig, fullScreeElements)) {
                            AdsLogger.print("AdsBusinessManager interstitialAd 播放第n次拉取插页广告 ");
                            b = true;
                        }
                    } else if (interstitialShowCount >= 1) {
                        if (watchAdsSeq > 0) {
                            // With watchAdsSeq 3, counts 3, 6 and 9 load and 7 does not, so after
                            // the first show every third action shows an ad.
                            if (nextTimesBehaton % watchAdsSeq != 0) {
                                AdsLogger.print("AdsBusinessManager interstitialAd 小于n次的间隔数，不拉取插页广告    userBehaviorNum " + nextTimesBehaton + " watchAdsSeq " + watchAdsSeq);
                            } else {
                                AdsLogger.print("AdsBusinessManager interstitialAd  每隔n次播放行为展示广告  userBehaviorNum " + nextTimesBehaton + " watchAdsSeq " + watchAdsSeq);
                                b = true;
                            }
                        } else if (!isInterstitialCooldownOverWithConfig(adsSdkConfig)) {
                            AdsLogger.print("AdsBusinessManager interstitialAd  冷却时间内，不拉取插页广告   ");
                        } else {
                            AdsLogger.print("AdsBusinessManager interstitialAd  冷却时间外展示广告   ");
                            b = true;
                        }
                    }
                }
            } else {
                AdsLogger.print("AdsBusinessManager interstitialAd 展示次数超过最大配额，不拉取插页   ");
            }
        } else {
            AdsLogger.print("AdsBusinessManager interstitialAd 订阅用户，不用拉取插页广告   ");
        }
        AdsLogger.log(TAG, "InterstitialAds 是否加载插页广告 " + b);

        return b;
    }

    /**
     * A null config is ignored. Otherwise fastjson serializes it under ADS_CONFIG using the
     * context parameter, not the field. loadEntranceConfigs still runs if serialization failed,
     * because each step has its own try.
     */
    public void saveAdsConfig(AdsSdkConfig adsSdkConfig, Context context) {
        if (ObjectUtils.isNotNull(adsSdkConfig)) {
            AdsLogger.log(TAG, "配置信息 adsSdkConfig " + JSON.toJSONString(adsSdkConfig));
            try {
                String adsConfigStr = JSON.toJSONString(adsSdkConfig);
                if (ObjectUtils.isNotBlank(adsConfigStr)) {
                    // 配置保存到本地缓存
                    AdsPreferences.getInstance().putString(AdsConstants.ADS_CONFIG, adsConfigStr, context);
                }
            } catch (Throwable th) {
            }

            try {
                loadEntranceConfigs();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public int getBannerClickCount() {
        // Defaults to 0 when no banner click has been stored.
        int bannerAdsClickCount = AdsPreferences.getInstance().getInt(AdsConstants.BANNER_ADS_CLICK_COUNT, 0, context);
        AdsLogger.log(TAG, "bannerAds 获取单日用户点击横幅广告的次数 " + bannerAdsClickCount);
        return bannerAdsClickCount;
    }

    /**
     * Returns false only when the config's interstitialLimited is exactly 1; an unreadable config
     * falls back to 0 and returns true.
     */
    public boolean isInterstitialWithinLimit() {
        int interstitialLimited;
        try {
            interstitialLimited = loadConfig().getInterstitialLimited();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            interstitialLimited = 0;
        }
        if (1 == interstitialLimited) {
            AdsLogger.log(TAG, "interstitialAd 超过次数，放回 false 不展示 插页广告 " + interstitialLimited);
            return false;
        }
        AdsLogger.log(TAG, "interstitialAd 超过次数，放回 false 不展示 插页广告 " + interstitialLimited);
        return true;
    }

    /**
     * Sets the listener held in mrecListener; it is typed as AdLoadListener.
     */
    public void setMrecListener(AdLoadListener listener) {
        mrecListener = listener;
    }

    /**
     * Callbacks that report reward, close, click, request, show and fetch events, each carrying a
     * video flag and an awcEvent string.
     */
    public interface AdEventListener2 {

        void onRewardEarned(int adType, boolean isVideo, int amount);

        void onAdClosed(boolean isAdDisplayed, String thirdParty, int adTypeValue, boolean isVideo, String awcEvent);

        void onAdCustomEvent(String adName, String showPie, Bundle bundle, boolean isVideo, String awcEvent);

        void onAdClickEvent(String adName, String token, boolean isVideo, String awcEvent);

        void onAdClicked(String token, boolean isVideo, String awcEvent);

        void onAdRequest(int adType, boolean isVideo);

        void onAdShown(String token, boolean isVideo, String awcEvent);

        void onAdDismissed(String token, boolean isVideo, String awcEvent);

        void onAdEventMessage(String bannerPie, String scene, boolean isVideo, String awcEvent);

        void onAdFetched(String token, boolean isClickVideo, boolean isLocal, String awcEvent);
    }

    /**
     * Ad lifecycle callbacks keyed by ad unit id and token, including error codes, impression,
     * closing location and a per-token count update.
     */
    public interface AdEventListener {

        void onAdDismissed(String adUnitId, String token);

        void onAdOpened(String adUnitId, String token);

        void onAdFailed(String adUnitId, String token, String errorDesc);

        void onAdCustomEvent(String adUnitId, String token, Bundle reportBundle, boolean isVideo, String awcEvent);

        void onAdClicked(String adUnitId, String token);

        void onAdErrorCode(int errorCode, String errorDesc);

        void onAdFetched(String token, boolean isLoadSuccess, String awcEvent, boolean isCacheObtained);

        void onAdClosing(int location);

        void onAdImpression();

        void onAdClosed(String adUnitId, String token);

        void onAdCountUpdated(String token, int uses, String awcEvent);
    }

    /**
     * Per-ad-type state callbacks; onAdStatus carries an integer action state and onAdEvent
     * carries a Bundle.
     */
    public interface AdStateListener {

        void onAdShown(String adType);

        void onAdShowFailed(String adType, int error, String errorString);

        void onAdClosed(String adType, int error, String errorString);

        void onAdClicked(String adType);

        void onAdFetched(String adType);

        void onAdEvent(String adType, String desc, Bundle bundle);

        void onAdDismissed();

        void onAdStatus(int adAdsActionState);
    }

    /**
     * Callbacks for entrance ads, including click redirects with a token, cache-aware status
     * updates and a failure code with a triggered flag.
     */
    public interface EntranceAdsListener {

        void onAdShown(String thirdName, String desc);

        void onAdClicked(String thirdName, String desc);

        void onAdClickRedirect(String thirdName, String desc, String token);

        void onAdFetchFailed(String thirdName, String desc);

        void onAdClosed(String thirdName, String desc);

        void onAdEventMessage(String nameMode, String token, boolean isVideo, String awcEvent);

        void onAdEvent(String thirdName, String desc, Bundle extra, String token);

        void onAdStatus(int action, boolean isCache);

        void onAdDismissed();

        void onAdFetched(String thirdName, String desc);

        void onAdFinished(boolean isAdDisplayed, String thirdParty, int adTypeValue, String awcEvent);

        void onAdFetchFailedCode(int code, boolean isAdTriggered);
    }

    /**
     * Listener type of the interstitialListener field; besides lifecycle events, it receives
     * interstitial count and limit values.
     */
    public interface AdsInterstitialListener {

        void onAdLoaded(String thirdInfo, String msg);

        void onAdFailed(String thirdInfo, String msg);

        void onAdDisplayed(String thirdParty, String desc, String logId);

        void onAdFetched(String thirdParty, String desc);

        void onAdClicked(String codeFilter, String callPie);

        void onAdClosed(String thirdName, String desc);

        void onAdEvent(String thirdName, String desc, Bundle valueValid, String callPie);

        void onInterstitialCount(int count);

        void onInterstitialLimit(int limit);
    }

    /**
     * Listener type of mrecListener, set by setMrecListener; it has the same lifecycle events as
     * the interstitial listener, plus banner count and limit values.
     */
    public interface AdLoadListener {

        void onAdLoaded(String thirdParty, String desc);

        void onAdFailed(String thirdParty, String desc);

        void onAdDisplayed(String thirdParty, String desc, String logId);

        void onAdFetched(String thirdParty, String desc);

        void onAdClicked(String codeFilter, String callPie);

        void onAdClosed(String thirdName, String desc);

        void onAdEvent(String thirdName, String desc, Bundle valueValid, String callPie);

        void onBannerCount(int count);

        void onBannerLimit(int limit);
    }
}
