/*
 * Decides whether rewarded ads may still be shown today and whether the cooling period has passed,
 * shows a loading dialog, and sends each entrance ad request down the matching load path. The gate
 * checks read limits from loadConfig() or a passed AdsSdkConfig2, fall back to fixed defaults when
 * reading throws, and record outcomes through FirebaseLogManager. showEntranceAds picks a path
 * from the ShowDasInfo ad type and installs an anonymous adapter. That adapter turns the manager's
 * AdEventListener or AdEventListener2 callbacks into calls on the caller's EntranceAdsListener,
 * and only then does loading start. Instance fields such as bannerShowing, createCountdownTimer,
 * rewardFailed and adsViewHelper are written by these methods, and the adapters read them when
 * callbacks fire. Most failures are caught and printed or ignored rather than passed on.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.elmelio.library.ads.applovin.manager.AppLovinManager;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig2;
import com.elmelio.library.google.admob.business.entity.ShowDasInfo;
import com.elmelio.library.google.admob.business.network.NetworkCallback;
import com.elmelio.library.google.admob.business.network.NetworkManager;
import com.elmelio.library.google.admob.business.network.RequestType;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

import y0.AdCallback;

/**
 * 广告业务
 */
public class AdsBusinessManager {

    private final int adTypeId;
    private final int loadTimeout;
    private final int maxShowTimes;

    private final int bannerAdsLimit;
    private final int coolingSeconds;

    int dailyShowLimit;

    private Context context;
    private Activity activity;

    private boolean isBusy;

    private AdViewHolder adsViewHelper;


    /**
     * Set to the current wall-clock time in onInterstitialFetchSuccess, inside the same expression
     * that passes it to logAdsEvent, just before the interstitial show is requested.
     */
    long interstitialRequestTime;
    long interstitialShowTime;
    long interstitialAdsTime;
    int bannerFailCount;

    //=========================================回调接口====================================================

    private ShowCallback interstitialListener;
    private AdCallback adCallback; //广告回调

    Handler handler;

    //=====================================应用入口回调接口=================================
    AdEventListener adEventListener; //广告事件监听
    /**
     * getRewardListener hands this instance out unchanged, so callers of that getter receive
     * whatever was last stored here, possibly null.
     */
    private AdStateListener fetchListener; //广告状态监听

    /**
     * Set true when showEntranceAds starts a splash or interstitial load, and set false in
     * onInterstitialFetchSuccess once the interstitial show has been requested. It is public, so
     * other code may read or change it too.
     */
    public boolean bannerShowing;

    boolean adsReady = false;

    /**
     * Set true by the rewarded-video branch of showEntranceAds before loadRewardedAd is called.
     * Nothing in the code here resets it.
     */
    boolean createCountdownTimer;

    /**
     * Passed as the boolean of listener.onAdStatus by the close and failure adapters in
     * showEntranceAds. Because the field is read when the callback fires, callers get its value at
     * that moment, not the value it had when the adapter was registered.
     */
    public boolean rewardFailed;

    private long lastLoadTime;

    /**
     * Allows a rewarded video while the successful-show count from getRewardedShowCount is no more
     * than the daily quota. The quota comes from loadConfig().getRewardAdsTimes() and falls back
     * to 2 if that call throws, for example on a null config.
     */
    public boolean canShowRewardedAd2() {
        int rewardedShowCount = getRewardedShowCount();
        int rewardAdsTimes = 2;
        try {
            rewardAdsTimes = loadConfig().getRewardAdsTimes();
        } catch (Throwable error) {
            error.printStackTrace();
            rewardAdsTimes = 2;
        }

        // The comparison is inclusive. With a quota of 2, counts 0, 1 and 2 return true and a
        // count of 3 returns false, so a count equal to the quota still passes.
        if (rewardedShowCount <= rewardAdsTimes) {
            AdsLogger.log("AdsBusinessManager", "RewardedAd 展示激励视频广告  激励视频成功展示次数 <= 每天激励视频展示的最大配额 true   " + rewardedShowCount + " " +
                    rewardAdsTimes);
            return true;
        }
        AdsLogger.log("AdsBusinessManager", "RewardedAd 不展示激励视频广告   激励视频成功展示次数 > 每天激励视频展示的最大配额  false " + rewardedShowCount + " " +
                rewardAdsTimes);

        // A refusal is logged as the not_show_num_rewarded_ads event and also reported through
        // reportAdsDailyLimitReached with type 1 before false is returned.
        FirebaseLogManager.getInstance().logEvent("not_show_num_rewarded_ads", "not_show_num_rewarded_ads",
                "激励视频成功展示次数 > 每天激励视频展示的最大配额  ", AdsBusinessManager.class.getName());

        int reportType = 1;
        reportAdsDailyLimitReached(reportType);
        return false;
    }


    //展示加载的等待弹框
    public void showLoadingDialog(Activity activity, String str) {
        // The load timeout is read in seconds. If loadConfig() or its getter throws, 15 seconds is
        // used.
        int adsLoadTime;
        try {
            adsLoadTime = loadConfig().getAdsLoadTime();
        } catch (Throwable error) {
            error.printStackTrace();
            adsLoadTime = 15;
        }
        try {
            // A new AdViewHolder is built on every call and replaces the previous one in
            // adsViewHelper, so this field only ever refers to the latest dialog.
            adsViewHelper = new AdViewHolder(activity);
            // A positive timeout is enabled in milliseconds, computed in int arithmetic; for
            // example 15 becomes 15000. Zero or a negative value sets noTimeout instead of giving
            // any duration.
            if (adsLoadTime > 0) {
                adsViewHelper.setTimeoutEnabled(true);
                adsViewHelper.setTimeoutMillis(adsLoadTime * 1000);
                adsViewHelper.noTimeout = false;
            } else {
                adsViewHelper.noTimeout = true;
            }
            // When ObjectUtils does not treat str as non-empty, the text of the w_loading_str
            // string resource is shown instead.
            if (ObjectUtils.isNotEmpty(str)) {
                adsViewHelper.setMessage(str);
            } else {
                adsViewHelper.setMessage(activity.getString(R.string.w_loading_str));
            }
            // Returning true for KEYCODE_BACK consumes the back key on both press and release, so
            // back cannot dismiss the loading dialog. Every other key returns false and is handled
            // normally.
            adsViewHelper.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            // Any Throwable from building, configuring or showing the dialog is caught below and
            // dropped without logging.
            adsViewHelper.show();
        } catch (Throwable throwable) {
        }
    }

    /**
     * Returns fetchListener exactly as stored, which may be null.
     */
    public AdStateListener getRewardListener() {
        return fetchListener;
    }

    /**
     * 冷却时间判断：距上次记录的时间超过 showAdsSeqTime 秒（默认 180 秒）才展示新的广告
     *
     * @param mAdsSdkConfig 广告配置
     * @return 是否可以展示新的广告
     */
    public boolean checkAdCoolingTime(AdsSdkConfig2 mAdsSdkConfig) {
        // A Throwable that escapes the inner fallbacks reaches the outer catch, and the method
        // then returns true, so errors in this check let the ad through.
        try {
            long sequentialTime;
            try {
                // If the config or the value from getShowAdsSeqTime() is null, this throws and the
                // fallback below applies. The nested return true is reached only if printing the
                // stack trace itself throws.
                sequentialTime = mAdsSdkConfig.getShowAdsSeqTime().intValue();
            } catch (Throwable error) {
                try {
                    error.printStackTrace();
                    sequentialTime = 180 * 1L;
                } catch (Throwable error2) {
                    return true;
                }
            }


            long storedLaunchTime;
            try {
                // A failure reading the stored timestamp is treated as 0, which the check below
                // handles as having no earlier record.
                storedLaunchTime = getStoredLaunchTime();
            } catch (Throwable error) {
                error.printStackTrace();
                storedLaunchTime = 0 * 1L;
            }
            long nowTime = new Date().getTime();
            // With no stored time the check passes at once, and no FirebaseLogManager event is
            // logged on this path.
            if (storedLaunchTime == 0) {
                return true;
            } else {
                long milliSeconds = sequentialTime * 1000L;
                // The gap must be strictly greater than the cooling period. With 180 seconds and a
                // stored time of 1,000,000 ms, now = 1,150,000 gives 150,000, which is not above
                // 180,000, so false. Now = 1,200,000 gives 200,000 and returns true. A gap of
                // exactly 180,000 also returns false, as does a negative gap from a clock set
                // backwards.
                if ((nowTime - storedLaunchTime) > milliSeconds) {
                    FirebaseLogManager.getInstance().logEvent("ad_cooling_time_ok", "ad_cooling_time_ok",
                            "广告冷却时间ok,正常展示新的广告", AdsBusinessManager.class.getName());
                    return true;
                } else {
                    FirebaseLogManager.getInstance().logEvent("ad_cooling_time_fail", "ad_cooling_time_fail",
                            "广告位达到冷却时间，不展示新的广告", AdsBusinessManager.class.getName());
                    return false;
                }
            }

        } catch (Throwable error) {
        }
        return true;
    }


    /**
     * Handles a loaded interstitial. When isShowInterstitialAd is true it logs the event and shows
     * the ad through AppLovinManager; otherwise it only logs and calls
     * adEventListener.onAdDismissed, without showing anything. The activity parameter hides the
     * field of the same name.
     */
    public void onInterstitialFetchSuccess(String mAdsId, boolean isNewLoad, String adsNetworkName, Activity activity,
                                           boolean isShowInterstitialAd) {
        if (isShowInterstitialAd) {
            try {
                // The assignment inside the argument list stamps interstitialRequestTime with the
                // current time and passes that same value to logAdsEvent. A logging failure is
                // printed and does not stop the show below.
                logAdsEvent(mAdsId, 10, 0, 2, interstitialRequestTime = new Date().getTime(), adsNetworkName, 0L,
                        interstitialAdsTime);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // A Throwable from the show call is not caught here and goes to the caller, in which
            // case bannerShowing keeps its previous value.
            AppLovinManager.getInstance().getInterstitial().show(activity);
            bannerShowing = false;
        } else {
            AdsLogger.log("AdsBusinessManager", "  InterstitialAd  fetchAdSuccess 拉取成功  " + mAdsId + " isNewLoad " + isNewLoad + " isShowInterstitialAd " + isShowInterstitialAd);
            // If no listener has been registered, this branch does nothing beyond the log line
            // above.
            if (ObjectUtils.isNotNull(adEventListener)) {
                adEventListener.onAdDismissed(mAdsId, adsNetworkName);
            }
        }
    }

    /**
     * Sends a GET to the URL from getAdsCallback().getRequestUrl() through the NetworkManager
     * instance for the given context. If building or sending the request throws, the stack trace
     * is printed and this method never calls networkCallback itself.
     */
    public void sendGetRequest(Context context, @NotNull NetworkCallback networkCallback) {
        try {
            NetworkManager.getInstance(context).request(RequestType.GET, getAdsCallback().getRequestUrl(), networkCallback, null,
                    false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * 广告接入库回调
     */
    public interface AdEventListener {
        /**
         * showEntranceAds maps each of these callbacks onto EntranceAdsListener methods whose
         * names often differ. For example, onAdFailed is forwarded as the three-argument
         * onAdClicked, and onAdImpression as onAdDismissed.
         */
        void onAdClosed(String mAdsId, String adsNetworkName);

        void onAdFailed(String mAdsId, String s, String adsNetworkName);

        void onAdClicked(String mAdsId, String adsNetworkName);

        void onAdCustomEvent(String mAdsId, String name, Bundle bundle, boolean isNewLoad, String adsNetworkName);

        void onAdErrorCode(int code, String errorMsg);

        void onAdFetched(String mAdsId, boolean isNewLoad, String adsNetworkName, boolean b);

        void onAdDismissed(String mAdsId, String adsNetworkName);

        void onAdCountUpdated(String mAdsId, int allClickCount, String adsNetworkName);

        void onAdOpened(String mAdsId, String adsNetworkName);

        void onAdClosing(int code);

        void onAdImpression();
    }

    /**
     * Callback set used by the rewarded branch of showEntranceAds, registered through
     * setStateListener. Its two onAdClicked overloads differ by the errorMsg string, and the
     * adapter logs the four-argument one as a fetch error.
     */
    public interface AdEventListener2 {
        void onAdClosed(boolean result, String mAdsId, int adShowSucceedCount, boolean isNewLoad, String adsNetworkName);

        void onAdEventMessage(String mAdsId, String message, boolean flag, String adsNetworkName);

        void onAdCustomEvent(String mAdsId, String name, Bundle bundle, boolean isNewLoad, String adsNetworkName);

        void onAdClicked(String mAdsId, boolean flag, String adsNetworkName);

        void onAdRequest(int adShowSucceedCount, boolean success);

        void onAdShown(String mAdsId, boolean flag, String adsNetworkName);

        void onAdFetched(String mAdsId, boolean isNewLoad, boolean flag, String adsNetworkName);

        void onAdDismissed(String mAdsId, boolean flag, String adsNetworkName);

        void onAdClicked(String mAdsId, String errorMsg, boolean flag, String adsNetworkName);

        void onRewardEarned(int nextLevel, boolean showProgress, int configPointing);

    }

    /**
     * The caller of showEntranceAds supplies this listener. Every adapter checks it for null
     * before each call, so a null listener lets the ad run without any notifications.
     */
    public interface EntranceAdsListener {

        //展示成功
        void onAdShown(String mAdsId, String adsNetworkName);

        void onAdFetchFailedCode(int code, boolean success);

        void onAdFetchFailed(String mAdsId, String adsNetworkName);

        void onAdClosed(String mAdsId, String adsNetworkName);

        void onAdClosed(boolean result, String mAdsId, int adShowSucceedCount, String adsNetworkName);

        void onAdClicked(String mAdsId, String errorMsg, String adsNetworkName);

        void onAdClicked(String mAdsId, String adsNetworkName);

        void onAdFetched(String mAdsId, String adsNetworkName);

        void onAdEventMessage(String mAdsId, String message, boolean flag, String adsNetworkName);

        void onAdEvent(String mAdsId, String s, Bundle adParam, String adsNetworkName);

        void onAdStatus(int code, boolean success);

        void onAdDismissed();

    }

    /**
     * 广告状态同步回调
     */
    public interface AdStateListener {
        void onAdShown(String mAdsId);

        void onAdShowFailed(String mAdsId, int code, String errorMsg);

        void onAdClosed(String mAdsId, int code, String errorMsg);

        void onAdClicked(String mAdsId);

        void onAdFetched(String mAdsId);

        void onAdEvent(String code, String errorMsg, Bundle result);

        void onAdDismissed();

        void onAdStatus(int code);
    }

    /**
     * 按广告类型分发展示：2 插页广告，3 激励视频，5 开屏广告
     */
    public void showEntranceAds(@NotNull Activity activity, boolean action, String UUID_id, int mAdsId, int dasId,
                                @NotNull ShowDasInfo showDasInfo, int adsNeedReward,
                                boolean loadFailedOpenPage,
                                final EntranceAdsListener listener) {
        // The branch is chosen by the type from ShowDasInfo, not by the mAdsId or dasId
        // parameters. A type other than 2, 3 or 5 matches no case: nothing loads and the listener
        // is never called.
        int adsShowNetworkId = showDasInfo.getAdsType();// 广告类型
        switch (adsShowNetworkId) {
            case 5:// 开屏广告
                // These defaults apply when the config cannot be read. The getters run in order,
                // so if getAdsSdkConfig() returns null both defaults stay, but if only the second
                // getter throws, the first value already read is kept.
                int isUseSingleMediation = 1;
                int isForceLoadAds = 2;
                try {
                    isUseSingleMediation = showDasInfo.getAdsSdkConfig().getIsUseSingleMediation();
                    isForceLoadAds = showDasInfo.getAdsSdkConfig().getIsForceLoadAds();

                } catch (Throwable error) {
                }
                try {
                    // The adapter captures dasId and listener. rewardFailed is a field, so each
                    // onAdStatus call reports the value it holds when that callback fires.
                    AdsBusinessManager.getInstance().setEventListener(new AdsBusinessManager.AdEventListener() {
                        @Override
                        public void onAdClosed(String mAdsId, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClosed(mAdsId, adsNetworkName);
                            }
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(dasId, rewardFailed);
                            }
                        }

                        // A load failure is forwarded as the three-argument onAdClicked carrying
                        // the error text s, then as onAdStatus with dasId, the same pair the close
                        // path sends.
                        @Override
                        public void onAdFailed(String mAdsId, String s, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClicked(mAdsId, s, adsNetworkName);
                            }
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(dasId, rewardFailed);
                            }
                        }

                        @Override
                        public void onAdClicked(String mAdsId, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClicked(mAdsId, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdCustomEvent(String mAdsId, String name, Bundle bundle, boolean isNewLoad,
                                                    String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdEvent(mAdsId, name, bundle, adsNetworkName);
                            }
                        }

                        // Error codes reach onAdStatus with the flag fixed at true, whereas the
                        // close and failure paths pass dasId and rewardFailed.
                        @Override
                        public void onAdErrorCode(int code, String errorMsg) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(code, true);
                            }
                        }

                        @Override
                        public void onAdFetched(String mAdsId, boolean isNewLoad, String adsNetworkName, boolean b) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdFetched(mAdsId, adsNetworkName);
                            }
                        }

                        // The closing code is forwarded as onAdFetchFailedCode, the same method
                        // the catch below calls with code 5.
                        @Override
                        public void onAdClosing(int code) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdFetchFailedCode(code, true);
                            }
                        }

                        // Dismissal reaches the caller as onAdFetchFailed, and impression reaches
                        // it as the no-argument onAdDismissed. Callers must follow this mapping
                        // rather than the method names.
                        @Override
                        public void onAdDismissed(String mAdsId, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdFetchFailed(mAdsId, adsNetworkName);
                            }
                        }

                        // The updated count becomes adShowSucceedCount of the four-argument
                        // onAdClosed, with the result flag fixed at true.
                        @Override
                        public void onAdCountUpdated(String mAdsId, int allClickCount, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClosed(true, mAdsId, allClickCount, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdDismissed();
                            }
                        }

                        @Override
                        public void onAdOpened(String mAdsId, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdShown(mAdsId, adsNetworkName);
                            }
                        }
                    });
                    AdsLogger.log("AdsBusinessManager", " 入口 showEntranceAds 分发展示 开屏广告 " + showDasInfo.getName());
                    // bannerShowing is set before the load starts, so it is already true if
                    // loading throws and the catch reports failure.
                    bannerShowing = true;
                    // Splash ads use the interstitial load path. showDasInfo.getAdsType() is
                    // passed along, so that path receives 5 here and 2 in the interstitial case.
                    loadInterstitialAdWithMessage(activity, dasId, isUseSingleMediation, isForceLoadAds, action,
                            UUID_id, mAdsId, showDasInfo.getName(), showDasInfo.getAdsType(), showDasInfo.getNeedUnlock());
                } catch (Throwable error) {
                    // Any Throwable from registering the adapter or starting the load is reported
                    // as onAdFetchFailedCode(5, true). All three branches use this same code.
                    if (ObjectUtils.isNotNull(listener)) {
                        listener.onAdFetchFailedCode(5, true);
                    }
                }
                break;

            case 3: //激励视频广告类型
                // The defaults are 1 for single mediation, 1 for the reward-times flag, 2 for
                // force-load and 1 for force-watch. As in the splash case, a getter that throws
                // partway leaves the values already read in place.
                int isUseSingleMediation3 = 1;
                int rewardAdsTimesFlag = 1;
                int isForceLoadAds3 = 2;
                int isForceWatchAds3 = 1;
                try {
                    isUseSingleMediation3 = showDasInfo.getAdsSdkConfig().getIsUseSingleMediation();
                    rewardAdsTimesFlag = showDasInfo.getAdsSdkConfig().getRewardAdsTimesFlag();
                    isForceLoadAds3 = showDasInfo.getAdsSdkConfig().getIsForceLoadAds();
                    isForceWatchAds3 = showDasInfo.getAdsSdkConfig().getIsForceWatchAds();
                } catch (Throwable error) {
                }
                try {
                    // Unlike the other two branches, which use setEventListener, this branch
                    // registers an AdEventListener2 adapter through setStateListener.
                    AdsBusinessManager.getInstance().setStateListener(new AdsBusinessManager.AdEventListener2() {
                        @Override
                        public void onAdClosed(boolean b, String mAdsId, int adShowSucceedCount,
                                               boolean isNewLoad, String adsNetworkName) {
                            AdsLogger.log("AdsBusinessManager", "RewardedAd closeAd 关闭广告  " + mAdsId + " networkName " + adsNetworkName);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClosed(b, mAdsId, adShowSucceedCount, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdEventMessage(String mAdsId, String s, boolean b, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdEventMessage(mAdsId, s, b, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdCustomEvent(String mAdsId, String name, Bundle bundle, boolean isNewLoad,
                                                    String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdEvent(mAdsId, name, bundle, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdClicked(String mAdsId, boolean b, String adsNetworkName) {
                            AdsLogger.log("AdsBusinessManager", "RewardedAd onAdClicked 用户点击广告  " + mAdsId + " networkName " +
                                    adsNetworkName);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClicked(mAdsId, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdRequest(int adShowSucceedCount, boolean b) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(adShowSucceedCount, b);
                            }
                        }

                        @Override
                        public void onAdShown(String mAdsId, boolean b, String adsNetworkName) {
                            AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobSuccess 展示成功  " + mAdsId + " networkName " +
                                    adsNetworkName);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdShown(mAdsId, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdDismissed(String mAdsId, boolean b, String adsNetworkName) {
                            AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobError 展示失败  " + mAdsId + " networkName " +
                                    adsNetworkName);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClosed(mAdsId, adsNetworkName);
                            }
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(dasId, rewardFailed);
                            }
                        }

                        @Override
                        public void onAdClicked(String mAdsId, String errorMsg, boolean b, String adsNetworkName) {
                            AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdError 拉取失败  " + mAdsId + " msg " + errorMsg + " " + "networkName " + adsNetworkName);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClicked(mAdsId, errorMsg, adsNetworkName);
                            }
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(dasId, rewardFailed);
                            }
                        }

                        @Override
                        public void onAdFetched(String mAdsId, boolean isNewLoad, boolean b, String adsNetworkName) {
                            AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess 加载成功  " + mAdsId + " isNewLoad " + isNewLoad +
                                    " networkName " + adsNetworkName);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdFetched(mAdsId, adsNetworkName);
                            }
                        }

                        @Override
                        public void onRewardEarned(int nextLevel, boolean showProgress, int rewardFloor) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdFetchFailedCode(nextLevel, showProgress);
                            }
                        }
                    });
                    // Set before loadRewardedAd runs, so it stays true even when that call throws
                    // and the catch reports failure.
                    createCountdownTimer = true;
                    AdsLogger.log("AdsBusinessManager", " 入口 showEntranceAds 分发展示 激励视频 " + showDasInfo.getName());
                    // Unlike the splash and interstitial branches, this one does not change
                    // bannerShowing.
                    AdsBusinessManager.getInstance().loadRewardedAd(activity, isUseSingleMediation3,
                            rewardAdsTimesFlag, isForceLoadAds3, isForceWatchAds3, dasId, action, UUID_id,
                            mAdsId, showDasInfo.getName(), showDasInfo.getNeedUnlock());
                } catch (Throwable error) {
                    if (ObjectUtils.isNotNull(listener)) {
                        listener.onAdFetchFailedCode(5, true);
                    }
                }
                break;

            case 2://插屏广告
                int isUseSingleMediation2 = 1;
                int isForceLoadAds2 = 2;
                try {
                    // Same defaults and the same read-in-order rule as the splash case.
                    isUseSingleMediation2 = showDasInfo.getAdsSdkConfig().getIsUseSingleMediation();
                    isForceLoadAds2 = showDasInfo.getAdsSdkConfig().getIsForceLoadAds();

                } catch (Throwable error) {
                }

                try {
                    // This adapter forwards every event exactly as the splash adapter does, so the
                    // EntranceAdsListener calls are the same for types 2 and 5.
                    AdsBusinessManager.getInstance().setEventListener(new AdsBusinessManager.AdEventListener() {
                        @Override
                        public void onAdClosed(String mAdsId, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClosed(mAdsId, adsNetworkName);
                            }
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(dasId, rewardFailed);
                            }
                        }

                        @Override
                        public void onAdFailed(String mAdsId, String s, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClicked(mAdsId, s, adsNetworkName);
                            }
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(dasId, rewardFailed);
                            }
                        }

                        @Override
                        public void onAdClicked(String mAdsId, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClicked(mAdsId, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdCustomEvent(String mAdsId, String name, Bundle bundle, boolean isNewLoad, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdEvent(mAdsId, name, bundle, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdErrorCode(int code, String errorMsg) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(code, true);
                            }
                        }

                        @Override
                        public void onAdFetched(String mAdsId, boolean isNewLoad, String adsNetworkName, boolean b) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdFetched(mAdsId, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdClosing(int code) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdFetchFailedCode(code, true);
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdDismissed();
                            }
                        }

                        @Override
                        public void onAdDismissed(String mAdsId, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdFetchFailed(mAdsId, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdCountUpdated(String mAdsId, int allClickCount, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClosed(true, mAdsId, allClickCount, adsNetworkName);
                            }
                        }

                        @Override
                        public void onAdOpened(String mAdsId, String adsNetworkName) {
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdShown(mAdsId, adsNetworkName);
                            }
                        }
                    });
                    AdsLogger.log("AdsBusinessManager", " 入口 showEntranceAds 分发展示 插页广告 " + showDasInfo.getName());
                    // As with splash, bannerShowing becomes true before the load; a later
                    // onInterstitialFetchSuccess call that shows the ad sets it back to false.
                    bannerShowing = true;
                    loadInterstitialAdWithMessage(activity, dasId, isUseSingleMediation2, isForceLoadAds2, action,
                            UUID_id, mAdsId, showDasInfo.getName(), showDasInfo.getAdsType(), showDasInfo.getNeedUnlock());
                } catch (Throwable error) {
                    if (ObjectUtils.isNotNull(listener)) {
                        listener.onAdFetchFailedCode(5, true);
                    }
                }
                break;

        }
    }


}
