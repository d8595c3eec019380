/*
 * Acts as the process-wide Application object and the shared home of auto-clicker run state, ad
 * setup, usage counters and script persistence. onCreate stores the static instance first and then
 * starts, in order: analytics, the script manager, the ad SDK callbacks, the event observers,
 * EventBus registration, the Sugar database, the remote config fetch, and the stored ad config.
 * Other components read and write the public fields directly. Per-feature counters live in
 * preferences through CommonUtils, and trackDailyUsage zeroes them when the day changes.
 * Single-point configs are stored as JSON in preferences, while multi and free scripts are stored
 * as Sugar ORM rows. Remote config and server event reports go out through NetworkManager and
 * AdsBusinessManager.
 */
package com.app.autoclicker.autotap.app;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.app.autoclicker.autotap.api.ApiEndpoints;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.entity.BezierCoordinatePoint;
import com.app.autoclicker.autotap.entity.ForegroundWindowEvent;
import com.app.autoclicker.autotap.entity.FreeScriptModeConfig;
import com.app.autoclicker.autotap.entity.MultiPoint;
import com.app.autoclicker.autotap.entity.MultiScriptModeConfig;
import com.app.autoclicker.autotap.entity.ParseAuthority;
import com.app.autoclicker.autotap.entity.SWindowTask;
import com.app.autoclicker.autotap.entity.SinglePointModeConfig;
import com.app.autoclicker.autotap.entity.UpdateTaskExe60sEvent;
import com.app.autoclicker.autotap.entity.UpdateVipInfoEvent;
import com.app.autoclicker.autotap.manager.ActivityStackManager;
import com.app.autoclicker.autotap.manager.ScriptManager;
import com.app.autoclicker.autotap.utils.BatteryUtils;
import com.app.autoclicker.autotap.utils.CheckUtils;
import com.app.autoclicker.autotap.utils.CommonUtils;
import com.app.autoclicker.autotap.utils.LogUtils;
import com.app.autoclicker.autotap.utils.RunStateLogger;
import com.app.autoclicker.autotap.utils.TimeFormatUtils;
import com.google.gson.Gson;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.elmelio.library.google.admob.business.AdsBusinessManager;
import com.elmelio.library.google.admob.business.FirebaseLogManager;
import com.elmelio.library.google.admob.business.constant.AdsConstants;
import com.elmelio.library.google.admob.business.entity.AccessRestrictedEvent;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.network.NetworkCallback;
import com.elmelio.library.google.admob.business.network.NetworkManager;
import com.elmelio.library.google.admob.business.network.RequestType;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.ttvideodownload.jess.arms.base.BaseApplication;
import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.utils.AppForegroundTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.jeremyliao.liveeventbus.LiveEventBus;
import callback.AdCallback;

/**
 * Acts as a LifecycleObserver and an EventBus subscriber. Most state is public, mutable and
 * unsynchronized, so callers on other threads share it without locks.
 */
public class AutoClickApplication extends BaseApplication implements LifecycleObserver {
    /**
     * Holds the component last returned by getAppComponent. It stays null until that method is
     * first called.
     */
    AppComponent appComponent;
    /**
     * Set in onCreate and null before it. attachBaseContext runs earlier, so code reached from
     * there cannot rely on this field.
     */
    public static AutoClickApplication instance;
    /**
     * Written by the foreground tracker callbacks registered in attachBaseContext. It starts as
     * true.
     */
    public boolean isForeground = true;
    public static final String LOG_TAG = "AutoClickApplication";
    public static final String ANALYTICS_PREFIX = "ac_";
    /**
     * The monthly, yearly and weekly product ids are plain mutable strings. Nothing in this class
     * reads them.
     */
    public String monthlyProductId = "com.autoclicker.month";
    public String yearlyProductId = "com.autoclicker.year";
    public String weeklyProductId = "com.autoclicker.week";
    /**
     * The single-point config cache; getSinglePointConfig fills it lazily from preferences.
     */
    public SinglePointModeConfig singlePointConfig;
    /**
     * The multi-point config cache. Once set, getMultiScriptConfig returns it for any script code.
     */
    public MultiScriptModeConfig multiScriptConfig;
    /**
     * The free-mode script currently being edited or played. getFreeScriptConfig,
     * saveFreeScriptConfig and setFreeScriptConfig replace it.
     */
    public FreeScriptModeConfig freeScriptConfig;
    public long scriptStartTime;
    public long sessionStartTime;
    public long lastCheckTime;
    public long pendingTaskTime;
    public int pendingCount;
    public long runStartTime;
    public long runEndTime;
    /**
     * Groups of curve points shared between components. This class only creates the list.
     */
    public List<List<BezierCoordinatePoint>> bezierPointGroups = new ArrayList<>();
    /**
     * Holds the current screen orientation code. Saving a recording maps 1 to a landscape flag of
     * 1L and every other value to 2L. isLandscapeMatch compares this value with scriptOrientation.
     */
    public int screenOrientation = 2;
    public int displayMode = 0;
    /**
     * Holds the orientation code of the loaded script. resetRunState puts it back to 2, while
     * screenOrientation is left alone.
     */
    public int scriptOrientation = 2;
    public long tapTotal = 0;
    public  long idleTime = 0;
    public int stepCounter = 0;
    public long elapsedTime = 0;
    public boolean isRunning = false;
    /**
     * resetRunState restores this to 1, not 0.
     */
    public long repeatInterval = 1;
    public boolean isReady = false;
    public boolean hasShownAds = false;
    public boolean isLoaded = false;
    /**
     * Stored only through setClickMode and getClickMode; this class never acts on it.
     */
    public int clickMode;
    /**
     * Set while an unlock (reward) ad follows a stopped run; the home tab then holds back its rate
     * and Facebook prompts.
     */
    public boolean isShowUnlockFunctionAds = false;

    /**
     * Hands the context, a true flag and the ac_ constant to the Firebase log manager. It must run
     * before any logUserEvent call so those events have an initialized logger.
     */
    private void initAnalytics(Context context) {
        FirebaseLogManager.getInstance().initFirebase(context,true,ANALYTICS_PREFIX);
    }

    /**
     * Registers two observeForever listeners on LiveEventBus channels. They are never removed, so
     * they live as long as the process. onCreate calls this once, and a second call would deliver
     * every event twice.
     */
    private static void observeEvents() {
        // 监听悬浮窗相关事件-LiveBus 方式
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).observeForever(new Observer<SWindowTask>() {
            @Override
            public void onChanged(@Nullable SWindowTask sWindowTask) {
                LogUtils.log(LOG_TAG, "LiveEventBus 成功收到 悬浮窗事件消息！");
                if (sWindowTask != null) {
                    LogUtils.log(LOG_TAG, "LiveEventBus 成功收到 悬浮窗事件消息！" + sWindowTask.getTaskCode());
                    // Toolbar codes 101 to 107 only produce log lines. Other codes, such as the
                    // 6666 foreground/background posts from attachBaseContext, reach default and
                    // are ignored here.
                    switch (sWindowTask.getTaskCode()) {
                        case 101:
                            LogUtils.log(LOG_TAG, "LiveEventBus 悬浮窗-工具栏-设置！");
                            break;
                        case 102:
                            LogUtils.log(LOG_TAG, "LiveEventBus 悬浮窗-工具栏-回放！");
                            break;
                        case 103:
                            LogUtils.log(LOG_TAG, "LiveEventBus 悬浮窗-工具栏-录制！");
                            break;
                        case 104:
                            LogUtils.log(LOG_TAG, "LiveEventBus 悬浮窗-工具栏-关闭！");
                            break;
                        case 105:
                            LogUtils.log(LOG_TAG, "LiveEventBus 悬浮窗-工具栏-最小化！");
                            break;
                        case 106:
                            LogUtils.log(LOG_TAG, "LiveEventBus 悬浮窗-工具栏-最大化！");
                            break;
                        case 107:
                            LogUtils.log(LOG_TAG, "LiveEventBus 悬浮窗-工具栏-停止录制！");
                            break;
                        default:
                            break;
                    }

                }
            }
        });
        // Receives ban flags pushed by the ad library and keeps the stored restriction flag in
        // step with them.
        LiveEventBus.get("google_admob_ad_log_event_code", AccessRestrictedEvent.class).observeForever(new Observer<AccessRestrictedEvent>() {
            @Override
            public void onChanged(@Nullable AccessRestrictedEvent accessRestrictedEvent) {
                LogUtils.log(LOG_TAG, "LiveEventBus 成功收到  Ads AccessRestrictedEvent！");
                if (CheckUtils.isNotNull(accessRestrictedEvent)) {
                    try {
                        Integer isIpBan = accessRestrictedEvent.getIsIpBan();
                        Integer isDeviceBan = accessRestrictedEvent.getIsDeviceBan();
                        // If either flag equals 1, the device is stored as restricted and the
                        // restriction screen opens; otherwise the flag is cleared. A null flag
                        // throws while unboxing, the outer catch swallows it, and the stored value
                        // stays unchanged.
                        if (1 == isIpBan || 1 == isDeviceBan) {
                            CommonUtils.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, true);
                            LogUtils.log(LOG_TAG, "getParseConfig 封账号 True isIpBan " + isIpBan + " isDeviceBan " + isDeviceBan);
                            LogUtils.log(LOG_TAG, "AccessRestrictedEvent 跳转到访问受限制页");
                            try {
                                // Opens the screen with the Application instance as context,
                                // because this static listener has no Activity. Failures are only
                                // printed.
                                ActivityStackManager.getInstance().openAccessRestricted(AutoClickApplication.instance);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else {
                            CommonUtils.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
                            LogUtils.log(LOG_TAG, "getParseConfig 解封账号 True isIpBan " + isIpBan + " isDeviceBan " + isDeviceBan);
                        }
                    } catch (Throwable e) {
                    }

                }
            }
        });
    }

    /**
     * Reads the static instance, so it must follow the assignment in onCreate.
     */
    private void initManager() {
        ScriptManager.getInstance().init(instance);
    }

    /**
     * Sugar must be initialized before any SugarRecord save, delete or query in this class.
     * onCreate swallows any failure here, and the persistence methods would then fail later.
     */
    private void initDatabase(AutoClickApplication instance) throws Throwable {
        SugarContext.init(instance);
    }

    /**
     * Binds the context first and then gives the ad callback three server endpoints. The same
     * AdsBusinessManager singleton is later used for config saving, counters and the config GET
     * request.
     */
    private void initAdsSdk(Context context) {
        AdsBusinessManager.getInstance().withContext(context);
        AdCallback adCallback = AdsBusinessManager.getInstance().getAdsCallback();
        adCallback.setLogAdsUrl(ApiEndpoints.getLogAdsUrl());
        adCallback.setAppConfigUrl(ApiEndpoints.getAppConfigUrl());
        adCallback.setAdsDailyLimitUrl(ApiEndpoints.getAdsDailyLimitUrl());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static AutoClickApplication getInstance() {
        return instance;
    }

    /**
     * Copies the ad limits and timing fields from the parsed server config into an AdsSdkConfig.
     * The result is saved only when the per-entrance list adsConfigNew has entries; with an empty
     * or null list, nothing is stored. getAdsConfig() is dereferenced many times without a check,
     * so an authority without it throws to the caller. Every caller catches that.
     */
    private void applyAdsConfig(ParseAuthority parseAuthority) throws Throwable {
        if (CheckUtils.isNotNull(parseAuthority)) {
            AdsSdkConfig adsSdkConfig = new AdsSdkConfig();
            adsSdkConfig.setOpenAdsTimes(parseAuthority.getAdsConfig().getOpenAdsTimes());
            adsSdkConfig.setOpenAdsRetryTimes(parseAuthority.getAdsConfig().getOpenAdsRetryTimes());
            adsSdkConfig.setBannerClickTimes(parseAuthority.getAdsConfig().getBannerClickTimes());
            adsSdkConfig.setInterstitialAdsTimes(parseAuthority.getAdsConfig().getInterstitialAdsTimes());
            adsSdkConfig.setInterstitialAdsStartTimes(parseAuthority.getAdsConfig().getInterstitialAdsStartTimes());
            adsSdkConfig.setInterstitialAdsStartTimesOld(parseAuthority.getAdsConfig().getInterstitialAdsStartTimesOld());
            adsSdkConfig.setRewardAdsTimes(parseAuthority.getAdsConfig().getRewardAdsTimes());
            adsSdkConfig.setRewardAdsStartTimes(parseAuthority.getAdsConfig().getRewardAdsStartTimes());
            adsSdkConfig.setRewardAdsStartTimesOld(parseAuthority.getAdsConfig().getRewardAdsStartTimesOld());
            adsSdkConfig.setAdsLoadTime(parseAuthority.getAdsConfig().getAdsLoadTime());
            adsSdkConfig.setRewardAdsTimesFlag(parseAuthority.getAdsConfig().getRewardAdsTimesFlag());
            adsSdkConfig.setIsForceLoadAds(parseAuthority.getIsForceLoadAds());
            adsSdkConfig.setShowAdsSeqTime(parseAuthority.getShowAdsSeqTime());
            adsSdkConfig.setShowInterstitialAdsSeqTime(parseAuthority.getShowInterstitialAdsSeqTime());
            adsSdkConfig.setIsPreLoadAds(parseAuthority.getIsPreLoadAds());
            adsSdkConfig.setIsUseSingleMediation(parseAuthority.getIsUseSingleMediation());
            adsSdkConfig.setWatchAdsSeq(parseAuthority.getWatchAdsSeq());
            adsSdkConfig.setRewardLimited(parseAuthority.getRewardLimited());
            adsSdkConfig.setInterstitialLimited(parseAuthority.getInterstitialLimited());
            adsSdkConfig.setDownloadLimited(parseAuthority.getDownloadLimited());
            adsSdkConfig.setOpenAdsLimited(parseAuthority.getOpenAdsLimited());
            List<EntranceAdsConfig> adsConfigNew = parseAuthority.getAdsConfigNew();
            // This check is the only gate for saving: the copied scalar fields are discarded
            // unless entrance configs are present.
            if (CheckUtils.isNotEmpty(adsConfigNew)) {
                adsSdkConfig.setAdsConfigNew(adsConfigNew);
                AdsBusinessManager.getInstance().saveAdsConfig(adsSdkConfig, instance);
            }
        }
    }

    /**
     * Clears three saved keys for each entrance: the prefixed counter, the interstitial success
     * count written as a literal key, and the prefixed record. It covers entrance1 and entrance3
     * through entrance16; entrance2 is not among them. It is called only from the day-change
     * branch of trackDailyUsage.
     */
    private void resetEntranceAdCounters() {
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance1");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance1");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance1");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance3");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance3");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance3");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance4");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance4");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance4");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance5");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance5");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance5");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance6");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance6");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance6");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance7");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance7");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance7");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance8");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance8");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance8");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance9");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance9");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance9");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance10");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance10");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance10");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance11");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance11");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance11");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance12");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance12");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance12");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance13");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance13");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance13");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance14");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance14");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance14");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance15");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance15");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance15");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_COUNTER_PREFIX + "entrance16");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, "sp_show_interstitial_success_numentrance16");
        AdsBusinessManager.getInstance().clearSavedCounter(instance, AdsConstants.SP_ENTRANCE_RECORD_PREFIX + "entrance16");
    }

    /**
     * The Activity goes to initAppLovinWithIds, while applyAdsConfig still saves through the
     * static Application instance.
     */
    public void loadAdsForActivity(Activity activity) throws Throwable {
        /*存在订阅 禁止加载任何广告*/
        if (getInstance().isSubscribed()) {
            // A stored active subscription skips all ad setup for the Activity. isSubscribed also
            // pushes that state into the ad manager.
            return;
        }
        LogUtils.log(LOG_TAG, "初始广告sdk");
        // Re-applies the stored server config before ad init. Any failure is ignored, so ad init
        // still proceeds with whatever config the ad manager already holds.
        try {
            applyAdsConfig(getParseAuthority());
        } catch (Throwable e) {
        }
        // Each id array holds three entries. The five arrays are passed together in a fixed order:
        // native, app open, reward, interstitial, banner.
        String[] nativeAdsId = new String[]{
                "",
                "",
                ""
        };
        String[] nativeAppOpenId = new String[]{
                "YOUR_APP_OPEN_AD_UNIT_ID",
                "YOUR_APP_OPEN_AD_UNIT_ID",
                "YOUR_APP_OPEN_AD_UNIT_ID"
        };
        String[] rewardId = new String[]{
                "YOUR_REWARD_AD_UNIT_ID",
                "YOUR_REWARD_AD_UNIT_ID",
                "YOUR_REWARD_AD_UNIT_ID"
        };
        String[] interstitialId = new String[]{
                "",
                "",
                ""

        };
        String[] bannerId = new String[]{
                "YOUR_BANNER_AD_UNIT_ID",
                "YOUR_BANNER_AD_UNIT_ID",
                "YOUR_BANNER_AD_UNIT_ID"
        };
        // Takes the Activity, not the Application, as the context for ad initialization.
        AdsBusinessManager.getInstance().initAppLovinWithIds(activity
                , false
                , nativeAdsId, nativeAppOpenId, rewardId, interstitialId, bannerId);

    }

    /**
     * Runs once per launch to log install and retention events and to reset daily counters. It
     * compares the stored launch day with today as two whole dates. APP_LAUNCH_TIME is rewritten
     * only on the first run or when at least a day has passed, so every gap is measured from the
     * last day change.
     */
    public void trackDailyUsage(){
        String newLaunchDay = TimeFormatUtils.formatDate(new Date().getTime());
        String firstInstallation = CommonUtils.getInstance().getString(AppConstants.FIRST_INSTALLATION, "");
        // An empty marker means first install. The event is logged once, and then the key name
        // itself is stored as a non-empty marker so later launches skip this branch.
        if (CheckUtils.isEmpty(firstInstallation)) {
            logUserEvent("first_installation", "initFist", "新安装" + "  time " + TimeFormatUtils.formatDateTime(new Date().getTime()), AutoClickApplication.class.getName(), 1, "第一次安装");
            CommonUtils.getInstance().putString(AppConstants.FIRST_INSTALLATION, AppConstants.FIRST_INSTALLATION);
        }
        // Both strings are parsed with yyyy-MM-dd, so their difference is a whole number of days
        // in milliseconds. If either parse fails, the date stays null and every check below is
        // skipped for this launch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = TimeFormatUtils.formatDate((new Date()).getTime());
        String dayStr = CommonUtils.getInstance().getString(AppConstants.APP_LAUNCH_TIME, "");
        if (CheckUtils.isNotEmpty(dayStr)) {
            Date date = null;
            Date tDate = null;
            try {
                date = sdf.parse(dayStr);
                tDate = sdf.parse(today);
            } catch (Throwable throwable) {
            }
            if (CheckUtils.isNotNull(date) && CheckUtils.isNotNull(tDate)) {
                long sinceLaunchDay = tDate.getTime() - date.getTime();
                // sinceLaunchDay is the gap from the stored launch day to today. 24 * 3600 * 1000 =
                // 86,400,000 ms, so this branch needs exactly one day between the two parsed
                // dates.
                if (sinceLaunchDay == 24 * 3600 * 1000) {
                    CommonUtils.getInstance().putString(AppConstants.APP_LAUNCH_TIME, newLaunchDay);
                    boolean twoDayLogged = CommonUtils.getInstance().getBoolean(AppConstants.TWO_DAY_STARTUP, false);
                    if (!twoDayLogged) {
                        FirebaseLogManager.getInstance().logEvent("two_day_startup", "two_day_startup", " 第二天启动" + "  time " + TimeFormatUtils.formatDateTime(new Date().getTime()), AutoClickApplication.class.getName());
                        CommonUtils.getInstance().putBoolean(AppConstants.TWO_DAY_STARTUP, true);
                    }
                    LogUtils.log(LOG_TAG, "wdd== initEveryDayDownloadNum towDay " + twoDayLogged);
                }
                // Uses 6 × 86,400,000 = 518,400,000 ms, which still fits in an int. It fires only
                // when exactly six days separate this launch from the last stored day, and only
                // once because of the stored flag.
                boolean sevenDay = CommonUtils.getInstance().getBoolean(AppConstants.SEVEN_DAY_STARTUP, false);
                if (!sevenDay && sinceLaunchDay == 6 * 24 * 3600 * 1000) {
                    CommonUtils.getInstance().putBoolean(AppConstants.SEVEN_DAY_STARTUP, true);
                    FirebaseLogManager.getInstance().logEvent("seven_day_startup", "seven_day_startup", " 第七天启动" + "  time " + TimeFormatUtils.formatDateTime(new Date().getTime()), AutoClickApplication.class.getName());
                }
                boolean oldUserStartup = CommonUtils.getInstance().getBoolean(AppConstants.SP_OLD_USER_STARTUP, false);
                // Any gap of one day or more permanently marks the user as old; isOldUser reads
                // this flag.
                if (!oldUserStartup && sinceLaunchDay >= 24 * 3600 * 1000) {
                    CommonUtils.getInstance().putBoolean(AppConstants.SP_OLD_USER_STARTUP, true);
                    logUserEvent("old_user_startup", "old_user_startup", " 老用户启动" + "  time " + TimeFormatUtils.formatDateTime(new Date().getTime()), AutoClickApplication.class.getName(), 1, "第二天以后启动 -老用户标识");
                }

                // Math.abs also treats a stored day later than today, such as after the clock
                // moved back, as a day change. For example, a gap of −86,400,000 still resets the
                // counters and rewrites the stored day to today.
                long diff = Math.abs(sinceLaunchDay);
                if (diff >= 24 * 3600 * 1000) {
                    // Zeroes the daily view and auth counters and the ad counters, then moves the
                    // stored day to today. With a one-day gap the day was already written above,
                    // and writing it again is harmless. SP_SHOW_FREE_DEF_SET_NUM and
                    // SP_SHOW_SW_TASK_UTIL_NUM are not in this list.
                    CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_COMMON_PROBLEM_PAGE_NUM, 0);
                    AdsBusinessManager.getInstance().resetDailyAdsCounters(instance);
                    resetEntranceAdCounters();
                    CommonUtils.getInstance().putString(AppConstants.APP_LAUNCH_TIME, newLaunchDay);
                    CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_SINGLE_DEF_SET_NUM, 0);
                    CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_SINGLE_TUTORIALS_NUM, 0);
                    CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_MULTI_TUTORIALS_NUM, 0);
                    CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_MULTI_DEF_SET_NUM, 0);
                    CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_MULTI_CONFIG_MANAGE_NUM, 0);
                    CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_FREE_CONFIG_MANAGE_NUM, 0);
                    CommonUtils.getInstance().putInt(AppConstants.START_ACCESSIBILITY_EVENT_NUM, 0);
                    CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_FREE_TUTORIALS_NUM, 0);
                    ScriptManager.getInstance().resetDailyState();
                }
            }
        } else {
            // First launch with no stored day: only records today, so retention checks begin on
            // the next launch.
            CommonUtils.getInstance().putString(AppConstants.APP_LAUNCH_TIME, newLaunchDay);
        }
    }

    /**
     * Clears the six run, pause, record, playback, toolbar and window flags in ScriptManager. The
     * Application's own counters are cleared separately by resetRunState.
     */
    public void resetClickerFlags() {
        ScriptManager.getInstance().setTaskRunning(false);
        ScriptManager.getInstance().setTaskPaused(false);
        ScriptManager.getInstance().setRecording(false);
        ScriptManager.getInstance().setPlayingBack(false);
        ScriptManager.getInstance().setToolbarShown(false);
        ScriptManager.getInstance().setWindowShown(false);
    }


    /**
     * Returns true only when accessibility is globally on and the given service appears in the
     * colon-separated list of enabled services. A missing global setting counts as off. With
     * authEvent true, a match also logs a user event, which in turn sends a server report.
     */
    public boolean isAccessibilityServiceEnabled(boolean authEvent,Context context,
                                                 Class<? extends AccessibilityService> clazz) {
        // Expected entry: package name and canonical class name of the service
        String expectedComponentName = context.getPackageName() + "/" + clazz.getCanonicalName();
        // Missing settings fall to 0, so the result is false rather than an exception.
        int accessibilityEnabled;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            accessibilityEnabled = 0;
        }
        // Create a string splitter to handle the list
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        // If Accessibility is enabled, find the specific service
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null list means no services are enabled, and the method falls through to false.
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String componentName = colonSplitter.next();
                    // The system may also write the short form, package/.service.ClassName.
                    if (componentName.equalsIgnoreCase(expectedComponentName)
                            || new ComponentName(context, clazz).equals(ComponentName.unflattenFromString(componentName))) {
                        if (authEvent) {
                            AutoClickApplication
                                    .getInstance()
                                    .logUserEvent("ats_on_service_connected"
                                            , "ats_on_service_connected",
                                            "辅助服务-授权成功", AutoClickApplication.class.getName(), 1, "辅助服务-授权成功");
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Defaults to true, so the rating prompt stays enabled until setRatePromptEnabled stores
     * false.
     */
    public boolean isRatePromptEnabled() {
        return CommonUtils.getInstance().getBoolean(AppConstants.SP_APP_RATING, true);
    }

    /**
     * Defaults to false; setUpdatePromptDeclined writes the same key.
     */
    public boolean isUpdatePromptDeclined() {
        return CommonUtils.getInstance().getBoolean(AppConstants.SP_CANCEL_UPDATE_APP, false);
    }

    /**
     * Besides reading the stored flag, each call pushes it into the ad manager. Calling it
     * therefore also updates the ad state.
     */
    public boolean isSubscribed(){
        boolean effectiveSubscription = CommonUtils.getInstance().getBoolean(AppConstants.SP_FREE_EFFECTIVE_SUBSCRIPTION, false);
        LogUtils.log(LOG_TAG," effectiveSubscription 订阅状态=== "+effectiveSubscription);
        AdsBusinessManager.getInstance().setSubscriptionState(effectiveSubscription);
        return effectiveSubscription;
    }

    /**
     * The flag is set by trackDailyUsage once any launch comes at least a day after the stored
     * launch day.
     */
    public boolean isOldUser(){
        return CommonUtils.getInstance().getBoolean(AppConstants.SP_OLD_USER_STARTUP, false);
    }

    /**
     * Both orientation codes must be equal. For example, a script code of 2 on a screen code of 1
     * returns false and logs both values.
     */
    public boolean isLandscapeMatch() {
        if (scriptOrientation == screenOrientation) {
            LogUtils.log(LOG_TAG, "脚本的横竖屏模式与当前手机的横竖屏模式一致，则可执行脚本");
            return true;
        } else {
            LogUtils.log(LOG_TAG, "脚本的横竖屏模式与当前手机的横竖屏模式不相同，isScriptLandscape " + scriptOrientation + " isLandscape " + screenOrientation);
            return false;
        }
    }

    /**
     * Resets the per-run counters and timestamps and the script orientation. idleTime,
     * scriptStartTime, lastCheckTime, pendingCount, screenOrientation and displayMode keep their
     * values.
     */
    public void resetRunState() {
        tapTotal = 0;
        stepCounter = 0;
        elapsedTime = 0;
        sessionStartTime = 0;
        pendingTaskTime = 0;
        runStartTime = 0;
        runEndTime = 0;
        isRunning = false;
        repeatInterval = 1;
        scriptOrientation = 2;
    }

    public void setRatePromptEnabled(boolean isChecked) {
        CommonUtils.getInstance().putBoolean(AppConstants.SP_APP_RATING, isChecked);
    }

    public void setUpdatePromptDeclined(boolean isChecked) {
        CommonUtils.getInstance().putBoolean(AppConstants.SP_CANCEL_UPDATE_APP, isChecked);
    }

    /**
     * Persists the free-mode script in freeScriptConfig without replacing it. Tasks are numbered
     * from 1, stamped with the script code and the current time, saved, and then the config is
     * saved. Any failure inside the try is swallowed, and rows written before it stay in the
     * database.
     */
    public void saveRecordedScript() throws Throwable {
        if (CheckUtils.isNotNull(freeScriptConfig)) {
            String scriptCode = freeScriptConfig.getCode();
            freeScriptConfig.setCreateTime((new Date().getTime()));
            try {
                List<SWindowTask> sWindowTaskList = freeScriptConfig.getsWindowTaskList();
                if (CheckUtils.isNotEmpty(sWindowTaskList)) {
                    LogUtils.log(LOG_TAG, "保存录制的脚本");
                    // Reads the live screen orientation at save time, not scriptOrientation, so
                    // the saved flag reflects how the device is held now.
                    if (AutoClickApplication.getInstance().screenOrientation == 1) {
                        freeScriptConfig.setIsLandscape(1L);
                    } else {
                        freeScriptConfig.setIsLandscape(2L);
                    }
                    if (CheckUtils.isNotEmpty(sWindowTaskList)) {
                        freeScriptConfig.setTotalSteps(sWindowTaskList.size());
                    }
                    LogUtils.log(LOG_TAG, "保存录制的脚本  成功 " + scriptCode);
                    // With three recorded tasks, they get stepNo 1, 2 and 3, and totalSteps was
                    // set to 3 just above.
                    for (int i = 0; i < sWindowTaskList.size(); i++) {
                        SWindowTask task = sWindowTaskList.get(i);
                        task.setStepNo(i + 1);
                        task.setScriptId(scriptCode);
                        task.setCreateTime(new Date().getTime());
                        List<BezierCoordinatePoint> bcpList = task.getBcpList();
                        // Only tasks with code 111 carry curve points, and those points are saved
                        // before their task row. getFreeScriptConfig later reloads them by
                        // task_id.
                        if (task.getTaskCode() == 111) {
                            if (CheckUtils.isNotEmpty(bcpList)) {
                                for (BezierCoordinatePoint point : bcpList) {
                                    SugarRecord.save(point);
                                }
                            }
                        }
                        SugarRecord.save(task);
                    }
                }
                freeScriptConfig.save();
                LogUtils.log(LOG_TAG, "保存基础配置  成功 " + scriptCode);
            } catch (Throwable throwable) {
            }
            LogUtils.log(LOG_TAG, " setFreeScriptModeConfig  自由模式-脚本配置信息");
        }
    }

    /**
     * Same save sequence as saveRecordedScript, but it first makes the argument the current
     * config. A null argument clears the field and saves nothing.
     */
    public void saveFreeScriptConfig(FreeScriptModeConfig config) throws Throwable {
        freeScriptConfig = config;
        if (CheckUtils.isNotNull(freeScriptConfig)) {
            String scriptCode = freeScriptConfig.getCode();
            freeScriptConfig.setCreateTime((new Date().getTime()));
            try {
                List<SWindowTask> sWindowTaskList = freeScriptConfig.getsWindowTaskList();
                if (CheckUtils.isNotEmpty(sWindowTaskList)) {
                    LogUtils.log(LOG_TAG, "保存录制的脚本");
                    if (AutoClickApplication.getInstance().screenOrientation == 1) {
                        freeScriptConfig.setIsLandscape(1L);
                    } else {
                        freeScriptConfig.setIsLandscape(2L);
                    }
                    if (CheckUtils.isNotEmpty(sWindowTaskList)) {
                        freeScriptConfig.setTotalSteps(sWindowTaskList.size());
                    }
                    LogUtils.log(LOG_TAG, "保存录制的脚本  成功 " + scriptCode);
                    for (int i = 0; i < sWindowTaskList.size(); i++) {
                        SWindowTask task = sWindowTaskList.get(i);
                        task.setStepNo(i + 1);
                        task.setScriptId(scriptCode);
                        task.setCreateTime(new Date().getTime());
                        List<BezierCoordinatePoint> bcpList = task.getBcpList();
                        if (task.getTaskCode() == 111) {
                            if (CheckUtils.isNotEmpty(bcpList)) {
                                for (BezierCoordinatePoint point : bcpList) {
                                    SugarRecord.save(point);
                                }
                            }
                        }
                        SugarRecord.save(task);
                    }
                }
                // Only the config record is deleted and written again; the task and point rows
                // saved above are added without removing earlier ones.
                freeScriptConfig.delete();
                freeScriptConfig.save();
                LogUtils.log(LOG_TAG, "保存基础配置  成功 " + scriptCode);
            } catch (Throwable throwable) {
            }
            LogUtils.log(LOG_TAG, " setFreeScriptModeConfig  自由模式-脚本配置信息");
        }
    }

    /**
     * Replaces all stored points for the script: rows matching script_Id are deleted, each point
     * is saved with the script code, and then the config is saved. A failed delete is ignored,
     * while failures in the point or config saves propagate to the caller.
     */
    public void saveMultiScriptConfig(@NonNull MultiScriptModeConfig multiScriptModeConfig) throws Throwable {
        multiScriptConfig = multiScriptModeConfig;
        if (CheckUtils.isNotNull(multiScriptConfig)) {
            List<MultiPoint> pointList = multiScriptConfig.getMultiPointList();
            String scriptCode = multiScriptConfig.getCode();
            try {
                // The delete must run before the new points are saved, or old and new points for
                // the same code would both be stored.
                SugarRecord.deleteAll(MultiPoint.class, "script_Id  = ? ", scriptCode);
            } catch (Throwable throwable) {
            }
            if (CheckUtils.isNotEmpty(pointList)) {
                int size = pointList.size();
                for (MultiPoint point : pointList) {
                    point.setScriptId(scriptCode);
                    point.save();
                }
                LogUtils.log(LOG_TAG, " setMultiScriptModeConfig  多单模式-保存点击的点 " + size + " 所属脚本 " + scriptCode);
            }
            multiScriptConfig.save();
            LogUtils.log(LOG_TAG, " setMultiScriptModeConfig  多单模式-脚本配置信息");
        }
    }

    /**
     * Applies the ad part first and then stores the whole config as JSON, which getParseAuthority
     * reads back. An ad-apply failure is only printed, so the JSON is stored either way.
     */
    public void saveParseAuthority(@NonNull ParseAuthority parseAuthority) {
        if (CheckUtils.isNotNull(parseAuthority)) {
            try {
                applyAdsConfig(parseAuthority);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            String configParam = JSON.toJSONString(parseAuthority);
            CommonUtils.getInstance().putString(AppConstants.SP_PARSE_AUTHORITY, configParam);
            LogUtils.log(LOG_TAG, " setParseAuthority  保存解析配置信息" + configParam);
        }
    }

    public void setClickMode(int clickMode) {
        this.clickMode = clickMode;
    }

    /**
     * Each add method reads the stored count, adds addNum and writes the sum back. The read and
     * write are separate calls, and a negative addNum lowers the count.
     */
    public void addFreeModeManageCount(int addNum) {
        int operateNum = getFreeModeManageCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_FREE_CONFIG_MANAGE_NUM, operateNum);
        LogUtils.log(LOG_TAG, " 更新-自由模式-配管管理 " + operateNum);
    }

    /**
     * This key is not among the counters trackDailyUsage zeroes, so it keeps accumulating across
     * days.
     */
    public void addFreeModeDefaultCount(int addNum) {
        int operateNum = getFreeModeDefaultCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_FREE_DEF_SET_NUM, operateNum);
        LogUtils.log(LOG_TAG, " 更新-自由模式-显示默认设置次数 " + operateNum);
    }

    public void addFreeModeTutorialCount(int addNum) {
        int operateNum = getFreeModeTutorialCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_FREE_TUTORIALS_NUM, operateNum);
        LogUtils.log(LOG_TAG, " 更新-自由模式-显示教程次数 " + operateNum);
    }

    public void addMultiModeManageCount(int addNum) {
        int operateNum = getMultiModeManageCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_MULTI_CONFIG_MANAGE_NUM, operateNum);
        LogUtils.log(LOG_TAG, " 更新-多点模式-配管管理 " + operateNum);
    }

    public void addMultiModeDefaultCount(int addNum) {
        int operateNum = getMultiModeDefaultCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_MULTI_DEF_SET_NUM, operateNum);
        LogUtils.log(LOG_TAG, " 更新-多点模式-默认配置 " + operateNum);
    }

    public void addMultiModeTutorialCount(int addNum) {
        int operateNum = getMultiModeTutorialCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_MULTI_TUTORIALS_NUM, operateNum);
        LogUtils.log(LOG_TAG, " 更新-多点模式-显示教程次数 " + operateNum);
    }

    public void addSinglePointDefaultCount(int addNum) {
        int operateNum = getSinglePointDefaultCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_SINGLE_DEF_SET_NUM, operateNum);
        LogUtils.log(LOG_TAG, " 更新-单点模式-显示默认设置次数 " + operateNum);
    }

    /**
     * Registers the foreground tracker before onCreate runs. Each switch updates isForeground
     * first, so the SWindowTask posted with code 6666 carries the new value. A move to the
     * background also posts a ForegroundWindowEvent on EventBus.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        new AppForegroundTracker().register(this, new AppForegroundTracker.Listener() {
            @Override
            public void onForeground() {
                isForeground = true;
                // 应用切换到前台
                Log.e("TtdApplication", ">>>>>>>>>>>>>>>>>>>应用切换到前台处理 " + new Date().getTime());
                LiveEventBus.get("suspension_window_task_action")
                        .post(new SWindowTask(6666, isForeground));
            }

            @Override
            public void onBackground() {
                // 应用切换到后台
                isForeground = false;
                Log.e("TtdApplication", ">>>>>>>>>>>>>>>>>>>应用切换到后台处理 " + new Date().getTime());
                LiveEventBus.get("suspension_window_task_action")
                        .post(new SWindowTask(6666, isForeground));
                EventBus.getDefault().post(new ForegroundWindowEvent());
            }
        });
    }

    /**
     * Caches the base component in appComponent each time it is called.
     */
    @NonNull
    @Override
    public AppComponent getAppComponent() {
        AppComponent component = super.getAppComponent();
        appComponent = component;
        return component;
    }

    public void addSinglePointTutorialCount(int addNum) {
        int operateNum = getSinglePointTutorialCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_SINGLE_TUTORIALS_NUM, operateNum);
        LogUtils.log(LOG_TAG, " 更新-单点模式-显示教程次数 " + operateNum);
    }

    /**
     * Adds to the FAQ-page view count, which trackDailyUsage zeroes on a day change.
     */
    public void addCommonQuestionViews(int addNum) {
        int operateNum = getCommonQuestionCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.SP_SHOW_COMMON_PROBLEM_PAGE_NUM, operateNum);
        LogUtils.log(LOG_TAG, " 查看常见问题页面的次数 " + operateNum);
    }

    /**
     * Updates the cache and stores the config as JSON. getSinglePointConfig returns the cache
     * first and falls back to this JSON only after a process restart.
     */
    public void saveSinglePointConfig(@NonNull SinglePointModeConfig singlePointModeConfig) throws Throwable {
        singlePointConfig = singlePointModeConfig;
        if (CheckUtils.isNotNull(singlePointModeConfig)) {
            String configParam = JSON.toJSONString(singlePointConfig);
            CommonUtils.getInstance().putString(AppConstants.SP_SINGLE_POINT_MODE_CONFIG, configParam);
            LogUtils.log(LOG_TAG, " setSinglePointModeConfig  保存单点模式配置信息" + configParam);
        }
    }

    /*事件日志上报*/
    public void reportEventLog(int eventType, long startTime, long execEndTime, int status,
                               String eventKey, String item, String itemMsg, String className) {
        // Builds readable labels for the log line and then POSTs the raw codes to the clicker
        // server. Event types outside 1 to 5 get an empty label, and status codes outside 1 to 3
        // leave statusName empty. Any exception during setup is printed and no request is sent.
        String statusName = "";
        try {
            String eventName;
            if (eventType == 1) {
                eventName = "单点模式-脚本执行";
            } else if (eventType == 2) {
                eventName = "多点模式-脚本执行";
            } else if (eventType == 3) {
                eventName = "自由模式-脚本执行";
            } else if (eventType == 4) {
                eventName = "自由模式-脚本录制";
            } else if (eventType == 5) {
                eventName = "其他事件";
            } else {
                eventName = "";
            }
            if (status == 1) {
                statusName = "正常执行完成";
            } else if (status == 2) {
                statusName = "2手动暂停";
            } else if (status == 3) {
                statusName = "3异常暂停";
            }
            // 运行超过 60 秒的任务（录制除外）会被标记
            if (eventType != 4 && startTime > 0 && execEndTime > 0) {
                // The run time is truncated to whole seconds. For example, start 1,000 and end
                // 62,000 give 61 > 60, which is flagged; an end of 61,999 gives 60, which is not
                // flagged. When flagged, ScriptManager is marked and an UpdateTaskExe60sEvent is
                // posted.
                long runTime = (execEndTime - startTime) / 1000;
                if (runTime > 60) {
                    ScriptManager.getInstance().setLongTaskReached(true);
                    ScriptManager.getInstance().setLongTaskStatus(1);
                    AdsLogger.log(LOG_TAG, "eventLogReport   任务执行时间大于等于60秒 " + eventName + " 开始时间 " + TimeFormatUtils.formatDateTime(startTime) + " 结束时间 " + TimeFormatUtils.formatDateTime(execEndTime) + " " + runTime);
                    EventBus.getDefault().post(new UpdateTaskExe60sEvent());
                }
            }
            AdsLogger.log(LOG_TAG, "EventLogReport   点击器事件日志上报 " + eventName + " 开始时间 " + TimeFormatUtils.formatDateTime(startTime) + " 结束时间 " + TimeFormatUtils.formatDateTime(execEndTime) + " 状态 " + statusName + " " + eventKey + " " + item + " " + itemMsg + " " + className);
            // Both timestamps are sent as strings, while eventType and statusType stay numbers in
            // the JSON.
            HashMap<String, Object> params = new HashMap<>();
            params.put("eventType", eventType);
            params.put("startTime", (String.valueOf(startTime)));
            params.put("endTime", (String.valueOf(execEndTime)));
            params.put("statusType", status);// 状态类型：1、正常执行完成 2、手动暂停 3、异常暂停
            params.put("eventKey", eventKey);
            params.put("itemName", item);
            params.put("itemMsg", itemMsg);
            params.put("className", className);
            String logs = new Gson().toJson(params);
            AdsLogger.log(LOG_TAG, "eventLogReport   点击器事件日志上报接口  \n url  " + ApiEndpoints.getClickerUrl() + "/appClicker/eventLogReport" + " \n 参数 ：" + logs);
            RequestBody log = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), logs);
            // The request is fire-and-forget: success is only logged, and errors are dropped
            // without a retry.
            NetworkManager.getInstance(instance).request(RequestType.POST, ApiEndpoints.getClickerUrl() + "/appClicker/eventLogReport", new NetworkCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onMessage(Message message) {

                }

                @Override
                public void onSuccess(String response) {
                    try {
                        AdsLogger.log(LOG_TAG, "eventLogReport  点击器事件日志上报成功 \n url  " + ApiEndpoints.getClickerUrl() + "/appClicker/eventLogReport");
                    } catch (Throwable throwable) {
                    }
                }

                @Override
                public void onError(String error) {
                }
            }, log, false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Adds to the accessibility-auth count, which trackDailyUsage zeroes each day.
     */
    public void addAccessibilityAuthCount(int addNum) {
        int authNum = getAccessibilityAuthCount() + addNum;
        CommonUtils.getInstance().putInt(AppConstants.START_ACCESSIBILITY_EVENT_NUM, authNum);
        LogUtils.log(LOG_TAG, " 更新-辅助服务授权次数 " + authNum);
    }

    public void setFreeScriptConfig(FreeScriptModeConfig freeScriptConfig) {
        this.freeScriptConfig = freeScriptConfig;
    }

    /**
     * Calls the BatteryUtils brand checks one at a time in a fixed order, and the first match
     * picks the tutorial URL. A device matching none gets the last fallback URL. brandName only
     * feeds the log line.
     */
    public String getAuthorizationTutorialUrl() {
        String authorizationTutorialUrl = "https://tutorial.example/authorization-guide-1";
        boolean huawei = BatteryUtils.isHuawei();
        String brandName = "华为";
        if (huawei) {
            authorizationTutorialUrl = "https://tutorial.example/authorization-guide-1";
        } else {
            boolean oppo = BatteryUtils.isOppo();
            brandName = "oppo";
            if (oppo) {
                authorizationTutorialUrl = "https://tutorial.example/authorization-guide-1";
            } else {
                boolean samsung = BatteryUtils.isSamsung();
                brandName = "三星";
                if (samsung) {
                    authorizationTutorialUrl = "https://tutorial.example/authorization-guide-2";
                } else {
                    boolean vivo = BatteryUtils.isVivo();
                    brandName = "Vivo";
                    if (vivo) {
                        authorizationTutorialUrl = "https://tutorial.example/authorization-guide-3";
                    } else {
                        boolean xiaomi = BatteryUtils.isXiaomi();
                        brandName = "小米";
                        if (xiaomi) {
                            authorizationTutorialUrl = "https://tutorial.example/authorization-guide-1";
                        } else {
                            authorizationTutorialUrl = "https://tutorial.example/authorization-guide-4";
                            brandName = "其他";
                        }
                    }
                }
            }
        }
        // 打印结果
        LogUtils.print("手机品牌 " + brandName + " 授权教程 " +authorizationTutorialUrl);
        return authorizationTutorialUrl;
    }

    public void launchApp(@NonNull String packageName) throws Exception{
        // getLaunchIntentForPackage returns null when the package has no launchable activity, and
        // that result goes to startActivity unchecked.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(launchIntent);
    }

    /**
     * With a non-empty code, it loads the config through ScriptManager and then rebuilds its task
     * list from S_WINDOW_TASK rows, attaching each task's curve points by task_id. With an empty
     * code, or a null result, it creates a new config. The result always becomes freeScriptConfig.
     */
    public FreeScriptModeConfig getFreeScriptConfig(String scriptCode) throws Throwable {
        if (CheckUtils.isNotEmpty(scriptCode)) {
            LogUtils.log(LOG_TAG, "freeScriptModeConfig 根据code 查询数据库 获取 自由模式脚本配置");
            freeScriptConfig = ScriptManager.getInstance().getFreeScriptConfig(scriptCode);
            LogUtils.log(LOG_TAG, "freeScriptModeConfig 获取录制脚本列表scriptCode " + scriptCode);
            List<SWindowTask> wTaskList = SugarRecord.findWithQuery(SWindowTask.class, "SELECT *  FROM S_WINDOW_TASK WHERE script_id = ?  ", scriptCode);
            if (CheckUtils.isNotEmpty(wTaskList)) {
                // Runs only when stored tasks exist. It clears the loaded list and then replaces
                // it with the freshly queried tasks, which have their finish flags reset so
                // playback starts from the first step.
                freeScriptConfig.clearSWindowTaskList();
                for (SWindowTask task : wTaskList) {
                    task.setFinish(false);
                    List<BezierCoordinatePoint> coordinatePoints = SugarRecord.findWithQuery(BezierCoordinatePoint.class, "SELECT *  FROM BEZIER_COORDINATE_POINT WHERE task_id = ?  ", task.getTaskId());
                    if (CheckUtils.isNotEmpty(coordinatePoints)) {
                        task.setBcpList(coordinatePoints);
                        coordinatePoints.size();
                    }
                }
                LogUtils.log(LOG_TAG, "freeScriptModeConfig 步骤坐标载入数据" + wTaskList.size());
                freeScriptConfig.setsWindowTaskList(wTaskList);

            }
        } else {
            // A new script's code is the current time in milliseconds as a string, so it is unique
            // only to the millisecond.
            freeScriptConfig = new FreeScriptModeConfig();
            freeScriptConfig.setCode(String.valueOf(new Date().getTime()));
            freeScriptConfig.setCreateTime((new Date().getTime()));
            LogUtils.log(LOG_TAG, "新建 自由模式脚本配置");
        }
        if (CheckUtils.isNotNull(freeScriptConfig)) {
            LogUtils.log(LOG_TAG, " getFreeScriptModeConfig  获取自由模式-脚本配置信息 ");

        } else {
            freeScriptConfig = new FreeScriptModeConfig();
            freeScriptConfig.setCode(String.valueOf(new Date().getTime()));
            freeScriptConfig.setCreateTime((new Date().getTime()));
            LogUtils.log(LOG_TAG, "getFreeScriptModeConfig 新建 自由模式脚本配置");
        }
        return freeScriptConfig;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
     * context rather than from an Activity.
     */
    public void launchActivity(@NonNull String packageName,@NonNull String activityName) throws Exception{
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread after EventBus registration in onCreate. isSubscribed already
     * pushes the state into the ad manager, and the next line sets it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(UpdateVipInfoEvent updateVipInfoEvent) {
        if (CheckUtils.isNotNull(updateVipInfoEvent)) {
            boolean effectiveSubscription= isSubscribed();
            LogUtils.log(LOG_TAG, "UpdateVipInfoEvent 更新订阅状态 "+effectiveSubscription);
            AdsBusinessManager.getInstance().setSubscriptionState(effectiveSubscription);
        }
    }


    /**
     * Receives the event posted from onBackground and does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(ForegroundWindowEvent foregroundWindowEvent) {
    }

    /**
     * A cached config is returned for any scriptCode, even one that differs from its own code.
     * Otherwise it loads the config by code or creates a new one with a millisecond code. Unlike
     * the free-mode getter, it never stores the result in multiScriptConfig.
     */
    public MultiScriptModeConfig getMultiScriptConfig(String scriptCode) throws Throwable {
        MultiScriptModeConfig multiScriptModeConfig;
        if (CheckUtils.isNotNull(multiScriptConfig)) {
            multiScriptModeConfig = multiScriptConfig;
        } else {
            if (CheckUtils.isNotEmpty(scriptCode)) {
                LogUtils.log(LOG_TAG, "根据code 查询数据库 获取 多点模式脚本配置");
                multiScriptModeConfig = ScriptManager.getInstance().getMultiScriptConfig(scriptCode);
            } else {
                multiScriptModeConfig = new MultiScriptModeConfig();
                multiScriptModeConfig.setCode(String.valueOf(new Date().getTime()));
                LogUtils.log(LOG_TAG, "新建 多点模式脚本配置");
            }
        }
        if (CheckUtils.isNotNull(multiScriptModeConfig)) {
            LogUtils.log(LOG_TAG, " getMultiScriptModeConfig  获取点模式-脚本配置信息 ");
        } else {
            multiScriptModeConfig = new MultiScriptModeConfig();
            multiScriptModeConfig.setCode(String.valueOf(new Date().getTime()));
            LogUtils.log(LOG_TAG, "getMultiScriptModeConfig 新建 多点模式脚本配置");
        }
        return multiScriptModeConfig;
    }

    /**
     * Never returns null: an empty or unparsable-to-null preference yields a fresh ParseAuthority.
     * applyAdsConfig callers still catch any failure caused by missing fields.
     */
    public ParseAuthority getParseAuthority() {
        String parseAuthoritySp = CommonUtils.getInstance().getString(AppConstants.SP_PARSE_AUTHORITY, "");
        ParseAuthority parseAuthority = null;
        if (CheckUtils.isNotEmpty(parseAuthoritySp)) {
            parseAuthority = JSON.parseObject(parseAuthoritySp, ParseAuthority.class);
        }
        if (CheckUtils.isNotNull(parseAuthority)) {
            LogUtils.log(LOG_TAG, " getParseAuthority  获取解析配置信息 ");
        } else {
            parseAuthority = new ParseAuthority();
        }
        return parseAuthority;
    }

    /**
     * Sends the event to Firebase and ignores any failure there. It then reports it to the server
     * as type 5 with zero times, which skips the long-task check. It returns this so calls can be
     * chained.
     */
    public AutoClickApplication logUserEvent(String firebaseKey, String firebaseValue, String logName, String className, int logType, String logMsg) {
        try {
            FirebaseLogManager.getInstance().logEvent(firebaseKey, firebaseValue, logName, className);
        } catch (Throwable throwable) {
        }
        reportEventLog(5, 0, 0, logType, firebaseKey, logName, logMsg, className);
        return this;
    }

    /**
     * GETs the remote config through the ad manager. On a non-empty response it parses and saves
     * it, which also applies the ad config, and then runs the same ban check as the LiveEventBus
     * observer. Errors, start events and messages are ignored.
     */
    public void fetchParseConfig() throws Throwable {
        AdsBusinessManager.getInstance().sendGetRequest(instance, new NetworkCallback() {

            @Override
            public void onSuccess(String data) {
                if (CheckUtils.isNotEmpty(data)) {
                    LogUtils.log(LOG_TAG, "getParseConfig " + data);
                    ParseAuthority parseAuthority = JSON.parseObject(data, ParseAuthority.class);
                    AutoClickApplication.this.saveParseAuthority(parseAuthority);
                    if (CheckUtils.isNotNull(parseAuthority)) {
                        try {
                            Integer isIpBan = parseAuthority.getIsIpBan();
                            Integer isDeviceBan = parseAuthority.getIsDeviceBan();
                            // Either ban flag equal to 1 marks the device as restricted and opens
                            // the restriction screen; otherwise the stored flag is cleared. A null
                            // flag throws while unboxing and is swallowed, leaving the stored
                            // value as it was.
                            if (1 == isIpBan || 1 == isDeviceBan) {
                                CommonUtils.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, true);
                                LogUtils.log(LOG_TAG, "getParseConfig 封账号 True isIpBan " + isIpBan + " isDeviceBan " + isDeviceBan);
                                LogUtils.log(LOG_TAG, "AccessRestrictedEvent 跳转到访问受限制页");
                                try {
                                    ActivityStackManager.getInstance().openAccessRestricted(instance);
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            } else {
                                CommonUtils.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
                                LogUtils.log(LOG_TAG, "getParseConfig 解封账号 True isIpBan " + isIpBan + " isDeviceBan " + isDeviceBan);
                            }
                        } catch (Throwable e) {
                        }

                    }

                }
            }

            @Override
            public void onMessage(Message message) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {

            }
        });

    }


    public int getClickMode() {
        return clickMode;
    }

    /**
     * The get methods below read a stored counter with a default of 0 and log it. Each add method
     * reads through its matching getter.
     */
    public int getCommonQuestionCount() {
        int num = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_COMMON_PROBLEM_PAGE_NUM, 0);
        LogUtils.log(LOG_TAG, " 查看常见问题页面的次数 " + num);
        return num;
    }

    public int getFreeModeManageCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_FREE_CONFIG_MANAGE_NUM, 0);
        LogUtils.log(LOG_TAG, "获取-自由模式-配管管理 " + operateNum);
        return operateNum;
    }

    public int getFreeModeDefaultCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_FREE_DEF_SET_NUM, 0);
        LogUtils.log(LOG_TAG, "获取-自由模式-显示默认设置次数 " + operateNum);
        return operateNum;
    }

    public int getFreeModeTutorialCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_FREE_TUTORIALS_NUM, 0);
        LogUtils.log(LOG_TAG, "获取-自由模式-显示教程次数 " + operateNum);
        return operateNum;
    }

    /**
     * Only logs; screenOrientation is not updated here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.log(LOG_TAG, "  配置改变时触发这个方法。 onConfigurationChanged ");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because initManager, the database init and the ad config save all read the
        // static instance.
        instance = this;
        initAnalytics(this);
        initManager();
        initAdsSdk(this);
        observeEvents();
        // Registers the subscribe methods for UpdateVipInfoEvent and ForegroundWindowEvent.
        EventBus.getDefault().register(this);
        try {
            initDatabase(instance);
        } catch (Throwable ignored) {
        }
        // The fetched config is applied only when its callback succeeds. Meanwhile, the next step
        // applies the config stored on an earlier launch.
        try {
            fetchParseConfig();
        } catch (Throwable throwable) {
        }
        // On a first launch nothing is stored yet, so this works with an empty ParseAuthority and
        // any failure is swallowed.
        try {
            applyAdsConfig(getParseAuthority());
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.log(LOG_TAG, " 低内存的时候执行 onLowMemory ");
    }

    /**
     * Android does not call onTerminate on production devices, so this stop record cannot be
     * relied on to mark shutdown.
     */
    @Override
    public void onTerminate() {
        RunStateLogger.getInstance().record("停止执行");
        LogUtils.log(LOG_TAG, "停止执行 onTerminate ");
        super.onTerminate();
    }

    /**
     * Only logs the trim level and releases nothing itself.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.log(LOG_TAG, " 清理内存的时候执行 onTrimMemory  " + level);
    }

    public int getMultiModeManageCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_MULTI_CONFIG_MANAGE_NUM, 0);
        LogUtils.log(LOG_TAG, "获取-多点模式-配管管理 " + operateNum);
        return operateNum;
    }

    public int getMultiModeDefaultCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_MULTI_DEF_SET_NUM, 0);
        LogUtils.log(LOG_TAG, "获取-多点模式-默认配置 " + operateNum);
        return operateNum;
    }

    public int getMultiModeTutorialCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_MULTI_TUTORIALS_NUM, 0);
        LogUtils.log(LOG_TAG, "获取-多点模式-显示教程次数 " + operateNum);
        return operateNum;
    }

    public int getSinglePointDefaultCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_SINGLE_DEF_SET_NUM, 0);
        LogUtils.log(LOG_TAG, "获取-单点模式-显示默认设置次数 " + operateNum);
        return operateNum;
    }

    public int getSinglePointTutorialCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_SINGLE_TUTORIALS_NUM, 0);
        LogUtils.logMessage("获取-单点模式-显示教程次数 " + operateNum);
        return operateNum;
    }

    /**
     * Reads the toolbar display count. Neither the add methods nor trackDailyUsage write this key.
     */
    public int getFloatingToolbarCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.SP_SHOW_SW_TASK_UTIL_NUM, 0);
        LogUtils.log(LOG_TAG, " 获取悬浮窗工具栏通用模式展示次数 " + operateNum);
        return operateNum;
    }


    /**
     * Looks in three places: the cached field, then the JSON saved in preferences (which is then
     * cached), then a new default config. The default is returned but not cached or saved, so each
     * call builds a new one until saveSinglePointConfig runs.
     */
    public SinglePointModeConfig getSinglePointConfig() throws Throwable {
        SinglePointModeConfig config;
        if (CheckUtils.isNotNull(singlePointConfig)) {
            config = singlePointConfig;
        } else {
            String singlePointModeConfig = CommonUtils.getInstance().getString(AppConstants.SP_SINGLE_POINT_MODE_CONFIG, "");
            if (CheckUtils.isNotEmpty(singlePointModeConfig)) {
                config = JSON.parseObject(singlePointModeConfig, SinglePointModeConfig.class);
                singlePointConfig = config;
            } else {
                config = new SinglePointModeConfig();
            }
        }
        if (CheckUtils.isNotNull(config)) {
            LogUtils.log(LOG_TAG, " getSinglePointModeConfig  获取单点模式配置信息 ");
        }
        return config;
    }

    public int getAccessibilityAuthCount() {
        int operateNum = CommonUtils.getInstance().getInt(AppConstants.START_ACCESSIBILITY_EVENT_NUM, 0);
        LogUtils.log(LOG_TAG, "获取-辅助服务授权次数 " + operateNum);
        return operateNum;
    }

    /**
     * Returns the field as it is, with no database load, so it is null until a load, save or set
     * has run.
     */
    public FreeScriptModeConfig getFreeScriptConfigCurrent() {
        return freeScriptConfig;
    }
}
