/*
 * Coordinates ad display for free users. It gates open, MREC and rewarded ads behind a
 * subscription check, daily quotas and stored counters, and forwards outcomes to the registered
 * listener or callback objects. Setup runs through withContext and one of the initAppLovin
 * variants, which store the context and activity that the later calls read. Entrance configs are
 * rebuilt from an AdsSdkConfig into a map keyed by entry name, with the global limits copied onto
 * each entry. Rewarded and open-ad requests report each refusal path as a numeric status, so
 * callers can tell a subscriber from a hit quota or a load that threw.
 */
package com.elmelio.library.google.admob.business;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.ViewGroup;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.manager.AppLovinAdsManager;
import com.elmelio.library.ads.applovin.manager.AppOpenManager;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig2;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.AdsPreferences;
import java.util.HashMap;
import java.util.List;

public class AdsBusinessManager {
    private static final String TAG = "AdsBusinessManager";
    /**
     * Set to true on every rewarded path that does not start a load, just before the callback
     * receives it.
     */
    public boolean rewardFailed;
    public boolean bannerShowing;
    /**
     * Set by withContext and used by the AdsPreferences reads in this class, so withContext must
     * run before those methods.
     */
    private Context context;
    private Activity activity;
    private AdLoadListener mrecListener;
    private AdStateListener fetchListener;
    private AdsInterstitialListener interstitialListener;
    AdEventListener adEventListener;
    private adcallback.AdCallback adCallback;
    AdEventListener2 adCallback2;
    /**
     * Maps each entrance's name to its config. It is rebuilt by loadEntranceConfigs or
     * setAdsConfig, so a later entry with the same name replaces an earlier one.
     */
    private HashMap<String, EntranceAdsConfig> entranceConfigs;
    private final int loadTimeout;
    /**
     * Set true just before a rewarded load is attempted and false on every path that refuses or
     * fails to load.
     */
    boolean createCountdownTimer;
    CountDownTimer countDownTimer;
    private long lastLoadTime;
    private final int maxShowTimes;
    boolean adsReady = false;
    private final int bannerAdsLimit;
    private com.elmelio.library.google.admob.business.view.AdViewHolder adsViewHelper;

    Handler handler;
    int bannerFailCount;
    int bannerErrorCount;
    int bannerClickCount2;
    int dailyShowLimit;

    long interstitialRequestTime;
    long interstitialShowTime;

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
                           AdsSdkConfig2 bannerStrategy) throws Throwable {
        if (!isSubscribed()) {
            AdsLogger.debug(TAG, "tiktok== show mrec ad ==== ");
            if (shouldShowMrecAds(bannerStrategy)) {
                // The load-start event is tracked before loadBannerAds, so it is recorded even if
                // that load later fails.
                AdTracker.getInstance().trackEvent(AdType.MREC + "_ad_load_start", "fetchAd", "用户开始拉取广告 ", AdsBusinessManager.class.getName());
                loadBannerAds(flBannerContainer, llBannerAdsLogo, cardBanner, act, bannerStrategy);
            } else {
                hideViews(flBannerContainer, llBannerAdsLogo, cardBanner);
                AdTracker.getInstance().trackEvent(AdType.MREC + "not_onclick_num_mrec_ads", "not_onclick_num_mrec_ads", "点击次数超出矩形广告每日最大允许的配额 ", AdsBusinessManager.class.getName());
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
     * Resets bannerClickCount2 and then takes one of three paths. A subscriber gets onAdStatus(2).
     * A free user who fails canShowOpenAdToday gets onAdStatus(1). Otherwise the load time is
     * recorded, a listener is attached to the AppOpenManager and showSingleMediationAd starts the
     * request.
     */
    public AdsBusinessManager showOpenAdOnLaunch(Application application, Activity activity) throws Throwable {
        bannerClickCount2 = 0;
        if (!isSubscribed()) {
            AdTracker.getInstance().trackEvent("App_Lanch_Free", "initData", "免费用户启动APP time ", AdsBusinessManager.class.getName());
            if (canShowOpenAdToday()) {
                AdTracker.getInstance().trackEvent("key_google_admob_open_ads_lanch", "initData", "Load open ad time ", AdsBusinessManager.class.getName());
                AdsLogger.debug(TAG, "openAds show open ad ==== ");
                try {
                    setAdsLoadTime();
                    // The listener is registered before showSingleMediationAd is called, so
                    // callbacks from this request reach it. Each callback posts a delayed message
                    // on handler, so handler must be non-null by then.
                    AppLovinAdsManager.getInstance().getAppOpenManager(application, activity).setAppOpenListener(new AppOpenManager.AppOpenListener() {
                        @Override
                        public void showAdMobSuccess(String adUnitId) {
                            AdsLogger.debug(TAG, "  openAds  AppOpenManager  showAdMobSuccess   广告展示成功 ");
                            AdTracker.getInstance().trackEvent(AdType.OPEN + "_ad_show_success", "showAdMobSuccess", "开屏广告展示成功 ", AdsBusinessManager.class.getName());
                            AdTracker.getInstance().trackEvent(adUnitId + "_ad_show_success", "showAdMobSuccess", "开屏广告展示成功   ", AdsBusinessManager.class.getName());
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
                    AdsLogger.debug(TAG, " openAds AppOpenManager    启动APP 拉取广告  tryAgain " + bannerClickCount2 + " time ");
                    AdTracker.getInstance().trackEvent(AdType.OPEN + "_ad_load_start", "fetchAd", "用户开始拉取广告 ", AdsBusinessManager.class.getName());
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
            AdTracker.getInstance().trackEvent("App_Lanch_Pro", "initData", "付费用户启动APP time ", AdsBusinessManager.class.getName());
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotNull(fetchListener)) {
                fetchListener.onAdStatus(2);
            }
        }
        return getInstance();
    }

    /**
     * Stores the activity, initialises the event bus and passes the build flag to
     * AppLovinAdsManager before initialising the SDK. The init listener only logs success, and any
     * Throwable from initialisation is swallowed.
     */
    public AdsBusinessManager initAppLovin(Activity activity, boolean isReleaseBuild) {
        this.activity = activity;
        AdsLogger.debug(TAG, "icon== ads id==== ");
        initLiveEventBus();

        // Sets the release flag on the manager separately before initAppLovinSdk, which also
        // receives the same flag.
        AppLovinAdsManager.getInstance().setReleaseBuild(isReleaseBuild);
        try {
            AppLovinAdsManager.getInstance().initAppLovinSdk(this.activity, isReleaseBuild).setInitListener(new AppLovinAdsManager.AppLovinInitListener() {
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
        initLiveEventBus();

        try {

            AppLovinAdsManager.getInstance().initAppLovinSdkWithAdUnits(this.activity, isReleaseBuild, adUnitIds1, adUnitIds2, adUnitIds3, nativeAdUnitIds, rewardedAdUnitIds).setInitListener(new AppLovinAdsManager.AppLovinInitListener() {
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
            if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotEmptyMap( entranceConfigs)) {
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
                if (com.elmelio.library.google.admob.business.utils.ObjectUtils.isNotEmptyMap( entranceConfigs)) {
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
     * subscriber, 1 when canShowOpenAds refuses and 3 when loadRewardedAd throws. In each of these
     * cases rewardFailed is true.
     */
    public AdsBusinessManager showRewardAd(Activity activity, int adStatus) {
        // Cleared at the start of every request, so a ready flag from an earlier ad is never
        // carried into this one.
        adsReady = false;
        if (!isSubscribed()) {
            AdTracker.getInstance().trackEvent("ad_prompt", "showTikTokProDialog", "显示激励广告按钮", AdsBusinessManager.class.getName());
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

            if (canShowOpenAds()) {
                AdsLogger.log("AdsBusinessManagertiktok== show RewardedA 播放第n次拉取激励视频 ");
                // Raised before the load starts and lowered again in the catch, so it stays true
                // only while a load is under way.
                this.createCountdownTimer = true;
                try {
                    AdTracker.getInstance().trackEvent("ad_video_ButtonClick", "setFreeDownloadOnClickListener", "点击激励视频按钮", AdsBusinessManager.class.getName());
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
            AdTracker.getInstance().trackEvent("ad_prompt", "showTikTokProDialog", "显示激励广告按钮", AdsBusinessManager.class.getName());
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
            if (canShowOpenAds()) {
                // The stored show count picks the gate. A negative count matches neither branch,
                // so no callback fires and createCountdownTimer keeps its previous value.
                if ((startTimes = getRewardedShowCount()) == 0) {
                    int rewardAdsStartTimes = getRewardAdsStartTimes(adsButton);
                    // For example, if the start threshold is 3, a downloadCount of 2 reports code
                    // 5 and a count of 3 starts the load.
                    if (downloadCount >= rewardAdsStartTimes) {
                        AdsLogger.log("AdsBusinessManagertiktok== show RewardedA 播放第n次拉取激励视频 userBehaviorNum " + downloadCount + " rewardAdsStartTimes " + rewardAdsStartTimes);
                        this.createCountdownTimer = true;
                        try {
                            AdTracker.getInstance().trackEvent("ad_video_ButtonClick", "setFreeDownloadOnClickListener", "点击激励视频按钮", AdsBusinessManager.class.getName());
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
                        AdTracker.getInstance().trackEvent("ad_video_ButtonClick", "setFreeDownloadOnClickListener", "点击激励视频按钮", AdsBusinessManager.class.getName());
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

}
