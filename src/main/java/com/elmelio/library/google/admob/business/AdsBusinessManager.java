/*
 * Routes banner, interstitial and open-ad work to the AppLovinManager controllers through one
 * lazily created instance, which holds the listeners, counters and timestamps for that work. A
 * load method resets its per-load counters and records a start event through logAdsEvent. It then
 * installs a listener on the controller and asks for a load, with a price tier chosen from config
 * or a mode flag. Controller callbacks update the shared counters, forward to the registered
 * listeners and log timing, reporting elapsed time only on the first event of each kind. A Handler
 * moves the open-ad flow through messages 19, 20 and 21, and isBusy decides whether a late show
 * request still displays. Quota checks compare show counts with config values and report when a
 * limit is reached.
 */
package com.elmelio.library.google.admob.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import com.alibaba.fastjson.JSON;
import com.elmelio.library.ads.applovin.bean.LoadAd;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AppLovinManager;
import com.elmelio.library.ads.applovin.manager.AppOpenManager;
import com.elmelio.library.ads.applovin.manager.BannerAdController;
import com.elmelio.library.ads.applovin.manager.MrecAdManager;
import com.elmelio.library.google.admob.business.constant.AdsConstants;
import com.elmelio.library.google.admob.business.entity.AccessRestrictedEvent;
import com.elmelio.library.google.admob.business.entity.EntranceAdsSdkConfig;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.entity.LogAdsBean;
import com.elmelio.library.google.admob.business.entity.ShowDasInfo;
import com.elmelio.library.google.admob.business.network.NetworkCallback;
import com.elmelio.library.google.admob.business.network.NetworkManager;
import com.elmelio.library.google.admob.business.network.RequestType;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.AdsPreferences;
import com.elmelio.library.google.admob.business.utils.AppInfoUtils;
import com.elmelio.library.google.admob.business.utils.DateUtils;
import com.elmelio.library.google.admob.business.utils.DeviceUtils;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.utils.SystemInfo;
import com.elmelio.library.google.admob.business.view.AdViewHolder;
import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.jetbrains.annotations.NotNull;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.AdCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class AdsBusinessManager {

    /**
     * Callback set that carries isInterceptDefaultADInit on most events; adType is an int in
     * onAdStatus and onAdClosed but a String everywhere else, so implementers must handle both
     * forms.
     *
     * The type held in adCallback2 and installed through setStateListener.
     *
     * Internal callback set registered through setStateListener for the rewarded branch (type 3)
     * only.
     *
     * Callback set used by the rewarded branch of showEntranceAds, registered through
     * setStateListener. Its two onAdClicked overloads differ by the errorMsg string, and the
     * adapter logs the four-argument one as a fetch error.
     *
     * Callbacks that report reward, close, click, request, show and fetch events, each carrying a
     * video flag and an awcEvent string.
     *
     * Several events here go by more than one name. Each event has one name the implementers
     * override; its other names forward to it by default.
     */
    public interface RewardedStateListener {

        default void onAdStatus(int adType, boolean success, int code) {}

        default void onAdResult(boolean success, String adType, int code, boolean isInterceptDefaultADInit, String adUnitId) {}

        default void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle, boolean isInterceptDefaultADInit, String extra) {}

        default void onAdLoadFailed(String adType, String error, boolean isInterceptDefaultADInit, String adUnitId) {}

        default void onAdLoaded(String adType, boolean isInterceptDefaultADInit, String adUnitId) {}

        default void onAdClosed(int adType, boolean isInterceptDefaultADInit) {}

        /**
         * Called when Ad is clicked.
         */
        default void onAdClicked(String adType, boolean isInterceptDefaultADInit, String adUnitId) {}

        default void onAdDisplayed(String adType, boolean isInterceptDefaultADInit, String adUnitId) {}

        default void onAdDisplayFailed(String adType, String error, boolean isInterceptDefaultADInit, String adUnitId) {}

        default void onAdHidden(String adType, boolean success, boolean isInterceptDefaultADInit, String adUnitId) {}

        /**
         * 激励视频奖励回调
         */
        default void onRewardEarned(int scrollDistance, boolean isRewarded, int index) {}

        /**
         * 广告关闭时返回
         */
        default void onAdClosed(boolean canShow, String adsType, int errorCode, boolean hasError, String error) {}

        /**
         * 广告自定义上报事件
         */
        default void onAdCustomEvent(String adsType, String tag, Bundle adsValue, boolean hasMessage, String message) {}

        default void onAdEventMessage(String adsType, String tag, boolean hasEvent, String message) {}

        /**
         * 广告展示
         */
        default void onAdShown(String adsType, boolean hasShown, String tag) {}

        default void onAdRequest(int adType, boolean needProcess) {}

        default void onAdDismissed(String adsType, boolean hasDismissed, String tag) {}

        default void onAdClickEvent(String adsType, String tag, boolean hasClicked, String message) {}

        /**
         * @param isFetched true 下载成功 false 下载失败
         */
        default void onAdFetched(String adId, boolean isVideo, boolean isFetched, String fromWhere) {}

        default void onAdFetchFailed(String adCode, String msg, boolean b, String networkName) {}

        /**
         * 广告点击事件
         */
        default void onAdClicked(String mAdsId, String errorMsg, boolean flag, String adsNetworkName) {
            onAdFetchFailed(mAdsId, errorMsg, flag, adsNetworkName);
            onAdClickEvent(mAdsId, errorMsg, flag, adsNetworkName);
            onAdDisplayFailed(mAdsId, errorMsg, flag, adsNetworkName);
        }

        default void onAdStateChanged(String adId, boolean isVideo, String fromWhere) {}

        default void onRewardResult(int code, boolean result, int flag) {
            onRewardEarned(code, result, flag);
        }

        default void onAdDismissed(boolean result, String adUnitId, int code, boolean isNewLoad, String adNetwork) {
            onAdClosed(result, adUnitId, code, isNewLoad, adNetwork);
        }

        default void onAdEventDispatched(String adUnitId, String name, Bundle bundle, boolean isNewLoad, String adNetwork) {
            onAdCustomEvent(adUnitId, name, bundle, isNewLoad, adNetwork);
        }

        default void onPaidEvent(String adUnitId, String name, Bundle bundle, boolean isNewLoad, String adNetwork) {
            onAdCustomEvent(adUnitId, name, bundle, isNewLoad, adNetwork);
        }

        default void onUserEarnedReward(String adUnitId, String rewardItem, boolean isNewLoad, String adNetwork) {
            onAdEventMessage(adUnitId, rewardItem, isNewLoad, adNetwork);
        }

        default void onAdShowSuccess(String adUnitId, boolean isNewLoad, String adNetwork) {
            onAdShown(adUnitId, isNewLoad, adNetwork);
        }

        default void onShowSuccess(String adUnitId, boolean isNewLoad, String adNetwork) {
            onAdShown(adUnitId, isNewLoad, adNetwork);
        }

        default void onRewardFallback(int code, boolean success) {
            onAdRequest(code, success);
        }

        default void onAdShowError(String adUnitId, boolean isNewLoad, String adNetwork) {
            onAdDismissed(adUnitId, isNewLoad, adNetwork);
        }

        default void onShowError(String adUnitId, boolean isNewLoad, String adNetwork) {
            onAdDismissed(adUnitId, isNewLoad, adNetwork);
        }

        default void onAdFetchError(String adUnitId, String errorMsg, boolean isNewLoad, String adNetwork) {
            onAdClicked(adUnitId, errorMsg, isNewLoad, adNetwork);
        }

        default void onFetchError(String adUnitId, String errorMsg, boolean isNewLoad, String adNetwork) {
            onAdClicked(adUnitId, errorMsg, isNewLoad, adNetwork);
        }

        default void onAdFetchSuccess(String adUnitId, boolean isNewLoad, boolean isCache, String adNetwork) {
            onAdFetched(adUnitId, isNewLoad, isCache, adNetwork);
        }

        default void onFetchSuccess(String adUnitId, boolean isNewLoad, boolean isCache, String adNetwork) {
            onAdFetched(adUnitId, isNewLoad, isCache, adNetwork);
        }
    }

    /**
     * Held in adEventListener; loadInterstitialAd calls onLoadStart before anything else and, when
     * loading throws, ends with onAdClosed(5) or onAdFinished depending on closeMode.
     *
     * Broad ad-event callback; dispatchAdEvent routes event type 1 to onAdDismissed and every
     * other type to onAdErrorCode.
     *
     * The type of the adEventListener field, returned as-is by getAdEventListener.
     *
     * Internal callback set registered through setEventListener for the interstitial (type 2) and
     * splash (type 5) branches; both branches install an identical bridge.
     *
     * 广告接入库回调
     *
     * Ad lifecycle callbacks keyed by ad unit id and token, including error codes, impression,
     * closing location and a per-token count update.
     *
     * Several events here go by more than one name. Each event has one name the implementers
     * override; its other names forward to it by default.
     */
    public interface AdEventListener {

        default void onAdDisplayed(String adType, String adUnitId) {}

        default void onAdDisplayFailed(String adType, String adUnitId) {
            onAdClosed(adType, adUnitId);
        }

        default void onAdLoadFailed(String adType, String error, String adUnitId) {
            onAdFailed(adType, error, adUnitId);
        }

        default void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle, boolean isInterceptDefaultADInit, String extra) {
            onAdCustomEvent(adType, adUnitId, bundle, isInterceptDefaultADInit, extra);
        }

        default void onAdLoaded(String adType, String adUnitId) {}

        default void onAdError(int code, String message) {
            onAdErrorCode(code, message);
        }

        default void onAdStateChanged(String adType, boolean success, String adUnitId, boolean isInterceptDefaultADInit) {}

        default void onAdClosed(int adType) {
            onAdClosing(adType);
        }

        default void onLoadStart() {
            onAdImpression();
        }

        default void onAdFinished(String adType, String adUnitId) {
            onAdDismissed(adType, adUnitId);
        }

        default void onAdRewarded(String adType, int amount, String adUnitId) {}

        default void onAdShown(String code, String message) {}

        default void onAdClicked(String code, String message) {}

        default void onAdErrorCode(int errorCode, String message) {}

        default void onAdClosed(String code, boolean isRewarded, String message, boolean isCompleted) {}

        default void onStateChanged(int state) {}

        default void onAdsInitialized() {}

        default void onAdDismissed(String code, String message) {}

        default void onAdStatus(String code, int status, String message) {}

        default void onAdOpened(String adsType, String message) {}

        /**
         * showEntranceAds maps each of these callbacks onto EntranceAdsListener methods whose
         * names often differ. For example, onAdFailed is forwarded as the three-argument
         * onAdClicked, and onAdImpression as onAdDismissed.
         */
        default void onAdClosed(String adsType, String message) {}

        default void onAdFailed(String adsType, String message, String error) {}

        default void onAdEvent(String adsType, String adId, Bundle adValue, boolean hasEvent, String currencyCode) {}

        default void onAdFetched(String adsType, boolean hasFetched, String tag, boolean isToLoad) {}

        default void onAdClosing(int reason) {}

        default void onAdImpression() {}

        default void onAdCountUpdated(String adOrientation, int adsCount, String type) {}

        default void onAdCustomEvent(String mAdsId, String name, Bundle bundle, boolean isNewLoad, String adsNetworkName) {
            onAdEvent(mAdsId, name, bundle, isNewLoad, adsNetworkName);
        }

        default void onAdDisplayed2(String adUnitId, String adapterClassName) {
            onAdOpened(adUnitId, adapterClassName);
        }

        default void onShowSuccess(String adUnitId, String message) {
            onAdOpened(adUnitId, message);
        }

        default void onAdShowSuccess(String adUnitId, String message) {
            onAdOpened(adUnitId, message);
        }

        default void onAdDisplayFailed2(String adUnitId, String errorMessage) {
            onAdClosed(adUnitId, errorMessage);
        }

        default void onShowError(String adUnitId, String errorMessage) {
            onAdClosed(adUnitId, errorMessage);
        }

        default void onAdLoadFailed2(String adUnitId, String adapterClassName, String errorMessage) {
            onAdFailed(adUnitId, adapterClassName, errorMessage);
        }

        default void onFetchError(String adUnitId, String adapterClassName, String errorMessage) {
            onAdFailed(adUnitId, adapterClassName, errorMessage);
        }

        default void onAdRevenuePaid2(String adUnitId, String adapterClassName, Bundle revenueData, boolean isNewLoad, String extra) {
            onAdCustomEvent(adUnitId, adapterClassName, revenueData, isNewLoad, extra);
        }

        default void onPaidEvent(String adUnitId, String adapterClassName, Bundle revenueData, boolean isNewLoad, String extra) {
            onAdCustomEvent(adUnitId, adapterClassName, revenueData, isNewLoad, extra);
        }

        default void onAdClicked2(String adUnitId, String adapterClassName) {
            onAdClicked(adUnitId, adapterClassName);
        }

        default void onAdFailed(int code, String errorMessage) {
            onAdErrorCode(code, errorMessage);
        }

        default void onAdShowFailed(int code, String errorMessage) {
            onAdErrorCode(code, errorMessage);
        }

        default void onAdLoaded2(String adUnitId, boolean isNewLoad, String adapterClassName, boolean isShow) {
            onAdFetched(adUnitId, isNewLoad, adapterClassName, isShow);
        }

        default void onFetchSuccess(String adUnitId, boolean isNewLoad, String adapterClassName, boolean isShow) {
            onAdFetched(adUnitId, isNewLoad, adapterClassName, isShow);
        }

        default void onAdLoaded(String adUnitId, boolean isNewLoad, String adapterClassName, boolean isShow) {
            onAdFetched(adUnitId, isNewLoad, adapterClassName, isShow);
        }

        default void onAdClosed(String adUnitId, int code, String adapterClassName) {
            onAdCountUpdated(adUnitId, code, adapterClassName);
        }

        default void onAdDismissed(String adUnitId, int code, String adapterClassName) {
            onAdCountUpdated(adUnitId, code, adapterClassName);
        }
    }

    /**
     * Held in fetchListener; the Handler calls onFetchFinished when message 19 ends the open-ad
     * wait.
     *
     * Fetch and show lifecycle callback, stored in fetchListener through setStatListener.
     *
     * 广告状态同步回调
     *
     * Per-ad-type state callbacks; onAdStatus carries an integer action state and onAdEvent
     * carries a Bundle.
     *
     * Several events here go by more than one name. Nothing implements it, so every name is an
     * empty default.
     */
    public interface AdStateListener {

        default void onAdLoaded(String adType) {}

        default void onAdLoadFailed(String adType, int adGroupId, String adUnitId) {}

        default void onAdDisplayFailed(String adType, int adGroupId, String adUnitId) {}

        default void onAdClicked(String adType) {}

        default void onAdHidden(String adType) {}

        default void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle) {}

        default void onFetchFinished() {}

        default void onAdClosed(int adGroupId) {}

        default void onFetchStart(String code) {}

        default void onFetchFailed(String code, int errorCode, String message) {}

        default void onShowFailed(String code, int errorCode, String message) {}

        default void onAdShown(String code) {}

        default void onAdDismissed(String code) {}

        default void onFinished() {}

        default void onStateChanged(int state) {}

        default void onAdShowFailed(String mAdsId, int code, String errorMsg) {}

        default void onAdClosed(String mAdsId, int code, String errorMsg) {}

        default void onAdFetched(String mAdsId) {}

        default void onAdEvent(String code, String errorMsg, Bundle result) {}

        default void onAdDismissed() {}

        default void onAdStatus(int code) {}
    }

    /**
     * Despite the name, this is the listener that loadBannerAd forwards every banner callback to,
     * through the interstitialListener field.
     *
     * Interstitial callback kept in interstitialListener, assigned by setLoadListener and read
     * back by getLoadListener.
     *
     * Internal event set for the type 1 path, registered through setLoadListener; apart from the
     * last two method names it matches AdLoadListener one for one.
     *
     * Listener type of the interstitialListener field; besides lifecycle events, it receives
     * interstitial count and limit values.
     *
     * Several events here go by more than one name. Each event has one name the implementers
     * override; its other names forward to it by default.
     */
    public interface AdsInterstitialListener {

        default void onAdDisplayed(String adType, String adUnitId) {}

        default void onAdDisplayFailed(String adType, String adUnitId) {
            onAdFailed(adType, adUnitId);
        }

        default void onAdLoadFailed(String adType, String error, String adUnitId) {
            onAdImpression(adType, error, adUnitId);
        }

        default void onAdClicked(String adType, String adUnitId) {}

        default void onAdLoaded(String adType, String adUnitId) {}

        default void onAdHidden(String adType, String adUnitId) {
            onAdClosed(adType, adUnitId);
        }

        default void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle, String extra) {
            onAdEvent(adType, adUnitId, bundle, extra);
        }

        default void onAdClosed(int adType) {}

        default void onAdLimitReached(int adType) {}

        default void onAdShown(String code, String message) {}

        default void onAdDismissed(String code, String message) {}

        default void onAdImpression(String code, String message) {}

        default void onLoadStateChanged(int state) {}

        default void onShowStateChanged(int state) {}

        default void onAdFailed(String adsType, String tag) {}

        default void onAdImpression(String adsType, String tag, String message) {}

        default void onAdClosed(String adsType, String tag) {}

        default void onAdEvent(String adsType, String tag, Bundle extrasValue, String message) {}

        default void onInterstitialCount(int errorCode) {}

        default void onInterstitialLimit(int Status) {}

        default void onAdDisplayed(String thirdParty, String desc, String logId) {}

        default void onAdFetched(String thirdParty, String desc) {}
    }

    /**
     * Same shape as AdsInterstitialListener; the instance is kept in mrecListener.
     *
     * Callback type held in mrecListener and returned by getAdListener.
     *
     * Internal event set for the type 4 path, registered through setBannerListener; onBannerCount
     * and onBannerLimit stand in for the interstitial-named count and limit methods.
     *
     * Listener type of mrecListener, set by setMrecListener; it has the same lifecycle events as
     * the interstitial listener, plus banner count and limit values.
     *
     * Several events here go by more than one name. Each event has one name the implementers
     * override; its other names forward to it by default.
     */
    public interface AdLoadListener {

        default void onAdDisplayed(String adType, String adUnitId) {}

        default void onAdDisplayFailed(String adType, String adUnitId) {
            onAdFailed(adType, adUnitId);
        }

        default void onAdLoadFailed(String adType, String error, String adUnitId) {
            onAdImpression(adType, error, adUnitId);
        }

        default void onAdClicked(String adType, String adUnitId) {}

        default void onAdLoaded(String adType, String adUnitId) {}

        default void onAdHidden(String adType, String adUnitId) {}

        default void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle, String extra) {}

        default void onAdClosed(int adType) {}

        default void onAdLimitReached(int adType) {}

        default void onAdShown(String code, String message) {}

        default void onAdDismissed(String code, String message) {}

        default void onAdImpression(String code, String message) {}

        default void onLoadStateChanged(int state) {}

        default void onShowStateChanged(int state) {}

        default void onAdFailed(String adsType, String tag) {}

        default void onAdImpression(String adsType, String tag, String message) {}

        default void onAdClosed(String adsType, String tag) {}

        default void onAdEvent(String adsType, String tag, Bundle extrasValue, String message) {}

        default void onBannerCount(int errorCode) {}

        default void onBannerLimit(int code) {}

        default void onAdDisplayed(String thirdParty, String desc, String logId) {}

        default void onAdFetched(String thirdParty, String desc) {}
    }

    /**
     * Callback surface for callers of showEntranceAds: both banner paths translate their internal
     * listener events into these methods and skip the call when the listener is null.
     *
     * Caller-facing listener passed to showAds; every call on it is made from one of the bridge
     * listeners, each guarded by a null check so a null listener just silences events.
     *
     * The caller of showEntranceAds supplies this listener. Every adapter checks it for null
     * before each call, so a null listener lets the ad run without any notifications.
     *
     * Entrance flows in this class report "not shown" through onAdFetchFailedCode(5, true),
     * whether the config is missing, disabled, or the show check fails.
     *
     * Callbacks for entrance ads, including click redirects with a token, cache-aware status
     * updates and a failure code with a triggered flag.
     *
     * The app names these events in several ways. The library calls the first name of each event,
     * and its default body passes the event on to the other names, so an implementer may override
     * whichever name it uses.
     */
    public interface EntranceAdsListener {

        //展示成功
        /**
         * Called from the internal onAdLoaded callback, with that callback's two arguments passed
         * in the same positions.
         *
         * 广告展示
         */
        default void onAdShown(String adsType, String adsId) {
            onAdImpression(adsType, adsId);
            onShowSuccess(adsType, adsId);
        }

        default void onAdShowFailed(String adsType, String adsId) {
            onAdClosed(adsType, adsId);
        }

        /**
         * Fed by the internal onAdImpression callback; the third argument carries the message
         * string from that callback.
         */
        default void onAdFetchError(String adsType, String adsId, String Info) {
            onAdClicked(adsType, adsId, Info);
        }

        /**
         * 广告点击事件
         */
        void onAdClicked(String AdsType,String AdsId);

        /**
         * Called from the internal onAdDisplayed callback, not from onAdLoaded.
         */
        default void onAdFetched(String AdsType, String AdsId) {
            onAdLoaded(AdsType, AdsId);
            onFetchSuccess(AdsType, AdsId);
        }

        default void onAdEventMessage(String adType, String tag, boolean hasMessage, String message) {
            onAdShown(adType, tag, hasMessage, message);
            onAdStateChanged(adType, tag, hasMessage, message);
        }

        /**
         * 广告自定义上报事件
         */
        default void onAdEvent(String AdsType, String AdsId, Bundle adValue, String currencyCode) {
            onAdPaid(AdsType, AdsId, adValue, currencyCode);
            onPaidEvent(AdsType, AdsId, adValue, currencyCode);
        }

        /**
         * showEntranceAds passes the value from onInterstitialLimit or onBannerLimit here, always
         * with hasStatus set to true.
         *
         * Receives (actionCode, rewardFailed) after a close or failure, (code, result) from a
         * rewarded onAdRequest, or (code, true) from an interstitial or splash onAdErrorCode.
         */
        default void onAdStatus(int status, boolean hasStatus) {
            onAdDismissed(status, hasStatus);
            onAdDisabled(status, hasStatus);
        }

        default void onAdDismissed() {
            onAdReleased();
            onAdOpened();
        }

        default void onAdFetchFailed(String adsType, String adsId) {
            onAdFinished(adsType, adsId);
            onAdRequest(adsType, adsId);
            onUserEarnedReward(adsType, adsId);
        }

        /**
         * showEntranceAds always passes true and -1 for hasClose and closeStatus, and places the
         * internal callback's second argument in error.
         */
        default void onAdClosed(boolean hasClose, String adsType, int closeStatus, String error) {
            onAdFinished(hasClose, adsType, closeStatus, error);
            onAdError(hasClose, adsType, closeStatus, error);
        }

        /**
         * Receives the code from onInterstitialCount or onBannerCount, or the fixed code 5 when
         * the dispatch inside showEntranceAds throws; hasError is always true from that method.
         *
         * Receives (5, true) whenever registering the bridge or starting a load throws; rewarded
         * onRewardEarned and interstitial or splash onAdClosing are also routed here.
         */
        default void onAdFetchFailedCode(int errorCode, boolean hasError) {
            onAdShowFailed(errorCode, hasError);
            onAdUnavailable(errorCode, hasError);
        }

        /**
         * 广告关闭
         */
        default void onAdClosed(String adCode, String networkName) {
            onAdUnavailable(adCode, networkName);
            onShowError(adCode, networkName);
        }

        default void onAdClicked(String adCode, String adPosition, String networkName) {
            onAdClickRedirect(adCode, adPosition, networkName);
            onAdFetchFailed(adCode, adPosition, networkName);
            onAdLoadFailed(adCode, adPosition, networkName);
            onFetchError(adCode, adPosition, networkName);
        }

        default void onAdClickRedirect(String thirdName, String desc, String token) {}

        default void onAdFinished(boolean isAdDisplayed, String thirdParty, int adTypeValue, String awcEvent) {}

        default void onAdFetchFailed(String adUnitId, String errorMsg, String loadPlatform) {}

        default void onAdFinished(String adUnitId, String loadPlatform) {}

        default void onAdRequest(String placementId, String adType) {}

        default void onAdUnavailable(String placementId, String adType) {}

        default void onAdLoadFailed(String placementId, String adType, String errMsg) {}

        default void onAdImpression(String placementId, String adType) {}

        default void onAdLoaded(String placementId, String adType) {}

        default void onAdShown(String placementId, String adType, boolean itShow, String sessionId) {}

        default void onAdPaid(String placementId, String adType, Bundle bundle, String adSessionId) {}

        default void onAdDismissed(int reason, boolean onUiThread) {}

        default void onAdReleased() {}

        default void onAdError(boolean isTimeout, String placementId, int errorCode, String message) {}

        default void onAdShowFailed(int reason, boolean onUiThread) {}

        default void onShowSuccess(String adsId, String networkName) {}

        default void onShowError(String adsId, String networkName) {}

        default void onFetchError(String adsId, String adMsg, String networkName) {}

        default void onUserEarnedReward(String adsId, String networkName) {}

        default void onFetchSuccess(String adsId, String networkName) {}

        default void onAdUnavailable(int ecpm, boolean isAdMob) {}

        default void onAdDisabled(int ecpm, boolean isAdMob) {}

        default void onAdOpened() {}

        default void onAdStateChanged(String adsId, String networkName, boolean success, String message) {}

        default void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {}
    }


    private static final String TAG = "AdsBusinessManager";
    /**
     * Set once by getInstance and never cleared, so all callers share the same counters and
     * listeners.
     */
    private static AdsBusinessManager instance;
    /**
     * Held separately from the activity; every AdsPreferences read and write, the device id lookup
     * and the network manager receive this context.
     */
    private Activity activity;
    /**
     * Passed to every AdsPreferences read and write below, so all stored counters, flags and the
     * config string are resolved through it.
     *
     * Used as the Context for every AdsPreferences write in the record methods; nothing shown
     * assigns it, so it must be set elsewhere before timestamps can be stored.
     *
     * Storage context passed to every AdsPreferences read below; the counter and time getters
     * depend on it having been set.
     *
     * Set by withContext and used by the AdsPreferences reads in this class, so withContext must
     * run before those methods.
     */
    private Context context;
    private AdsInterstitialListener interstitialListener;
    /**
     * Receives every MREC callback after this class has updated its own counters; it is
     * null-checked before each call, so leaving it unset only skips the forwarding.
     */
    private AdLoadListener mrecListener;
    /**
     * getRewardListener hands this instance out unchanged, so callers of that getter receive
     * whatever was last stored here, possibly null.
     */
    private AdStateListener fetchListener;
    /**
     * Receives interstitial events. Every interstitial load calls onAdImpression at its start, and
     * a load that fails to start calls onAdDismissed or onAdClosing(5).
     *
     * Receives onAdClosing reasons from showInterstitialAd: 1 quota reached, 2 subscribed user, 3
     * before the start count, 4 inside the interval or cooldown.
     */
    AdEventListener adEventListener;
    /**
     * Receives onRewardEarned(5, rewardFailed, dialogDismissFlag) when a rewarded load cannot be
     * started, either directly or from the dialog's onFinish callback.
     *
     * Holds the state listener given to setStateListener; it is a separate field from
     * adEventListener and adCallback.
     *
     * Gets onRewardResult(code, rewardFailed, requestCode) on each path of showRewardedAd that
     * refuses or fails; it is null-checked each time, so a null callback makes a refusal silent.
     */
    RewardedStateListener adCallback2;
    private AdViewHolder adsViewHelper;
    //广告加载倒计时
    /**
     * Rebuilt by resetCountDownTimer on each start, with the previous instance cancelled first so
     * only one open-ad countdown runs at a time.
     */
    CountDownTimer countDownTimer;
    /**
     * Cleared to false when a rewarded load throws while it is being set up.
     *
     * Public so callers can read or flip the loading flag directly; nothing shown here updates it.
     */
    public boolean adsLoading;
    /**
     * Starts false; nothing in showAds or the gating methods changes it.
     *
     * Cleared at the start of every showRewardedAd call, before any check runs.
     */
    boolean adsReady = false;
    private final int bannerAdsLimit = 1;
    private final int maxShowTimes = 2;
    private final int coolingSeconds = 3;
    final private int loadTimeout = 4;
    private final int adTypeId = 5;
    /**
     * Ad load wait in seconds; setAdsLoadTime overwrites it only with a positive config value,
     * otherwise the previous value stays.
     */
    private long lastLoadTime = 15L;
    /**
     * Starts true; message 19 clears it, and message 21 shows the open ad only while it is still
     * true, so a show request that arrives after the wait has ended is dropped.
     */
    private boolean isBusy = true;
    /**
     * Used as the open-ad retry counter: message 20 compares it with the configured retry count
     * and increments it on each retry, and message 21 logs it.
     */
    int openAdRetryCount = 0;
    public boolean adsShowing = false;
    /**
     * Gates the retry branch of message 20 and is passed to the open-ad controller before showAd.
     *
     * Written only by setPendingLoad in the code shown.
     */
    private boolean openAdShowing = false;
    /**
     * showAds only ever sets this to true, just before an interstitial or splash load, and sets it
     * even when that load then throws.
     *
     * Set true when showEntranceAds starts a splash or interstitial load, and set false in
     * onInterstitialFetchSuccess once the interstitial show has been requested. It is public, so
     * other code may read or change it too.
     */
    public boolean bannerShowing = false;
    /**
     * Cleared to false when a rewarded load throws during setup.
     *
     * Set to true by the rewarded branch of showAds before the rewarded load starts, and never
     * cleared here.
     *
     * Set true by the rewarded-video branch of showEntranceAds before loadRewardedAd is called.
     * Nothing in the code here resets it.
     *
     * Set true just before a rewarded load is attempted and false on every path that refuses or
     * fails to load.
     *
     * Set to true only on the two paths that go on to load a rewarded ad, and set to false on
     * every refusal path.
     */
    boolean createCountdownTimer = false;
    /**
     * Entrance configurations keyed by entrance code; getEntranceConfig reads from it only when
     * ObjectUtils reports it not empty.
     *
     * Maps each entrance's name to its config. It is rebuilt by loadEntranceConfigs or
     * setAdsConfig, so a later entry with the same name replaces an earlier one.
     *
     * Entrance configs keyed by entrance code; removeEntranceAdsConfig drops one entry, and
     * saveAdsConfig calls loadEntranceConfigs after storing a new config.
     */
    private HashMap<String, EntranceAdsConfig> entranceConfigs = new HashMap<>();
    /**
     * The banner timestamps are seeded when the instance is built and reset by every loadBannerAd
     * call, so their values only mean something after a banner load has started.
     */
    long bannerStartTime = new Date().getTime();
    /**
     * Per loadBannerAd request: bannerLoadCount counts successful loads, bannerErrorCount load
     * failures, bannerShowCount displays and bannerFailCount display failures.
     */
    int bannerLoadCount = 0;
    int bannerErrorCount = 0;
    int bannerShowCount = 0;
    int bannerFailCount = 0;
    long bannerLoadTime = new Date().getTime();
    /**
     * 矩形广告最近一次加载成功的时间
     */
    long mrecLoadTime = new Date().getTime();
    /**
     * 矩形广告展示成功的次数
     */
    int mrecShowCount = 0;
    /**
     * 矩形广告加载失败的次数
     */
    int mrecLoadFailCount = 0;
    int interstitialLoadCount = 0;
    int interstitialFailCount = 0;
    /**
     * 本次矩形广告请求的 requestId
     */
    long mrecRequestId = new Date().getTime();
    /**
     * Stamped with the current time at the start of every rewarded load.
     */
    long adCoolingStartTime = new Date().getTime();
    /**
     * Stamped at the start of every rewarded load and passed as the last argument of both the
     * start and the failure rewarded log events.
     */
    long interstitialCoolingTime = new Date().getTime();
    /**
     * Passed as the last argument of the interstitial start and failure log events.
     */
    long interstitialAdsTime = new Date().getTime();
    /**
     * Stamped at the start of every interstitial load, together with interstitialAdsTime.
     *
     * Set to the current wall-clock time in onInterstitialFetchSuccess, inside the same expression
     * that passes it to logAdsEvent, just before the interstitial show is requested.
     */
    long interstitialRequestTime = new Date().getTime();

    // 19: 停止等待开屏广告; 20: 重试拉取开屏广告; 21: 展示开屏广告
    /**
     * Receives the delayed empty message posted when the open-ad countdown finishes.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Ends the open-ad wait: clearing isBusy first makes any later message 21 skip the
                // show, then the fetch listener is told the wait is over.
                case 19:
                    isBusy = false;
                    if (ObjectUtils.isNotNull(fetchListener)) {
                        fetchListener.onFetchFinished();
                    }
                    break;
                case 20:
                    if (openAdShowing) {
                        FirebaseLogManager.getInstance().logEvent(AdType.OPEN + "_ad_load_start", "fetchAd", "用户开始拉取广告 ", AdsBusinessManager.class.getName());
                        int retryTimes = 0;
                        try {
                            // If loadConfig throws, retryTimes stays 0 and the retry branch below
                            // is skipped.
                            retryTimes = loadConfig().getOpenAdsRetryTimes();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        // A retry runs only when retryTimes is positive and openAdRetryCount is
                        // below it; for example, retryTimes 2 and counter 1 triggers
                        // showSingleMediationAd and raises the counter to 2. Otherwise, or when
                        // openAdShowing is false, control falls through to ending the wait.
                        if (retryTimes > 0 && openAdRetryCount < retryTimes) {
                            showSingleMediationAd();
                            openAdRetryCount++;
                            AdsLogger.log("AdsBusinessManagerOpenAds  AppOpenManager   开始重试拉取广告  tryAgain " + openAdRetryCount);
                            break;
                        }
                    }
                    // Ending the wait is posted with a 50 ms delay rather than run inline, so it
                    // happens on a later pass of the message loop.
                    sendEmptyMessageDelayed(19, 50L);
                    break;
                case 21:
                    // The countdown timer is cancelled before the show decision so it cannot fire
                    // after this message has been handled.
                    if (ObjectUtils.isNotNull(countDownTimer)) {
                        countDownTimer.cancel();
                    }
                    if (isBusy) {
                        AdsLogger.log("AdsBusinessManager OpenAds AppOpenManager   开始展示广告 tryAgain " + openAdRetryCount);
                        AppLovinManager.getInstance().getAppOpenManager().setAdShowing(openAdShowing).showAd();
                        break;
                    } else {
                        AdsLogger.debug(TAG, "  OpenAds  AppOpenManager      超过最大等待时间拉取成功广告  ");
                        break;
                    }
                default:
                    break;
            }
        }
    };


    /**
     * Passes while the show count is at or below the quota, so with a quota of 2 the counts 0, 1
     * and 2 all pass and only 3 or more is refused. The quota defaults to 2 when the config read
     * throws, and a refusal is logged and reported as limit type 2.
     */
    private boolean canShowInterstitialAd() {
        int interstitialShowCount = getInterstitialShowCount();
        int interstitialCount = 2;  // 插页广告展示的默认最大配额
        try {
            interstitialCount = loadConfig().getInterstitialAdsTimes();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // 插页广告展示成功次数 <= 插页广告展示的最大配额
        if (interstitialShowCount <= interstitialCount) {
            AdsLogger.info(TAG, "InterstitialAd 展示插页广告 " +
                    "插页广告展示成功的次数 <= 插页广告展示的最大配额 true   " + interstitialShowCount + " " + interstitialCount);
            return true;
        }
        AdsLogger.info(TAG, "InterstitialAd 不展示插页广告  插页广告展示成功的次数 > 插页广告展示的最大配额  false " + interstitialShowCount + " " + interstitialCount);
        FirebaseLogManager.getInstance().logEvent("not_show_num_interstitial_ads", "not_show_num_interstitial_ads", "插页广告展示成功的次数 > 插页广告展示的最大配额  ", AdsBusinessManager.class.getName());
        reportAdsDailyLimitReached(2);
        return false;
    }

    /**
     * Same check as canShowInterstitialAd, but the count is taken for the given country code and
     * the quota comes from the passed config instead of loadConfig.
     */
    private boolean canShowInterstitialAdFor(EntranceAdsSdkConfig config, String country) {
        int interstitialShowCount = getInterstitialShowCountByCode(country);
        int interstitialCount = 2;  // 插页广告展示的默认最大配额
        try {
            interstitialCount = config.getInterstitialAdsTimes();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // 插页广告展示成功次数 <= 插页广告展示的最大配额
        if (interstitialShowCount <= interstitialCount) {
            AdsLogger.info(TAG, "InterstitialAd 展示插页广告 " +
                    "插页广告展示成功的次数 <= 插页广告展示的最大配额 true   "
                    + interstitialShowCount + " " + interstitialCount);
            return true;
        }
        AdsLogger.info(TAG, "InterstitialAd 不展示插页广告  插页广告展示成功的次数 > 插页广告展示的最大配额  false "
                + interstitialShowCount + " " + interstitialCount);
        FirebaseLogManager.getInstance().logEvent("not_show_num_interstitial_ads", "not_show_num_interstitial_ads", "插页广告展示成功的次数 > 插页广告展示的最大配额  ", AdsBusinessManager.class.getName());
        reportAdsDailyLimitReached(2);
        return false;
    }

    /**
     * Mirrors canShowInterstitialAdFor but counts open-ad shows for the country, and a refusal is
     * logged under the open-ad event and reported as limit type 4.
     */
    private boolean canShowOpenAdFor(EntranceAdsSdkConfig config, String country) {
        int interstitialShowCount = getOpenAdShowCountByCode(country);
        int interstitialCount = 2;  // 开屏广告展示的默认最大配额
        try {
            interstitialCount = config.getInterstitialAdsTimes();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // 开屏广告展示成功次数 <= 展示的最大配额
        if (interstitialShowCount <= interstitialCount) {
            AdsLogger.info(TAG, "OpenAdb 展示开屏广告 " +
                    "开屏广告展示成功的次数 <= 插页广告展示的最大配额 true   "
                    + interstitialShowCount + " " + interstitialCount);
            return true;
        }
        AdsLogger.info(TAG, "OpenAdb 不展示开屏广告  开屏广告展示成功的次数 > 插页广告展示的最大配额  false "
                + interstitialShowCount + " " + interstitialCount);
        FirebaseLogManager.getInstance().logEvent("not_show_num_open_ads", "not_show_num_open_ads", "开屏广告展示成功的次数 > 开屏广告展示的最大配额  ", AdsBusinessManager.class.getName());
        reportAdsDailyLimitReached(4);
        return false;
    }

    /**
     * Double-checked creation: the outer null test avoids locking once the instance exists, and
     * the inner test keeps two racing threads from each building one.
     */
    public static AdsBusinessManager getInstance() {
        if (instance == null) {
            synchronized (AdsBusinessManager.class) {
                if (instance == null) {
                    instance = new AdsBusinessManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载展示Banner广告
     *
     * @param view       点击受限时需要处理的容器
     * @param promptView 广告加载成功后隐藏的提示视图
     * @param updateView 广告加载容器
     */
    private void loadBannerAd(ViewGroup view, ViewGroup promptView, ViewGroup updateView, Activity activity, EntranceAdsSdkConfig adsSdkConfig) throws Throwable {
        // Captured once and read by the onAdLoaded and onAdLoadFailed closures below, so load
        // latency is always measured from this call, however many later loads the controller
        // reports.
        long nowTime = new Date().getTime();

        // Every counter is reset here, so the "first event only" timing rules in the callbacks
        // apply afresh to each loadBannerAd call.
        bannerStartTime = new Date().getTime();
        bannerLoadCount = 0;
        bannerErrorCount = 0;
        bannerShowCount = 0;
        bannerFailCount = 0;
        bannerLoadTime = new Date().getTime();
        try {
            // The start event is logged with an empty unit id and zero elapsed time; in this
            // method the fourth logAdsEvent argument is always 1, while loadInterstitialAd passes
            // 2.
            logAdsEvent(AdType.BANNER.value, 9, 0, 1, nowTime, "", 0L, bannerLoadTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The previous listener is cleared before the new one is set, so callbacks from an earlier
        // load stop reaching the old closures and their captured views.
        AppLovinManager.getInstance().getBannerController().setBannerListener(null);
        AppLovinManager.getInstance().getBannerController().setBannerListener(new BannerAdController.BannerListener() {
            // Hides the three views after a click is refused, and any error from hideViews is
            // printed and swallowed.
            private void reloadBanner(ViewGroup view, ViewGroup promptView, ViewGroup updateView) {
                try {
                    hideViews(view, promptView, updateView);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdDisplayed(String str, String adUnitId) {
                bannerShowCount++;
                if (ObjectUtils.isNotNull(interstitialListener)) {
                    interstitialListener.onAdDisplayed(str, adUnitId);
                }
                try {
                    long adDisplayTime = new Date().getTime();
                    // Only the first display reports latency, measured from bannerStartTime, and
                    // later displays report 0. For example, a load at 1000 ms succeeding at 1800
                    // ms resets bannerStartTime to 1800, so a first display at 2100 ms reports
                    // 300.
                    if (bannerShowCount <= 1) {//只有第一次上报耗时
                        logAdsEvent(str, 2, 1, 1, adDisplayTime, adUnitId, adDisplayTime - bannerStartTime, bannerLoadTime);
                    } else {
                        logAdsEvent(str, 2, 1, 1, adDisplayTime, adUnitId, 0L, bannerLoadTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdDisplayFailed(String str, String adUnitId) {
                bannerFailCount = bannerFailCount + 1;
                if (ObjectUtils.isNotNull(interstitialListener)) {
                    interstitialListener.onAdDisplayFailed(str, adUnitId);
                }
                try {
                    long adDisplayFailTime = new Date().getTime();
                    // Uses the same first-only rule as displays, with its own counter, so failures
                    // and successes are timed independently.
                    if (bannerFailCount <= 1) {//只有第一次上报耗时
                        logAdsEvent(str, 2, 2, 1, adDisplayFailTime, adUnitId, adDisplayFailTime - bannerStartTime, bannerLoadTime);
                    } else {
                        logAdsEvent(str, 2, 2, 1, adDisplayFailTime, adUnitId, 0L, bannerLoadTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded(String str, String adUnitId) {
                try {
                    bannerLoadCount = bannerLoadCount + 1;
                    // promptView may be null, but updateView may not; a null updateView throws
                    // into the outer catch, which silently skips the listener call and both log
                    // events.
                    if (ObjectUtils.isNotNull(promptView)) {
                        promptView.setVisibility(View.GONE);
                    }
                    updateView.setVisibility(View.VISIBLE);
                    if (ObjectUtils.isNotNull(interstitialListener)) {
                        interstitialListener.onAdLoaded(str, adUnitId);
                    }
                    try {
                        long loadedTime = new Date().getTime();
                        // Load latency comes from nowTime, the moment loadBannerAd ran; for
                        // example, a call at 1000 ms and a first load at 1800 ms report 800, and
                        // every later load reports 0.
                        if (bannerLoadCount <= 1) {//只有第一次上报耗时
                            logAdsEvent(str, 1, 1, 1, loadedTime, adUnitId, loadedTime - nowTime, bannerLoadTime);
                        } else {
                            logAdsEvent(str, 1, 1, 1, loadedTime, adUnitId, 0L, bannerLoadTime);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    try {
                        long startTime = new Date().getTime();
                        // bannerStartTime is moved to the load moment, so display timing measures
                        // time from the load to the display rather than from the request.
                        bannerStartTime = startTime;
                        logAdsEvent(str, 10, 0, 1, startTime, adUnitId, 0L, bannerLoadTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } catch (Throwable ignored) {

                }
            }

            @Override
            public void onAdLoadFailed(String str, String adError, String adUnitId) {
                try {
                    // As in onAdLoaded, the outer catch swallows everything, so a throwing
                    // listener also stops the failure from being logged.
                    bannerErrorCount = bannerErrorCount + 1;
                    if (ObjectUtils.isNotNull(interstitialListener)) {
                        interstitialListener.onAdLoadFailed(str, adError, adUnitId);
                    }
                    try {
                        long failTime = new Date().getTime();
                        if (bannerErrorCount <= 1) {//只有第一次上报耗时
                            logAdsEvent(str, 1, 2, 1, failTime, adUnitId, failTime - nowTime, bannerLoadTime);
                        } else {
                            logAdsEvent(str, 1, 2, 1, failTime, adUnitId, 0L, bannerLoadTime);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } catch (Throwable ignored) {

                }
            }

            @Override
            public void onAdClicked(String str, String adUnitId) {
                // While checkBannerClickLimit allows it, the click is counted and logged; once
                // refused, the banner views are hidden one second later. The external listener is
                // notified in both cases.
                if (checkBannerClickLimit(adsSdkConfig)) {
                    FirebaseLogManager.getInstance().logEvent(AdType.BANNER + "check_ad_banner_user_onclick", "fetchAd", "用户点击横幅广告 ", AdsBusinessManager.class.getName());
                    addBannerClickCount(1);
                    try {
                        long clickTime = new Date().getTime();
                        logAdsEvent(str, 5, 1, 1, clickTime, adUnitId, 0L, bannerLoadTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    // This Handler binds to the Looper of the thread that delivers the click
                    // callback, and it captures the views passed to loadBannerAd.
                    new Handler().postDelayed(() -> reloadBanner(view, promptView, updateView), 1000L);
                }
                if (ObjectUtils.isNotNull(interstitialListener)) {
                    interstitialListener.onAdClicked(str, adUnitId);
                }
            }

            @Override
            public void onAdHidden(String str, String adUnitId) {
                if (ObjectUtils.isNotNull(interstitialListener)) {
                    interstitialListener.onAdHidden(str, adUnitId);
                }
            }

            @Override
            public void onAdRevenuePaid(String str, String str2, Bundle bundle, String str3) {
                if (ObjectUtils.isNotNull(interstitialListener)) {
                    interstitialListener.onAdRevenuePaid(str, str2, bundle, str3);
                }
            }
        });

        // Defaults to 1 when the config read throws; 1 loads the banner at PriceType.L, and any
        // other value loads it at PriceType.H. The value itself is also passed on to the
        // controller.
        int isUseSingleMediation = 1;
        try {
            isUseSingleMediation = loadConfig().getIsUseSingleMediation();
        } catch (Throwable ignored) {
        }
        if (isUseSingleMediation == 1) {
            AppLovinManager.getInstance().getBannerController().loadBanner(updateView, activity, PriceType.L, isUseSingleMediation);
        } else {
            AppLovinManager.getInstance().getBannerController().loadBanner(updateView, activity, PriceType.H, isUseSingleMediation);
        }
    }

    /**
     * Only the load-failure path is handled here; success and show callbacks go to the
     * InterstitialShowListener installed below, which receives this manager, nowTime, isClose,
     * closeMode and adFormat.
     */
    private void loadInterstitialAd(Activity activity, int adFormat, int mode, int closeMode, boolean isClose) { //入口广告类型插页广告
        AdsLogger.info(TAG, "  InterstitialAd  加载插屏广告 ");
        // Both timestamps are reset before the start event so that this event and the failure
        // event below share interstitialAdsTime as their reference.
        interstitialRequestTime = new Date().getTime();
        interstitialAdsTime = new Date().getTime();
        long nowTime = new Date().getTime();
        if (ObjectUtils.isNotNull(adEventListener)) {
            // onLoadStart fires before the dialog or any logging, so a listener sees it even when
            // the load later throws.
            adEventListener.onLoadStart();
        }
        if (isClose) {
            // The loading dialog appears only when isClose is true, which is also the condition
            // for closing it through refreshRewardDialog on failure.
            showLoadingDialog(activity, activity.getString(R.string.w_loading_ads_str));//加载广告弹窗
        }
        try {
            logAdsEvent(AdType.INTERSTITIAL.value, 9, 0, 2, nowTime, "", 0L, interstitialAdsTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            // A new listener is installed on every call, replacing the one from any earlier load
            // on the shared controller.
            AppLovinManager.getInstance().getInterstitialManager().setListener(new InterstitialShowListener(this, activity, nowTime, isClose, closeMode, adFormat));
            // mode 1 requests the PriceType.L tier and every other mode requests PriceType.H; the
            // mode is also passed through to the controller.
            if (mode == 1) {
                AppLovinManager.getInstance().getInterstitialManager().loadAd(PriceType.L, mode, false);
            } else {
                AppLovinManager.getInstance().getInterstitialManager().loadAd(PriceType.H, mode, false);
            }
        } catch (Throwable loadError) {
            if (isClose) {
                try {
                    refreshRewardDialog(true, new AdViewHolder.AdViewCallback() {
                        @Override
                        public void onComplete() {
                            // closeMode 1 ends with onAdFinished for the interstitial type with an
                            // empty unit id; any other closeMode reports onAdClosed(5).
                            if (closeMode != 1) {
                                if (ObjectUtils.isNotNull(adEventListener)) {
                                    adEventListener.onAdClosed(5);
                                }
                            } else if (ObjectUtils.isNotNull(adEventListener)) {
                                adEventListener.onAdFinished(AdType.INTERSTITIAL.value, "");
                            }
                        }
                    });
                } catch (Throwable dialogError) {
                    // If the dialog refresh itself throws, onAdFinished is sent directly instead
                    // of waiting for the dialog callback.
                    if (ObjectUtils.isNotNull(adEventListener)) {
                        adEventListener.onAdFinished(AdType.INTERSTITIAL.value, "");
                    }
                }
            } else {
                if (closeMode != 1) {
                    if (ObjectUtils.isNotNull(adEventListener)) {
                        adEventListener.onAdClosed(5);
                    }
                } else if (ObjectUtils.isNotNull(adEventListener)) {
                    adEventListener.onAdFinished(AdType.INTERSTITIAL.value, "");
                }
            }
            try {
                long failTime = new Date().getTime();
                // The failure event is logged with an empty unit id and zero elapsed time, and any
                // error while logging is ignored.
                logAdsEvent(AdType.INTERSTITIAL.value, 8, 2, 2, failTime, "", 0L, interstitialAdsTime);
            } catch (Throwable ignored) {
            }
            // This runs after either branch above, so a listener can receive onAdFinished here in
            // addition to the closing call sent by those branches.
            if (ObjectUtils.isNotNull(adEventListener)) {
                adEventListener.onAdFinished(AdType.INTERSTITIAL.value, "");
            }
        }
    }

    /*
     * Starts rewarded, interstitial and app-open ad loads through the shared AppLovinManager
     * singleton, and reports the outcome to the listeners held in this object. Each load method first
     * stamps its timing fields and, when asked, shows a loading dialog. It then logs a start event and
     * installs a newly built listener object on that format's manager, passing this instance so the
     * listener can reach the shared fields. Finally it calls loadAd with PriceType.L when its selector
     * equals 1 and PriceType.H otherwise. If installing the listener or starting the load throws, the
     * method reports the failure itself: it clears the loading flags, refreshes the dialog or calls
     * back directly with code 5, then logs a failure event.
     */
    /*
     * Holds the callbacks and timing and loading state shared by all load methods and by the listener
     * objects they build, which receive this instance as their first argument.
     */

    /**
     * Set in the rewarded failure path from errorModel: 2 gives true, 1 gives false, and any other
     * value leaves it unchanged. A direct callback runs before this update, so it sees the value
     * from before this failure.
     *
     * Public and read lazily: the bridges pass its value at callback time, not at the time showAds
     * was called, as the result of onAdStatus(actionCode, rewardFailed) after a close or failure.
     *
     * Passed as the boolean of listener.onAdStatus by the close and failure adapters in
     * showEntranceAds. Because the field is read when the callback fires, callers get its value at
     * that moment, not the value it had when the adapter was registered.
     *
     * Set to true on every rewarded path that does not start a load, just before the callback
     * receives it.
     *
     * Set to true on every refusal or failure path just before adCallback2 is called. The loading
     * paths leave it unchanged.
     */
    public boolean rewardFailed;

    /**
     * Rewarded load whose listener also receives a title and an optional adPositionId. isCallBack
     * controls both the loading dialog and whether the failure is reported through that dialog.
     */
    private void loadRewardedAdWithCallback(Activity activity, int model, int adSourceId, int errorModel, int dialogFlag, int dialogDismissFlag, boolean isCallBack, String title, Integer adPositionId) {
        AdsLogger.log("AdsBusinessManager", "RewardedAd  loadRewardedAd 加载广告 ");
        // The event name is built by concatenating AdType.REWARDED with the suffix, so it follows
        // that constant's string form.
        FirebaseLogManager.getInstance().logEvent(AdType.REWARDED + "_ad_load_start", "loadRewardedAd",
                "用户开始拉取广告    " + "", AdsBusinessManager.class.getName());
        // requestTime is taken once and shared by the start event and the listener, so both use
        // the same request moment.
        long requestTime = new Date().getTime();
        adCoolingStartTime = new Date().getTime();
        interstitialCoolingTime = new Date().getTime();
        // The loading dialog is shown only when isCallBack is true, and the failure path below
        // uses the same flag to choose how it reports.
        if (isCallBack) {
            showLoadingDialog(activity, activity.getString(R.string.w_loading_ads_str));
        }
        // Logging is kept in its own try so that an error while logging cannot stop the load from
        // starting.
        try {
            logAdsEvent(AdType.REWARDED.value, 9, 0, 3,
                    requestTime, "", 0, interstitialCoolingTime);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }


        // One try covers both setListener and loadAd, so an error in either one leads to the same
        // failure path.
        try {
            AppLovinManager.getInstance().getRewardedManager().setListener(new RewardedAdCallback(this,
                    activity, errorModel, dialogDismissFlag,
                    requestTime, isCallBack, adSourceId, title, adPositionId, dialogFlag));
            // model picks the price tier and is also passed on as the second argument. For
            // example, model 1 loads PriceType.L and model 2 loads PriceType.H.
            if (model == 1)
                AppLovinManager.getInstance().getRewardedManager().loadAd(PriceType.L, model, false);
            else
                AppLovinManager.getInstance().getRewardedManager().loadAd(PriceType.H, model, false);
        } catch(Throwable e) {
            // Failure path: the flags are cleared first, so no loading or countdown state stays
            // set after a load that never started.
            createCountdownTimer = false;
            adsLoading = false;
            // With a dialog, the reward callback is deferred to the dialog's onFinish. If
            // refreshing the dialog throws, the callback is invoked at once, so adCallback2 is
            // still notified.
            if (isCallBack) {
                try {
                    refreshRewardDialog(true, new AdViewHolder.AdViewCallback() {
                        @Override
                        public void onFinish() {
                            if (ObjectUtils.isNotNull(adCallback2)) {
                                adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                            }
                        }
                    });
                } catch (Throwable e2) {
                    if (ObjectUtils.isNotNull(adCallback2)) {
                        adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                    }
                }
            } else {
                // Without a dialog, adCallback2 is notified immediately with code 5.
                if (ObjectUtils.isNotNull(adCallback2)) {
                    adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                }
            }

            // errorModel sets the rewardFailed outcome that later callbacks will read.
            if (errorModel == 2) {
                rewardFailed = true;
            } else if (errorModel == 1) {
                rewardFailed = false;
            }
            // Logs the failure event with a fresh timestamp, separate from requestTime.
            try {
                long loadTime = new Date().getTime();
                logAdsEvent(AdType.REWARDED.value, 8, 2, 3,
                        loadTime, "", 0, interstitialCoolingTime);
            } catch (Throwable e1) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Interstitial load in which adSourceId, not model, picks the price tier. model, errorModel,
     * adPositionId, title and messageId go to the listener.
     */
    private void loadInterstitialAd(Activity activity, int model, int adSourceId, int errorModel, boolean isCallBack, String title, int adPositionId, Integer messageId) {
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  加载插屏广告 ");
        interstitialRequestTime = new Date().getTime();
        interstitialAdsTime = new Date().getTime();
        long requestTime = new Date().getTime();
        // onAdImpression fires when the load is requested, before any ad has loaded.
        if (ObjectUtils.isNotNull(adEventListener))
            adEventListener.onAdImpression();
        if (isCallBack) {
            // The dialog uses only the loading string. The WithMessage variant puts the title in
            // front of it.
            showLoadingDialog(activity, activity.getString(R.string.w_loading_ads_str));
        }
        try {
            logAdsEvent(AdType.INTERSTITIAL.value, 9, 0, 2,
                    requestTime, "", 0, interstitialAdsTime);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        try {
            AppLovinManager.getInstance().getInterstitialManager().setListener(new InterstitialPreloadShowListener(this, activity, requestTime, isCallBack,
                    errorModel, model, adPositionId, title, messageId));
            // adSourceId 1 gives PriceType.L, and any other value gives PriceType.H. The same
            // number is passed on as the second argument of loadAd.
            if (adSourceId == 1) {
                AppLovinManager.getInstance().getInterstitialManager().loadAd(PriceType.L, adSourceId, false);
            } else {
                AppLovinManager.getInstance().getInterstitialManager().loadAd(PriceType.H, adSourceId, false);
            }
        } catch (Throwable e) {

            // Failure with a dialog: onFinish reports onAdDismissed when errorModel is 1 and
            // onAdClosing(5) for any other errorModel.
            if (isCallBack) {
                try {
                    refreshRewardDialog(true, new AdViewHolder.AdViewCallback() {
                        @Override
                        public void onFinish() {
                            if (errorModel == 1) {
                                if (ObjectUtils.isNotNull(adEventListener)) {
                                    adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
                                }
                            } else {
                                if (ObjectUtils.isNotNull(adEventListener))
                                    adEventListener.onAdClosing(5);
                            }
                        }
                    });
                } catch (Throwable e2) {
                    // If refreshing the dialog throws, onAdDismissed is sent whatever errorModel
                    // is.
                    if (ObjectUtils.isNotNull(adEventListener)) {
                        adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
                    }
                }

            } else {
                // Without a dialog, errorModel picks the event at once: 1 gives onAdDismissed, and
                // anything else gives onAdClosing(5).
                if (errorModel == 1) {
                    if (ObjectUtils.isNotNull(adEventListener)) {
                        adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
                    }
                } else {
                    if (ObjectUtils.isNotNull(adEventListener))
                        adEventListener.onAdClosing(5);
                }
            }
            // An error while logging the failure event is ignored, so the dismissal below still
            // runs.
            try {
                long loadTime = new Date().getTime();
                logAdsEvent(AdType.INTERSTITIAL.value, 8, 2, 2,
                        loadTime, "", 0, interstitialAdsTime);
            } catch (Throwable e1) {
            }

            // Runs on every failure after the branch above. With errorModel 1 and no dialog, the
            // listener therefore receives onAdDismissed twice.
            if (ObjectUtils.isNotNull(adEventListener))
                adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
        }
    }
    /**
     * Same flow as loadInterstitialAd, with different inputs. title goes into the dialog text,
     * while msg and flag go to a different listener class that takes adPositionId right after this
     * instance.
     */
    private void loadInterstitialAdWithMessage(Activity activity, int model, int adSourceId, int errorModel, boolean isCallBack, String title, int adPositionId, String msg, int flag, Integer messageId) {
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  加载插屏广告 ");
        interstitialRequestTime = new Date().getTime();
        interstitialAdsTime = new Date().getTime();
        long requestTime = new Date().getTime();
        if (ObjectUtils.isNotNull(adEventListener))
            adEventListener.onAdImpression();
        if (isCallBack) {
            // The dialog text puts the title on its own line above the loading string. For
            // example, a title of "Saving" shows "Saving", a newline, then the loading text.
            showLoadingDialog(activity, title+"\n"+activity.getString(R.string.w_loading_ads_str));
        }
        try {
            logAdsEvent(AdType.INTERSTITIAL.value, 9, 0, 2,
                    requestTime, "", 0, interstitialAdsTime);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        try {
            AppLovinManager.getInstance().getInterstitialManager().setListener(new InterstitialAdListener(this,
                    adPositionId, activity, requestTime, isCallBack,
                    errorModel, model, flag, msg, messageId));
            // As in loadInterstitialAd, adSourceId 1 selects PriceType.L and any other value
            // selects PriceType.H.
            if (adSourceId == 1) {
                AppLovinManager.getInstance().getInterstitialManager().loadAd(PriceType.L, adSourceId, false);
            } else {
                AppLovinManager.getInstance().getInterstitialManager().loadAd(PriceType.H, adSourceId, false);
            }
        } catch (Throwable e) {

            // Failure reporting is the same as in loadInterstitialAd: it depends on errorModel and
            // on whether the dialog refresh succeeds.
            if (isCallBack) {
                try {
                    refreshRewardDialog(true, new AdViewHolder.AdViewCallback() {
                        @Override
                        public void onFinish() {
                            if (errorModel == 1) {
                                if (ObjectUtils.isNotNull(adEventListener)) {
                                    adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
                                }
                            } else {
                                if (ObjectUtils.isNotNull(adEventListener))
                                    adEventListener.onAdClosing(5);
                            }
                        }
                    });
                } catch (Throwable e2) {
                    if (ObjectUtils.isNotNull(adEventListener)) {
                        adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
                    }
                }

            } else {
                if (errorModel == 1) {
                    if (ObjectUtils.isNotNull(adEventListener)) {
                        adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
                    }
                } else {
                    if (ObjectUtils.isNotNull(adEventListener))
                        adEventListener.onAdClosing(5);
                }
            }
            try {
                long loadTime = new Date().getTime();
                logAdsEvent(AdType.INTERSTITIAL.value, 8, 2, 2,
                        loadTime, "", 0, interstitialAdsTime);
            } catch (Throwable e1) {
            }

            // Sent on every failure in addition to any earlier dismissal above.
            if (ObjectUtils.isNotNull(adEventListener))
                adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
        }
    }
    /**
     * Interstitial load whose tier comes from the isUseSingleMediation config value instead of a
     * parameter. Its listener receives no position, title or message.
     */
    private void loadInterstitialAdSingle(Activity activity, int model, int errorModel, boolean isCallBack) {
        AdsLogger.log("AdsBusinessManager", "  InterstitialAd  加载插屏广告 ");
        interstitialRequestTime = new Date().getTime();
        interstitialAdsTime = new Date().getTime();
        long requestTime = new Date().getTime();
        if (ObjectUtils.isNotNull(adEventListener))
            adEventListener.onAdImpression();
        if (isCallBack) {
            showLoadingDialog(activity, activity.getString(R.string.w_loading_ads_str));
        }
        // The default of 1 means PriceType.L is used whenever loadConfig or its getter throws.
        int isUseSingleMediation = 1;
        try {
            // The value read from config replaces the default only if no exception occurs.
            isUseSingleMediation = loadConfig().getIsUseSingleMediation();
        } catch (Throwable e1) {
        }
        try {
            logAdsEvent(AdType.INTERSTITIAL.value, 9, 0, 2,
                    requestTime, "", 0, interstitialAdsTime);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        try {
            // The listener gets errorModel and model. model does not affect the tier here.
            AppLovinManager.getInstance().getInterstitialManager().setListener(new InterstitialRetryHolder(this, activity, requestTime, isCallBack,
                    errorModel, model));
            // A config value of 1 gives PriceType.L. Any other value, for example 0, gives
            // PriceType.H. The config value is also passed as the second argument.
            if (isUseSingleMediation == 1) {
                AppLovinManager.getInstance().getInterstitialManager().loadAd(PriceType.L, isUseSingleMediation, false);
            } else {
                AppLovinManager.getInstance().getInterstitialManager().loadAd(PriceType.H, isUseSingleMediation, false);
            }
        } catch (Throwable e) {

            // Failure reporting follows loadInterstitialAd: errorModel 1 leads to dismissal, and
            // other values lead to onAdClosing(5).
            if (isCallBack) {
                try {
                    refreshRewardDialog(true, new AdViewHolder.AdViewCallback() {
                        @Override
                        public void onFinish() {
                            if (errorModel == 1) {
                                if (ObjectUtils.isNotNull(adEventListener)) {
                                    adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
                                }
                            } else {
                                if (ObjectUtils.isNotNull(adEventListener))
                                    adEventListener.onAdClosing(5);
                            }
                        }
                    });
                } catch (Throwable e2) {
                    if (ObjectUtils.isNotNull(adEventListener)) {
                        adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
                    }
                }

            } else {
                if (errorModel == 1) {
                    if (ObjectUtils.isNotNull(adEventListener)) {
                        adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
                    }
                } else {
                    if (ObjectUtils.isNotNull(adEventListener))
                        adEventListener.onAdClosing(5);
                }
            }
            try {
                long loadTime = new Date().getTime();
                logAdsEvent(AdType.INTERSTITIAL.value, 8, 2, 2,
                        loadTime, "", 0, interstitialAdsTime);
            } catch (Throwable e1) {
            }

            // This final dismissal is sent on every failure of this method.
            if (ObjectUtils.isNotNull(adEventListener))
                adEventListener.onAdDismissed(AdType.INTERSTITIAL.value,"");
        }
    }
    /**
     * 根据开关显示广告
     */
    private void showSingleMediationAd() {
        // App-open load that picks its tier from config, with 1 as the default when reading config
        // throws. loadAd here has no surrounding try, so errors from the app-open manager reach
        // the caller.
        int isUseSingleMediation = 1;
        try {
            isUseSingleMediation = loadConfig().getIsUseSingleMediation();
        } catch (Throwable e1) {

        }
        if (isUseSingleMediation == 1) {
            // setAdShowing returns the manager, so the current openAdShowing value is set before
            // loadAd in a single chain.
            AppLovinManager.getInstance().getAppOpenManager().setAdShowing(openAdShowing).loadAd(PriceType.L, isUseSingleMediation);
        } else {
            AppLovinManager.getInstance().getAppOpenManager().setAdShowing(openAdShowing).loadAd(PriceType.H, isUseSingleMediation);
        }

    }


    /**
     * Rewarded load that always shows the loading dialog, so its failure is always reported
     * through the dialog. Its listener gets neither a title nor an isCallBack flag.
     */
    private void loadRewardedAd(Activity activity, int model, int adSourceId, int errorModel, int dialogFlag, int dialogDismissFlag) {
        AdsLogger.log("AdsBusinessManager", "RewardedAd  loadRewardedAd 加载广告 ");
        FirebaseLogManager.getInstance().logEvent(AdType.REWARDED + "_ad_load_start", "loadRewardedAd",
                "用户开始拉取广告    " + "", AdsBusinessManager.class.getName());
        long requestTime = new Date().getTime();
        adCoolingStartTime = new Date().getTime();
        interstitialCoolingTime = new Date().getTime();
        // The dialog is unconditional here, unlike the variants that take isCallBack.
        showLoadingDialog(activity, activity.getString(R.string.w_loading_ads_str));
        try {
            logAdsEvent(AdType.REWARDED.value, 9, 0, 3,
                    requestTime, "", 0, interstitialCoolingTime);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        try {
            AppLovinManager.getInstance().getRewardedManager().setListener(new RewardedAdListener(this,
                    activity, errorModel, dialogDismissFlag,
                    requestTime, adSourceId, dialogFlag));
            // model 1 selects PriceType.L. Any other model, for example 0, selects PriceType.H.
            if (model == 1)
                AppLovinManager.getInstance().getRewardedManager().loadAd(PriceType.L, model, false);
            else
                AppLovinManager.getInstance().getRewardedManager().loadAd(PriceType.H, model, false);
        } catch(Throwable e) {
            // Failure path: clears the loading and countdown flags before reporting.
            createCountdownTimer = false;
            adsLoading = false;
            try {
                // adCallback2 is notified when the refreshed dialog finishes, or at once if the
                // refresh throws.
                refreshRewardDialog(true, new AdViewHolder.AdViewCallback() {
                    @Override
                    public void onFinish() {
                        if (ObjectUtils.isNotNull(adCallback2)) {
                            adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                        }
                    }
                });
            } catch (Throwable e2) {
                if (ObjectUtils.isNotNull(adCallback2))
                    adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
            }

            // errorModel 2 marks the reward as failed and 1 clears it. Other values keep the
            // previous rewardFailed.
            if (errorModel == 2) {
                rewardFailed = true;
            } else if (errorModel == 1) {
                rewardFailed = false;
            }
            // Failure event timestamped after the failure, separate from requestTime.
            try {
                long loadTime = new Date().getTime();
                logAdsEvent(AdType.REWARDED.value, 8, 2, 3,
                        loadTime, "", 0, interstitialCoolingTime);
            } catch (Throwable e1) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载激励广告
     * @param isCallBack 是否启动加载弹窗   false 不启动  true  启动
     */

    private void loadRewardedAdWithLoading(Activity activity, int model, int adSourceId, int errorModel, int dialogFlag, int dialogDismissFlag,boolean isCallBack) {
        // Rewarded load that works like loadRewardedAdWithCallback without the title and
        // adPositionId. isCallBack decides whether a dialog is shown and how the failure is
        // reported.
        AdsLogger.log("AdsBusinessManager", "RewardedAd  loadRewardedAd 加载广告 ");
        FirebaseLogManager.getInstance().logEvent(AdType.REWARDED + "_ad_load_start", "loadRewardedAd",
                "用户开始拉取广告    " + "", AdsBusinessManager.class.getName());
        long requestTime = new Date().getTime();
        adCoolingStartTime = new Date().getTime();
        interstitialCoolingTime = new Date().getTime();
        // The dialog appears only when isCallBack is true.
        if (isCallBack) {
            showLoadingDialog(activity, activity.getString(R.string.w_loading_ads_str));
        }
        try {
            logAdsEvent(AdType.REWARDED.value, 9, 0, 3,
                    requestTime, "", 0, interstitialCoolingTime);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

        try {
            AppLovinManager.getInstance().getRewardedManager().setListener(new RewardedAdListener(this,
                    activity, errorModel, dialogDismissFlag,
                    requestTime, isCallBack, adSourceId, dialogFlag));
            // model 1 selects PriceType.L and any other value selects PriceType.H, and model is
            // also passed as the second argument.
            if (model == 1)
                AppLovinManager.getInstance().getRewardedManager().loadAd(PriceType.L, model, false);
            else
                AppLovinManager.getInstance().getRewardedManager().loadAd(PriceType.H, model, false);
        } catch(Throwable e) {
            // Failure path: the flags are cleared before reporting.
            createCountdownTimer = false;
            adsLoading = false;
            // With a dialog, the callback waits for onFinish, and if the refresh throws it is
            // called directly. Without a dialog, it is called directly.
            if (isCallBack) {
                try {
                    refreshRewardDialog(true, new AdViewHolder.AdViewCallback() {
                        @Override
                        public void onFinish() {
                            if (ObjectUtils.isNotNull(adCallback2)) {
                                adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                            }
                        }
                    });
                } catch (Throwable e2) {
                    if (ObjectUtils.isNotNull(adCallback2)) {
                        adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                    }
                }
            } else {
                if (ObjectUtils.isNotNull(adCallback2)) {
                    adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                }
            }

            // rewardFailed is updated after the direct callback above has already run.
            if (errorModel == 2) {
                rewardFailed = true;
            } else if (errorModel == 1) {
                rewardFailed = false;
            }
            // Logs the failure event with its own timestamp.
            try {
                long loadTime = new Date().getTime();
                logAdsEvent(AdType.REWARDED.value, 8, 2, 3,
                        loadTime, "", 0, interstitialCoolingTime);
            } catch (Throwable e1) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载激励广告
     * @param isCallBack 是否启动加载弹窗   false 不启动  true  启动
     */

    private void loadRewardedAdWithMessage(Activity activity, int model, int adSourceId, int errorModel, int dialogFlag, int dialogDismissFlag, boolean isCallBack, String msg, int flag, String title, Integer messageId) {
        // Rewarded load that shows msg above the loading text and passes flag, title and messageId
        // to its listener. The start event is logged before the dialog is shown, the reverse of
        // the other rewarded variants.
        AdsLogger.log("AdsBusinessManager", "RewardedAd  loadRewardedAd 加载广告 ");
        FirebaseLogManager.getInstance().logEvent(AdType.REWARDED + "_ad_load_start", "loadRewardedAd",
                "用户开始拉取广告    " + "", AdsBusinessManager.class.getName());
        // One requestTime is shared by the start event and the listener.
        long requestTime = new Date().getTime();
        adCoolingStartTime = new Date().getTime();
        interstitialCoolingTime = new Date().getTime();
        try {
            logAdsEvent(AdType.REWARDED.value, 9, 0, 3,
                    requestTime, "", 0, interstitialCoolingTime);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        if (isCallBack) {
            // msg, not title, goes into the dialog. For example, msg "Unlock" shows "Unlock", a
            // newline, then the loading string.
            showLoadingDialog(activity, msg+"\n"+activity.getString(R.string.w_loading_ads_str));
        }

        try {
            // flag is passed right after this instance, before the activity, unlike the other
            // rewarded listeners.
            AppLovinManager.getInstance().getRewardedManager().setListener(new DelayedShowRewardedAdCallback(this,
                    flag,activity, errorModel, dialogDismissFlag, requestTime,
                    isCallBack, adSourceId, title, messageId, dialogFlag));
            // model 1 selects PriceType.L and any other value selects PriceType.H.
            if (model == 1)
                AppLovinManager.getInstance().getRewardedManager().loadAd(PriceType.L, model, false);
            else
                AppLovinManager.getInstance().getRewardedManager().loadAd(PriceType.H, model, false);
        } catch(Throwable e) {
            // Failure path: the loading and countdown flags are cleared.
            createCountdownTimer = false;
            adsLoading = false;
            // Reporting depends on isCallBack: through the dialog's onFinish, or directly if the
            // refresh throws or no dialog was shown.
            if (isCallBack) {
                try {
                    refreshRewardDialog(true, new AdViewHolder.AdViewCallback() {
                        @Override
                        public void onFinish() {
                            if (ObjectUtils.isNotNull(adCallback2)) {
                                adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                            }
                        }
                    });
                } catch (Throwable e2) {
                    if (ObjectUtils.isNotNull(adCallback2)) {
                        adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                    }
                }
            } else {
                if (ObjectUtils.isNotNull(adCallback2)) {
                    adCallback2.onRewardEarned(5, rewardFailed, dialogDismissFlag);
                }
            }

            // errorModel sets rewardFailed as in the other rewarded loads: 2 gives true, 1 gives
            // false, and other values leave it unchanged.
            if (errorModel == 2) {
                rewardFailed = true;
            } else if (errorModel == 1) {
                rewardFailed = false;
            }
            // The failure event is logged last, with a fresh timestamp.
            try {
                long loadTime = new Date().getTime();
                logAdsEvent(AdType.REWARDED.value, 8, 2, 3,
                        loadTime, "", 0, interstitialCoolingTime);
            } catch (Throwable e1) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The fallback of the interstitial listeners after a failed load or show. Each of them reports
     * that failure to adEventListener itself on every path, and that report carries it to the
     * caller, so nothing more is reported here.
     */
    public void handleAdFailure(int failType, int code, String message, String adUnitId) {
    }

    /*
     * Decides whether banner, medium-rectangle and app-open ads should be requested, and passes ad
     * events on to registered listeners. Most decisions read per-entrance counters, flags and
     * timestamps from AdsPreferences using the stored context. They combine those values with limits
     * from an EntranceAdsSdkConfig and fall back to hard-coded defaults when a config getter throws. An
     * event-bus observer turns rewarded and interstitial preload results into logAdsEvent records. A
     * CountDownTimer clears openAdShowing when it ends and posts a delayed message to handler, so
     * context and handler must be assigned before the preference readers or the timer run.
     */


    boolean adsLoaded;

    private AdCallback adCallback = new AdCallback();
    int bannerRetryCount;
    long adCoolingEndTime;

    private void observeAdEvents() {
        // Subscribes to the "applovin_ad_event_code" channel carrying LoadAd payloads; only
        // preload events for rewarded or interstitial types are logged, and all other combinations
        // are ignored.
        LiveEventBus.get("applovin_ad_event_code", LoadAd.class).observeForever(new Observer<LoadAd>() {
            @Override
            public void onChanged(@Nullable LoadAd loadAd) {
                AdsLogger.debug("AdsBusinessManager", "LiveEventBus 成功收到Google AdMob Ad SDK事件消息！");
                // Null payloads are dropped without logging anything.
                if (loadAd != null) {
                    // Any exception while handling a payload, such as a null getAdType()
                    // dereferenced through .value, is swallowed so the observer keeps receiving
                    // later events.
                    try {
                        AdsLogger.debug("AdsBusinessManager", "LiveEventBus_ " + loadAd.getAdType() + " " + loadAd.getPriceType());
                        if (loadAd.isPreloading()) {
                            boolean loadSuccess = loadAd.isLoadSuccess();
                            String networkName = loadAd.getNetworkName();
                            String adType = loadAd.getAdType().value;
                            String gearType = loadAd.getAdTypePriceType();
                            AdsLogger.debug("AdsBusinessManager", "initLiveEventBus_预加载 " + loadSuccess + " " + adType + " " + gearType);
                            // The success and failure branches differ only in the third
                            // logAdsEvent argument, and rewarded and interstitial differ only in
                            // the fourth; the timestamp is the time the event is received, not
                            // when loading finished.
                            if (loadAd.isLoadSuccess()) {
                                if (adType.equals(AdType.REWARDED.value)) {
                                    long currentTimeMillis = new Date().getTime();
                                    AdsBusinessManager.this.logAdsEvent(gearType, 7, 1, 3,
                                            currentTimeMillis, networkName, loadAd.getTimeConsume(), loadAd.getRequestId());
                                    AdsLogger.debug("AdsBusinessManager", "initLiveEventBus_预加载 激励视频预加载成功");
                                } else if (adType.equals(AdType.INTERSTITIAL.value)) {
                                    long currentTimeMillis = new Date().getTime();
                                    AdsBusinessManager.this.logAdsEvent(gearType, 7, 1, 2,
                                            currentTimeMillis, networkName, loadAd.getTimeConsume(), loadAd.getRequestId());
                                    AdsLogger.debug("AdsBusinessManager", "initLiveEventBus_预加载 插页广告预加载成功");

                                }

                            } else {
                                if (adType.equals(AdType.REWARDED.value)) {
                                    long currentTimeMillis = new Date().getTime();
                                    AdsBusinessManager.this.logAdsEvent(gearType, 7, 2, 3,
                                            currentTimeMillis, networkName, loadAd.getTimeConsume(), loadAd.getRequestId());
                                    AdsLogger.debug("AdsBusinessManager", "initLiveEventBus_预加载 激励视频预加载失败");
                                } else if (adType.equals(AdType.INTERSTITIAL.value)) {
                                    long currentTimeMillis = new Date().getTime();
                                    AdsBusinessManager.this.logAdsEvent(gearType, 7, 2, 2,
                                            currentTimeMillis, networkName, loadAd.getTimeConsume(), loadAd.getRequestId());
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
    public boolean shouldLoadBannerAds(EntranceAdsSdkConfig config) {
        // Defaults to 2, so if the config getter throws (including on a null config), banners
        // stay off. Loading needs a non-subscriber, isShowSelfAds exactly 1 and the rectangle-ad
        // click quota from shouldShowMrecAds. Example: isShowSelfAds 1, 3 clicks, quota 4 gives
        // true.
        int isShowSelfAds = 2;
        boolean needShowBannerAds = false;
        try {
            isShowSelfAds = config.getIsShowSelfAds();
        } catch (Throwable throwable) {
        }

        if (!isSubscribed() && isShowSelfAds == 1) {
            if (shouldShowMrecAds(config)) {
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
    public boolean shouldShowMrecAds(EntranceAdsSdkConfig config) {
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

    private boolean checkBannerClickLimit(EntranceAdsSdkConfig config) {
        // Uses the same inclusive rule as shouldShowMrecAds, with a default limit of 5. For
        // example, 6 stored clicks against a limit of 5 returns false and logs a Firebase event.
        boolean value = true;
        int userClickCount = getBannerClickCount();
        int bannerClickTimes = 5;
        try {
            bannerClickTimes = config.getBannerClickTimes();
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
    private boolean isUnlockValid(EntranceAdsSdkConfig config, String code) {
        boolean unlockValid = false;
        // Returns true only when the entrance is unlocked, has a recorded unlock time, has a
        // positive configured window in hours, and that window has not yet passed. Example: a
        // window of 2 hours is 7,200,000 ms, so an unlock 90 minutes (5,400,000 ms) ago still
        // counts as valid.
        boolean adUnlocked = isUnlocked(code); //获取当前广告解锁状态
        long unlockTime = getUnlockTime(code);   //获取广告的解锁时间
        // config is dereferenced outside any try here, so unlike the other checks a null config
        // throws.
        Integer unlockSeqTime = config.getUnlockSeqTime(); //获取配置的解锁有效时间，单位小时
        if (adUnlocked && unlockTime > 0 && ObjectUtils.isNotNull(unlockSeqTime) && unlockSeqTime > 0) {
            long timeDifference = new Date().getTime() - unlockTime;    //计算现在时间与解锁时间的差值，单位毫秒
            // The cast to long happens before the multiplication so large hour counts cannot
            // overflow int. For example, 600 hours is 2,160,000,000 ms, which is above the int
            // maximum. The comparison is strict, so exactly the window length still counts as
            // valid.
            if (timeDifference > (long) unlockSeqTime * 60 * 60 * 1000) { //判断解锁时间是否超过了有效时间
                unlockValid = false;
                AdsLogger.log("AdsBusinessManager Ad  已经解锁过去的时间大于有效时间，需要重新解锁    " + code);
            } else {
                AdsLogger.log("AdsBusinessManager Ad  已经解锁过去的时间在有效时间内，无需重新解锁  " + code);
                unlockValid = true;
            }
        } else {
            AdsLogger.log("AdsBusinessManager Ad  其他情况，需重新解锁  " + code);
            unlockValid = false;
        }
        return unlockValid;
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
        if (ObjectUtils.isNotNull(entranceConfigs)) {
            entranceConfigs.put(entrance_code, entranceInfo);
        }
    }

    //获取广告入口配置信息
    public EntranceAdsConfig getEntranceConfig(String entrance_code) {
        // Returns null both when the code has no entry and when the map is reported empty.
        return ObjectUtils.isNotEmpty(entranceConfigs) ? entranceConfigs.get(entrance_code) : null;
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
    public boolean isCoolingTimeElapsed(EntranceAdsSdkConfig config) {
        // The interval is in seconds, defaulting to 180 when config is null or its getter throws.
        long showInterstitialAdsSeqTime = 180;
        try {
            showInterstitialAdsSeqTime = config.getShowInterstitialAdsSeqTime();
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
            boolean cooldownElapsed = false;
            // A stored time of 0 means no open-ad show has been recorded, so the cooldown counts
            // as elapsed. Otherwise the gap must exceed the interval strictly: with 180 s, 200,000
            // ms passes and exactly 180,000 ms does not.
            if (adCoolingStartTime == 0L) {
                cooldownElapsed = true;
            } else if (currentTime - adCoolingStartTime > showInterstitialAdsSeqTime * 1000) {
                cooldownElapsed = true;
                com.elmelio.library.google.admob.business.FirebaseLogManager.getInstance().logEvent("ad_cooling_time_ok_I",
                        "ad_cooling_time_ok_I",
                        "广告冷却时间ok,正常展示新的广告", AdsBusinessManager.class.getName());
            } else {
                com.elmelio.library.google.admob.business.FirebaseLogManager.getInstance().logEvent("ad_cooling_time_fail_I",
                        "ad_cooling_time_fail_I",
                        "广告位达到冷却时间，不展示新的广告", AdsBusinessManager.class.getName());
            }
            return cooldownElapsed;
        } catch (Throwable throwable) {
            // Any unexpected failure is treated as cooldown elapsed, so the ad is allowed.
            return true;
        }
    }

    //判断是否需要展示 OpenAD广告位 true 展示
    public boolean shouldShowOpenAd(int actCount, boolean isOldUser, EntranceAdsSdkConfig config, String code) {
        // Subscribers never get an ad, and canShowAppOpenAd gates everything else. Entrances that
        // need unlocking show an ad only when the unlock window has lapsed; the others use either
        // a start threshold, an every-N-actions rule or the cooldown. watchAdsSeq stays 0 when its
        // getter throws, which selects the cooldown rule.
        boolean shouldShowAd = false;
        int watchAdsSeq = 0;
        try {
            watchAdsSeq = config.getWatchAdsSeq();
        } catch (Throwable throwable) {
        }
        if (!isSubscribed()) {
            if (canShowOpenAd(config, code)) {
                // config is dereferenced here without a try, so a null config throws once
                // canShowAppOpenAd has passed.
                if (config.getNeedUnlock() == 1) {
                    //需要解锁
                    if (isUnlockValid(config, code)) {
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
                        if (actCount < getInterstitialStartTimes(config, isOldUser)) {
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
                            if (!isCoolingTimeElapsed(config)) {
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
    public boolean checkInterstitialLimit(EntranceAdsSdkConfig config) {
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

    /*
     * Decides whether interstitial, rewarded, open-app, banner and rectangle ads may be loaded or
     * shown, stores show timestamps in preferences, and forwards banner-style ad events to a caller's
     * listener. An EntranceAdsConfig goes through buildTimedShowInfo or buildBasicShowInfo and comes
     * out as a ShowDasInfo holding the load decision. showEntranceAds then switches on that
     * ShowDasInfo's type and converts the internal AdsInterstitialListener or AdLoadListener callbacks
     * into EntranceAdsListener calls. The limit checks read flags from EntranceAdsSdkConfig, either passed in
     * or from loadConfig, and fall back to fixed defaults when reading throws. The context field is
     * shared by every preference write, so it must be set before the record methods can persist
     * anything.
     */


    /**
     * 矩形广告展示失败的次数
     */
    int mrecShowFailCount;


    /**
     * Replaces any listener set earlier; passing null clears it.
     */
    public void setStateListener(RewardedStateListener listener){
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
    public boolean canShowRewardedAdForConfig(EntranceAdsSdkConfig config) {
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
                FirebaseLogManager.getInstance().logEvent("not_show_open_ad_bu_num", "not_show_open_ad_bu_num", "\u5f00\u5c4f\u6210\u529f\u5c55\u793a\u7684\u6b21\u6570 > \u6700\u5927\u5c55\u793a\u914d\u989d time ", AdsBusinessManager.class.getName());
                reportAdsDailyLimitReached(4);
                return false;
            }
        } else {

            AdsLogger.log("AdsBusinessManager", "openAds \u4e0d\u5c55\u793a\u5f00\u5c4f\u5e7f\u544a  \u6bcf\u5929\u6700\u5927\u5c55\u793a\u914d\u989d\u4e3a 0  false ");
            return false;
        }
    }


    /**
     * 根据 EntranceAdsSdkConfig 判断是否能够展示打开开屏广告
     * 打开数量限制
     *
     */
    public boolean checkOpenAdsLimit(EntranceAdsSdkConfig config) {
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
        // Holds the decision for whichever ad type matches: interstitial, rewarded or open ad.
        boolean shouldLoad;
        ShowDasInfo showDasInfo = null;
        // Only types 2, 3 and 5 are handled; any other type leaves showDasInfo null, so callers
        // must check the result before use.
        switch (entranceAdsConfig.getAdsType()) {
            case 2:
                // The total interstitial show count and the old-user flag go to every decision
                // method, including the rewarded and open-ad ones.
                shouldLoad = shouldLoadInterstitialAd(totalInterstitialShowTimes, isOldUser, entranceAdsConfig.getConfig(), entranceAdsConfig.getName());
                // The ShowDasInfo keeps the entrance name, its EntranceAdsSdkConfig, the decision, the
                // same type code and the config's unlock flag.
                showDasInfo = new ShowDasInfo(entranceAdsConfig.getName(), entranceAdsConfig.getConfig(), shouldLoad, 2, entranceAdsConfig.getConfig().getNeedUnlock());
                break;
            case 3:
                shouldLoad = shouldLoadRewardedAd(totalInterstitialShowTimes, isOldUser, entranceAdsConfig.getConfig(), entranceAdsConfig.getName());
                showDasInfo = new ShowDasInfo(entranceAdsConfig.getName(), entranceAdsConfig.getConfig(), shouldLoad, 3, entranceAdsConfig.getConfig().getNeedUnlock());
                break;
            case 5:
                shouldLoad = shouldShowOpenAd(totalInterstitialShowTimes, isOldUser, entranceAdsConfig.getConfig(), entranceAdsConfig.getName());
                showDasInfo = new ShowDasInfo(entranceAdsConfig.getName(), entranceAdsConfig.getConfig(), shouldLoad, 5, entranceAdsConfig.getConfig().getNeedUnlock());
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
                // Type 4 goes through shouldLoadBannerAds, the plural form, and keeps code 4, which
                // matches case 4 of showEntranceAds.
                shouldLoadBanner = shouldLoadBannerAds(entranceAdsConfig.getConfig());
                showDasInfo = new ShowDasInfo(entranceAdsConfig.getName(), entranceAdsConfig.getConfig(), shouldLoadBanner, 4, entranceAdsConfig.getConfig().getNeedUnlock());
                break;
        }
        return showDasInfo;
    }

    /**
     * 根据 ShowDasInfo  类型分发展示 可以为横幅，可以为矩形广告
     *
     */
    public void showEntranceAds(@NotNull Activity activity, @NotNull ShowDasInfo showDasInfo, @NotNull ViewGroup adContainer, @NotNull ViewGroup adloading, @NotNull ViewGroup placeholder, EntranceAdsListener adsListener) {
        // Switches on the ShowDasInfo type: 1 loads through setLoadListener and loadBannerAd, 4
        // goes through showSelfAdsOrFallback, and any other type returns without calling
        // adsListener.
        switch (showDasInfo.getAdsType()) {
            case 1:
                try {
                    AdsLogger.log("AdsBusinessManager", " \u5165\u53e3 showEntranceAds \u5206\u53d1\u5c55\u793a\u6a2a\u5e45\u5e7f\u544a " + showDasInfo.getName());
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
                    loadBannerAd(adContainer, adloading, placeholder, activity, showDasInfo.getAdsSdkConfig());
                } catch (Throwable th) {
                    // Any Throwable from listener setup or loading becomes failure code 5, and the
                    // caller is not told the reason.
                    if (ObjectUtils.isNotNull(adsListener)) {
                        adsListener.onAdFetchFailedCode(5, true);
                    }
                }
                break;
            case 4:
                AdsLogger.log("AdsBusinessManager", " \u5165\u53e3 showEntranceAds \u5206\u53d1\u5c55\u793a \u77e9\u5f62\u5e7f\u544a " + showDasInfo.getName());

                try {
                    // The listener is attached to the object returned by showSelfAdsOrFallback
                    // only after that call has returned, so the call must not yield null or the
                    // catch below will report code 5.
                    showSelfAdsOrFallback(activity, adContainer, adloading, placeholder, showDasInfo.getAdsSdkConfig()).setMrecListener(new AdLoadListener() {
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

    public int getInterstitialStartTimes(EntranceAdsSdkConfig adsSdkConfig, boolean isOldUser) {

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
        // isOldUser selects the old-user value: with a new-user value of 3 and an old-user value of
        // 1, passing true returns 1 and passing false returns 3.
        if (isOldUser) {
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
     * and shouldShowRewardedAd() agrees.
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
                // A null preload flag or an exception from shouldShowRewardedAd lands in the empty catch
                // and leaves the result false.
                if (1 == isPreLoadAds.intValue()) {
                    canPreLoad = shouldShowRewardedAd();
                }

            } catch (Throwable th) {

            }

        }
        return canPreLoad;

    }

    /*
     * Routes an ad request to the rewarded, interstitial or splash loading path according to the ad
     * type in a ShowDasInfo, and reads two gating values from the loaded configuration. showAds first
     * reads SDK flags from the info's config, falling back to fixed defaults. It then registers a
     * bridge listener that turns AdEventListener or RewardedStateListener callbacks into calls on the
     * caller's EntranceAdsListener, and only after that starts the load. The bridges read the shared
     * rewardFailed field at the moment each callback fires. getInterstitialStartTimes picks a
     * start-count setting for old or new users, and isCoolingTimeOver compares the stored launch time
     * with a configured interval.
     */
    /*
     * Holds the per-manager ad state that the bridge listeners built in showAds read and write,
     * alongside the configuration lookups used for gating.
     */

    private long savedTime;
    private boolean marked;
    int counter;


    /**
     * Takes no result itself; the outcome reaches the caller only through the EntranceAdsListener.
     * If the ad type is not 2, 3 or 5, the method returns without calling the listener at all.
     */
    public void showAds(@NotNull Activity activity,
                        boolean withLoadingDialog,
                        int actionCode,
                        @NotNull ShowDasInfo showDasInfo,
                        int userBehaviorNum,
                        boolean isOldUser, EntranceAdsListener listener) {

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
                    AdsBusinessManager.getInstance().setStateListener(new RewardedStateListener() {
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
                            withLoadingDialog,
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
                            withLoadingDialog,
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
                            withLoadingDialog,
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
    public int getInterstitialStartTimes(boolean isOldUser) {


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

        // A true isOldUser selects the old-user value; false selects the new-user one.
        if (isOldUser) {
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

    /*
     * Decides whether rewarded ads may still be shown today and whether the cooling period has passed,
     * shows a loading dialog, and sends each entrance ad request down the matching load path. The gate
     * checks read limits from loadConfig() or a passed EntranceAdsSdkConfig, fall back to fixed defaults when
     * reading throws, and record outcomes through FirebaseLogManager. showEntranceAds picks a path
     * from the ShowDasInfo ad type and installs an anonymous adapter. That adapter turns the manager's
     * AdEventListener or RewardedStateListener callbacks into calls on the caller's EntranceAdsListener,
     * and only then does loading start. Instance fields such as bannerShowing, createCountdownTimer,
     * rewardFailed and adsViewHelper are written by these methods, and the adapters read them when
     * callbacks fire. Most failures are caught and printed or ignored rather than passed on.
     */
    /*
     * 广告业务
     */


    //=========================================回调接口====================================================
    //=====================================应用入口回调接口=================================

    /**
     * Allows a rewarded video while the successful-show count from getRewardedShowCount is no more
     * than the daily quota. The quota comes from loadConfig().getRewardAdsTimes() and falls back
     * to 2 if that call throws, for example on a null config.
     */
    public boolean canShowRewardedAdToday() {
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

        reportAdsDailyLimitReached(1);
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
    public boolean checkAdCoolingTime(EntranceAdsSdkConfig mAdsSdkConfig) {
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
            AppLovinManager.getInstance().getInterstitialManager().showInterstitial(activity);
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
     * 按广告类型分发展示：2 插页广告，3 激励视频，5 开屏广告
     */
    public void showEntranceAds(@NotNull Activity activity, boolean action, String dialogTitle, int mAdsId, int dasId,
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
                            dialogTitle, mAdsId, showDasInfo.getName(), showDasInfo.getAdsType(), showDasInfo.getNeedUnlock());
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
                    // registers a RewardedStateListener adapter through setStateListener.
                    AdsBusinessManager.getInstance().setStateListener(new AdsBusinessManager.RewardedStateListener() {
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
                    AdsBusinessManager.getInstance().loadRewardedAdWithMessage(activity, isUseSingleMediation3,
                            rewardAdsTimesFlag, isForceLoadAds3, isForceWatchAds3, dasId, action, dialogTitle,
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
                            dialogTitle, mAdsId, showDasInfo.getName(), showDasInfo.getAdsType(), showDasInfo.getNeedUnlock());
                } catch (Throwable error) {
                    if (ObjectUtils.isNotNull(listener)) {
                        listener.onAdFetchFailedCode(5, true);
                    }
                }
                break;

        }
    }

    /*
     * Decides whether rewarded, interstitial, MREC and entrance ads should be loaded or shown. It
     * combines per-day success counters kept in AdsPreferences with limits read from EntranceAdsSdkConfig or
     * EntranceAdsConfig. A show request passes through a chain of gates: subscription, then daily
     * quota, then a first-show start count, then either an every-N-behaviors interval or a cooldown.
     * Each request ends by starting a load or by reporting a numeric reason code to a listener. Config
     * reads are mostly wrapped in try/catch with fixed fallback values, so a failing config yields
     * default limits instead of an exception. Show methods return getInstance() so calls can be
     * chained.
     */
    /*
     * 广告业务类
     * 控制广告展示操作
     */

    /**
     * Set by showInterstitialAd: true only on the paths that start an interstitial load, false on
     * every path that reports onAdClosing.
     */
    public boolean bannerShown;
    int adsState;
    /**
     * Timestamp in milliseconds of the most recent prepareRewardedAd call.
     */
    long rewardRequestTime;
    int interstitialState;
    int rewardedState;
    int mrecState;
    int openAdState;
    long interstitialLoadTime;
    long rewardedLoadTime;

    /**
     * Reads the global interstitial success counter, returning 0 when nothing is stored yet.
     */
    public int getInterstitialShowCount() {
        int showTimes = AdsPreferences.getInstance().getInt("sp_show_interstitial_success_num", 0, context);
        AdsLogger.d(TAG, "InterstitialAd 每天插页广告展示成功的次数 " + showTimes);
        return showTimes;
    }

    /**
     * The per-entrance key is the base key with the code appended, so each entrance code keeps its
     * own counter beside the global one.
     */
    public int getInterstitialShowCountByCode(String code) {
        int showTimes = AdsPreferences.getInstance().getInt("sp_show_interstitial_success_num" + code, 0, context);
        AdsLogger.d(TAG, "InterstitialAd 每天插页广告展示成功的次数 " + showTimes + " code " + code);
        return showTimes;
    }

    /**
     * rewarded/激励视频
     * **************************************************************/

    /**
     * 判断激励视频成功展示次数是否在每天的最大配额内
     *
     * @return 是否可以展示
     */
    public boolean canShowRewardedAdFor(EntranceAdsSdkConfig config, String code) {
        boolean canShown = true;
        int showTimes = getRewardedShowCountByCode(code);
        //最大展示次数
        int maxShowTimes;
        // A null config or a throwing getter falls back to a daily maximum of 2.
        try {
            maxShowTimes = config.getRewardAdsTimes();
        } catch (Throwable e) {
            e.printStackTrace();
            maxShowTimes = 2;
        }
        // The comparison is less-than-or-equal, so with a maximum of 2 stored counts 0, 1 and 2
        // pass and only 3 is refused.
        if (showTimes <= maxShowTimes) {
            canShown = true;
            AdsLogger.d(TAG, "RewardedAd 展示激励视频广告  激励视频成功展示次数 <= 每天激励视频展示的最大配额 " + canShown + "   " + showTimes + " " + maxShowTimes);
        } else {
            canShown = false;
            AdsLogger.d(TAG, "RewardedAd 不展示激励视频广告   激励视频成功展示次数 > 每天激励视频展示的最大配额  " + canShown + " " + showTimes + " " + maxShowTimes);
            // Only the refused path emits the Firebase event and reports the daily limit with code
            // 1; the allowed path only logs.
            FirebaseLogManager.getInstance().logEvent("not_show_num_rewarded_ads", "not_show_num_rewarded_ads",
                    "激励视频成功展示次数 > 每天激励视频展示的最大配额  ", AdsBusinessManager.class.getName());
            reportAdsDailyLimitReached(1);
        }
        return canShown;
    }

    /** rewarded-预加载一个激励广告*/
    public void prepareRewardedAd() {
        try {
            // The chained assignment records the same timestamp in the rewardRequestTime field and
            // in the local passed to the event log.
            long downloadReqTime = rewardRequestTime = new Date().getTime();
            String sdkType = "";
            logAdsEvent(AdType.MREC.typeId, 10, 0, 6, downloadReqTime, sdkType, 0L, mrecRequestId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The load has its own try block, so a failure while logging the request never prevents
        // the rewarded load.
        try {
            AppLovinManager.getInstance().getRewardedManager().loadRewardedAd();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialisation errors are printed and swallowed, so callers get no signal that AppLovin
     * failed to start.
     */
    public void initAppLovin(Context context) {
        try {
            AppLovinManager.getInstance().init(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断激励视频是否需要加载
     *
     * @param userBehaviorNum 用户的 show 行为次数
     * @param isOldUser       是否是老用户
     * @param config          广告配置
     * @param code            入口 code
     * @return 是否需要加载
     */
    public boolean shouldLoadRewardedAd(int userBehaviorNum, boolean isOldUser, EntranceAdsSdkConfig config, String code) {
        boolean canLoadAds = false;
        // Stays 0 when the config throws; 0 turns off the every-N branch and leaves the cooldown
        // check to decide.
        int watchAdsSeq = 0;
        try {
            watchAdsSeq = config.getWatchAdsSeq();
        } catch (Throwable e) {
        }
        //非订阅用户才加载广告；
        if (!isSubscribed()) {
            //判定是否超过最大展示配额
            if (canShowRewardedAd(config, code)) {
                // When unlock mode is 1, the counters are skipped entirely: a load is requested
                // only while the unlock for this code is not valid.
                if (config.getNeedUnlock() == 1) {
                    if (isUnlockValid(config, code)) {
                        AdsLogger.i(TAG + " interstitialAd 已经解锁，不用看广告来解锁");
                    } else {
                        AdsLogger.i(TAG + " interstitialAd 未解锁，需要看广告来解锁");
                        canLoadAds = true;
                    }
                } else {
                    int showTimes = getRewardedShowCountByCode(code);
                    // No rewarded show yet for this code: load once behavior count reaches the
                    // start count, e.g. start 3 means behavior 2 gives false and 3 gives true.
                    if (showTimes == 0) {
                        //还未展示过时，根据新老用户的配置判定第几次开始展示
                        int rewardAdsStartTimes = getRewardStartTimes(config, isOldUser);
                        if (userBehaviorNum < rewardAdsStartTimes) {
                            AdsLogger.i(TAG + " RewardedAd 播放第n次之前-不拉取激励视频 ");
                        } else {
                            AdsLogger.i(TAG + " RewardedAd 第n次拉取插页广告 ");
                            canLoadAds = true;
                        }
                    } else if (showTimes >= 1) {
                        //1，间隔n次show行为，则再播放；
                        if (watchAdsSeq > 0) {
                            // After the first show, with watchAdsSeq 3 loads happen at behavior
                            // counts 3, 6, 9; a count of 0 also satisfies the modulo test.
                            if (userBehaviorNum % watchAdsSeq == 0) {
                                AdsLogger.i(TAG + " RewardedAd  每隔n次播放行为展示广告  userBehaviorNum " + userBehaviorNum + " watchAdsSeq " + watchAdsSeq);
                                canLoadAds = true;
                            } else {
                                AdsLogger.i(TAG + " RewardedAd 小于n次的间隔数，不拉取广告   userBehaviorNum " + userBehaviorNum + " watchAdsSeq " + watchAdsSeq);
                            }
                        } else {
                            //2，判定是否在冷却时间内
                            if (checkAdCoolingTime(config)) {
                                AdsLogger.i(TAG + " RewardedAd 每次show之间间隔n分钟-展示 ");
                                canLoadAds = true;
                            } else {
                                AdsLogger.i(TAG + " RewardedAd 冷却时间内-不展示 ");
                            }
                        }
                    }
                }
            } else {
                AdsLogger.i(TAG + " RewardedAd 超过最大展示配额-不展示 ");
            }
        } else {
            AdsLogger.i(TAG + " RewardedAd 付费用户-不展示 ");
        }
        AdsLogger.d(TAG, "RewardedAd 是否需要加载激励视频 " + canLoadAds);

        return canLoadAds;
    }

    /**
     * 新/老用户第几次开始出激励视频
     */
    public int getRewardStartTimes(EntranceAdsSdkConfig config, boolean isOldUser) {
        // Both values default to 1; they are read in one try, so if the old-user getter throws,
        // the new-user value already read is kept.
        Integer rewardStartTimes = 1;
        Integer rewardStartTimesOld = 1;
        try {
            rewardStartTimes = config.getRewardAdsStartTimes();
            rewardStartTimesOld = config.getRewardAdsStartTimesOld();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (isOldUser) {
            AdsLogger.d(TAG, "RewardedAd 老用户 " + "第" + rewardStartTimesOld + "次出激励视频广告");
            return rewardStartTimesOld;
        } else {
            AdsLogger.d(TAG, "RewardedAd 新用户 " + "第" + rewardStartTimes + "次出激励视频广告");
            return rewardStartTimes;
        }
    }

    /**
     * 按总配置，新/老用户第几次开始出激励视频
     */
    public int getGlobalRewardStartTimes(boolean isOldUser) {
        // Same selection as getRewardStartTimes but from the global loadConfig() instead of a
        // passed config, calling loadConfig() once per value.
        Integer rewardStartTimes = 1;
        Integer rewardStartTimesOld = 1;
        try {
            rewardStartTimes = loadConfig().getRewardAdsStartTimes();
            rewardStartTimesOld = loadConfig().getRewardAdsStartTimesOld();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (isOldUser) {
            AdsLogger.d(TAG, "RewardedAd 老用户 " + "第" + rewardStartTimesOld + "次出激励视频广告");
            return rewardStartTimesOld;
        } else {
            AdsLogger.d(TAG, "RewardedAd 新用户 " + "第" + rewardStartTimes + "次出激励视频广告");
            return rewardStartTimes;
        }
    }

    // 获取每天激励视频展示的次数
    public int getRewardedShowCount() {
        // Global rewarded success counter; getRewardedShowCountByCode appends the entrance code to
        // the same key for a per-entrance count.
        int showTimes = AdsPreferences.getInstance().getInt(AdsConstants.rewardedAdShowSuccessNum, 0, context);
        AdsLogger.d(TAG, "RewardedAd 获取激励视频展示成功展示的次数 " + showTimes);
        return showTimes;
    }

    public int getRewardedShowCountByCode(String code) {
        int showTimes = AdsPreferences.getInstance().getInt(AdsConstants.rewardedAdShowSuccessNum + code, 0, context);
        AdsLogger.d(TAG, "RewardedAd 获取激励视频展示成功展示的次数 " + showTimes + " code " + code);
        return showTimes;
    }

    /**
     * 展示推荐广告
     */
    public AdsBusinessManager showSelfAdsOrFallback(Activity activity, ViewGroup mrecVtiktok, ViewGroup mrecV, ViewGroup mrecVBkInter, EntranceAdsSdkConfig select_config) {
        // Any value other than 1, including the fallback 2 used when the config throws, takes the
        // hide branch.
        int isShowSelfAds = 2;
        try {
            isShowSelfAds = select_config.getIsShowSelfAds();
        } catch (Throwable e) {
        }
        if (isShowSelfAds == 1) {
            try {
                // If showing the MREC throws, all three containers are hidden, an MREC event is
                // logged, and mrecListener receives count 5, the same result as the disabled
                // branch.
                showMrecAd(activity, mrecVtiktok, mrecV, mrecVBkInter, select_config);
            } catch (Throwable e) {
                hideViews(mrecVtiktok, mrecV, mrecVBkInter);
                try {
                    long longTime = new Date().getTime();
                    logAdsEvent(AdType.MREC.typeId, 8, 2, 1, longTime, "", 0L, mrecRequestId);
                } catch (Throwable e1) {
                }

                if (ObjectUtils.isNotNull(mrecListener)) {
                    mrecListener.onBannerCount(5);
                }
            }
        } else {
            // Disabled self ads hide the containers and report count 5 without logging an event.
            hideViews(mrecVtiktok, mrecV, mrecVBkInter);
            if (ObjectUtils.isNotNull(mrecListener)) {
                mrecListener.onBannerCount(5);
            }
        }
        return AdsBusinessManager.getInstance();
    }

    public AdsBusinessManager setAdsLoadTime() {
        Integer adsLoadTime;
        try {
            // The config value is in seconds; a throwing read falls back to 15.
            adsLoadTime = loadConfig().getAdsLoadTime();
        } catch (Throwable e) {
            adsLoadTime = 15;
            e.printStackTrace();
        }
        if (adsLoadTime > 0) {
            lastLoadTime = adsLoadTime;
        }
        // 启动倒计时，等待广告加载
        startOpenAdsTimer(lastLoadTime * 1000L);
        return AdsBusinessManager.getInstance();
    }

    /**插页广告
     * ********************************************************************************************* */

    //插页广告触发展示条件：
    //1，非订阅用户且未超过最大展示配额；
    //2，未展示过时，按新老用户配置的第几次开始展示；
    //3，展示过后，按每隔n次show行为或冷却时间展示。
    public AdsBusinessManager showInterstitialAd(Activity activity, int userBehaviorNum, boolean isOldUser, int type, boolean isDSFirst) {
        // Reset first so a true left from an earlier call cannot survive a path that decides not
        // to load.
        bannerShown = false;

        // Defaults apply only on failure; if getIsForceLoadAds succeeds but getWatchAdsSeq throws,
        // the loaded force mode is kept while watchAdsSeq becomes 0.
        int forceLoadAdsMode = 2;
        // 固定每N轮，拉取广告展示
        int watchAdsSeq;
        try {
            forceLoadAdsMode = loadConfig().getIsForceLoadAds();
            watchAdsSeq = loadConfig().getWatchAdsSeq();
        } catch (Throwable e) {
            watchAdsSeq = 0;
        }
        //订阅判定；
        if (!isSubscribed()) {
            //判定插页是否达到了总配置的最大展示次数
            if (shouldShowInterstitial()) {
                //插页展示次数
                int showTimes = getInterstitialShowCount();
                // Uses the global interstitial counter, not a per-code one; zero means the
                // first-show start count rule applies.
                if (showTimes == 0) {
                    int interstitialAdsStartTimes = getInterstitialStartTimes(isOldUser);
                    // e.g. with a start count of 2, behavior 1 reports onAdClosing(3) and behavior
                    // 2 starts the load.
                    if (userBehaviorNum >= interstitialAdsStartTimes) {
                        AdsLogger.i(TAG + " show InterstitialAd ====  userBehaviorNum " + userBehaviorNum + " interstitialAdsStartTimes " + interstitialAdsStartTimes);
                        bannerShown = true;
                        loadInterstitialAdSingle(activity, type, forceLoadAdsMode, isDSFirst);
                    } else {
                        bannerShown = false;
                        if (ObjectUtils.isNotNull(adEventListener)) {
                            adEventListener.onAdClosing(3);
                        }
                    }

                } else if (showTimes >= 1) {
                    // After the first show, a positive watchAdsSeq loads only on multiples of it;
                    // otherwise the cooldown check decides, and both refusals report 4.
                    if (watchAdsSeq > 0) {
                        if (userBehaviorNum % watchAdsSeq == 0) {
                            AdsLogger.i(TAG + "tiktok== show interstitialAd  每隔n次播放行为展示广告  userBehaviorNum "
                                    + userBehaviorNum + " watchAdsSeq " + watchAdsSeq);
                            bannerShown = true;
                            loadInterstitialAdSingle(activity, type, forceLoadAdsMode, isDSFirst);
                        } else {
                            bannerShown = false;
                            AdsLogger.i(TAG + "tiktok== show interstitialAd   小于n次的间隔数，不拉取插页广告  userBehaviorNum "
                                    + userBehaviorNum + " watchAdsSeq " + watchAdsSeq);
                            if (ObjectUtils.isNotNull(adEventListener)) {
                                adEventListener.onAdClosing(4);
                            }
                        }
                    } else {
                        if (isInterstitialCooldownOver()) {
                            AdsLogger.i(TAG + "tiktok== show interstitialAd  冷却时间外 展示插页广告 " + userBehaviorNum);
                            bannerShown = true;
                            loadInterstitialAdSingle(activity, type, forceLoadAdsMode, isDSFirst);
                        } else {
                            bannerShown = false;
                            AdsLogger.i(TAG + "tiktok== show interstitialAd  冷却时间内，不拉取插页广告 " + userBehaviorNum);
                            if (ObjectUtils.isNotNull(adEventListener)) {
                                adEventListener.onAdClosing(4);
                            }
                        }
                    }
                }
            } else {
                bannerShown = false;
                if (ObjectUtils.isNotNull(adEventListener)) {
                    adEventListener.onAdClosing(1);
                }
            }
        } else {
            bannerShown = false;
            if (ObjectUtils.isNotNull(adEventListener)) {
                adEventListener.onAdClosing(2);
            }
        }
        return AdsBusinessManager.getInstance();
    }

    public AdsBusinessManager showInterstitialByEntrance(Activity activity, int userBehaviorNum, boolean isOldUser, int type, boolean isDSFirst, String code,
                                                         EntranceAdsListener entranceAdsListener) throws Throwable {
        // The entrance must have a config with status 1; a missing or disabled entry is reported
        // the same way as a failed show check.
        EntranceAdsConfig entranceAdsConfig = AdsBusinessManager.getInstance().getEntranceConfig(code);
        if (ObjectUtils.isNotNull(entranceAdsConfig) && entranceAdsConfig.getStatus() == 1) {
            // Unlike showEntranceAd, this path builds show info from behavior count and user age,
            // so timing rules affect the decision.
            ShowDasInfo basicShowInfo = buildTimedShowInfo(entranceAdsConfig, userBehaviorNum, isOldUser);
            // A null result is treated like isShow() false and reported with code 5.
            if (!ObjectUtils.isNotNull(basicShowInfo) || !basicShowInfo.isShow()) {
                //广告不展示
                AdsLogger.d(TAG, " 入口不满足展示调条件，不展示广告 " + code);
                if (ObjectUtils.isNotNull(entranceAdsListener)) {
                    entranceAdsListener.onAdFetchFailedCode(5, true);
                }
            } else {
                //广告展示
                AdsLogger.d(TAG, " 入口返回展示控制结果，并且状态为展示true " + code);

                // Exceptions from showAds are not caught here; the method declares Throwable, so
                // they reach the caller.
                showAds(activity, isDSFirst, type, basicShowInfo, userBehaviorNum, isOldUser, entranceAdsListener);
            }
        } else {
            //广告不展示
            AdsLogger.d(TAG, " 入口广告配置获取失败，不展示广告 " + code);
            if (ObjectUtils.isNotNull(entranceAdsListener)) {
                entranceAdsListener.onAdFetchFailedCode(5, true);
            }
        }
        return AdsBusinessManager.getInstance();
    }

    public AdsBusinessManager showEntranceAd(ViewGroup tiktokLevel, ViewGroup mrec, ViewGroup bannerLevel, Activity activity, String code,
                                      EntranceAdsListener entranceAdsListener) {
        EntranceAdsConfig entranceAdsConfig = AdsBusinessManager.getInstance().getEntranceConfig(code);
        if (ObjectUtils.isNotNull(entranceAdsConfig) && entranceAdsConfig.getStatus() == 1) {
            // Show info is built from the entrance config alone, with no behavior count or user
            // age.
            ShowDasInfo basicShowInfo = buildBasicShowInfo(entranceAdsConfig);
            if (basicShowInfo.isShow()) {
                AdsLogger.d(TAG, " 入口返回展示控制结果，并且状态为展示true " + code);
                showEntranceAds(activity, basicShowInfo, tiktokLevel, mrec, bannerLevel, entranceAdsListener);
            } else {
                //广告不展示
                hideViews(tiktokLevel, mrec, bannerLevel);
                AdsLogger.d(TAG, " 入口不满足展示调条件，不展示广告 " + code);
                if (ObjectUtils.isNotNull(entranceAdsListener)) {
                    entranceAdsListener.onAdFetchFailedCode(5, true);
                }
            }
        } else {
            //广告不展示
            hideViews(tiktokLevel, mrec, bannerLevel);
            AdsLogger.d(TAG, " 入口广告配置获取失败，不展示广告 " + code);
            if (ObjectUtils.isNotNull(entranceAdsListener)) {
                entranceAdsListener.onAdFetchFailedCode(5, true);
            }
        }
        return AdsBusinessManager.getInstance();
    }

    /**
     * 获取SharePreferences中保存的插页广告展示时间，读取失败时返回当前时间
     */
    public long getLastSavedTime() throws Throwable {
        // The current time is returned only when the preference read throws; a missing key yields
        // the stored default 0.
        long interstitialAdsTime = new Date().getTime();
        try {
            interstitialAdsTime = AdsPreferences.getInstance().getLong(AdsConstants.interstitialAdShowTime, 0L, context);
        } catch (Throwable e) {
        }
        return interstitialAdsTime;
    }

    public void cancelTimer() {
        // Does nothing when no timer was created.
        if (ObjectUtils.isNotNull(countDownTimer)) {
            countDownTimer.cancel();
        }
    }

    public RewardedStateListener getAdCallback() {
        return adCallback2;
    }

    public boolean isPendingLoad() {
        return openAdShowing;
    }

    public long getOpenAdShowTime() throws Throwable {
        long opentime = new Date().getTime();
        try {
            // As with getLastSavedTime, an absent value gives 0 and only a thrown exception gives
            // the current time.
            opentime = AdsPreferences.getInstance().getLong(AdsConstants.openAdShowTime, 0L, context);
            AdsLogger.d(TAG, "OpenAd 设置开屏广告展示的时间 " + opentime);
        } catch (Throwable e) {
        }
        return opentime;
    }

    public int getOpenAdShowCount() {
        // Global open-ad success counter, 0 when absent; getOpenAdShowCountByCode appends the code
        // to the same key.
        int showTimes = AdsPreferences.getInstance().getInt(AdsConstants.openAdShowSuccessNum, 0, context);
        AdsLogger.d(TAG, "openAds 获取开屏广告成功展示的次数 " + showTimes);
        return showTimes;
    }

    public int getOpenAdShowCountByCode(String code) {
        int showTimes = AdsPreferences.getInstance().getInt(AdsConstants.openAdShowSuccessNum + code, 0, context);
        AdsLogger.d(TAG, "openAds 获取开屏广告成功展示的次数 " + showTimes + " code " + code);
        return showTimes;
    }

    /*
     * Coordinates ad display for free users. It gates open, MREC and rewarded ads behind a
     * subscription check, daily quotas and stored counters, and forwards outcomes to the registered
     * listener or callback objects. Setup runs through withContext and one of the initAppLovin
     * variants, which store the context and activity that the later calls read. Entrance configs are
     * rebuilt from an AdsSdkConfig into a map keyed by entry name, with the global limits copied onto
     * each entry. Rewarded and open-ad requests report each refusal path as a numeric status, so
     * callers can tell a subscriber from a hit quota or a load that threw.
     */


    /**
     * Reads the long stored under the rewardedAdShowTime key through the context from withContext,
     * and returns 0 when nothing has been stored.
     */
    public long getStoredLaunchTime() throws Throwable {
        long lastTime = AdsPreferences.getInstance().getLong(com.elmelio.library.google.admob.business.constant.AdsConstants.rewardedAdShowTime, 0L, context);
        return lastTime;
    }

    /**
     * A non-subscriber who passes shouldShowMrecAds gets a load into the given containers.
     * Everyone else gets the three views hidden and onBannerCount called on mrecListener: 1 means
     * the MREC quota check failed and 2 means the user is subscribed.
     */
    public void showMrecAd(Activity act, ViewGroup flBannerContainer,
                           ViewGroup llBannerAdsLogo, ViewGroup cardBanner,
                           EntranceAdsSdkConfig bannerStrategy) throws Throwable {
        if (!isSubscribed()) {
            AdsLogger.debug(TAG, "tiktok== show mrec ad ==== ");
            if (shouldShowMrecAds(bannerStrategy)) {
                // The load-start event is tracked before loadBannerAds, so it is recorded even if
                // that load later fails.
                FirebaseLogManager.getInstance().logEvent(AdType.MREC + "_ad_load_start", "fetchAd", "用户开始拉取广告 ", AdsBusinessManager.class.getName());
                loadBannerAds(flBannerContainer, llBannerAdsLogo, cardBanner, act, bannerStrategy);
            } else {
                hideViews(flBannerContainer, llBannerAdsLogo, cardBanner);
                FirebaseLogManager.getInstance().logEvent(AdType.MREC + "not_onclick_num_mrec_ads", "not_onclick_num_mrec_ads", "点击次数超出矩形广告每日最大允许的配额 ", AdsBusinessManager.class.getName());
                if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.mrecListener)) {
                    this.mrecListener.onBannerCount(1);
                }
            }
        } else {
            hideViews(flBannerContainer, llBannerAdsLogo, cardBanner);
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.mrecListener)) {
                this.mrecListener.onBannerCount(2);
            }
        }
    }

    /**
     * Acts only while the dialog is on screen. With a callback it rebinds and refreshes the load
     * state. A null callback instead releases the holder and then dismisses it. Nothing happens
     * when the holder is null or hidden, and any Throwable is swallowed.
     */
    public void refreshRewardDialog(boolean loadFailure, com.elmelio.library.google.admob.business.view.AdViewHolder.AdViewCallback callback) {
        try {
            // The holder is read through a Dialog reference, so isShowing comes from the Dialog
            // API.
            Dialog dialog = this.adsViewHelper;
            if (dialog != null && dialog.isShowing()) {
                if (callback != null) {
                    this.adsViewHelper.setCallback(callback);
                    this.adsViewHelper.updateLoadState(loadFailure);
                } else {
                    // release runs before dismiss, so the holder gives up its resources while
                    // still attached.
                    this.adsViewHelper.release();
                    this.adsViewHelper.dismiss();
                }
            }
        } catch (Throwable th) {

        }
    }

    /**
     * Only stores the context. The return value comes from getInstance so that setup calls can be
     * chained.
     */
    public AdsBusinessManager withContext(Context context) {
        this.context = context;
        return getInstance();
    }

    /**
     * Resets openAdRetryCount and then takes one of three paths. A subscriber gets onAdStatus(2).
     * A free user who fails canShowOpenAdToday gets onAdStatus(1). Otherwise the load time is
     * recorded, a listener is attached to the AppOpenManager and showSingleMediationAd starts the
     * request.
     */
    public AdsBusinessManager showOpenAdOnLaunch(Application application, Activity activity) throws Throwable {
        openAdRetryCount = 0;
        if (!isSubscribed()) {
            FirebaseLogManager.getInstance().logEvent("App_Lanch_Free", "initData", "免费用户启动APP time ", AdsBusinessManager.class.getName());
            if (canShowOpenAdToday()) {
                FirebaseLogManager.getInstance().logEvent("key_google_admob_open_ads_lanch", "initData", "Load open ad time ", AdsBusinessManager.class.getName());
                AdsLogger.debug(TAG, "openAds show open ad ==== ");
                try {
                    setAdsLoadTime();
                    // The listener is registered before showSingleMediationAd is called, so
                    // callbacks from this request reach it. Each callback posts a delayed message
                    // on handler, so handler must be non-null by then.
                    AppLovinManager.getInstance().getAppOpenManager(application, activity).setAppOpenListener(new AppOpenManager.AppOpenListener() {
                        @Override
                        public void showAdMobSuccess(String adUnitId) {
                            AdsLogger.debug(TAG, "  openAds  AppOpenManager  showAdMobSuccess   广告展示成功 ");
                            FirebaseLogManager.getInstance().logEvent(AdType.OPEN + "_ad_show_success", "showAdMobSuccess", "开屏广告展示成功 ", AdsBusinessManager.class.getName());
                            FirebaseLogManager.getInstance().logEvent(adUnitId + "_ad_show_success", "showAdMobSuccess", "开屏广告展示成功   ", AdsBusinessManager.class.getName());
                            // addOpenAdShowCount declares Throwable. A failure there is only
                            // printed, so fetchListener is still told the ad was shown.
                            try {
                                // Adds one to the open-ad show count once the ad has actually been
                                // displayed, not when the fetch succeeds.
                                addOpenAdShowCount(1);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(fetchListener)) {
                                fetchListener.onAdShown(adUnitId);
                            }
                        }

                        @Override
                        public void showAdMobError(final String adUnitId, int errorCode, String errorMessage) {
                            AdsLogger.error(TAG, " openAds  AppOpenManager showAdMobError   展示失败  code " + errorCode + " msg " + errorMessage);
                            handler.sendEmptyMessageDelayed(20, 100L);
                            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(fetchListener)) {
                                fetchListener.onAdShowFailed(adUnitId, errorCode, errorMessage);
                            }
                        }

                        @Override
                        public void fetchAdError(final String adUnitId, int errorCode, String errorMessage) {
                            AdsLogger.error(TAG, "  openAds AppOpenManager    fetchAdError   广告拉取失败  code " + errorCode + " msg " + errorMessage);
                            handler.sendEmptyMessageDelayed(20, 100L);
                            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(fetchListener)) {
                                fetchListener.onAdClosed(adUnitId, errorCode, errorMessage);
                            }
                        }

                        @Override
                        public void fetchAdSuccess(String adUnitId) {
                            AdsLogger.debug(TAG, " openAds  AppOpenManager    fetchAdSuccess   广告拉取成功 ");
                            handler.sendEmptyMessageDelayed(21, 1000L);
                            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(fetchListener)) {
                                fetchListener.onAdClicked(adUnitId);
                            }
                        }

                        @Override
                        public void closeAd(String adUnitId) {
                            AdsLogger.debug(TAG, " openAds  AppOpenManager closeAd   关闭广告 ");
                            handler.sendEmptyMessageDelayed(19, 50L);
                            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(fetchListener)) {
                                fetchListener.onAdFetched(adUnitId);
                            }
                        }
                    });
                    AdsLogger.debug(TAG, " openAds AppOpenManager    启动APP 拉取广告  tryAgain " + openAdRetryCount + " time ");
                    FirebaseLogManager.getInstance().logEvent(AdType.OPEN + "_ad_load_start", "fetchAd", "用户开始拉取广告 ", AdsBusinessManager.class.getName());
                    showSingleMediationAd();
                } catch (Throwable th) {

                }
            } else {
                AdsLogger.log("AdsBusinessManageropenAds show open app ==== ");
                if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(fetchListener)) {
                    fetchListener.onAdStatus(1);
                }
            }
        } else {
            AdsLogger.log("AdsBusinessManageropenAds show open app ==== ");
            FirebaseLogManager.getInstance().logEvent("App_Lanch_Pro", "initData", "付费用户启动APP time ", AdsBusinessManager.class.getName());
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(fetchListener)) {
                fetchListener.onAdStatus(2);
            }
        }
        return getInstance();
    }

    /**
     * Stores the activity, initialises the event bus and passes the build flag to
     * AppLovinManager before initialising the SDK. The init listener only logs success, and any
     * Throwable from initialisation is swallowed.
     */
    public AdsBusinessManager initAppLovin(Activity activity, boolean isReleaseBuild) {
        this.activity = activity;
        AdsLogger.debug(TAG, "icon== ads id==== ");
        observeAdEvents();

        // Sets the release flag on the manager separately before initAppLovinSdk, which also
        // receives the same flag.
        AppLovinManager.getInstance().setReleaseBuild(isReleaseBuild);
        try {
            AppLovinManager.getInstance().initAppLovinSdk(this.activity, isReleaseBuild).setInitListener(new AppLovinManager.AppLovinInitListener() {
                @Override
                public void onInitSuccess(String mediation) {
                    AdsLogger.debug(TAG, "initAppLovinSdk success");
                }
            });
            AdsLogger.debug(TAG, "icon== initAppLovinSdk ==== ");
        } catch (Throwable th) {

        }
        return getInstance();
    }

    /**
     * Performs the same setup as initAppLovin but passes the five ad unit id arrays into SDK
     * initialisation. It does not call setReleaseBuild, so only the init call receives the flag.
     */
    public AdsBusinessManager initAppLovinWithIds(Activity activity, boolean isReleaseBuild, String[] adUnitIds1, String[] adUnitIds2, String[] adUnitIds3, String[] nativeAdUnitIds, String[] rewardedAdUnitIds) {
        this.activity = activity;
        AdsLogger.debug(TAG, "icon== ads id==== ");
        observeAdEvents();

        try {

            AppLovinManager.getInstance().initAppLovinSdkWithAdUnits(this.activity, isReleaseBuild, adUnitIds1, adUnitIds2, adUnitIds3, nativeAdUnitIds, rewardedAdUnitIds).setInitListener(new AppLovinManager.AppLovinInitListener() {
                @Override
                public void onInitSuccess(String mediation) {
                    AdsLogger.debug(TAG, "initAppLovinSdk success");
                }
            });
            AdsLogger.debug(TAG, "icon== initAppLovinSdk ==== ");
        } catch (Throwable th) {

        }
        return getInstance();
    }

    /**
     * Sets five stored counters back to zero: open-ad successes, banner clicks, interstitial
     * successes, rewarded successes and MREC clicks. The stored rewarded show time is left as it
     * is.
     */
    public AdsBusinessManager resetDailyAdsCounters(Context context) {
        AdsPreferences.getInstance().putInt(com.elmelio.library.google.admob.business.constant.AdsConstants.openAdShowSuccessNum, 0, context);
        AdsPreferences.getInstance().putInt(com.elmelio.library.google.admob.business.constant.AdsConstants.bannerUserOnclickNum, 0, context);
        // This counter is reset under a literal key, while the other four use AdsConstants keys.
        AdsPreferences.getInstance().putInt("sp_show_interstitial_success_num", 0, context);
        AdsPreferences.getInstance().putInt(com.elmelio.library.google.admob.business.constant.AdsConstants.rewardedAdShowSuccessNum, 0, context);
        AdsPreferences.getInstance().putInt(com.elmelio.library.google.admob.business.constant.AdsConstants.mrecUserOnclickNum, 0, context);
        AdsLogger.debug(TAG, " 重置Ads单日相关配置参数");
        return getInstance();
    }

    /**
     * Rebuilds the entrance map from loadConfig. A non-empty map is cleared and reused, while an
     * empty or null one is replaced, so the map always starts empty. If loadConfig yields null the
     * map stays empty. A Throwable partway through the loop leaves only the entries added before
     * it.
     */
    public void loadEntranceConfigs() throws Throwable {
        try {
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotEmpty( entranceConfigs)) {
                this.entranceConfigs.clear();
            } else {
                this.entranceConfigs = new HashMap<>();
            }
            AdsSdkConfig config = loadConfig();
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(config)) {
                List<EntranceAdsConfig> entranceConfigsList = config.getAdsConfigNew();
                if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotEmptyList(entranceConfigsList)) {
                    // Each entry's own config receives the six global flags and limits, so later
                    // per-entrance lookups see the global values without going back to the
                    // top-level config.
                    for (EntranceAdsConfig item : entranceConfigsList) {
                        item.getConfig().setRewardLimited(config.getRewardLimited());
                        item.getConfig().setInterstitialLimited(config.getInterstitialLimited());
                        item.getConfig().setDownloadLimited(config.getDownloadLimited());
                        item.getConfig().setOpenAdsLimited(config.getOpenAdsLimited());
                        item.getConfig().setIsUseSingleMediation(config.getIsUseSingleMediation());
                        item.getConfig().setIsForceWatchAds(config.getIsForceWatchAds());
                        this.entranceConfigs.put(item.getName(), item);
                    }
                }
            }
        } catch (Throwable th) {

        }
    }

    /**
     * Does the same rebuild as loadEntranceConfigs but from the supplied config. A null argument
     * leaves the existing map untouched rather than clearing it.
     */
    public void setAdsConfig(AdsSdkConfig adsrc) throws Throwable {
        try {
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(adsrc)) {
                if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotEmpty( entranceConfigs)) {
                    this.entranceConfigs.clear();
                } else {
                    this.entranceConfigs = new HashMap<>();
                }
                List<EntranceAdsConfig> entranceConfigsList = adsrc.getAdsConfigNew();
                if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotEmptyList(entranceConfigsList)) {
                    for (EntranceAdsConfig item : entranceConfigsList) {
                        item.getConfig().setRewardLimited(adsrc.getRewardLimited());
                        item.getConfig().setInterstitialLimited(adsrc.getInterstitialLimited());
                        item.getConfig().setDownloadLimited(adsrc.getDownloadLimited());
                        item.getConfig().setOpenAdsLimited(adsrc.getOpenAdsLimited());
                        item.getConfig().setIsUseSingleMediation(adsrc.getIsUseSingleMediation());
                        item.getConfig().setIsForceWatchAds(adsrc.getIsForceWatchAds());
                        this.entranceConfigs.put(item.getName(), item);
                    }
                }
            }
        } catch (Throwable th) {

        }
    }

    /**
     * Requests a rewarded ad with no show-count or cooldown check. The callback codes are 2 for a
     * subscriber, 1 when shouldShowRewardedAd refuses and 3 when loadRewardedAd throws. In each of these
     * cases rewardFailed is true.
     */
    public AdsBusinessManager showRewardAd(Activity activity, int adStatus) {
        // Cleared at the start of every request, so a ready flag from an earlier ad is never
        // carried into this one.
        adsReady = false;
        if (!isSubscribed()) {
            FirebaseLogManager.getInstance().logEvent("ad_prompt", "showTikTokProDialog", "显示激励广告按钮", AdsBusinessManager.class.getName());
            // Defaults stay in place for any value the config fails to supply
            int showSingleMediation = 1;
            int rewardAdsTimesFlag = 1;
            int forceLoadAds = 2;
            int forceWatchAds = 1;

            try {
                // loadConfig is called once per field. If the third call throws, the first two
                // config values are kept and forceLoadAds and forceWatchAds stay at their defaults
                // of 2 and 1.
                showSingleMediation = loadConfig().getIsUseSingleMediation();
                rewardAdsTimesFlag = loadConfig().getRewardAdsTimesFlag();
                forceLoadAds = loadConfig().getIsForceLoadAds();
                forceWatchAds = loadConfig().getIsForceWatchAds();
            } catch (Throwable th) {

            }

            if (shouldShowRewardedAd()) {
                AdsLogger.log("AdsBusinessManagertiktok== show RewardedA 播放第n次拉取激励视频 ");
                // Raised before the load starts and lowered again in the catch, so it stays true
                // only while a load is under way.
                this.createCountdownTimer = true;
                try {
                    FirebaseLogManager.getInstance().logEvent("ad_video_ButtonClick", "setFreeDownloadOnClickListener", "点击激励视频按钮", AdsBusinessManager.class.getName());
                    loadRewardedAd(activity, showSingleMediation, rewardAdsTimesFlag, forceLoadAds, forceWatchAds, adStatus);
                } catch (Throwable th) {
                    this.createCountdownTimer = false;
                    rewardFailed = true;
                    if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.adCallback2)) {
                        this.adCallback2.onRewardEarned(3, rewardFailed, adStatus);
                    }
                }
            } else {
                AdsLogger.debug(TAG, "RewardedAd 不加载激励视频，超过最大展示配额");
                this.createCountdownTimer = false;
                rewardFailed = true;
                if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.adCallback2)) {
                    this.adCallback2.onRewardEarned(1, rewardFailed, adStatus);
                }
            }
        } else {
            this.createCountdownTimer = false;
            rewardFailed = true;
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.adCallback2)) {
                this.adCallback2.onRewardEarned(2, rewardFailed, adStatus);
            }
        }
        return getInstance();
    }

    /**
     * Adds show-count gating to showRewardAd. When no rewarded ad has been shown yet,
     * downloadCount must reach getRewardAdsStartTimes(adsButton). After one or more shows,
     * isCoolingTimeOver must return true. Either refusal reports code 5.
     */
    public AdsBusinessManager showRewardAdWithLimit(Activity activity, int downloadCount, boolean adsButton, int adStatus) {
        adsReady = false;
        if (!isSubscribed()) {
            FirebaseLogManager.getInstance().logEvent("ad_prompt", "showTikTokProDialog", "显示激励广告按钮", AdsBusinessManager.class.getName());
            int startTimes;
            int showSingleMediation = 1;
            int rewardAdsTimesFlag = 1;
            int forceLoadAds = 2;
            int forceWatchAds = 1;
            try {
                showSingleMediation = loadConfig().getIsUseSingleMediation();
                rewardAdsTimesFlag = loadConfig().getRewardAdsTimesFlag();
                forceLoadAds = loadConfig().getIsForceLoadAds();
                forceWatchAds = loadConfig().getIsForceWatchAds();
            } catch (Throwable th) {

            }
            if (shouldShowRewardedAd()) {
                // The stored show count picks the gate. A negative count matches neither branch,
                // so no callback fires and createCountdownTimer keeps its previous value.
                if ((startTimes = getRewardedShowCount()) == 0) {
                    int rewardAdsStartTimes = getGlobalRewardStartTimes(adsButton);
                    // For example, if the start threshold is 3, a downloadCount of 2 reports code
                    // 5 and a count of 3 starts the load.
                    if (downloadCount >= rewardAdsStartTimes) {
                        AdsLogger.log("AdsBusinessManagertiktok== show RewardedA 播放第n次拉取激励视频 userBehaviorNum " + downloadCount + " rewardAdsStartTimes " + rewardAdsStartTimes);
                        this.createCountdownTimer = true;
                        try {
                            FirebaseLogManager.getInstance().logEvent("ad_video_ButtonClick", "setFreeDownloadOnClickListener", "点击激励视频按钮", AdsBusinessManager.class.getName());
                            loadRewardedAd(activity, showSingleMediation, rewardAdsTimesFlag, forceLoadAds, forceWatchAds, adStatus);
                        } catch (Throwable th) {
                            this.createCountdownTimer = false;
                            rewardFailed = true;
                            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.adCallback2)) {
                                this.adCallback2.onRewardEarned(3, rewardFailed, adStatus);
                            }
                        }
                    } else {
                        AdsLogger.log("AdsBusinessManagertiktok== show RewardedA 播放第n次之前-不拉取激励视频  userBehaviorNum " + downloadCount + " rewardAdsStartTimes " + rewardAdsStartTimes);
                        this.createCountdownTimer = false;
                        rewardFailed = true;
                        if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.adCallback2)) {
                            this.adCallback2.onRewardEarned(5, rewardFailed, adStatus);
                        }
                    }
                } else if (startTimes >= 1) {
                    // Unlike the first-show branch, this load is not wrapped in a try, so code 3
                    // is never reported from here.
                    if (isCoolingTimeOver()) {
                        AdsLogger.log("AdsBusinessManagertiktok== show RewardedA 每次show之间 >= 间隔n分钟 拉取激励视频   ");
                        this.createCountdownTimer = true;
                        FirebaseLogManager.getInstance().logEvent("ad_video_ButtonClick", "setFreeDownloadOnClickListener", "点击激励视频按钮", AdsBusinessManager.class.getName());
                        loadRewardedAd(activity, showSingleMediation, rewardAdsTimesFlag, forceLoadAds, forceWatchAds, adStatus);
                    } else {
                        AdsLogger.log("AdsBusinessManagertiktok== show RewardedA 每次show之间小于间隔n分钟 不拉取激励视频   ");
                        this.createCountdownTimer = false;
                        rewardFailed = true;
                        if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.adCallback2)) {
                            this.adCallback2.onRewardEarned(5, rewardFailed, adStatus);
                        }
                    }
                }
            } else {
                AdsLogger.debug(TAG, "RewardedAd 不加载激励视频，超过最大展示配额");
                this.createCountdownTimer = false;
                rewardFailed = true;
                if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.adCallback2)) {
                    this.adCallback2.onRewardEarned(1, rewardFailed, adStatus);
                }
            }
        } else {
            this.createCountdownTimer = false;
            rewardFailed = true;
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(this.adCallback2)) {
                this.adCallback2.onRewardEarned(2, rewardFailed, adStatus);
            }
        }
        return getInstance();
    }

    /**
     * Zeros the int stored under any caller-supplied key, in the same store that
     * resetDailyAdsCounters uses.
     */
    public void clearSavedCounter(Context context, String key) {
        AdsPreferences.getInstance().putInt(key, 0, context);
    }

    /*
     * Decides whether a rewarded video may be shown, loads and shows MREC (rectangle) ads through the
     * AppLovin managers, and reports each ad action to a logging endpoint. showRewardedAd applies its
     * checks in a fixed order: subscription, then the show quota, then either the user-behaviour
     * threshold (first show) or the cooling time (later shows). It reports every refusal through
     * adCallback2 with a numeric code. loadBannerAds resets shared per-request counters, registers one
     * MREC listener whose callbacks update those counters and call logAdsEvent, and then starts the
     * load. Preload and counter helpers keep their state in AdsPreferences, read through context.
     */
    /*
     * 广告业务管理：激励视频、插页、矩形广告的加载展示与广告日志上报
     */


    /**
     * 矩形广告加载成功的次数
     */
    int mrecLoadCount;

    /**
     * 展示激励视频广告，结果通过 adCallback2 回调
     *
     * @param activity
     * @param userBehaviorNum  当前用户行为次数
     * @param checkFlag
     * @param mActivityRequestCode  请求广告的标识，原样回调
     * @param createCountdownTimerFlag
     */
    public AdsBusinessManager showRewardedAd(Activity activity, int userBehaviorNum, boolean checkFlag, int mActivityRequestCode, boolean createCountdownTimerFlag) {

        // Cleared before the subscription check, so even a subscribed user's call resets it.
        adsReady = false ;
        // Subscribed users get no ad: the else branch reports code 2 without reading any config.
        if (!isSubscribed()) {

            FirebaseLogManager.getInstance().logEvent("ad_prompt", "showTikTokProDialog", "显示激励广告按钮", AdsBusinessManager.class.getName());

            // These defaults apply when config reading throws. The four getters run in order, so a
            // throw partway keeps the values already read and the defaults for the rest.
            int is_use_single_mediation = 1;
            int rewardAdsTimesFlag = 1;
            int isForceLoadAds = 2;
            int isForceWatchAds = 1;

            // 获取开关字段
            try {
                // 获取是单通道还是多通道的
                is_use_single_mediation = loadConfig().getIsUseSingleMediation();
                // Each getter calls loadConfig() again. If getIsForceLoadAds throws, for example,
                // the mediation and times flags keep their loaded values, while isForceLoadAds
                // stays 2 and isForceWatchAds stays 1.
                rewardAdsTimesFlag = loadConfig().getRewardAdsTimesFlag();
                isForceLoadAds = loadConfig().getIsForceLoadAds();
                // 是否强制观看广告
                isForceWatchAds = loadConfig().getIsForceWatchAds();
            } catch (Throwable throwable) {
            }

                // If the quota check fails, the call skips the threshold and cooling checks and
                // reports code 1.
                if (shouldShowRewardedAd()) {
                    // A count of 0 selects the behaviour-threshold check; 1 or more selects the
                    // cooling-time check.
                    int rewardedShowCount = getRewardedShowCount();
                    /**
                     * 第一次拉取激励视频广告
                     */
                    if (rewardedShowCount == 0) {
                        int rewardAdsStartTimes = getGlobalRewardStartTimes(checkFlag);
                        // With rewardAdsStartTimes = 3, a userBehaviorNum of 2 reports code 5,
                        // while 3 or more starts a load.
                        if (userBehaviorNum >= rewardAdsStartTimes) {
                            AdsLogger.log(TAG + "tiktok"+ "== show RewardedA 播放第n次拉取激励视频 userBehaviorNum " +  userBehaviorNum  +" rewardAdsStartTimes " + rewardAdsStartTimes);
                            createCountdownTimer = true;
                            // Only this path catches a failure from the loader: it reverts
                            // createCountdownTimer and reports code 3. createCountdownTimerFlag is
                            // forwarded to this loader only.
                            try {
                                FirebaseLogManager.getInstance().logEvent("ad_video_ButtonClick", "setFreeDownloadOnClickListener", "点击激励视频按钮", AdsBusinessManager.class.getName());
                                // 加载并展示激励视频广告
                                loadRewardedAdWithLoading(activity, is_use_single_mediation, rewardAdsTimesFlag, isForceLoadAds, isForceWatchAds, mActivityRequestCode, createCountdownTimerFlag);

                            } catch (Throwable throwable) {
                                createCountdownTimer = false;
                                rewardFailed = true;
                                if (ObjectUtils.isNotNull(adCallback2)) {
                                    adCallback2.onRewardResult(3, rewardFailed, mActivityRequestCode);
                                }
                            }
                        } else {
                            AdsLogger.log(TAG + "tiktok"+ "== show RewardedA 播放第n次之前-不拉取激励视频  userBehaviorNum " +  userBehaviorNum  +" rewardAdsStartTimes " + rewardAdsStartTimes);
                            createCountdownTimer = false;
                            rewardFailed = true;
                            if (ObjectUtils.isNotNull(adCallback2)) {
                                adCallback2.onRewardResult(5, rewardFailed, mActivityRequestCode);
                            }
                        }
                    } else if (rewardedShowCount >= 1) {

                        // loadRewardedAd below is not inside a try, so its exceptions reach the
                        // caller instead of producing a code. Inside the cooling time the call
                        // reports code 5, the same code as the behaviour threshold.
                        if (isCoolingTimeOver()) {
                            AdsLogger.log(TAG + "tiktok" + "== show RewardedA 每次show之间 >= 间隔n分钟 拉取激励视频   ");
                            createCountdownTimer = true;
                            FirebaseLogManager.getInstance().logEvent("ad_video_ButtonClick", "setFreeDownloadOnClickListener", "点击激励视频按钮", AdsBusinessManager.class.getName());
                            // 加载并展示激励视频广告
                            loadRewardedAd(activity, is_use_single_mediation, rewardAdsTimesFlag, isForceLoadAds, isForceWatchAds, mActivityRequestCode);
                        } else {
                            AdsLogger.log(TAG + "tiktok" + "== show RewardedA 每次show之间小于间隔n分钟 不拉取激励视频   ");
                            createCountdownTimer = false;
                            rewardFailed = true;
                            if (ObjectUtils.isNotNull(adCallback2)) {
                                adCallback2.onRewardResult(5, rewardFailed, mActivityRequestCode);
                            }
                        }
                    }
                } else {
                    // Quota exceeded: reports code 1.
                    AdsLogger.debug(TAG, "RewardedAd 不加载激励视频，超过最大展示配额");
                    createCountdownTimer = false;
                    rewardFailed = true;
                    if (ObjectUtils.isNotNull(adCallback2)) {
                        adCallback2.onRewardResult(1, rewardFailed, mActivityRequestCode);
                    }
                }
        } else {
            // 开通了订阅的不显示广告
            createCountdownTimer = false;
            // Subscribed: reports code 2.
            rewardFailed = true;
            if (ObjectUtils.isNotNull(adCallback2)) {
                adCallback2.onRewardResult(2, rewardFailed, mActivityRequestCode);
            }
        }
        // Returns getInstance() rather than this, so calls chained on the result go to that
        // instance.
        return getInstance();
    }

    /**
     * @return true可以下载，false不可以下载
     */
    public boolean isDownloadAllowed() {

        // Stays 0 when config reading throws, which allows the download.
        int downloadLimited = 0;
        try {
            downloadLimited = loadConfig().getDownloadLimited();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Only the exact value 1 blocks downloads; any other value, including the fallback 0,
        // returns true.
        if (1 == downloadLimited) {
            AdsLogger.debug(TAG, "downloadLimited 超过次数，放回 false 不下载 " + downloadLimited);
            return false;
        } else {
            AdsLogger.debug(TAG, "downloadLimited 超过次数，放回 false 不下载 " + downloadLimited);
            return true;
        }
    }

    /**
     * 加载并展示矩形（MREC）广告
     *
     * @param container
     * @param container1 广告加载成功后隐藏
     * @param container2 广告容器
     * @param activity
     * @param adsSdkConfig
     * @throws Throwable
     */
    public void loadBannerAds(ViewGroup container, ViewGroup container1, ViewGroup container2, Activity activity, EntranceAdsSdkConfig adsSdkConfig ) throws Throwable {

        // This local is captured by the listener, so load and load-failure durations are measured
        // from the moment this call started.
        long mrecRequestTime = new Date().getTime();

        // Starts as the request time. onAdLoaded later moves it to the load time, so display
        // durations measure from load to display.
        mrecLoadTime = new Date().getTime();

        // These four counters are shared fields, counting loads, load failures, displays and
        // display failures. Resetting them makes only the first callback of each kind in this
        // request report a duration.
        mrecLoadCount = 0;
        mrecLoadFailCount = 0;
        mrecShowCount = 0;
        mrecShowFailCount = 0;

        // The same timestamp is sent as requestId with every event of this request, which ties
        // them together in the log.
        mrecRequestId = new Date().getTime();

        // 用户请求广告
        try {
            // Logs action 9 (user requested ad), format 6 (rectangle), with no duration.
            logAdsEvent(AdType.MREC.value, 9, 0, 6, mrecRequestTime, "", 0, mrecRequestId);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Only one MREC listener is registered at a time; the one built below replaces whatever
        // listener a previous request left.
        AppLovinManager.getInstance().getMrecManager().setListener(null);
        // MREC 广告回调
        MrecAdManager.MrecAdListener mrecAdListener = new MrecAdManager.MrecAdListener() {
            @Override
            public void onAdLoaded(String unitName, String bussinessSource) {
                try {
                    // Counts successful loads so that only the first load reports its elapsed
                    // time.
                    mrecLoadCount += 1;
                    container1.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);

                    // container1 is made visible above and then hidden here, so once loaded only
                    // container and container2 stay shown.
                    if (ObjectUtils.isNotNull(container1)) {
                        container1.setVisibility(View.GONE);
                    }

                    container2.setVisibility(View.VISIBLE);

                    try {
                        // A failed showAd is swallowed, but the forwarding and logging below still
                        // run.
                        AppLovinManager.getInstance().getMrecManager().showAd();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (ObjectUtils.isNotNull(mrecListener)) {
                        mrecListener.onAdLoaded(unitName, bussinessSource);
                    }

                    try {
                        long loadTime = new Date().getTime();

                        // Example: a request at 1000 ms and a first load at 1800 ms log a duration
                        // of 800; any later load in the same request logs 0.
                        if (mrecLoadCount <= 1){
                            logAdsEvent(unitName, 1, 1, 6, loadTime, bussinessSource, loadTime - mrecRequestTime, mrecRequestId);
                        }else {
                            logAdsEvent(unitName, 1, 1, 6, loadTime, bussinessSource, 0, mrecRequestId);
                        }
                    }catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    // 业务尝试展示广告
                    try {
                        // Logs action 10 (business attempts to show) and moves mrecLoadTime
                        // to this moment for the display-duration calculation.
                        long requestStartTime = new Date().getTime();
                        mrecLoadTime = requestStartTime;
                        logAdsEvent(unitName, 10, 0, 6, mrecLoadTime, bussinessSource, 0, mrecRequestId);
                    }catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                }catch (Throwable throwable){

                }
            }
            @Override
            public void onAdHidden(String unitName, String bussinessSource) {
            }
            @Override
            public void onAdDisplayed(String unitName, String bussinessSource) {
                // Counts displays; only the first one logs the time since mrecLoadTime.
                mrecShowCount += 1;
                if (ObjectUtils.isNotNull(mrecListener)) {
                    mrecListener.onAdDisplayed(unitName, bussinessSource);
                }

                try {
                    long displayTime = new Date().getTime();

                    if (mrecShowCount <= 1){
                        logAdsEvent(unitName, 2, 1, 6, displayTime, bussinessSource, displayTime - mrecLoadTime, mrecRequestId);
                    }else {
                        logAdsEvent(unitName, 2, 1, 6, displayTime, bussinessSource, 0, mrecRequestId);
                    }
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdDisplayFailed(String unitName, String bussinessSource) {
                // Counts display failures; only the first one logs the time since the load (action
                // 2, result 2).
                mrecShowFailCount += 1;
                if (ObjectUtils.isNotNull(mrecListener)) {
                    mrecListener.onAdDisplayFailed(unitName, bussinessSource);
                }

                try {
                    long displayFailTime = new Date().getTime();

                    if (mrecShowFailCount <= 1){
                        logAdsEvent(unitName, 2, 2, 6, displayFailTime, bussinessSource, displayFailTime - mrecLoadTime, mrecRequestId);
                    }else {
                        logAdsEvent(unitName, 2, 2, 6, displayFailTime, bussinessSource, 0, mrecRequestId);
                    }
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdLoadFailed(String unitName, String bussinessSource, String adsId) {
                // Counts load failures; only the first one logs the time since the request. The
                // adsId argument is sent in the adsId field in place of bussinessSource.
                mrecLoadFailCount += 1;
                if (ObjectUtils.isNotNull(mrecListener)) {
                    mrecListener.onAdLoadFailed(unitName, bussinessSource, adsId);
                }

                try {
                    long loadFailTime = new Date().getTime();
                    if (mrecLoadFailCount <= 1){
                        logAdsEvent(unitName, 1, 2, 6, loadFailTime, adsId, loadFailTime - mrecRequestTime, mrecRequestId);
                    }else {
                        logAdsEvent(unitName, 1, 2, 6, loadFailTime, adsId, 0, mrecRequestId);
                    }
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdRevenuePaid(String unitName, String bussinessSource, Bundle bundle, String extra) {
            }

            @Override
            public void onAdClicked(String unitName, String bussinessSource) {
                if (ObjectUtils.isNotNull(mrecListener)) {
                    mrecListener.onAdClicked(unitName, bussinessSource);
                }

                try {
                    // The click is forwarded to mrecListener above in every case, but it is
                    // counted and logged only when shouldShowMrecAds(adsSdkConfig) is true.
                    if (shouldShowMrecAds(adsSdkConfig)) {

                        // 用户点击广告了
                        FirebaseLogManager.getInstance().logEvent(AdType.MREC + "check_ad_banner_user_onclick", "fetchAd", "用户点击矩形广告 ", AdsBusinessManager.class.getName());

                        // Adds one to the persisted MREC click count.
                        addMrecClickCount(1);

                        try {
                            long clickTime = new Date().getTime();
                            logAdsEvent(
                                    unitName,
                                    5,
                                    1,
                                    6,
                                    clickTime,
                                    bussinessSource,
                                    0,
                                    mrecRequestId);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                }
            }
        };
        AppLovinManager.getInstance().getMrecManager().setListener(mrecAdListener);

        int is_use_single_mediation = 2;
        // 获取开关字段
        try {
            // If config reading throws, the MREC load uses 2, unlike the rewarded and interstitial
            // paths, which fall back to 1.
            is_use_single_mediation = loadConfig().getIsUseSingleMediation();

        } catch (Throwable throwable) {
        }

        // 加载并展示MREC 广告
        AppLovinManager.getInstance().getMrecManager().loadAd(container2, activity, PriceType.L, is_use_single_mediation);

    }

    /**
     * Reads a stored boolean that defaults to false, so a missing preference counts as not
     * subscribed and ads stay enabled.
     */
    public boolean isSubscribed() {

        // true 证明开通了订阅  false 证明没有开通订阅
        boolean effectiveSubscription = AdsPreferences.getInstance().getBoolean(AdsConstants.freeEffectiveSubscription, false, context);

        AdsLogger.debug(TAG, "== effectiveSubscription 订阅状态=== " + effectiveSubscription);

        return effectiveSubscription;
    }

    /**
     *  广告日志的打点事件上报
     * @param unitName
     * @param resource 动作
     * @param resultId 结果
     * @param pointTypeId 广告格式
     * @param timeStart
     * @param bussinessSource
     * @param timeConsume
     * @param requestId
     * @throws Throwable
     */
    public void logAdsEvent(String unitName, int resource, int resultId, int pointTypeId, long timeStart, String bussinessSource, long timeConsume, long requestId) throws Throwable {

        // Stays empty if getDeviceId throws, and is still sent in that case.
        String deviceId = "";

        // The labels in this debug line map the numeric codes: action 1 load, 2 show, 3 close, 4
        // reward, 5 click, 9 user request, 10 business show attempt; result 1 success, 2 failure;
        // format 6 rectangle.
        AdsLogger.debug(TAG, "logAds_logAds " + unitName + (1 == resource ? " 加载广告 " : 2 == resource ? " 展示广告 " : 3 == resource ? " 关闭广告 " : 4 == resource ? " 激励视频获取奖励 " : 5 == resource ? " 点击广告 " : 6 == resource ? " 广告价值 " : 7 == resource ? " 预加载 " : 8 == resource ? " GMS错误 " : 9 == resource ? " 用户请求广告 " : 10 == resource ? " 业务尝试展示广告 " : "") + " " + resource + " " + (1 == resultId ? " 成功 " : 2 == resultId ? " 失败 " : "") + resultId + " " + (1 == pointTypeId ? " 横幅 " : 2 == pointTypeId ? " 插页 " : 3 == pointTypeId ? " 激励视频 " : (5 == pointTypeId ? " 开屏 " : (6 == pointTypeId ? " 矩形 " : ""))) + pointTypeId + " " + DateUtils.formatTime(timeStart) + " adsId " + bussinessSource + " 耗时 " + timeConsume + " 请求id " + requestId);

        Map<String, Object> commonLogParamsMap = new HashMap<>();

        // The event fields always get sent. requestId is sent as a string, while timestamp and
        // timeConsume are sent as numbers.
        commonLogParamsMap.put("unitName", unitName);
        commonLogParamsMap.put("action", resource);
        commonLogParamsMap.put("result", resultId);
        commonLogParamsMap.put("format", pointTypeId);
        commonLogParamsMap.put("timestamp", timeStart);
        commonLogParamsMap.put("adsId", bussinessSource);
        commonLogParamsMap.put("timeConsume", timeConsume);
        // 每一次广告加载的唯一id
        commonLogParamsMap.put("requestId", String.valueOf(requestId));

        // 设备与应用信息，任一获取失败则都不上报
        try {
            // A failed device-id lookup is caught here, so it does not stop the other device
            // fields from being added.
            try {
                deviceId = DeviceUtils.getDeviceId(context);
            }catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // All values are fetched before any of them is put into the map. A throw from any of
            // these calls leaves out every device and app field, including isFeeUser, while the
            // event fields still go out.
            int feeUserFlag = getFeeUserFlag();
            String pkgName = AppInfoUtils.getPackageName(context);
            String version = AppInfoUtils.getVersionName(context);
            String deviceOs = SystemInfo.getOsVersion();
            String deviceBrand = SystemInfo.getBrand();
            String deviceModel = SystemInfo.getModel();
            // If getLanguage throws, "en" is sent.
            String language = "en";

            try {
                language = AppInfoUtils.getLanguage();
            }catch (Throwable throwable) {

            }

            commonLogParamsMap.put("language", language);
            commonLogParamsMap.put("deviceId", deviceId);
            commonLogParamsMap.put("version", version);
            commonLogParamsMap.put("pkgName", pkgName);
            commonLogParamsMap.put("deviceOs", deviceOs);
            commonLogParamsMap.put("deviceBrand", deviceBrand);
            commonLogParamsMap.put("deviceModel", deviceModel);

            // 是否为付费用户 0 否 or 1 是
            commonLogParamsMap.put("isFeeUser", feeUserFlag);
        }catch (Throwable throwable) {

        }
        // Gson serializes the map, so a field that was never put is absent from the JSON rather
        // than sent as null.
        String jsonString = new Gson().toJson(commonLogParamsMap);

        AdsLogger.debug(TAG, "logAds   广告相关事件日志上报  \n url  " + getAdsCallback().getLogUrl() + " \n 参数 ：" + jsonString);

        // The body is sent as UTF-8 JSON to the log URL taken from getAdsCallback(). A failed send
        // is only printed and never retried.
        RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        try {
            NetworkManager.getInstance(context).request(RequestType.POST, getAdsCallback().getLogUrl(), new NetworkCallback() {
                @Override
                public void onError(String responseString) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String responseString) {

                    try {
                        // Only a non-empty reply that fastjson parses into a non-null LogAdsBean
                        // is acted on; parse errors are swallowed.
                        if (ObjectUtils.isNotEmpty(responseString)) {
                            LogAdsBean logAdsBean = JSON.parseObject(responseString, LogAdsBean.class);
                            if (ObjectUtils.isNotNull(logAdsBean)) {
                                // The IP and device ban flags are posted unchanged on the
                                // "google_admob_ad_log_event_code" channel, so either flag may be
                                // null.
                                Integer isIpBan = logAdsBean.getIsIpBan();
                                Integer isDeviceBan = logAdsBean.getIsDeviceBan();
                                // 通知访问受限状态
                                LiveEventBus.get("google_admob_ad_log_event_code").post(new AccessRestrictedEvent(isIpBan, isDeviceBan));
                            }
                        }
                    }catch (Throwable throwable) {

                    }
                }

                @Override
                public void onMessage(Message message) {

                }
            }, request, false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Derived only from isSubscribed: 1 when subscribed, otherwise 0.
     */
    public int getFeeUserFlag() {
        // 开通了订阅的为付费用户
        boolean subscribed = isSubscribed();
        if (subscribed) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Preloads the rewarded ad and then the interstitial ad; each preload checks its own gate and
     * fails silently.
     */
    public void init(Context context) {
        preloadRewardedAd();
        preloadInterstitialAd();
    }

    /**
     * 两项判断都通过时才可以展示插页广告
     *
     * @return
     */
    public boolean shouldShowInterstitial() {

        // Both checks always run. The method returns true only when isInterstitialWithinLimit and
        // isInterstitialAllowed are both true.
        boolean b = isInterstitialWithinLimit();
        boolean canShowInterstitialAd = canShowInterstitialAd();
        if (b) {
            return canShowInterstitialAd;
        } else {
            return false;
        }
    }

    /**
     * 预请求插页广告
     */
    public void preloadInterstitialAd() {
        // When the gate is false, the method does nothing and does not read config.
        boolean preLoadAds = shouldPreloadAds();

        /**
         * 获取是否开启单通道聚合平台 数据
         */
        int is_use_single_mediation = 1;

        if (preLoadAds) {

            try {
                is_use_single_mediation = loadConfig().getIsUseSingleMediation();
            } catch (Throwable throwable) {
            }

            try {
                // Clears the interstitial listener before preloading, so any previous listener
                // gets none of this preload's callbacks.
                AppLovinManager.getInstance().getInterstitialManager().setListener(null);

            } catch (Throwable throwable) {
            }

            try {
                AdsLogger.debug(TAG, "tiktok" + "== InterstitialAd  预加载插页广告");

                FirebaseLogManager.getInstance().logEvent(AdType.INTERSTITIAL +"_ad_load_start", "loadRewardedAd", "用户开始拉取广告    ", AdsBusinessManager.class.getName());

                // A mediation value of 1, including the fallback, preloads with PriceType.L; any
                // other value uses PriceType.H.
                if (is_use_single_mediation == 1) {
                    AppLovinManager.getInstance().preloadInterstitialAd(PriceType.L, is_use_single_mediation, true);
                } else {
                    AppLovinManager.getInstance().preloadInterstitialAd(PriceType.H, is_use_single_mediation, true);
                }

            } catch (Throwable throwable) {
            }
        }
    }

    /**
     *  累加用户点击横幅广告的次数
     * @param clickCount
     */
    public void addBannerClickCount(int clickCount) {

        // Adds the argument to today's stored count. For example, a stored 3 plus 1 writes 4 under
        // bannerUserOnclickNum.
        int bannerAdsClickNum = getBannerClickCount();

        int newClickCount = bannerAdsClickNum + clickCount;

        AdsPreferences.getInstance().putInt(AdsConstants.bannerUserOnclickNum, newClickCount, context);
        AdsLogger.debug(TAG, "bannerAds 累加用户点击横幅广告的次数 " + newClickCount);
    }

    /**
     * 服务端判断允许时，再以本地判断为准
     *
     * @param adsSdkConfig
     * @param tag
     * @return
     */
    public boolean canShowInterstitialAd(EntranceAdsSdkConfig adsSdkConfig, String tag) {

        // Both checks always run. When checkInterstitialLimit is false the method returns false;
        // otherwise the result of canShowInterstitialAdFor decides.
        boolean allowedByServer = checkInterstitialLimit(adsSdkConfig);
        boolean allowedLocally = canShowInterstitialAdFor(adsSdkConfig, tag);
        if (allowedByServer) {
            AdsLogger.log("AdsBusinessManager InterstitialAdb" + " 服务端 0 , 显示，再进行本地判断 " + allowedLocally);
            return allowedLocally;
        } else {
            AdsLogger.log("AdsBusinessManager InterstitialAdb" + " 服务端，不显示，以服务端为准 , 返回 false，");
            return false;
        }
    }

    /**
     * 预请求激励视频广告，提前准备好广告
     */
    public void preloadRewardedAd() {

        // When the gate is false, the method neither logs nor loads.
        boolean preLoadAds = shouldPreloadAds();

        /**
         * 获取是单通道还是多通道
         */
        int is_use_single_mediation = 1;

        if (preLoadAds) {

            try {

                // The load-start event is logged before config is read, so it is sent even if the
                // preload then fails.
                FirebaseLogManager.getInstance().logEvent(AdType.REWARDED +"_ad_load_start", "loadRewardedAd", "用户开始拉取广告    ", AdsBusinessManager.class.getName());

                try {
                    is_use_single_mediation = loadConfig().getIsUseSingleMediation();
                } catch (Throwable throwable) {
                }

                AdsLogger.debug(TAG, "RewardedAd 预加载激励视频");
                // A mediation value of 1, including the fallback, uses PriceType.L; any other
                // value uses PriceType.H.
                if (is_use_single_mediation == 1) {
                    AppLovinManager.getInstance().preloadRewardedAd(PriceType.L, is_use_single_mediation, true);
                } else {
                    AppLovinManager.getInstance().preloadRewardedAd(PriceType.H, is_use_single_mediation, true);
                }

            } catch (Throwable throwable) {
            }
        }
    }

    public void addInterstitialShowCount(int i) {

        // Adds i to the current count and stores the sum under "sp_show_interstitial_success_num".
        // For example, 4 plus 1 stores 5.
        int totalNum = getInterstitialShowCount();
        int success_sum = i + totalNum;
        AdsPreferences.getInstance().putInt("sp_show_interstitial_success_num", success_sum, context);

        AdsLogger.debug(TAG, "InterstitialAd 累加" + " 获取每天插页广告展示成功的次数 " + success_sum);
    }

    /*
     * Decides whether each kind of ad (open, rewarded, interstitial, banner, preload) may be loaded or
     * shown, and keeps the local counters those decisions rely on. Most checks combine a server flag
     * from the saved config with a local rule and return the local result only when the server allows
     * it. Show counts, click counts, unlock flags and unlock times live in AdsPreferences, keyed by a
     * constant and often by an entrance code appended to it, so every counter method needs the context
     * field. The class also saves the fetched config as JSON, posts a daily-limit report over HTTP,
     * and declares the listener interfaces that ad callers implement.
     */
    /*
     * 处理业务，管理广告在什么场景展示
     */


    /**
     * The server-side limit decides first, and the per-code local check only matters when the
     * server allows it; for example, server true and local false gives false.
     */
    public boolean canShowOpenAd(EntranceAdsSdkConfig config, String code) {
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
     * Same server-then-local rule as canShowRewardedAd(config, code), but from the saved config
     * and the global rewarded show count.
     */
    public boolean shouldShowRewardedAd() {
        boolean allowedByServer = canShowRewardedAd();
        boolean allowedLocally = canShowRewardedAdToday();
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
        int openAdTotalShowCount = getOpenAdShowCount() + addAdsShowCount;
        AdsPreferences.getInstance().putInt(AdsConstants.openAdShowSuccessNum, openAdTotalShowCount, context);
        AdsLogger.log(TAG, "openAds 累加开屏广告成功展示的次数 " + openAdTotalShowCount);
    }

    /**
     * Mirrors canShowOpenAd for rewarded ads: canShowRewardedAdForConfig gates, and
     * canShowRewardedAdFor supplies the answer only when the gate passes.
     */
    public boolean canShowRewardedAd(EntranceAdsSdkConfig adsSdkConfig, String showAdsCode) {
        boolean b = canShowRewardedAdForConfig(adsSdkConfig);
        boolean b2 = canShowRewardedAdFor(adsSdkConfig, showAdsCode);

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
        int openAdTotalShowCount = getOpenAdShowCountByCode(code) + addAdsShowCount;
        AdsPreferences.getInstance().putInt(AdsConstants.openAdShowSuccessNum + code, openAdTotalShowCount, context);

        AdsLogger.log(TAG, "openAds 累加开屏广告成功展示的次数 " + openAdTotalShowCount + " code " + code);
    }

    /**
     * Subscribers never load banners; for others the answer comes entirely from
     * canShowBannerAdFor.
     */
    public boolean shouldLoadBannerAd(EntranceAdsSdkConfig config) {
        boolean subscribed = isSubscribed();
        boolean b = false;
        if (!subscribed) {
            AdsLogger.print("AdsBusinessManagertiktok== show open ad ==== ");
            if (checkBannerClickLimit(config)) {
                b = true;
            }
        }
        AdsLogger.log(TAG, "BannerAds 是否需要加载横幅广告" + b);
        return b;
    }

    public void releaseApplovinAds() {
        try {
            // Wrapped in a catch-all so an error while releasing never propagates to the caller.
            AppLovinManager.getInstance().release();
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

        AdsPreferences.getInstance().putInt(AdsConstants.rewardedAdShowSuccessNum, addRewardedShowCount, context);
        AdsLogger.log(TAG, "RewardedAd 激励视频成功展示的次数 " + addRewardedShowCount);
    }

    public void addRewardedShowCountForCode(int addAdsShowCount, String code) throws Throwable {
        int addRewardedShowCount = getRewardedShowCountByCode(code) + addAdsShowCount;
        AdsPreferences.getInstance().putInt(AdsConstants.rewardedAdShowSuccessNum + code, addRewardedShowCount, context);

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
                    b = shouldShowRewardedAd();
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
        AdsPreferences.getInstance().putInt(AdsConstants.mrecUserOnclickNum, mrecAdsClickCount, context);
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
                lastShowTime = getLastSavedTime();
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
     * Unlock flag per token, stored under adNeedUnlock with the token appended; saveAdUnlockTime
     * keeps the matching timestamp.
     */
    public void setAdUnlockStatus(String token, boolean unlockStatus) {
        AdsPreferences.getInstance().putBoolean(AdsConstants.adNeedUnlock + token, unlockStatus, context);
        AdsLogger.log(TAG, "Ad 更新广告入口的解锁状态 " + unlockStatus + " code " + token);
    }

    /**
     * Same cooldown logic as isInterstitialCooldownOver, but the interval comes from the passed
     * config; a null config or a null interval throws inside the try and falls back to 180
     * seconds.
     */
    public boolean isInterstitialCooldownOverWithConfig(EntranceAdsSdkConfig config) {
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
                lastShowTime = getLastSavedTime();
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
        AdsPreferences.getInstance().putLong(AdsConstants.adNeedUnlockTime + token, unlockTime, context);
        AdsLogger.log(TAG, "Ad 更新广告入口的解锁时间 " + unlockTime + " code " + token);
    }

    /**
     * Decides whether to load an interstitial for an entrance code. Subscribers and codes that
     * fail canShowInterstitialAd never load. Unlock-gated codes load only while the unlock is not
     * valid. Otherwise the first show waits for userBehaviorNum to reach the start threshold, and
     * later shows follow either the watchAdsSeq rhythm or the cooldown.
     */
    public boolean shouldLoadInterstitialAd(int userBehaviorNum, boolean isOldUser, EntranceAdsSdkConfig adsSdkConfig, String code) {
        boolean b = false;
        int watchAdsSeq = 0;
        try {
            // If the config is null or the getter throws, watchAdsSeq stays 0, which sends repeat
            // shows to the cooldown branch.
            watchAdsSeq = adsSdkConfig.getWatchAdsSeq();
        } catch (Throwable throwable) {
        }

        if (!isSubscribed()) {
            if (canShowInterstitialAd(adsSdkConfig, code)) {
                // When unlock is required, the show-count and sequence rules below are skipped
                // entirely.
                if (adsSdkConfig.getNeedUnlock().intValue() == 1) {
                    if (isUnlockValid(adsSdkConfig, code)) {
                        AdsLogger.print("AdsBusinessManager interstitialAd 已经解锁，不用看广告来解锁");
                    } else {
                        AdsLogger.print("AdsBusinessManager interstitialAd 未解锁，需要看广告来解锁");
                        b = true;
                    }
                } else {
                    int interstitialShowCount = getInterstitialShowCountByCode(code);

                    if (interstitialShowCount == 0) {
                        // For the first show, the behavior count must reach
                        // getInterstitialStartTimes, which also receives the isOldUser
                        // flag.
                        if (userBehaviorNum >= getInterstitialStartTimes(adsSdkConfig, isOldUser)) {
                            AdsLogger.print("AdsBusinessManager interstitialAd 播放第n次拉取插页广告 ");
                            b = true;
                        }
                    } else if (interstitialShowCount >= 1) {
                        if (watchAdsSeq > 0) {
                            // With watchAdsSeq 3, counts 3, 6 and 9 load and 7 does not, so after
                            // the first show every third action shows an ad.
                            if (userBehaviorNum % watchAdsSeq != 0) {
                                AdsLogger.print("AdsBusinessManager interstitialAd 小于n次的间隔数，不拉取插页广告    userBehaviorNum " + userBehaviorNum + " watchAdsSeq " + watchAdsSeq);
                            } else {
                                AdsLogger.print("AdsBusinessManager interstitialAd  每隔n次播放行为展示广告  userBehaviorNum " + userBehaviorNum + " watchAdsSeq " + watchAdsSeq);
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
     * A null config is ignored. Otherwise fastjson serializes it under adsSdkConfig using the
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
                    AdsPreferences.getInstance().putString(AdsConstants.adsSdkConfig, adsConfigStr, context);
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
        int bannerAdsClickCount = AdsPreferences.getInstance().getInt(AdsConstants.bannerUserOnclickNum, 0, context);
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
}
