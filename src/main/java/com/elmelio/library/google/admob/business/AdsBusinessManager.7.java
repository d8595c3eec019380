/*
 * Decides whether rewarded, interstitial, MREC and entrance ads should be loaded or shown. It
 * combines per-day success counters kept in AdsPreferences with limits read from AdsSdkConfig2 or
 * EntranceAdsConfig. A show request passes through a chain of gates: subscription, then daily
 * quota, then a first-show start count, then either an every-N-behaviors interval or a cooldown.
 * Each request ends by starting a load or by reporting a numeric reason code to a listener. Config
 * reads are mostly wrapped in try/catch with fixed fallback values, so a failing config yields
 * default limits instead of an exception. Show methods return getInstance() so calls can be
 * chained.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.manager.AppLovinManager;
import com.elmelio.library.google.admob.business.constant.AdsConstants;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig2;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.entity.ShowDasInfo;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.AdsPreferences;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;

import java.util.Date;

/**
 * 广告业务类
 * 控制广告展示操作
 */

public class AdsBusinessManager {

    private static final String TAG = "AdsBusinessManager";

    /**
     * Storage context passed to every AdsPreferences read below; the counter and time getters
     * depend on it having been set.
     */
    private Context context;
    private Activity activity;

    public boolean adsShowing;
    boolean adsLoading = false;
    private final int loadTimeout;
    /**
     * Ad load wait in seconds; setAdsLoadTime overwrites it only with a positive config value,
     * otherwise the previous value stays.
     */
    private long lastLoadTime;
    private boolean openAdShowing;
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
    long interstitialShowTime;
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
    public boolean canShowRewardedAd(AdsSdkConfig2 config, String code) {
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
            logAdsEvent(AdType.MREC.typeId, 10, 0, 6, downloadReqTime, sdkType, 0L, interstitialShowTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The load has its own try block, so a failure while logging the request never prevents
        // the rewarded load.
        try {
            AppLovinManager.getInstance().getRewardManager().loadRewardedAd();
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
     * Receives onAdClosing reasons from showInterstitialAd: 1 quota reached, 2 subscribed user, 3
     * before the start count, 4 inside the interval or cooldown.
     */
    AdEventListener adEventListener;

    AdEventListener2 adCallback2;

    public interface AdEventListener2 {
        /**
         * 激励视频奖励回调
         */
        public void onRewardEarned(int code, boolean if_open_grant_reward, int rewardAmount);

        /**
         * 广告关闭时返回
         */
        void onAdClosed(boolean is_click, String adId, int code, boolean hasClick, String adsUnitUid);

        /**
         * 广告展示
         */
        void onAdShown(String adId, boolean isVideo, String fromWhere);

        void onAdDismissed(String adId, boolean isVideo, String fromWhere);

        void onAdStateChanged(String adId, boolean isVideo, String fromWhere);

        /**
         * 广告点击事件
         */
        void onAdClicked(String adId, String tokenId, boolean isVideo, String fromWhere);

        /**
         * @param isFetched true 下载成功 false 下载失败
         */
        public void onAdFetched(String adId, boolean isVideo, boolean isFetched, String fromWhere);

        void onAdEventMessage(String eventId, String eventName, boolean isVideo, String fromWhere);

        /**
         * 广告自定义上报事件
         */
        void onAdCustomEvent(String adId, String eventName, Bundle bundle, boolean isVideo, String fromWhere);

        public void onAdRequest(int code, boolean isSuccess);
    }

    /**
     * Entrance flows in this class report "not shown" through onAdFetchFailedCode(5, true),
     * whether the config is missing, disabled, or the show check fails.
     */
    public interface EntranceAdsListener {

        /**
         * 广告展示
         */
        void onAdShown(String adId, String fromWhere);

        /**
         * 广告关闭
         */
        void onAdClosed(String adId, String fromWhere);

        void onAdClosed(boolean is_click, String adId, int code, String adsUnitUid);

        /**
         * 广告点击事件
         */
        void onAdClicked(String adId, String fromWhere);

        void onAdDismissed();

        void onAdFetched(String adId, String adsUnitUid);

        void onAdFetchFailed(String adId, String adsUnitUid);

        void onAdStatus(int eventId, boolean isFetched);

        void onAdFetchFailedCode(int eventId, boolean isFetched);

        void onAdClicked(String adId, String tokenId, String fromWhere);

        void onAdEventMessage(String eventId, String eventName, boolean isVideo, String fromWhere);

        /**
         * 广告自定义上报事件
         */
        void onAdEvent(String adId, String eventName, Bundle bundle, String fromWhere);

    }

    /**
     * 判断激励视频是否需要加载
     *
     * @param userBehaviorNum 用户的 show 行为次数
     * @param isOldUser       是否是老用户
     * @param mldConfig       广告配置
     * @param code            入口 code
     * @return 是否需要加载
     */
    public boolean shouldLoadRewardedAd(int userBehaviorNum, boolean isOldUser, AdsSdkConfig2 mldConfig, String code) {
        boolean canLoadAds = false;
        // Stays 0 when the config throws; 0 turns off the every-N branch and leaves the cooldown
        // check to decide.
        int watchAdsSeq = 0;
        try {
            watchAdsSeq = mldConfig.getWatchAdsSeq();
        } catch (Throwable e) {
        }
        //非订阅用户才加载广告；
        if (!isSubscribed()) {
            //判定是否超过最大展示配额
            if (canShowInterstitialAd(mldConfig, code)) {
                // When unlock mode is 1, the counters are skipped entirely: a load is requested
                // only while the unlock for this code is not valid.
                if (mldConfig.getNeedUnlock() == 1) {
                    if (isUnlockValid(mldConfig, code)) {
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
                        int interstitialAdsStartTimes = getRewardStartTimes(mldConfig, isOldUser);
                        if (userBehaviorNum < interstitialAdsStartTimes) {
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
                            if (checkAdCoolingTime(mldConfig)) {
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
    public int getRewardStartTimes(AdsSdkConfig2 config, boolean isOldUser) {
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
    public AdsBusinessManager showSelfAdsOrFallback(Activity activity, ViewGroup mrecVtiktok, ViewGroup mrecV, ViewGroup mrecVBkInter, AdsSdkConfig2 select_config) {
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
                    logAdsEvent(AdType.MREC.typeId, 8, 2, 1, longTime, "", 0L, interstitialShowTime);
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

    //广告加载倒计时
    CountDownTimer countDownTimer;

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

    private ShowCallback interstitialListener;

    private LogListener mrecListener;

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

    public AdEventListener2 getAdCallback() {
        return adCallback2;
    }

    public boolean isRewardGranted() {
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

}
