package com.elmelio.library.ads.applovin.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

/**
 * Loads an AppLovin MAX banner into a container. A failed load steps down the price (see
 * PriceFallback) before the failure is reported. Callbacks carry the adKey of the load ("BANNER__H")
 * and the ad network's name. MrecAdManager loads MRECs the same way.
 */
public class BannerAdController {

    private static final String TAG = "==AppBannerAdController";
    private final AdType adType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerListener listener;
    private MaxAdView adView;
    private String adKey = "";
    private String networkName = "";

    public BannerAdController() {
        this(AdType.BANNER);
    }

    BannerAdController(AdType adType) {
        this.adType = adType;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any banner in the container with a new ad view and loads it.
     */
    public void loadBanner(final ViewGroup container, final Activity activity, final PriceType priceType, final int loadPriority) {
        release();
        adKey = adType + "__" + priceType.value;
        final String key = adKey;
        final String adUnitId = AppLovinManager.getInstance().getAdUnitId(adType, priceType);
        Log.d(TAG, "loadBanner " + key + " AD_UNIT_ID " + adUnitId + " loadPriority " + loadPriority);
        final MaxAdView view = createView(adUnitId, activity);
        adView = view;
        view.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                networkName = ad != null ? ad.getNetworkName() : "";
                if (listener != null) {
                    listener.onAdLoaded(key, networkName);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed(key, networkName);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdHidden(key, networkName);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(key, networkName);
                }
            }

            @Override
            public void onAdLoadFailed(String failedUnitId, MaxError error) {
                String message = error != null ? " message " + error.getMessage() + " code " + error.getCode() : "";
                Log.i(TAG, "onAdLoadFailed " + key + message);
                if (view != adView) {
                    return;
                }
                final PriceType next = PriceFallback.next(priceType, loadPriority);
                if (next != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view == adView) {
                                loadBanner(container, activity, next, loadPriority);
                            }
                        }
                    }, PriceFallback.delayMillis(next));
                } else if (listener != null) {
                    listener.onAdLoadFailed(key, key + "  " + message, "");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (listener != null) {
                    listener.onAdDisplayFailed(key, networkName);
                }
            }
        });
        view.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                Bundle params = new Bundle();
                params.putString("adunitid", adUnitId);
                params.putString("network", networkName);
                if (listener != null) {
                    listener.onAdRevenuePaid(key, "paid_ad_impression", params, networkName);
                }
            }
        });
        container.removeAllViews();
        container.addView(view);
        view.loadAd();
    }

    MaxAdView createView(String adUnitId, Activity activity) {
        return new MaxAdView(adUnitId, activity);
    }

    MaxAdView getAdView() {
        return adView;
    }

    /**
     * Destroys the current banner view and takes it out of its container.
     */
    public void release() {
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
            adView = null;
        }
    }

    public interface BannerListener {
        void onAdDisplayed(String adKey, String networkName);

        void onAdDisplayFailed(String adKey, String networkName);

        void onAdLoaded(String adKey, String networkName);

        void onAdLoadFailed(String adKey, String errorMessage, String networkName);

        void onAdClicked(String adKey, String networkName);

        void onAdHidden(String adKey, String networkName);

        void onAdRevenuePaid(String adKey, String revenue, Bundle params, String networkName);
    }
}
