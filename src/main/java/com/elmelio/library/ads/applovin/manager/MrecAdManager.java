package com.elmelio.library.ads.applovin.manager;

import static com.elmelio.library.ads.applovin.config.AdType.MREC;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.elmelio.library.ads.applovin.config.PriceType;

/**
 * Loads an AppLovin MAX MREC (300x250) into a container; the view stays hidden until showAd. A
 * failed load steps down the price (see PriceFallback) before the failure is reported. Callbacks
 * carry the adKey of the load ("MREC__L") and the ad network's name.
 */
public class MrecAdManager {

    private static final String TAG = "==AppMrecAdManager";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MrecAdListener listener;
    private MaxAdView adView;
    private String adKey = "";
    private String networkName = "";

    public void setListener(MrecAdListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any MREC in the container with a new, hidden ad view and loads it.
     */
    public void loadAd(final ViewGroup container, final Activity activity, final PriceType priceType, final int loadPriority) {
        release();
        adKey = MREC + "__" + priceType.value;
        final String key = adKey;
        final String adUnitId = AppLovinManager.getInstance().getAdUnitId(MREC, priceType);
        Log.d(TAG, "loadAd " + key + " AD_UNIT_ID " + adUnitId + " loadPriority " + loadPriority);
        final MaxAdView view = new MaxAdView(adUnitId, MaxAdFormat.MREC, activity);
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
                                loadAd(container, activity, next, loadPriority);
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
        view.setVisibility(View.GONE);
        container.removeAllViews();
        container.addView(view);
        view.loadAd();
    }

    /**
     * Makes the loaded MREC visible.
     */
    public void showAd() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Destroys the current MREC view and takes it out of its container.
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

    public interface MrecAdListener {
        void onAdDisplayed(String adKey, String networkName);

        void onAdDisplayFailed(String adKey, String networkName);

        void onAdLoaded(String adKey, String networkName);

        void onAdLoadFailed(String adKey, String errorMessage, String networkName);

        void onAdClicked(String adKey, String networkName);

        void onAdHidden(String adKey, String networkName);

        void onAdRevenuePaid(String adKey, String revenue, Bundle params, String networkName);
    }
}
