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
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AppLovinManager;
import com.elmelio.library.ads.applovin.manager.BannerAdController;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig2;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

import java.util.Date;
import java.util.HashMap;

import helper.AdsHelper;

public class AdsBusinessManager {

    /**
     * Callback set that carries isInterceptDefaultADInit on most events; adType is an int in
     * onAdStatus and onAdClosed but a String everywhere else, so implementers must handle both
     * forms.
     */
    public interface AdEventListener2 {
        void onAdStatus(int adType, boolean success, int code);

        void onAdResult(boolean success, String adType, int code, boolean isInterceptDefaultADInit, String adUnitId);

        void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle, boolean isInterceptDefaultADInit, String extra);

        void onAdLoadFailed(String adType, String error, boolean isInterceptDefaultADInit, String adUnitId);

        void onAdLoaded(String adType, boolean isInterceptDefaultADInit, String adUnitId);

        void onAdClosed(int adType, boolean isInterceptDefaultADInit);

        void onAdClicked(String adType, boolean isInterceptDefaultADInit, String adUnitId);

        void onAdDisplayed(String adType, boolean isInterceptDefaultADInit, String adUnitId);

        void onAdDisplayFailed(String adType, String error, boolean isInterceptDefaultADInit, String adUnitId);

        void onAdHidden(String adType, boolean success, boolean isInterceptDefaultADInit, String adUnitId);
    }

    /**
     * Held in adEventListener; loadInterstitialAd calls onLoadStart before anything else and, when
     * loading throws, ends with onAdClosed(5) or onAdFinished depending on closeMode.
     */
    public interface AdEventListener {
        void onAdDisplayed(String adType, String adUnitId);

        void onAdDisplayFailed(String adType, String adUnitId);

        void onAdLoadFailed(String adType, String error, String adUnitId);

        void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle, boolean isInterceptDefaultADInit, String extra);

        void onAdLoaded(String adType, String adUnitId);

        void onAdError(int code, String message);

        void onAdStateChanged(String adType, boolean success, String adUnitId, boolean isInterceptDefaultADInit);

        void onAdClosed(int adType);

        void onLoadStart();

        void onAdFinished(String adType, String adUnitId);

        void onAdRewarded(String adType, int amount, String adUnitId);
    }

    /**
     * Held in fetchListener; the Handler calls onFetchFinished when message 19 ends the open-ad
     * wait.
     */
    public interface AdStateListener {
        void onAdLoaded(String adType);

        void onAdLoadFailed(String adType, int adGroupId, String adUnitId);

        void onAdDisplayFailed(String adType, int adGroupId, String adUnitId);

        void onAdClicked(String adType);

        void onAdHidden(String adType);

        void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle);

        void onFetchFinished();

        void onAdClosed(int adGroupId);
    }

    /**
     * Despite the name, this is the listener that loadBannerAd forwards every banner callback to,
     * through the interstitialListener field.
     */
    public interface AdsInterstitialListener {
        void onAdDisplayed(String adType, String adUnitId);

        void onAdDisplayFailed(String adType, String adUnitId);

        void onAdLoadFailed(String adType, String error, String adUnitId);

        void onAdClicked(String adType, String adUnitId);

        void onAdLoaded(String adType, String adUnitId);

        void onAdHidden(String adType, String adUnitId);

        void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle, String extra);

        void onAdClosed(int adType);

        void onAdLimitReached(int adType);
    }

    /**
     * Same shape as AdsInterstitialListener; the instance is kept in mrecListener.
     */
    public interface AdLoadListener {
        void onAdDisplayed(String adType, String adUnitId);

        void onAdDisplayFailed(String adType, String adUnitId);

        void onAdLoadFailed(String adType, String error, String adUnitId);

        void onAdClicked(String adType, String adUnitId);

        void onAdLoaded(String adType, String adUnitId);

        void onAdHidden(String adType, String adUnitId);

        void onAdRevenuePaid(String adType, String adUnitId, Bundle bundle, String extra);

        void onAdClosed(int adType);

        void onAdLimitReached(int adType);
    }

    private static final String TAG = "AdsBusinessManager";
    /**
     * Set once by getInstance and never cleared, so all callers share the same counters and
     * listeners.
     */
    private static AdsBusinessManager instance;
    private Activity activity;
    private Context context;
    private AdsInterstitialListener interstitialListener;
    private AdLoadListener mrecListener;
    private AdStateListener fetchListener;
    AdEventListener adEventListener;
    AdEventListener2 adCallback2;
    private AdViewHolder adsViewHelper;
    CountDownTimer countDownTimer;
    public boolean adsLoading;
    boolean adsReady = false;
    private final int bannerAdsLimit = 1;
    private final int maxShowTimes = 2;
    private final int coolingSeconds = 3;
    final private int loadTimeout = 4;
    private final int adTypeId = 5;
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
    int bannerClickCount2 = 0;
    public boolean adsShowing = false;
    /**
     * Gates the retry branch of message 20 and is passed to the open-ad controller before showAd.
     */
    private boolean openAdShowing = false;
    public boolean bannerShowing = false;
    boolean createCountdownTimer = false;
    private HashMap<String, EntranceAdsConfig> entranceConfigs = new HashMap<>();
    /**
     * The banner timestamps are seeded when the instance is built and reset by every loadBannerAd
     * call, so their values only mean something after a banner load has started.
     */
    long bannerStartTime = new Date().getTime();
    /**
     * In loadBannerAd this counts successful loads (incremented in onAdLoaded), while
     * bannerLoadCount counts displays and bannerErrorCount counts load failures.
     */
    int bannerClickCount = 0;
    int bannerErrorCount = 0;
    int bannerLoadCount = 0;
    int bannerFailCount = 0;
    long bannerLoadTime = new Date().getTime();
    long bannerRequestTime = new Date().getTime();
    int interstitialShowTimes = 0;
    int clickCount = 0;
    int interstitialLoadCount = 0;
    int interstitialFailCount = 0;
    long interstitialShowTime = new Date().getTime();
    long adCoolingStartTime = new Date().getTime();
    long interstitialCoolingTime = new Date().getTime();
    long interstitialAdsTime = new Date().getTime();
    long interstitialRequestTime = new Date().getTime();

    // 19: 停止等待开屏广告; 20: 重试拉取开屏广告; 21: 展示开屏广告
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
                        // A retry runs only when retryTimes is positive and below
                        // bannerClickCount2; for example, retryTimes 2 and counter 3 triggers
                        // showSingleMediationAd and raises the counter to 4. Otherwise, or when
                        // openAdShowing is false, control falls through to ending the wait.
                        if (retryTimes > 0 && retryTimes < bannerClickCount2) {
                            showSingleMediationAd();
                            bannerClickCount2++;
                            AdsLogger.log("AdsBusinessManagerOpenAds  AppOpenManager   开始重试拉取广告  tryAgain " + bannerClickCount2);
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
                        AdsLogger.log("AdsBusinessManager OpenAds AppOpenManager   开始展示广告 tryAgain " + bannerClickCount2);
                        AppLovinManager.getInstance().getOpenAdController().setOpenAdShowing(openAdShowing).showAd();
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

    private AdsHelper adsHelper = new AdsHelper();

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
    private boolean canShowInterstitialAdFor(AdsSdkConfig2 config, String country) {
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
    private boolean canShowOpenAdFor(AdsSdkConfig2 config, String country) {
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
    private void loadBannerAd(ViewGroup view, ViewGroup promptView, ViewGroup updateView, Activity activity, AdsSdkConfig2 adsSdkConfig) throws Throwable {
        // Captured once and read by the onAdLoaded and onAdLoadFailed closures below, so load
        // latency is always measured from this call, however many later loads the controller
        // reports.
        long nowTime = new Date().getTime();

        // Every counter is reset here, so the "first event only" timing rules in the callbacks
        // apply afresh to each loadBannerAd call.
        bannerStartTime = new Date().getTime();
        bannerClickCount = 0;
        bannerErrorCount = 0;
        bannerLoadCount = 0;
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
                bannerLoadCount++;
                if (ObjectUtils.isNotNull(interstitialListener)) {
                    interstitialListener.onAdDisplayed(str, adUnitId);
                }
                try {
                    long adDisplayTime = new Date().getTime();
                    // Only the first display reports latency, measured from bannerStartTime, and
                    // later displays report 0. For example, a load at 1000 ms succeeding at 1800
                    // ms resets bannerStartTime to 1800, so a first display at 2100 ms reports
                    // 300.
                    if (bannerLoadCount <= 1) {//只有第一次上报耗时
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
                    bannerClickCount = bannerClickCount + 1;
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
                        if (bannerClickCount <= 1) {//只有第一次上报耗时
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

        PriceType priceType1 = PriceType.H;
        PriceType priceType2 = PriceType.L;
        // Defaults to 1 when the config read throws; 1 loads the banner at PriceType.L, and any
        // other value loads it at PriceType.H. The value itself is also passed on to the
        // controller.
        int isUseSingleMediation = 1;
        try {
            isUseSingleMediation = loadConfig().getIsUseSingleMediation();
        } catch (Throwable ignored) {
        }
        if (isUseSingleMediation == 1) {
            AppLovinManager.getInstance().getBannerController().loadBanner(updateView, activity, priceType2, isUseSingleMediation);
        } else {
            AppLovinManager.getInstance().getBannerController().loadBanner(updateView, activity, priceType1, isUseSingleMediation);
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
            AppLovinManager.getInstance().getInterstitialController().setInterstitialListener(new InterstitialShowListener(this, activity, nowTime, isClose, closeMode, adFormat));
            // mode 1 requests the PriceType.L tier and every other mode requests PriceType.H; the
            // mode is also passed through to the controller.
            if (mode == 1) {
                AppLovinManager.getInstance().getInterstitialController().loadInterstitial(PriceType.L, mode, false);
            } else {
                AppLovinManager.getInstance().getInterstitialController().loadInterstitial(PriceType.H, mode, false);
            }
        } catch (Throwable loadError) {
            if (isClose) {
                try {
                    refreshRewardDialog(true, new AdViewHolder.AdCallback() {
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
}
