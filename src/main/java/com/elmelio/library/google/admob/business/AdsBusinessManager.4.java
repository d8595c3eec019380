/*
 * Decides whether interstitial, rewarded, open-app, banner and rectangle ads may be loaded or
 * shown, stores show timestamps in preferences, and forwards banner-style ad events to a caller's
 * listener. An EntranceAdsConfig goes through buildTimedShowInfo or buildBasicShowInfo and comes
 * out as a ShowDasInfo holding the load decision. showEntranceAds then switches on that
 * ShowDasInfo's type and converts the internal AdsInterstitialListener or AdLoadListener callbacks
 * into EntranceAdsListener calls. The limit checks read flags from AdsSdkConfig2, either passed in
 * or from loadConfig, and fall back to fixed defaults when reading throws. The context field is
 * shared by every preference write, so it must be set before the record methods can persist
 * anything.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import callback.AdCallback;
import com.elmelio.library.google.admob.business.constant.AdsConstants;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig2;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.entity.ShowDasInfo;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.AdsPreferences;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class AdsBusinessManager {


    /**
     * Callback surface for callers of showEntranceAds: both banner paths translate their internal
     * listener events into these methods and skip the call when the listener is null.
     */
    public interface EntranceAdsListener {

        /**
         * Called from the internal onAdLoaded callback, with that callback's two arguments passed
         * in the same positions.
         */
        void onAdShown(String adsType,String adsId);

        void onAdShowFailed(String adsType,String adsId);

        /**
         * Fed by the internal onAdImpression callback; the third argument carries the message
         * string from that callback.
         */
        void onAdFetchError(String adsType,String adsId,String Info);

        void onAdClicked(String AdsType,String AdsId);

        /**
         * Called from the internal onAdDisplayed callback, not from onAdLoaded.
         */
        void onAdFetched(String AdsType,String AdsId);

        void onAdEventMessage(String adType,String tag,boolean hasMessage,String message);

        void onAdEvent(String AdsType,String AdsId, Bundle adValue,String currencyCode);

        /**
         * showEntranceAds passes the value from onInterstitialLimit or onBannerLimit here, always
         * with hasStatus set to true.
         */
        void onAdStatus(int status,boolean hasStatus);

        void onAdDismissed();

        void onAdFetchFailed(String adsType,String adsId);

        /**
         * showEntranceAds always passes true and -1 for hasClose and closeStatus, and places the
         * internal callback's second argument in error.
         */
        void onAdClosed(boolean hasClose, String adsType,int closeStatus,String error);

        /**
         * Receives the code from onInterstitialCount or onBannerCount, or the fixed code 5 when
         * the dispatch inside showEntranceAds throws; hasError is always true from that method.
         */
        void onAdFetchFailedCode(int errorCode,boolean hasError);

    }

    private final int adTypeId;

    /**
     * Used as the Context for every AdsPreferences write in the record methods; nothing shown
     * assigns it, so it must be set elsewhere before timestamps can be stored.
     */
    private Context context;

    private Activity activity;

    private final int maxShowTimes ;

    private final int coolingSeconds;

    private final int bannerAdsLimit;

    int interstitialShowTimes;

    long interstitialShowTime;

    int bannerFailCount;

    int clickCount;

    AdEventListener adEventListener;

    /**
     * Holds the state listener given to setStateListener; it is a separate field from
     * adEventListener and adCallback.
     */
    AdEventListener2 adCallback2;

    private final int loadTimeout;

    /**
     * Written only by setPendingLoad in the code shown.
     */
    private boolean openAdShowing;

    int dailyShowLimit;

    long adCoolingStartTime;

    long interstitialCoolingTime;

    private AdCallback adCallback;

    boolean adsReady = false;


    /**
     * Replaces any listener set earlier; passing null clears it.
     */
    public void setStateListener(AdEventListener2 listener){
        adCallback2 = listener;
    }


    /**
     * 记录开屏广告展示的时间点
     * 设置开屏广告展示的时间
     *
     */
    public void recordOpenAdShowTime() {
        try {
            // Wall-clock time in epoch milliseconds, so any later comparison against this value
            // must also use milliseconds.
            long currentTime = new Date().getTime();
            // Any Throwable from this write, including one caused by an unset context, is
            // discarded by the empty catch, so the caller never learns that the timestamp was not
            // stored.
            AdsPreferences.getInstance().putLong(AdsConstants.openAdShowTime, currentTime, context);
            AdsLogger.log("AdsBusinessManager", "OpenAd \u8bbe\u7f6e\u5f00\u5c4f\u5e7f\u544a\u5c55\u793a\u7684\u65f6\u95f4 " + currentTime);
        } catch (Throwable th) {

        }
    }

    /**
     * Stores the given flag in openAdShowing, overwriting the previous value.
     */
    public void setPendingLoad(boolean pendingLoad) {
        this.openAdShowing = pendingLoad;
    }

    public AdEventListener getAdEventListener() {
        return this.adEventListener;
    }

    public AdCallback getAdsCallback() {
        return this.adCallback;
    }


    /**
     * 记录激励视频广告展示的时间点
     *
     */
    public void recordRewardedAdShowTime() {
        try {
            // Uses the same millisecond clock as the other record methods but writes under its own
            // rewarded-ad key, so the open, rewarded and interstitial timestamps never overwrite
            // each other.
            long currentTime = new Date().getTime();
            AdsPreferences.getInstance().putLong(AdsConstants.rewardedAdShowTime, currentTime, this.context);
            AdsLogger.log("AdsBusinessManager", "RewardedAd \u8bbe\u7f6e\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u5c55\u7684\u65f6\u95f4 " + currentTime);
        } catch (Throwable th) {

        }

    }

    /**
     * 判断是否能够展示打开激励视频
     * 打开数量限制
     *
     */
    public boolean canShowRewardedAdForConfig(AdsSdkConfig2 config) {
        // Defaults to 0 so that a missing or failing config counts as not limited; for example, a
        // null config throws inside the try and the method returns true.
        int showLimitFlag = 0;
        try {
            showLimitFlag = config.getRewardLimited();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Only the exact value 1 blocks the ad; 0, 2 or any other value lets it show.
        if (1 == showLimitFlag) {
            AdsLogger.log("AdsBusinessManager", "RewardedAd \u8d85\u8fc7\u6b21\u6570\uff0c\u653e\u56de false \u4e0d\u5c55\u793a\u6fc0\u52b1\u89c6\u9891 " + showLimitFlag);
            return false;
        } else {
            AdsLogger.log("AdsBusinessManager", "\u6ca1\u6709\u8d85\u8fc7\u6b21\u6570\uff0c\u8fd4\u56de true \u5c55\u793a\u6fc0\u52b1\u89c6\u9891   " + showLimitFlag);
            return true;
        }
    }

    /**
     * 判断是否能够展示打开激励视频
     *
     */
    public boolean canShowRewardedAd() {
        // Same rule as canShowRewardedAdForConfig, but the flag comes from loadConfig(); if that
        // call or the getter throws, the flag stays 0 and the result is true.
        int showLimitFlag = 0;

        try {
            showLimitFlag = loadConfig().getRewardLimited();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (1 == showLimitFlag) {
            AdsLogger.log("AdsBusinessManager", "RewardedAd \u8d85\u8fc7\u6b21\u6570\uff0c\u653e\u56de false \u4e0d\u5c55\u793a\u6fc0\u52b1\u89c6\u9891 " + showLimitFlag);
            return false;
        } else {
            AdsLogger.log("AdsBusinessManager", "\u6ca1\u6709\u8d85\u8fc7\u6b21\u6570\uff0c\u8fd4\u56de true \u5c55\u793a\u6fc0\u52b1\u89c6\u9891   " + showLimitFlag);
            return true;
        }
    }

    /**
     * 判断 开屏广告 是否能够展示
     *
     */
    public boolean canShowOpenAdToday() {
        // Today's successful open-ad show count, compared below against the configured daily
        // quota.
        int todayShowCount = getOpenAdShowCount();

        int configLimit;

        try {
            configLimit = loadConfig().getOpenAdsTimes();

        } catch (Throwable th) {
            th.printStackTrace();
            // When the quota cannot be read, 10 is used so that open ads remain possible instead
            // of being blocked.
            configLimit = 10;
        }

        // A quota of zero or less always means no open ads, and this branch returns false without
        // logging a tracking event or reporting a limit.
        if (configLimit > 0) {
            // The count may equal the quota and still pass: with a count of 5 and a quota of 5 the
            // result is true, while a count of 6 gives false.
            if (todayShowCount <= configLimit) {
                AdsLogger.log("AdsBusinessManager", "openAds \u5c55\u793a\u5f00\u5c4f\u5e7f\u544a \u6bcf\u5929\u6210\u529f\u5c55\u793a\u6b21\u6570 <= \u6bcf\u5929\u6700\u5927\u5c55\u793a\u914d\u989d true " + todayShowCount + " " + configLimit);
                return true;
            }else  {
                AdsLogger.log("AdsBusinessManager", "openAds \u4e0d\u5c55\u793a\u5f00\u5c4f\u5e7f\u544a  \u5f00\u5c4f\u6210\u529f\u5c55\u793a\u7684\u6b21\u6570 > \u6700\u5927\u5c55\u793a\u914d\u989d  false " + todayShowCount + " " + configLimit);
                // Only the over-quota branch logs this tracking event and reports limit code 4;
                // the zero-quota branch does neither.
                AdTracker.getInstance().logEvent("not_show_open_ad_bu_num", "not_show_open_ad_bu_num", "\u5f00\u5c4f\u6210\u529f\u5c55\u793a\u7684\u6b21\u6570 > \u6700\u5927\u5c55\u793a\u914d\u989d time ", AdsBusinessManager.class.getName());
                reportAdsDailyLimitReached(4);
                return false;
            }
        } else {

            AdsLogger.log("AdsBusinessManager", "openAds \u4e0d\u5c55\u793a\u5f00\u5c4f\u5e7f\u544a  \u6bcf\u5929\u6700\u5927\u5c55\u793a\u914d\u989d\u4e3a 0  false ");
            return false;
        }
    }



    /**
     * 根据 AdsSdkConfig2 判断是否能够展示打开开屏广告
     * 打开数量限制
     *
     */
    public boolean checkOpenAdsLimit(AdsSdkConfig2 config) {
        int showLimitFlag;
        try {
            // A null config or a throwing getter leaves the flag at 0, which lets the ad show.
            showLimitFlag = config.getOpenAdsLimited();
        } catch (Throwable th) {
            th.printStackTrace();
            showLimitFlag = 0;
        }
        // As with the rewarded checks, only the value 1 returns false; both branches write a log
        // line before returning.
        if (1 == showLimitFlag) {
            AdsLogger.log("AdsBusinessManager", "openAds \u8d85\u8fc7\u6b21\u6570\uff0c\u653e\u56de false \u4e0d\u5c55\u793a \u5f00\u5c4f\u5e7f\u544a " + showLimitFlag);
            return false;
        } else {
            AdsLogger.log("AdsBusinessManager", "openAds \u8d85\u8fc7\u6b21\u6570\uff0c\u653e\u56de false \u4e0d\u5c55\u793a \u5f00\u5c4f\u5e7f\u544a " + showLimitFlag);
            return true;
        }
    }

    /**
     * 根据 EntranceAdsConfig 与 插屏广告展示总次数计算 ShowDasInfo
     *
     */

    public ShowDasInfo buildTimedShowInfo(@NotNull EntranceAdsConfig entranceAdsConfig, int totalInterstitialShowTimes, boolean isOldUser) {
        // Holds the decision for whichever ad type matches, despite its name; the same variable is
        // reused for rewarded and open ads.
        boolean shouldLoadInterstitial;
        ShowDasInfo showDasInfo = null;
        // Only types 2, 3 and 5 are handled; any other type leaves showDasInfo null, so callers
        // must check the result before use.
        switch (entranceAdsConfig.getAdsType()) {
            case 2:
                // The total interstitial show count and the old-user flag go to every decision
                // method, including the rewarded and open-ad ones.
                shouldLoadInterstitial = shouldLoadInterstitialAd(totalInterstitialShowTimes, isOldUser, entranceAdsConfig.getConfig(), entranceAdsConfig.getName());
                // The ShowDasInfo keeps the entrance name, its AdsSdkConfig2, the decision, the
                // same type code and the config's unlock flag.
                showDasInfo = new ShowDasInfo(entranceAdsConfig.getName(), entranceAdsConfig.getConfig(), shouldLoadInterstitial, 2, entranceAdsConfig.getConfig().getNeedUnlock());
                break;
            case 3:
                shouldLoadInterstitial = shouldLoadRewardedAd(totalInterstitialShowTimes, isOldUser, entranceAdsConfig.getConfig(), entranceAdsConfig.getName());
                showDasInfo = new ShowDasInfo(entranceAdsConfig.getName(), entranceAdsConfig.getConfig(), shouldLoadInterstitial, 3, entranceAdsConfig.getConfig().getNeedUnlock());
                break;
            case 5:
                shouldLoadInterstitial = shouldShowOpenAd(totalInterstitialShowTimes, isOldUser, entranceAdsConfig.getConfig(), entranceAdsConfig.getName());
                showDasInfo = new ShowDasInfo(entranceAdsConfig.getName(), entranceAdsConfig.getConfig(), shouldLoadInterstitial, 5, entranceAdsConfig.getConfig().getNeedUnlock());
                break;
        }
        return showDasInfo;
    }

    /**
     * 根据 EntranceAdsConfig  计算 ShowDasInfo
     *
     */
    public ShowDasInfo buildBasicShowInfo(@NotNull EntranceAdsConfig entranceAdsConfig) {
        boolean shouldLoadBanner;
        ShowDasInfo showDasInfo = null;
        // Only types 1 and 4 are handled; any other type returns null.
        switch (entranceAdsConfig.getAdsType()) {
            case 1:
                shouldLoadBanner = shouldLoadBannerAd(entranceAdsConfig.getConfig());
                // Type 1 keeps code 1 in the ShowDasInfo, which matches case 1 of showEntranceAds.
                showDasInfo = new ShowDasInfo(entranceAdsConfig.getName(), entranceAdsConfig.getConfig(), shouldLoadBanner, 1, entranceAdsConfig.getConfig().getNeedUnlock());
                break;
            case 4:
                // Type 4 goes through shouldLoadBannerAds, the plural form, and is stored with
                // type code 6 rather than 4.
                shouldLoadBanner = shouldLoadBannerAds(entranceAdsConfig.getConfig());
                showDasInfo = new ShowDasInfo(entranceAdsConfig.getName(), entranceAdsConfig.getConfig(), shouldLoadBanner, 6, entranceAdsConfig.getConfig().getNeedUnlock());
                break;
        }
        return showDasInfo;
    }

    /**
     * 根据 ShowDasInfo  类型分发展示 可以为横幅，可以为矩形广告
     *
     */
    public void showEntranceAds(@NotNull Activity activity, @NotNull ShowDasInfo entranceAdsConfig, @NotNull ViewGroup adContainer, @NotNull ViewGroup adloading, @NotNull ViewGroup placeholder, EntranceAdsListener adsListener) {
        // Switches on the ShowDasInfo type: 1 loads through setLoadListener and loadBannerAd, 4
        // goes through showSelfAdsOrFallback, and any other type returns without calling
        // adsListener.
        switch (entranceAdsConfig.getAdsType()) {
            case 1:
                try {
                    AdsLogger.log("AdsBusinessManager", " \u5165\u53e3 showEntranceAds \u5206\u53d1\u5c55\u793a\u6a2a\u5e45\u5e7f\u544a " + entranceAdsConfig.getName());
                    // The listener is installed before loadBannerAd is called, so it is already in
                    // place when the load begins.
                    setLoadListener(new AdsInterstitialListener() {
                        @Override
                        public void onAdLoaded(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "bannerAds showAdMobSuccess \u5e7f\u544a\u5c55\u793a\u6210\u529f " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdShown(tag,adType);
                            }
                        }

                        @Override
                        public void onAdFailed(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "bannerAds showAdMobError \u5e7f\u544a\u5c55\u793a\u5931\u8d25 " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdShowFailed(tag,adType);
                            }
                        }

                        @Override
                        public void onAdImpression(String tag,String adType, String error) {
                            AdsLogger.log("AdsBusinessManager", "bannerAds fetchAdError \u62c9\u53d6\u5e7f\u544a\u5931\u8d25 " + tag + " " + error + " Error Msg : " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdFetchError(tag, adType, error);
                            }
                        }

                        @Override
                        public void onAdClicked(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "bannerAds userOnClickAd \u7528\u6237\u70b9\u51fb\u6a2a\u5e45\u5e7f\u544a " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdClicked(tag, adType);
                            }
                        }

                        @Override
                        public void onAdDisplayed(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "bannerAds fetchAdSuccess \u62c9\u53d6\u6210\u529f " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdFetched(tag,adType);
                            }
                        }

                        @Override
                        public void onAdClosed(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "bannerAds closeAd \u5e7f\u544a\u5c55\u793a\u5b8c\u6210 " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                // -1 is the fixed close status for banners, and the second
                                // callback argument is passed through as the error text.
                                adsListener.onAdClosed(true, tag, -1, adType);
                            }
                        }

                        @Override
                        public void onAdEvent(String tag,String adType, Bundle adsValue, String error) {
                            AdsLogger.log("AdsBusinessManager", "bannerAds onPaidEvent \u5e7f\u544a\u6536\u5165 " + tag + " " + error);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdEvent(tag, adType, adsValue, error);
                            }
                        }

                        @Override
                        public void onInterstitialCount(int errorCode) {
                            AdsLogger.log("AdsBusinessManager", "bannerAds notNeedLoadAds \u65e0\u9700\u62c9\u53d6\u5e7f\u544a  " + errorCode);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdFetchFailedCode(errorCode, true);
                            }
                        }

                        @Override
                        public void onInterstitialLimit(int status) {
                            AdsLogger.log("AdsBusinessManager", "bannerAds NextFunction \u8fdb\u884c\u6267\u884c  " + status);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdStatus(status, true);
                            }
                        }
                    });
                    // Receives the ad container, the loading and placeholder views, and the config
                    // carried inside the ShowDasInfo.
                    loadBannerAd(adContainer, adloading, placeholder, activity, entranceAdsConfig.getAdsSdkConfig());
                } catch (Throwable th) {
                    // Any Throwable from listener setup or loading becomes failure code 5, and the
                    // caller is not told the reason.
                    if (ObjectUtils.isNotNull(adsListener)) {
                        adsListener.onAdFetchFailedCode(5, true);
                    }
                }
                break;
            case 4:
                AdsLogger.log("AdsBusinessManager", " \u5165\u53e3 showEntranceAds \u5206\u53d1\u5c55\u793a \u77e9\u5f62\u5e7f\u544a " + entranceAdsConfig.getName());

                try {
                    // The listener is attached to the object returned by showSelfAdsOrFallback
                    // only after that call has returned, so the call must not yield null or the
                    // catch below will report code 5.
                    showSelfAdsOrFallback(activity, adContainer, adloading, placeholder, entranceAdsConfig.getAdsSdkConfig()).setBannerListener(new AdLoadListener() {
                        @Override
                        public void onAdLoaded(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "mrecAds showAdMobSuccess \u5e7f\u544a\u5c55\u793a\u6210\u529f " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdShown(tag,adType);
                            }
                        }

                        @Override
                        public void onAdFailed(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "mrecAds showAdMobError \u5e7f\u544a\u5c55\u793a\u5931\u8d25 " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdShowFailed(tag,adType);
                            }
                        }

                        @Override
                        public void onAdImpression(String tag,String adType, String error) {
                            AdsLogger.log("AdsBusinessManager", "mrecAds fetchAdError \u62c9\u53d6\u5e7f\u544a\u5931\u8d25 " + tag + " " + error + " Error Msg : " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdFetchError(tag, adType, error);
                            }
                        }

                        @Override
                        public void onAdClicked(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "mrecAds userOnClickAd \u7528\u6237\u70b9\u51fb\u6a2a\u5e45\u5e7f\u544a " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdClicked(tag, adType);
                            }
                        }

                        @Override
                        public void onAdDisplayed(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "mrecAds fetchAdSuccess \u62c9\u53d6\u6210\u529f " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdFetched(tag,adType);
                            }
                        }

                        @Override
                        public void onAdClosed(String tag,String adType) {
                            AdsLogger.log("AdsBusinessManager", "mrecAds closeAd \u5e7f\u544a\u5c55\u793a\u5b8c\u6210 " + tag + " " + adType);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdClosed(true, tag, -1, adType);
                            }
                        }

                        @Override
                        public void onAdEvent(String adsType,String tag, Bundle adsValue, String error) {
                            AdsLogger.log("AdsBusinessManager", "mrecAds onPaidEvent \u5e7f\u544a\u6536\u5165 " + adsType + " " + adsValue);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdEvent(adsType, tag, adsValue, error);
                            }
                        }

                        @Override
                        public void onBannerCount(int errorCode) {
                            AdsLogger.log("AdsBusinessManager", "mrecAds notNeedLoadAds \u65e0\u9700\u62c9\u53d6\u5e7f\u544a  " + errorCode);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdFetchFailedCode(errorCode, true);
                            }
                        }

                        @Override
                        public void onBannerLimit(int status) {
                            AdsLogger.log("AdsBusinessManager", "mrecAds NextFunction \u8fdb\u884c\u6267\u884c  " + status);
                            if (ObjectUtils.isNotNull(adsListener)) {
                                adsListener.onAdStatus(status, true);
                            }
                        }
                    });

                } catch (Throwable th) {
                    // Failures here use the same code 5 as the type 1 path, so callers cannot tell
                    // which path failed.
                    if (ObjectUtils.isNotNull(adsListener)) {
                        adsListener.onAdFetchFailedCode(5, true);
                    }

                }
                break;
        }
    }

    public int getInterstitialStartTimes(AdsSdkConfig2 adsSdkConfig, boolean hasData) {

        // Both values start at 1, so if reading the config fails, either kind of user gets the
        // default 1; if only the second getter throws, the new-user value is still the configured
        // one.
        Integer newUserStartTimes = 1;
        Integer oldUserStartTimes = 1;
        try {
            newUserStartTimes = adsSdkConfig.getInterstitialAdsStartTimes();
            oldUserStartTimes = adsSdkConfig.getInterstitialAdsStartTimesOld();

        } catch (Throwable th) {
            th.printStackTrace();
        }
        // hasData selects the old-user value: with a new-user value of 3 and an old-user value of
        // 1, passing true returns 1 and passing false returns 3.
        if (hasData) {
            AdsLogger.log("AdsBusinessManager", "InterstitialAd \u8001\u7528\u6237 \u7b2c" + oldUserStartTimes + "\u6b21\u51fa\u63d2\u9875\u5e7f\u544a");
            return oldUserStartTimes;
        }
        AdsLogger.log("AdsBusinessManager", "InterstitialAd \u65b0\u7528\u6237 \u7b2c" + newUserStartTimes + "\u6b21\u51fa\u63d2\u9875\u5e7f\u544a");
        return newUserStartTimes;
    }

    /**
     * 记录插屏广告展示的时间点
     *
     */
    public void recordInterstitialShowTime() {
        try {
            long currentTime = new Date().getTime();
            // Written under the interstitial key with the same millisecond clock, and failures are
            // swallowed in the same way as in the other record methods.
            AdsPreferences.getInstance().putLong(AdsConstants.interstitialAdShowTime, currentTime, context);
            AdsLogger.log("AdsBusinessManager", "InterstitialAd \u8bbe\u7f6e\u63d2\u9875\u5e7f\u544a\u5c55\u793a\u7684\u65f6\u95f4 " + currentTime);
        } catch (Throwable th) {

        }

    }


    /**
     * Returns true only when the user is not subscribed, the config's preload flag is exactly 1,
     * and canShowOpenAds() agrees.
     */
    public boolean shouldPreLoadAds() {
        boolean isSubscribed = isSubscribed();
        boolean canPreLoad = false;
        if (!isSubscribed) {
            // The default of 2 means that when the config cannot be read, preloading stays off.
            Integer isPreLoadAds = 2;
            try {
                isPreLoadAds = loadConfig().getIsPreLoadAds();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                // A null preload flag or an exception from canShowOpenAds lands in the empty catch
                // and leaves the result false.
                if (1 == isPreLoadAds.intValue()) {
                    canPreLoad = canShowOpenAds();
                }

            } catch (Throwable th) {

            }

        }
        return canPreLoad;

    }




    /**
     * Internal event set for the type 4 path, registered through setBannerListener; onBannerCount
     * and onBannerLimit stand in for the interstitial-named count and limit methods.
     */
    public interface AdLoadListener {
        void onAdLoaded(String adsType, String tag);

        void onAdFailed(String adsType, String tag);

        void onAdImpression(String adsType, String tag, String message);

        void onAdClicked(String adsType, String tag);

        void onAdDisplayed(String adsType, String tag);

        void onAdClosed(String adsType, String tag);

        void onAdEvent(String adsType, String tag, Bundle extrasValue, String message);

        void onBannerCount(int errorCode);

        void onBannerLimit(int code);
    }

    /**
     * Internal event set for the type 1 path, registered through setLoadListener; apart from the
     * last two method names it matches AdLoadListener one for one.
     */
    public interface AdsInterstitialListener {
        void onAdLoaded(String adsType, String tag);

        void onAdFailed(String adsType, String tag);

        void onAdImpression(String adsType, String tag, String message);

        void onAdClicked(String adsType, String tag);

        void onAdDisplayed(String adsType, String tag);

        void onAdClosed(String adsType, String tag);

        void onAdEvent(String adsType, String tag, Bundle extrasValue, String message);

        void onInterstitialCount(int errorCode);

        void onInterstitialLimit(int Status);
    }

    /**
     * The type held in adCallback2 and installed through setStateListener.
     */
    public interface AdEventListener2 {

        void onRewardEarned(int scrollDistance,boolean isRewarded,int index);

        void onAdClosed(boolean canShow,String adsType,int errorCode, boolean hasError,String error);

        void onAdCustomEvent(String adsType,String tag, Bundle adsValue,boolean hasMessage, String message);

        void onAdEventMessage(String adsType,String tag,boolean hasEvent,String message);

        void onAdShown(String adsType,boolean hasShown,String tag);

        void onAdRequest(int adType,boolean needProcess);

        void onAdClicked(String adsType,boolean hasClicked,String tag);

        void onAdDismissed(String adsType,boolean hasDismissed,String tag);

        void onAdClickEvent(String adsType,String tag,boolean hasClicked,String message);

        void onAdFetched(String adsType,boolean adLoaded,boolean hasReward,String error);
    }

    /**
     * The type of the adEventListener field, returned as-is by getAdEventListener.
     */
    public interface AdEventListener {

        void onAdOpened(String adsType,String message);

        void onAdClosed(String adsType,String message);

        void onAdFailed(String adsType,String message,String error);

        void onAdEvent(String adsType,String adId, Bundle adValue,boolean hasEvent,String currencyCode);

        void onAdClicked(String adsType,String message);

        void onAdErrorCode(int status,String msg);

        void onAdFetched(String adsType,boolean hasFetched, String tag, boolean isToLoad);

        void onAdClosing(int reason);

        void onAdImpression();

        void onAdDismissed(String adsType,String msg);

        void onAdCountUpdated(String adOrientation,int adsCount,String type);
    }


}
