package com.elmelio.library.ads.applovin.manager;

import static com.elmelio.library.ads.applovin.config.AdType.REWARDED;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.elmelio.library.ads.applovin.bean.LoadAd;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Date;

/**
 * Loads and shows the AppLovin MAX rewarded ad, the rewarded counterpart of
 * InterstitialAdManager. A failed load steps down the price (see PriceFallback) before the fetch
 * error is reported. Outcomes go to the AdEventListener, and each load result to the
 * "applovin_ad_event_code" bus. Callbacks carry the adKey of the load ("REWARDED__H"), whether it
 * was a preload, and the ad network's name.
 */
public class AdCallbacks {

    private static final String TAG = "==AppRewardedAdManager";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private MaxRewardedAd rewardedAd;
    private AdEventListener listener;
    private boolean isLoading;
    private boolean isPreloading;
    private String adKey = "";
    private String networkName = "";
    private long loadStartTime = new Date().getTime();

    AdCallbacks(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * A preload of the high-price unit, stepping down on failure.
     */
    public void loadRewardedAd() {
        loadAd(PriceType.H, 2, true);
    }

    /**
     * A ready ad is not loaded again: the listener gets onAdFetched with newlyLoaded false. A call
     * while a load is in flight is dropped.
     */
    public void loadAd(final PriceType priceType, final int loadPriority, final boolean isPreloading) {
        this.isPreloading = isPreloading;
        if (rewardedAd != null && rewardedAd.isReady()) {
            final String key = adKey;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFetched(key, false, isPreloading, networkName);
                    }
                }
            });
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        adKey = REWARDED + "__" + priceType.value;
        final String key = adKey;
        final String adUnitId = AppLovinManager.getInstance().getAdUnitId(REWARDED, priceType);
        Log.d(TAG, "loadAd " + key + " AD_UNIT_ID " + adUnitId + " loadPriority " + loadPriority + " isPreloading " + isPreloading);
        final long startTime = new Date().getTime();
        loadStartTime = startTime;
        final MaxRewardedAd ad = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd = ad;
        ad.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                networkName = maxAd != null ? maxAd.getNetworkName() : "";
                isLoading = false;
                LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(REWARDED, priceType, key,
                        true, isPreloading, networkName, startTime, loadStartTime));
                if (listener != null) {
                    listener.onAdFetched(key, true, isPreloading, networkName);
                }
            }

            @Override
            public void onAdLoadFailed(String failedUnitId, MaxError error) {
                String errorMessage = error != null ? " message " + error.getMessage() + " code " + error.getCode() : "";
                Log.i(TAG, "onAdLoadFailed " + key + errorMessage + " isPreloading " + isPreloading);
                networkName = "";
                rewardedAd = null;
                isLoading = false;
                LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(REWARDED, priceType, key,
                        false, isPreloading, networkName, startTime, loadStartTime));
                final PriceType next = PriceFallback.next(priceType, loadPriority);
                if (next != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAd(next, loadPriority, isPreloading);
                        }
                    }, PriceFallback.delayMillis(next));
                } else if (listener != null) {
                    listener.onAdClicked(key, key + "  " + errorMessage, isPreloading, networkName);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                isLoading = false;
                if (listener != null) {
                    listener.onAdShown(key, isPreloading, networkName);
                    listener.onAdStarted(key, isPreloading, networkName);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                rewardedAd = null;
                if (listener != null) {
                    listener.onAdDismissed(key, isPreloading, networkName);
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                rewardedAd = null;
                if (listener != null) {
                    listener.onAdClosed(key, isPreloading, networkName);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClicked(key, isPreloading, networkName);
                }
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
                if (listener != null) {
                    listener.onAdCompleted(key, isPreloading, networkName);
                    listener.onAdEventMessage(key, reward != null ? reward.getLabel() : "", isPreloading, networkName);
                }
            }
        });
        ad.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                Bundle params = new Bundle();
                params.putString("adunitid", adUnitId);
                params.putString("network", networkName);
                if (listener != null) {
                    listener.onAdCustomEvent(key, "paid_ad_impression", params, isPreloading, networkName);
                }
            }
        });
        ad.loadAd();
    }

    /**
     * With no ready ad this only reports a display failure (onAdDismissed); it starts no load.
     */
    public void showRewardedAd(Activity activity) {
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else if (listener != null) {
            listener.onAdDismissed(adKey, isPreloading, networkName);
        }
    }

    /**
     * Rewarded ad events. The manager reports each event under one name: onAdCustomEvent
     * (revenue), onAdEventMessage (reward), onAdClicked, onAdShown, onAdDismissed (show failed),
     * the four-argument onAdClicked (fetch failed, with the error text), onAdFetched, onAdStarted,
     * onAdCompleted and onAdClosed. Listeners written against the other names of the same events
     * receive them through the default methods, which pass each event on to the next name
     * (e.g. onAdShown -> onAdShowSuccess); a listener overriding one name of an event is not
     * passed that event again under a later name.
     */
    public interface AdEventListener {

        void onAdClicked(String adKey, boolean isPreloading, String networkName);

        void onAdClosed(String adKey, boolean isPreloading, String networkName);

        default void onAdCustomEvent(String adKey, String revenue, Bundle params, boolean isPreloading, String networkName) {
            onAdEventDispatched(adKey, revenue, params, isPreloading, networkName);
        }

        default void onAdEventDispatched(String adKey, String revenue, Bundle params, boolean isPreloading, String networkName) {}

        default void onPaidEvent(String adKey, String revenue, Bundle params, boolean isPreloading, String networkName) {
        }

        default void onAdEventMessage(String adKey, String rewardLabel, boolean isPreloading, String networkName) {
            onUserEarnedReward(adKey, rewardLabel, isPreloading, networkName);
        }

        default void onUserEarnedReward(String adKey, String rewardLabel, boolean isPreloading, String networkName) {
        }

        default void onAdShown(String adKey, boolean isPreloading, String networkName) {
            onAdShowSuccess(adKey, isPreloading, networkName);
        }

        default void onAdShowSuccess(String adKey, boolean isPreloading, String networkName) {}

        default void onShowSuccess(String adKey, boolean isPreloading, String networkName) {
        }

        default void onAdDismissed(String adKey, boolean isPreloading, String networkName) {
            onAdShowError(adKey, isPreloading, networkName);
        }

        default void onAdShowError(String adKey, boolean isPreloading, String networkName) {}

        default void onShowError(String adKey, boolean isPreloading, String networkName) {
        }

        default void onAdClicked(String adKey, String errorMessage, boolean isPreloading, String networkName) {
            onAdFetchError(adKey, errorMessage, isPreloading, networkName);
        }

        default void onAdFetchError(String adKey, String errorMessage, boolean isPreloading, String networkName) {}

        default void onFetchError(String adKey, String errorMessage, boolean isPreloading, String networkName) {
        }

        default void onAdFetched(String adKey, boolean newlyLoaded, boolean isPreloading, String networkName) {
            onAdFetchSuccess(adKey, newlyLoaded, isPreloading, networkName);
        }

        default void onAdFetchSuccess(String adKey, boolean newlyLoaded, boolean isPreloading, String networkName) {}

        default void onFetchSuccess(String adKey, boolean newlyLoaded, boolean isPreloading, String networkName) {
        }

        default void onAdStarted(String adKey, boolean isPreloading, String networkName) {
            onVideoStart(adKey, isPreloading, networkName);
        }

        default void onVideoStart(String adKey, boolean isPreloading, String networkName) {
        }

        default void onAdCompleted(String adKey, boolean isPreloading, String networkName) {}

        default void onVideoComplete(String adKey, boolean isPreloading, String networkName) {
        }

        default void onAdHidden(String adKey, boolean isPreloading, String networkName) {
        }
    }
}
