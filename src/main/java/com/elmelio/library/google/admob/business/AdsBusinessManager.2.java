/*
 * Starts rewarded, interstitial and app-open ad loads through the shared AdLoaderManager
 * singleton, and reports the outcome to the listeners held in this object. Each load method first
 * stamps its timing fields and, when asked, shows a loading dialog. It then logs a start event and
 * installs a newly built listener object on that format's manager, passing this instance so the
 * listener can reach the shared fields. Finally it calls loadAd with PriceType.L when its selector
 * equals 1 and PriceType.H otherwise. If installing the listener or starting the load throws, the
 * method reports the failure itself: it clears the loading flags, refreshes the dialog or calls
 * back directly with code 5, then logs a failure event.
 */
package com.elmelio.library.google.admob.business;

import android.app.Activity;
import android.content.Context;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AdLoaderManager;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

import java.util.Date;

/**
 * Holds the callbacks and timing and loading state shared by all load methods and by the listener
 * objects they build, which receive this instance as their first argument.
 */
public class AdsBusinessManager {
    private final int loadTimeout;
    private final int adTypeId;
    private Activity activity;
    private Context context;
    private AdStateListener fetchListener;
    private ShowCallback interstitialListener;
    private LogListener mrecListener;
    private boolean openAdShowing;
    private boolean isBusy;
    private long lastLoadTime;
    /**
     * Receives interstitial events. Every interstitial load calls onAdImpression at its start, and
     * a load that fails to start calls onAdDismissed or onAdClosing(5).
     */
    AdEventListener adEventListener;
    boolean adsReady = false;
    /**
     * Receives onRewardEarned(5, rewardFailed, dialogDismissFlag) when a rewarded load cannot be
     * started, either directly or from the dialog's onFinish callback.
     */
    AdsCallback adCallback2;
    /**
     * Set in the rewarded failure path from errorModel: 2 gives true, 1 gives false, and any other
     * value leaves it unchanged. A direct callback runs before this update, so it sees the value
     * from before this failure.
     */
    public boolean rewardFailed;
    /**
     * Cleared to false when a rewarded load throws while it is being set up.
     */
    public boolean adsLoading;

    /**
     * Stamped with the current time at the start of every rewarded load.
     */
    long adCoolingStartTime;
    int clickCount;
    int bannerFailCount;
    /**
     * Stamped at the start of every rewarded load and passed as the last argument of both the
     * start and the failure rewarded log events.
     */
    long interstitialCoolingTime;
    /**
     * Stamped at the start of every interstitial load, together with interstitialAdsTime.
     */
    long interstitialRequestTime;
    /**
     * Passed as the last argument of the interstitial start and failure log events.
     */
    long interstitialAdsTime;
    /**
     * Cleared to false when a rewarded load throws during setup.
     */
    boolean createCountdownTimer;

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
            AdLoaderManager.getInstance().getRewardedManager().setListener(new RewardedAdCallback(this,
                    activity, errorModel, dialogDismissFlag,
                    requestTime, isCallBack, adSourceId, title, adPositionId, dialogFlag));
            // model picks the price tier and is also passed on as the second argument. For
            // example, model 1 loads PriceType.L and model 2 loads PriceType.H.
            if (model == 1)
                AdLoaderManager.getInstance().getRewardedManager().loadAd(PriceType.L, model, false);
            else
                AdLoaderManager.getInstance().getRewardedManager().loadAd(PriceType.H, model, false);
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
            AdLoaderManager.getInstance().getInterstitialManager().setListener(new InterstitialAdAloginBaindAviewNetworkRetryHolder(this, activity, requestTime, isCallBack,
                    errorModel, model, adPositionId, title, messageId));
            // adSourceId 1 gives PriceType.L, and any other value gives PriceType.H. The same
            // number is passed on as the second argument of loadAd.
            if (adSourceId == 1) {
                AdLoaderManager.getInstance().getInterstitialManager().loadAd(PriceType.L, adSourceId, false);
            } else {
                AdLoaderManager.getInstance().getInterstitialManager().loadAd(PriceType.H, adSourceId, false);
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
            AdLoaderManager.getInstance().getInterstitialManager().setListener(new InterstitialAdAloginBaindAviewListener(this,
                    adPositionId, activity, requestTime, isCallBack,
                    errorModel, model, flag, msg, messageId));
            // As in loadInterstitialAd, adSourceId 1 selects PriceType.L and any other value
            // selects PriceType.H.
            if (adSourceId == 1) {
                AdLoaderManager.getInstance().getInterstitialManager().loadAd(PriceType.L, adSourceId, false);
            } else {
                AdLoaderManager.getInstance().getInterstitialManager().loadAd(PriceType.H, adSourceId, false);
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
            AdLoaderManager.getInstance().getInterstitialManager().setListener(new InterstitialRetryHolder(this, activity, requestTime, isCallBack,
                    errorModel, model));
            // A config value of 1 gives PriceType.L. Any other value, for example 0, gives
            // PriceType.H. The config value is also passed as the second argument.
            if (isUseSingleMediation == 1) {
                AdLoaderManager.getInstance().getInterstitialManager().loadAd(PriceType.L, isUseSingleMediation, false);
            } else {
                AdLoaderManager.getInstance().getInterstitialManager().loadAd(PriceType.H, isUseSingleMediation, false);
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
            AdLoaderManager.getInstance().getAppOpenManager().setAdShowing(openAdShowing).loadAd(PriceType.L, isUseSingleMediation);
        } else {
            AdLoaderManager.getInstance().getAppOpenManager().setAdShowing(openAdShowing).loadAd(PriceType.H, isUseSingleMediation);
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
            AdLoaderManager.getInstance().getRewardedManager().setListener(new RewardedAdCallback1(this,
                    activity, errorModel, dialogDismissFlag,
                    requestTime, adSourceId, dialogFlag));
            // model 1 selects PriceType.L. Any other model, for example 0, selects PriceType.H.
            if (model == 1)
                AdLoaderManager.getInstance().getRewardedManager().loadAd(PriceType.L, model, false);
            else
                AdLoaderManager.getInstance().getRewardedManager().loadAd(PriceType.H, model, false);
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
            AdLoaderManager.getInstance().getRewardedManager().setListener(new RewardedAdListener(this,
                    activity, errorModel, dialogDismissFlag,
                    requestTime, isCallBack, adSourceId, dialogFlag));
            // model 1 selects PriceType.L and any other value selects PriceType.H, and model is
            // also passed as the second argument.
            if (model == 1)
                AdLoaderManager.getInstance().getRewardedManager().loadAd(PriceType.L, model, false);
            else
                AdLoaderManager.getInstance().getRewardedManager().loadAd(PriceType.H, model, false);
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
            AdLoaderManager.getInstance().getRewardedManager().setListener(new RewardedAdCallback2(this,
                    flag,activity, errorModel, dialogDismissFlag, requestTime,
                    isCallBack, adSourceId, title, messageId, dialogFlag));
            // model 1 selects PriceType.L and any other value selects PriceType.H.
            if (model == 1)
                AdLoaderManager.getInstance().getRewardedManager().loadAd(PriceType.L, model, false);
            else
                AdLoaderManager.getInstance().getRewardedManager().loadAd(PriceType.H, model, false);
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

}
