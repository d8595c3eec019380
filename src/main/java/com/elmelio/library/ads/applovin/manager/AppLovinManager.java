package com.elmelio.library.ads.applovin.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

/**
 * Entry to the AppLovin MAX SDK: initialises it, keeps the ad unit ids and hands out one manager
 * per ad format. Each format has three unit ids, for the H, M and L price (in that order);
 * MREC uses the native ids. The managers are made on first use with the activity of the last
 * initialisation.
 */
public class AppLovinManager {

    private static final String TAG = "==AppLovinManager";
    private static AppLovinManager instance;

    private Context context;
    private Activity activity;
    private boolean releaseBuild;
    private boolean initialized;
    private String mediation;
    private AppLovinInitListener initListener;

    private String[] nativeAdUnitIds = new String[0];
    private String[] appOpenAdUnitIds = new String[0];
    private String[] rewardedAdUnitIds = new String[0];
    private String[] interstitialAdUnitIds = new String[0];
    private String[] bannerAdUnitIds = new String[0];

    private BannerAdController bannerController;
    private MrecAdManager mrecManager;
    private InterstitialAdManager interstitialManager;
    private AdCallbacks rewardedManager;
    private AppOpenManager appOpenManager;

    public static synchronized AppLovinManager getInstance() {
        if (instance == null) {
            instance = new AppLovinManager();
        }
        return instance;
    }

    public void setReleaseBuild(boolean releaseBuild) {
        this.releaseBuild = releaseBuild;
    }

    /**
     * Starts SDK initialisation with the ad unit ids already set.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        AppLovinSdk sdk = AppLovinSdk.getInstance(this.context);
        sdk.setMediationProvider(AppLovinMediationProvider.MAX);
        // Debug builds log the SDK's work in detail.
        sdk.getSettings().setVerboseLogging(!releaseBuild);
        Log.d(TAG, "initializeSdk releaseBuild " + releaseBuild);
        sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                initialized = true;
                mediation = AppLovinSdk.getInstance(AppLovinManager.this.context).getMediationProvider();
                Log.d(TAG, "onSdkInitialized " + mediation);
                if (initListener != null) {
                    initListener.onInitSuccess(mediation);
                }
            }
        });
    }

    public AppLovinManager initAppLovinSdk(Activity activity, boolean releaseBuild) {
        this.releaseBuild = releaseBuild;
        init(activity);
        return this;
    }

    public AppLovinManager initAppLovinSdkWithAdUnits(Activity activity, boolean releaseBuild, String[] nativeAdUnitIds,
                                                     String[] appOpenAdUnitIds, String[] rewardedAdUnitIds,
                                                     String[] interstitialAdUnitIds, String[] bannerAdUnitIds) {
        this.nativeAdUnitIds = orEmpty(nativeAdUnitIds);
        this.appOpenAdUnitIds = orEmpty(appOpenAdUnitIds);
        this.rewardedAdUnitIds = orEmpty(rewardedAdUnitIds);
        this.interstitialAdUnitIds = orEmpty(interstitialAdUnitIds);
        this.bannerAdUnitIds = orEmpty(bannerAdUnitIds);
        return initAppLovinSdk(activity, releaseBuild);
    }

    /**
     * Called at once when the SDK is already initialised.
     */
    public void setInitListener(AppLovinInitListener initListener) {
        this.initListener = initListener;
        if (initialized && initListener != null) {
            initListener.onInitSuccess(mediation);
        }
    }

    /**
     * "" when no id was given for that format and price.
     */
    public String getAdUnitId(AdType adType, PriceType priceType) {
        String[] ids;
        switch (adType) {
            case BANNER:
                ids = bannerAdUnitIds;
                break;
            case INTERSTITIAL:
                ids = interstitialAdUnitIds;
                break;
            case REWARDED:
                ids = rewardedAdUnitIds;
                break;
            case OPEN:
                ids = appOpenAdUnitIds;
                break;
            default:
                ids = nativeAdUnitIds;
                break;
        }
        int index = priceType.ordinal();
        return index < ids.length && ids[index] != null ? ids[index] : "";
    }

    public synchronized BannerAdController getBannerController() {
        if (bannerController == null) {
            bannerController = new BannerAdController();
        }
        return bannerController;
    }

    public synchronized MrecAdManager getMrecManager() {
        if (mrecManager == null) {
            mrecManager = new MrecAdManager();
        }
        return mrecManager;
    }

    public synchronized InterstitialAdManager getInterstitialManager() {
        if (interstitialManager == null) {
            interstitialManager = new InterstitialAdManager(activity);
        }
        return interstitialManager;
    }

    public synchronized AdCallbacks getRewardedManager() {
        if (rewardedManager == null) {
            rewardedManager = new AdCallbacks(activity);
        }
        return rewardedManager;
    }

    public synchronized AppOpenManager getAppOpenManager() {
        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager(context);
        }
        return appOpenManager;
    }

    /**
     * The app-open manager, from now on showing its ads over the given activity.
     */
    public synchronized AppOpenManager getAppOpenManager(Application application, Activity activity) {
        if (context == null) {
            context = application;
        }
        getAppOpenManager().setActivity(activity);
        return appOpenManager;
    }

    public void preloadInterstitialAd(PriceType priceType, int loadPriority, boolean isPreloading) {
        getInterstitialManager().loadAd(priceType, loadPriority, isPreloading);
    }

    public void preloadRewardedAd(PriceType priceType, int loadPriority, boolean isPreloading) {
        getRewardedManager().loadAd(priceType, loadPriority, isPreloading);
    }

    /**
     * Destroys the banner and MREC views.
     */
    public synchronized void release() {
        if (bannerController != null) {
            bannerController.release();
        }
        if (mrecManager != null) {
            mrecManager.release();
        }
    }

    private static String[] orEmpty(String[] ids) {
        return ids == null ? new String[0] : ids;
    }

    public interface AppLovinInitListener {
        void onInitSuccess(String mediation);
    }
}
