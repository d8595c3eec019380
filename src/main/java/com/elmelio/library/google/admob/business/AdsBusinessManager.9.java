/*
 * Decides whether a rewarded video may be shown, loads and shows MREC (rectangle) ads through the
 * AppLovin managers, and reports each ad action to a logging endpoint. showRewardedAd applies its
 * checks in a fixed order: subscription, then the show quota, then either the user-behaviour
 * threshold (first show) or the cooling time (later shows). It reports every refusal through
 * adCallback2 with a numeric code. loadBannerAds resets shared per-request counters, registers one
 * MREC listener whose callbacks update those counters and call logAdsEvent, and then starts the
 * load. Preload and counter helpers keep their state in AdsPreferences, read through context.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AppLovinManager;
import com.elmelio.library.ads.applovin.manager.MrecAdManager;
import com.elmelio.library.google.admob.business.constant.AdsConstants;
import com.elmelio.library.google.admob.business.entity.AccessRestrictedEvent;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig2;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.entity.LogAdsBean;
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

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import eventbus.EventBus2;
import adconfig.AdCallback;

/**
 * 广告业务管理：激励视频、插页、矩形广告的加载展示与广告日志上报
 */
public class AdsBusinessManager {

    private static final String TAG = "AdsBusinessManager";

    private Activity activity;

    private Context context;

    private ShowCallback interstitialListener;

    /**
     * Receives every MREC callback after this class has updated its own counters; it is
     * null-checked before each call, so leaving it unset only skips the forwarding.
     */
    private LogListener mrecListener;

    /**
     * Gets onRewardResult(code, rewardFailed, requestCode) on each path of showRewardedAd that
     * refuses or fails; it is null-checked each time, so a null callback makes a refusal silent.
     */
    RewardCallback adCallback2;

    private com.elmelio.library.google.admob.business.view.AdViewHolder adsViewHelper;

    /**
     * Cleared at the start of every showRewardedAd call, before any check runs.
     */
    boolean adsReady = false;

    private final int bannerAdsLimit;

    private final int coolingSeconds;

    private final int adTypeId;

    private final int maxShowTimes;

    private long lastLoadTime;

    private boolean openAdShowing;

    /**
     * Set to true on every refusal or failure path just before adCallback2 is called. The loading
     * paths leave it unchanged.
     */
    public boolean rewardFailed;

    private boolean isBusy;

    /**
     * Set to true only on the two paths that go on to load a rewarded ad, and set to false on
     * every refusal path.
     */
    boolean createCountdownTimer;

    private HashMap<String, EntranceAdsConfig> entranceConfigs;

    long bannerStartTime;

    int bannerFailCount;

    /**
     * 矩形广告最近一次加载成功的时间
     */
    long bannerRequestTime;

    /**
     * 矩形广告加载成功的次数
     */
    int getEntranceConfig;

    /**
     * 矩形广告加载失败的次数
     */
    int clickCount;

    /**
     * 矩形广告展示成功的次数
     */
    int interstitialShowTimes;

    /**
     * 矩形广告展示失败的次数
     */
    int dailyShowLimit;

    /**
     * 本次矩形广告请求的 requestId
     */
    long interstitialShowTime;

    long adCoolingStartTime;

    Handler handler;

    private AdCallback adCallback;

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
                if (canShowOpenAds()) {
                    // A count of 0 selects the behaviour-threshold check; 1 or more selects the
                    // cooling-time check.
                    int rewardedShowCount = getRewardedShowCount();
                    /**
                     * 第一次拉取激励视频广告
                     */
                    if (rewardedShowCount == 0) {
                        int rewardAdsStartTimes = getRewardAdsStartTimes(checkFlag);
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
    public void loadBannerAds(ViewGroup container, ViewGroup container1, ViewGroup container2, Activity activity, AdsSdkConfig2 adsSdkConfig ) throws Throwable {

        // This local is captured by the listener, so load and load-failure durations are measured
        // from the moment this call started.
        long bannerStartTime2 = new Date().getTime();

        // Starts as the request time. onAdLoaded later moves it to the load time, so display
        // durations measure from load to display.
        bannerRequestTime = new Date().getTime();

        // These four counters are shared fields, counting loads, load failures, displays and
        // display failures. Resetting them makes only the first callback of each kind in this
        // request report a duration.
        getEntranceConfig = 0;
        clickCount = 0;
        interstitialShowTimes = 0;
        dailyShowLimit = 0;

        // The same timestamp is sent as requestId with every event of this request, which ties
        // them together in the log.
        interstitialShowTime = new Date().getTime();

        // 用户请求广告
        try {
            // Logs action 9 (user requested ad), format 6 (rectangle), with no duration.
            logAdsEvent(AdType.MREC.value, 9, 0, 6, bannerStartTime2, "", 0, interstitialShowTime);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Only one MREC listener is registered at a time; the one built below replaces whatever
        // listener a previous request left.
        AppLovinManager.getInstance().getMrecManager().setListener(null);
        // MREC 广告回调
        MrecAdManager.MrecAdListener InterstitialAdDisplaylistener2 = new MrecAdManager.MrecAdListener() {
            @Override
            public void onAdLoaded(String unitName, String bussinessSource) {
                try {
                    // Counts successful loads so that only the first load reports its elapsed
                    // time.
                    getEntranceConfig += 1;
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
                        if (getEntranceConfig <= 1){
                            logAdsEvent(unitName, 1, 1, 6, loadTime, bussinessSource, loadTime - bannerStartTime2, interstitialShowTime);
                        }else {
                            logAdsEvent(unitName, 1, 1, 6, loadTime, bussinessSource, 0, interstitialShowTime);
                        }
                    }catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    // 业务尝试展示广告
                    try {
                        // Logs action 10 (business attempts to show) and moves bannerRequestTime
                        // to this moment for the display-duration calculation.
                        long requestStartTime = new Date().getTime();
                        bannerRequestTime = requestStartTime;
                        logAdsEvent(unitName, 10, 0, 6, bannerRequestTime, bussinessSource, 0, interstitialShowTime);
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
                // Counts displays; only the first one logs the time since bannerRequestTime.
                interstitialShowTimes += 1;
                if (ObjectUtils.isNotNull(mrecListener)) {
                    mrecListener.onAdDisplayed(unitName, bussinessSource);
                }

                try {
                    long interstitialAdShowStart = new Date().getTime();

                    if (interstitialShowTimes <= 1){
                        logAdsEvent(unitName, 2, 1, 6, interstitialAdShowStart, bussinessSource, interstitialAdShowStart - bannerRequestTime, interstitialShowTime);
                    }else {
                        logAdsEvent(unitName, 2, 1, 6, interstitialAdShowStart, bussinessSource, 0, interstitialShowTime);
                    }
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdDisplayFailed(String unitName, String bussinessSource) {
                // Counts display failures; only the first one logs the time since the load (action
                // 2, result 2).
                dailyShowLimit += 1;
                if (ObjectUtils.isNotNull(mrecListener)) {
                    mrecListener.onAdDisplayFailed(unitName, bussinessSource);
                }

                try {
                    long displayFailTime = new Date().getTime();

                    if (dailyShowLimit <= 1){
                        logAdsEvent(unitName, 2, 2, 6, displayFailTime, bussinessSource, displayFailTime - bannerRequestTime, interstitialShowTime);
                    }else {
                        logAdsEvent(unitName, 2, 2, 6, displayFailTime, bussinessSource, 0, interstitialShowTime);
                    }
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdLoadFailed(String unitName, String bussinessSource, String adsId) {
                // Counts load failures; only the first one logs the time since the request. The
                // adsId argument is sent in the adsId field in place of bussinessSource.
                clickCount += 1;
                if (ObjectUtils.isNotNull(mrecListener)) {
                    mrecListener.onAdLoadFailed(unitName, bussinessSource, adsId);
                }

                try {
                    long interstitialAdClick = new Date().getTime();
                    if (clickCount <= 1){
                        logAdsEvent(unitName, 1, 2, 6, interstitialAdClick, adsId, interstitialAdClick - bannerStartTime2, interstitialShowTime);
                    }else {
                        logAdsEvent(unitName, 1, 2, 6, interstitialAdClick, adsId, 0, interstitialShowTime);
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
                            long crashReportStatTimeStart = new Date().getTime();
                            logAdsEvent(
                                    unitName,
                                    5,
                                    1,
                                    6,
                                    crashReportStatTimeStart,
                                    bussinessSource,
                                    0,
                                    interstitialShowTime);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                }
            }
        };
        AppLovinManager.getInstance().getMrecManager().setListener(InterstitialAdDisplaylistener2);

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
                                EventBus2.get("google_admob_ad_log_event_code").post(new AccessRestrictedEvent(isIpBan, isDeviceBan));
                            }
                        }
                    }catch (Throwable throwable) {

                    }
                }

                @Override
                public void onHandleMessage(Message message) {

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
        boolean canShowInterstitialAd = isInterstitialAllowed();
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
        boolean preLoadAds = shouldPreloadInterstitialAd();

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
     * @param maxDistance
     */
    public void addBannerClickCount(int maxDistance) {

        // Adds the argument to today's stored count. For example, a stored 3 plus 1 writes 4 under
        // bannerUserOnclickNum.
        int bannerAdsClickNum = getBannerClickCountToday();

        int distanceMillis = bannerAdsClickNum + maxDistance;

        AdsPreferences.getInstance().putInt(AdsConstants.bannerUserOnclickNum, distanceMillis, context);
        AdsLogger.debug(TAG, "bannerAds 累加用户点击横幅广告的次数 " + distanceMillis);
    }

    /**
     * 服务端判断允许时，再以本地判断为准
     *
     * @param adsSdkConfig
     * @param tag
     * @return
     */
    public boolean canShowInterstitialAd(AdsSdkConfig2 adsSdkConfig, String tag) {

        // Both checks always run. When checkInterstitialLimit is false the method returns false;
        // otherwise the result of canShowInterstitialAdFor decides.
        boolean localflag = checkInterstitialLimit(adsSdkConfig);
        boolean remoteFlag = canShowInterstitialAdFor(adsSdkConfig, tag);
        if (localflag) {
            AdsLogger.log("AdsBusinessManager InterstitialAdb" + " 服务端 0 , 显示，再进行本地判断 " + remoteFlag);
            return remoteFlag;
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
        boolean preLoadAds = shouldPreloadRewardedAd();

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

}
