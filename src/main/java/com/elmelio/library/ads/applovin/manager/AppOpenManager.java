package com.elmelio.library.ads.applovin.manager;

import static com.elmelio.library.ads.applovin.config.AdType.OPEN;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.elmelio.library.ads.applovin.config.PriceType;

/**
 * Loads and shows the AppLovin MAX app-open ad. A failed load steps down the price (see
 * PriceFallback) before fetchAdError is reported. showAd shows a loaded ad only while the caller
 * still waits for it (setAdShowing); otherwise, or with no loaded ad, it reports showAdMobError.
 * Callbacks carry the adKey of the load ("OPEN__H").
 */
public class AppOpenManager {

    private static final String TAG = "==AppOpenManager";
    /** Error code of a show without a loaded ad or after the wait ended. */
    private static final int NOT_SHOWN = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private AppOpenListener listener;
    private MaxAppOpenAd appOpenAd;
    private boolean ready;
    private boolean isLoading;
    private boolean adShowing;
    private String adKey = "";

    AppOpenManager(Context context) {
        this.context = context;
    }

    void setActivity(Activity activity) {
        if (activity != null) {
            this.context = activity;
        }
    }

    public void setAppOpenListener(AppOpenListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the app still waits to show the ad; read by showAd.
     */
    public AppOpenManager setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
        return this;
    }

    /**
     * A loaded ad is not loaded again: fetchAdSuccess is reported at once. A call while a load is
     * in flight is dropped.
     */
    public void loadAd(final PriceType priceType, final int loadPriority) {
        if (appOpenAd != null && ready) {
            final String key = adKey;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.fetchAdSuccess(key);
                    }
                }
            });
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        adKey = OPEN + "__" + priceType.value;
        final String key = adKey;
        String adUnitId = AppLovinManager.getInstance().getAdUnitId(OPEN, priceType);
        Log.d(TAG, "loadAd " + key + " AD_UNIT_ID " + adUnitId + " loadPriority " + loadPriority);
        final MaxAppOpenAd ad = new MaxAppOpenAd(adUnitId, context);
        appOpenAd = ad;
        ready = false;
        ad.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                isLoading = false;
                ready = true;
                if (listener != null) {
                    listener.fetchAdSuccess(key);
                }
            }

            @Override
            public void onAdLoadFailed(String failedUnitId, MaxError error) {
                int code = error != null ? error.getCode() : 0;
                String message = error != null ? error.getMessage() : "";
                Log.i(TAG, "onAdLoadFailed " + key + " code " + code + " message " + message);
                appOpenAd = null;
                isLoading = false;
                final PriceType next = PriceFallback.next(priceType, loadPriority);
                if (next != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAd(next, loadPriority);
                        }
                    }, PriceFallback.delayMillis(next));
                } else if (listener != null) {
                    listener.fetchAdError(key, code, message);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (listener != null) {
                    listener.showAdMobSuccess(key);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                appOpenAd = null;
                ready = false;
                if (listener != null) {
                    listener.showAdMobError(key, error != null ? error.getCode() : NOT_SHOWN,
                            error != null ? error.getMessage() : "");
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                appOpenAd = null;
                ready = false;
                if (listener != null) {
                    listener.closeAd(key);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }
        });
        ad.loadAd();
    }

    public void showAd() {
        if (adShowing && appOpenAd != null && appOpenAd.isReady()) {
            appOpenAd.showAd();
        } else if (listener != null) {
            listener.showAdMobError(adKey, NOT_SHOWN, adShowing ? "ad not ready" : "no longer waiting for the ad");
        }
    }

    public interface AppOpenListener {
        void showAdMobSuccess(String adKey);

        void showAdMobError(String adKey, int errorCode, String errorMessage);

        void fetchAdError(String adKey, int errorCode, String errorMessage);

        void fetchAdSuccess(String adKey);

        void closeAd(String adKey);
    }
}
