/*
 * Routes an ad request to the rewarded, interstitial or splash loading path according to the ad
 * type in a ShowDasInfo, and reads two gating values from the loaded configuration. showAds first
 * reads SDK flags from the info's config, falling back to fixed defaults. It then registers a
 * bridge listener that turns AdEventListener or AdEventListener2 callbacks into calls on the
 * caller's EntranceAdsListener, and only after that starts the load. The bridges read the shared
 * rewardFailed field at the moment each callback fires. getInterstitialStartTimes picks a
 * start-count setting for old or new users, and isCoolingTimeOver compares the stored launch time
 * with a configured interval.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.elmelio.library.google.admob.business.entity.ShowDasInfo;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import ads.AdCallback;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the per-manager ad state that the bridge listeners built in showAds read and write,
 * alongside the configuration lookups used for gating.
 */
public class AdsBusinessManager {

    private ShowCallback interstitialListener;

    private Context context;
    private Activity activity;

    /**
     * Final and never assigned in the code here, so every constructor must give each preset a
     * value.
     */
    private final int firstPreset;
    private final int secondPreset;
    private final int thirdPreset;
    private final int fourthPreset;
    private final int fifthPreset;
    private long savedTime;
    private boolean marked;
    int counter;
    private AdCallback adCallback;

    long interstitialShowTime;
    long interstitialAdsTime;

    /**
     * Starts false; nothing in showAds or the gating methods changes it.
     */
    boolean adsReady = false;
    /**
     * showAds only ever sets this to true, just before an interstitial or splash load, and sets it
     * even when that load then throws.
     */
    public boolean bannerShowing;


    /**
     * Public and read lazily: the bridges pass its value at callback time, not at the time showAds
     * was called, as the result of onAdStatus(actionCode, rewardFailed) after a close or failure.
     */
    public boolean rewardFailed;

    /**
     * Set to true by the rewarded branch of showAds before the rewarded load starts, and never
     * cleared here.
     */
    boolean createCountdownTimer;



    /**
     * Caller-facing listener passed to showAds; every call on it is made from one of the bridge
     * listeners, each guarded by a null check so a null listener just silences events.
     */
    public interface EntranceAdsListener {

        /**
         * Receives (actionCode, rewardFailed) after a close or failure, (code, result) from a
         * rewarded onAdRequest, or (code, true) from an interstitial or splash onAdErrorCode.
         */
        void onAdStatus(int code, boolean result);


        void onAdFetchFailed(String adCode, String networkName);

        void onAdShown(String adCode, String networkName);

        void onAdClosed(String adCode, String networkName);



        void onAdDismissed();

        void onAdFetched(String adCode, String networkName);

        void onAdClicked(String adCode, String networkName);


        void onAdEvent(String adCode, String adPosition, Bundle data, String networkName);

        void onAdEventMessage(String adCode, String adPosition, boolean result, String networkName);

        void onAdClicked(String adCode, String adPosition, String networkName);


        void onAdClosed(boolean fetchResult, String adName, int placementAdClosingWay, String networkName);


        /**
         * Receives (5, true) whenever registering the bridge or starting a load throws; rewarded
         * onRewardEarned and interstitial or splash onAdClosing are also routed here.
         */
        void onAdFetchFailedCode(int code, boolean result);
    }

    /**
     * Internal callback set registered through setEventListener for the interstitial (type 2) and
     * splash (type 5) branches; both branches install an identical bridge.
     */
    public interface AdEventListener {


        void onAdOpened(String adCode, String adPosition);

        void onAdClosed(String adCode, String adPosition);

        void onAdFailed(String adCode, String adPosition, String networkName);


        void onAdErrorCode(int code, String msg);

        void onAdCountUpdated(String adCode, int adCount, String networkName);

        void onAdImpression();

        void onAdDismissed(String adCode, String adPosition);

        void onAdFetched(String adCode, boolean successful, String adPosition, boolean b);


        void onAdClosing(int placementAdClosingWay);

        void onAdClicked(String adId, String adPosition);


        void onAdEvent(String adCode, String adPosition, Bundle data, boolean b, String startName);

    }

    /**
     * Internal callback set registered through setStateListener for the rewarded branch (type 3)
     * only.
     */
    public interface AdEventListener2 {


        void onAdEventMessage(String adCode, String adPosition,  boolean b, String tag);

        /**
         * Called when Ad is clicked.
         */
        void onAdClicked(String adCode, boolean b, String networkName);


        void onAdRequest(int code, boolean result);


        void onAdFetchFailed(String adCode, String msg, boolean b, String networkName);

        void onRewardEarned(int code, boolean result, int flag);



        void onAdShown(String adCode, boolean b, String tag);


        void onAdDismissed(String adCode, boolean b, String tag);

        void onAdFetched(String adCode, boolean isNewLoad, boolean b, String networkName);

        void onAdCustomEvent(String adCode, String adPosition, Bundle data, boolean b, String tag);

        void onAdClosed(boolean fetchResult, String adName, int placementAdClosingWay, boolean b, String networkName);
    }


    /**
     * Takes no result itself; the outcome reaches the caller only through the EntranceAdsListener.
     * If the ad type is not 2, 3 or 5, the method returns without calling the listener at all.
     */
    public void showAds(@NotNull Activity activity,
                        boolean isBloodAdsUser,
                        int actionCode,
                        @NotNull ShowDasInfo showDasInfo,
                        int placementAdsAutoShowFlag,
                        boolean canSkipAds, EntranceAdsListener listener) {

        // Fallbacks used when the info has no usable SDK config. For example, if getIsForceLoadAds
        // throws after the first two getters succeed, isUseSingleMediation and rewardAdsTimesFlag
        // keep their config values while isForceLoadAds stays 2 and isForceWatchAds stays 1.
        int isUseSingleMediation = 1;
        int rewardAdsTimesFlag = 1;
        int isForceLoadAds = 2;
        int isForceWatchAds = 1;
        // Type 3 takes the rewarded path, type 2 the interstitial path and type 5 the splash path.
        // The type is also forwarded to loadInterstitialAd so that one method can serve both 2 and
        // 5.
        switch (showDasInfo.getAdsType()){

            // rewarded video
            case 3:
                // Kept in its own try so that a missing or broken config keeps the defaults
                // instead of aborting the load.
                try {
                    isUseSingleMediation = showDasInfo.getAdsSdkConfig().getIsUseSingleMediation();
                    rewardAdsTimesFlag = showDasInfo.getAdsSdkConfig().getRewardAdsTimesFlag();
                    isForceLoadAds = showDasInfo.getAdsSdkConfig().getIsForceLoadAds();
                    isForceWatchAds = showDasInfo.getAdsSdkConfig().getIsForceWatchAds();

                } catch (Throwable ignored) {
                }
                // This outer try covers both listener registration and the load. Any throwable
                // from either is reported to the caller as onAdFetchFailedCode(5, true) rather
                // than propagating.
                try {
                    // Registration happens before the load so that any callback raised while
                    // loading already finds the bridge. The listener goes to the object returned
                    // by getInstance(), as does the rewarded load.
                    AdsBusinessManager.getInstance().setStateListener(new AdEventListener2() {
                        @Override
                        public void onRewardEarned(int code, boolean result, int flag) {
                            // The reward flag is dropped; only code and result reach the caller.
                            if (ObjectUtils.isNotNull(listener)) listener.onAdFetchFailedCode(code, result);
                        }

                        @Override
                        public void onAdClosed(boolean fetchResult, String adName, int placementAdClosingWay, boolean b, String s1) {
                            AdsLogger.log("AdsBusinessManager", "RewardedAd closeAd \u5173\u95ed\u5e7f\u544a  " + adName + " networkName " + s1);
                            if (ObjectUtils.isNotNull(listener)) {
                                // The boolean b from the internal callback is dropped.
                                // fetchResult, adName, the closing way and the network name pass
                                // through unchanged.
                                listener.onAdClosed(fetchResult, adName, placementAdClosingWay, s1);

                            }
                        }

                        @Override
                        public void onAdCustomEvent(String adCode, String adPosition, Bundle data, boolean b, String tag) {
                            // Bundle data is forwarded as-is, and the boolean b is dropped.
                            if (ObjectUtils.isNotNull(listener)) listener.onAdEvent(adCode, adPosition, data, tag);
                        }

                        @Override
                        public void onAdEventMessage(String adCode, String adPosition, boolean b, String tag) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdEventMessage(adCode, adPosition, b, tag);

                        }

                        @Override
                        public void onAdClicked(String adCode, boolean b, String tag) {
                            AdsLogger.log("AdsBusinessManager", "RewardedAd onAdClicked \u7528\u6237\u70b9\u51fb\u5e7f\u544a  " + adCode + " networkName " + tag);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdClicked(adCode, tag);
                            }
                        }

                        @Override
                        public void onAdRequest(int code, boolean result) {
                            // A request event becomes a plain status report carrying the internal
                            // code and result, not the caller's actionCode.
                            if (ObjectUtils.isNotNull(listener)) listener.onAdStatus(code, result);
                        }



                        @Override
                        public void onAdShown(String adCode, boolean b, String tag) {

                            AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobSuccess \u5c55\u793a\u6210\u529f  " + adCode + " networkName " + tag);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdShown(adCode, tag);

                            }
                        }


                        @Override
                        public void onAdDismissed(String adCode, boolean successful, String adPosition) {

                            AdsLogger.log("AdsBusinessManager", "RewardedAd showAdMobError \u5c55\u793a\u5931\u8d25  " + adCode + " networkName " + adPosition);
                            if (ObjectUtils.isNotNull(listener)) {
                                // The ad code and the third argument go to the two-string
                                // onAdClosed overload.
                                listener.onAdClosed(adCode, adPosition);
                            }
                            if (ObjectUtils.isNotNull(listener)) {
                                // actionCode is captured from this showAds call. rewardFailed is
                                // read from the field when the callback runs, so it reflects any
                                // change made since the call.
                                listener.onAdStatus(actionCode, rewardFailed);
                            }
                        }

                        @Override
                        public void onAdFetchFailed(String adCode, String adPosition, boolean isNewLoad, String adPosition1) {
                            AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdError \u62c9\u53d6\u5931\u8d25  " + adCode + " msg " + adPosition + " networkName " + adPosition1);
                            if (ObjectUtils.isNotNull(listener)) {
                                // The fetch-failure message and network name go to the
                                // three-argument onAdClicked overload, followed by a status report
                                // with the same actionCode and rewardFailed pair.
                                listener.onAdClicked(adCode, adPosition, adPosition1);
                            }
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(actionCode, rewardFailed);
                            }
                        }

                        @Override
                        public void onAdFetched(String adCode, boolean isNewLoad, boolean b, String adPosition) {

                            AdsLogger.log("AdsBusinessManager", "RewardedAd fetchAdSuccess \u52a0\u8f7d\u6210\u529f  " + adCode + " isNewLoad " + isNewLoad + " networkName " + adPosition);
                            if (ObjectUtils.isNotNull(listener)) {

                                // isNewLoad is only logged; the caller gets just the ad code and
                                // network name.
                                listener.onAdFetched(adCode, adPosition);
                            }

                        }
                    });
                    // Set before the load call, so it stays true even if
                    // loadRewardedAdWithCallback throws.
                    createCountdownTimer = true;
                    AdsLogger.log("AdsBusinessManager", " \u5165\u53e3 showEntranceAds \u5206\u53d1\u5c55\u793a \u6fc0\u52b1\u89c6\u9891 " + showDasInfo.getName());
                    // Argument order matters: the four config flags come first, then actionCode,
                    // the user flag, the placement name and the unlock requirement.
                    AdsBusinessManager.getInstance().loadRewardedAdWithCallback(activity,
                            isUseSingleMediation,
                            rewardAdsTimesFlag,
                            isForceLoadAds,
                            isForceWatchAds,
                            actionCode,
                            isBloodAdsUser,
                            showDasInfo.getName(),
                            showDasInfo.getNeedUnlock()
                    );
                } catch (Throwable e) {
                    if (ObjectUtils.isNotNull(listener)) {
                        // Code 5 with result true is the single signal for any setup or load
                        // exception in every branch.
                        listener.onAdFetchFailedCode(5, true);
                    }
                }



                break;
            // interstitial
            case 2:
                try {
                    // Only two flags apply to interstitials; rewardAdsTimesFlag and
                    // isForceWatchAds keep their defaults and are not passed on.
                    isUseSingleMediation = showDasInfo.getAdsSdkConfig().getIsUseSingleMediation();
                    isForceLoadAds = showDasInfo.getAdsSdkConfig().getIsForceLoadAds();
                } catch (Throwable ignored) {
                }
                try {
                    // The bridge is stored on the getInstance() object, but the interstitial load
                    // below runs on this object.
                    AdsBusinessManager.getInstance().setEventListener(new AdEventListener() {
                        @Override
                        public void onAdOpened(String adCode, String adPosition) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdShown(adCode, adPosition);
                        }

                        @Override
                        public void onAdClosed(String fetchResult, String o) {

                            if (ObjectUtils.isNotNull(listener)) listener.onAdClosed(fetchResult, o);
                            if (ObjectUtils.isNotNull(listener)) {
                                // A close is followed by a status report using this call's
                                // actionCode and the current rewardFailed value.
                                listener.onAdStatus(actionCode, rewardFailed);

                            }
                        }

                        @Override
                        public void onAdFailed(String adCode, String adPosition, String networkName) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdClicked(adCode, adPosition, networkName);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(actionCode, rewardFailed);

                            }
                        }

                        @Override
                        public void onAdEvent(String adCode, String adPosition, Bundle data, boolean b, String tag) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdEvent(adCode, adPosition, data, tag);
                        }

                        @Override
                        public void onAdErrorCode(int code, String msg) {
                            // The message text is dropped and the result is always reported as
                            // true.
                            if (ObjectUtils.isNotNull(listener)) listener.onAdStatus(code, true);
                        }

                        @Override
                        public void onAdCountUpdated(String adCode, int adCount, String networkName) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdClosed(true, adCode, adCount, networkName);
                        }

                        @Override
                        public void onAdImpression() {
                            // An impression reaches the caller as the no-argument onAdDismissed.
                            if (ObjectUtils.isNotNull(listener)) listener.onAdDismissed();
                        }

                        @Override
                        public void onAdDismissed(String adCode, String adPosition) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdFetchFailed(adCode, adPosition);
                        }

                        @Override
                        public void onAdFetched(String adCode, boolean successful, String adPosition, boolean b) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdFetched(adCode, adPosition);
                        }

                        @Override
                        public void onAdClosing(int placementAdClosingWay) {
                            // The closing-way value is passed as the code, with result fixed to
                            // true.
                            if (ObjectUtils.isNotNull(listener)) listener.onAdFetchFailedCode(placementAdClosingWay, true);
                        }

                        @Override
                        public void onAdClicked(String adCode, String adPosition) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdClicked(adCode, adPosition);
                        }
                    });
                    AdsLogger.log("AdsBusinessManager", " \u5165\u53e3 showEntranceAds \u5206\u53d1\u5c55\u793a \u63d2\u9875\u5e7f\u544a " + showDasInfo.getName());
                    // Marked before loading, so the flag is already true when loadInterstitialAd
                    // runs and stays true if it throws.
                    bannerShowing = true;
                    // getAdsType() is 2 here, which tells the shared load method to treat the
                    // request as an interstitial.
                    loadInterstitialAd(
                            activity,
                            actionCode,
                            isUseSingleMediation, isForceLoadAds,
                            isBloodAdsUser,
                            showDasInfo.getName(),
                            showDasInfo.getAdsType(),
                            showDasInfo.getNeedUnlock()
                    );
                } catch (Throwable e) {
                    if (ObjectUtils.isNotNull(listener)) {
                        listener.onAdFetchFailedCode(5, true);

                    }
                }
                break;

            // splash
            case 5:

                try {
                    // Splash reads the same two flags as interstitial and ignores the reward-only
                    // ones.
                    isUseSingleMediation = showDasInfo.getAdsSdkConfig().getIsUseSingleMediation();
                    isForceLoadAds = showDasInfo.getAdsSdkConfig().getIsForceLoadAds();
                } catch (Throwable ignored) {
                }

                try {
                    // Identical bridge to the interstitial branch, so both ad types report events
                    // to the caller in exactly the same way.
                    AdsBusinessManager.getInstance().setEventListener(new AdEventListener() {
                        @Override
                        public void onAdOpened(String adCode, String adPosition) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdShown(adCode, adPosition);
                        }

                        @Override
                        public void onAdClosed(String fetchResult, String o) {

                            if (ObjectUtils.isNotNull(listener)) listener.onAdClosed(fetchResult, o);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(actionCode, rewardFailed);

                            }
                        }

                        @Override
                        public void onAdFailed(String adCode, String adPosition, String networkName) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdClicked(adCode, adPosition, networkName);
                            if (ObjectUtils.isNotNull(listener)) {
                                listener.onAdStatus(actionCode, rewardFailed);

                            }
                        }

                        @Override
                        public void onAdEvent(String adCode, String adPosition, Bundle data, boolean b, String tag) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdEvent(adCode, adPosition, data, tag);
                        }

                        @Override
                        public void onAdErrorCode(int code, String msg) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdStatus(code, true);
                        }

                        @Override
                        public void onAdCountUpdated(String adCode, int adCount, String networkName) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdClosed(true, adCode, adCount, networkName);
                        }

                        @Override
                        public void onAdImpression() {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdDismissed();
                        }

                        @Override
                        public void onAdDismissed(String adCode, String adPosition) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdFetchFailed(adCode, adPosition);
                        }

                        @Override
                        public void onAdFetched(String adCode, boolean successful, String adPosition, boolean b) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdFetched(adCode, adPosition);
                        }

                        @Override
                        public void onAdClosing(int placementAdClosingWay) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdFetchFailedCode(placementAdClosingWay, true);
                        }

                        @Override
                        public void onAdClicked(String adCode, String adPosition) {
                            if (ObjectUtils.isNotNull(listener)) listener.onAdClicked(adCode, adPosition);
                        }
                    });
                    AdsLogger.log("AdsBusinessManager", " \u5165\u53e3 showEntranceAds \u5206\u53d1\u5c55\u793a \u5f00\u5c4f\u5e7f\u544a " + showDasInfo.getName());
                    bannerShowing = true;
                    // Same load method as interstitials, told apart only by getAdsType() being 5.
                    loadInterstitialAd(
                            activity,
                            actionCode,
                            isUseSingleMediation, isForceLoadAds,
                            isBloodAdsUser,
                            showDasInfo.getName(),
                            showDasInfo.getAdsType(),
                            showDasInfo.getNeedUnlock()
                    );
                } catch (Throwable e) {
                    if (ObjectUtils.isNotNull(listener)) {
                        listener.onAdFetchFailedCode(5, true);

                    }
                }

                break;
            // Unknown ad types fall through with no load and no callback.
            default:

                break;
        }
    }

    /**
     * Chooses between the old-user and new-user interstitial start settings, falling back to 1
     * when the configuration cannot be read.
     */
    public int getInterstitialStartTimes(boolean bloodAdsUser) {


        // Both stay 1 if the first config read throws. If only the second read throws, the
        // new-user value keeps its config value and the old-user value stays 1.
        Integer interstitialStartTimes = 1;
        Integer interstitialStartTimesOld = 1;
        try {

            // loadConfig() is called separately for each value, so each lookup repeats whatever
            // work loadConfig does.
            interstitialStartTimes = loadConfig().getInterstitialAdsStartTimes();

            interstitialStartTimesOld = loadConfig().getInterstitialAdsStartTimesOld();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // A true bloodAdsUser selects the old-user value; false selects the new-user one.
        if (bloodAdsUser) {
            AdsLogger.log("AdsBusinessManager", "InterstitialAd \u8001\u7528\u6237 \u7b2c" + interstitialStartTimesOld + "\u6b21\u51fa\u63d2\u9875\u5e7f\u544a");
            return interstitialStartTimesOld;
        } else {
            AdsLogger.log("AdsBusinessManager", "InterstitialAd \u65b0\u7528\u6237 \u7b2c" + interstitialStartTimes + "\u6b21\u51fa\u63d2\u9875\u5e7f\u544a");
            return interstitialStartTimes;
        }
    }


    /**
     * Returns true when no time is stored or the configured interval (in seconds) since it has passed;
     * any unexpected failure also counts as over.
     */
    public   boolean isCoolingTimeOver(   )  {
        // Default interval of 180 seconds, used when the config lookup throws.
        long showSeqTime = 180;


        try {
            showSeqTime =  loadConfig().getShowAdsSeqTime();
        } catch (Throwable e) {
            // Config failure only prints the trace and keeps 180. The early return true runs only
            // if printing the trace itself throws.
            try {
                e.printStackTrace();
            } catch (Throwable ex) {
                return true;
            }

        }
        try {
            long lastTime = 0;
            try {
                // A throwing lookup leaves lastTime at 0, which the check below treats as no
                // stored time.
                lastTime = getStoredLaunchTime();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Epoch milliseconds, so the stored launch time must also be in milliseconds for the
            // subtraction to mean anything.
            long nowTime = new Date().getTime();

            // Zero means nothing was stored, and the ad is allowed at once.
            if (lastTime == 0) {
                return true;
            } else {
                // Seconds are converted to milliseconds. With 180, a gap of 200000 ms passes
                // (200000 > 180000) and 100000 ms fails; exactly 180000 ms also fails because the
                // test is strictly greater.
                if (nowTime - lastTime > showSeqTime * 1000) {

                    // Event logging is inside the outer try, so if it throws, the method still
                    // returns true.
                    FirebaseLogManager.getInstance().logEvent("ad_cooling_time_ok", "ad_cooling_time_ok", "\u5e7f\u544a\u51b7\u5374\u65f6\u95f4ok,\u6b63\u5e38\u5c55\u793a\u65b0\u7684\u5e7f\u544a", AdsBusinessManager.class.getName());
                    return true;
                } else {

                    // If this log call throws, the outer catch returns true, so a failed log turns
                    // a still-cooling result into allowed.
                    FirebaseLogManager.getInstance().logEvent("ad_cooling_time_fail", "ad_cooling_time_fail", "\u5e7f\u544a\u4f4d\u8fbe\u5230\u51b7\u5374\u65f6\u95f4\uff0c\u4e0d\u5c55\u793a\u65b0\u7684\u5e7f\u544a", AdsBusinessManager.class.getName());
                    return false;
                }
            }
        } catch (Throwable e) {
            // Any other failure in the comparison or logging counts as the cooling time being
            // over.
            return true;
        }
    }

}
