/*
 * Loads and shows one AppLovin MAX interstitial, falling back through price tiers when a load
 * fails. loadAd either reports an already-ready ad or builds a new MaxInterstitialAd whose
 * listeners forward clicks, displays, hides and revenue to an InterstitialAdListener. Load results
 * do not go to the listener directly: the ad callbacks post numbered messages to the handler,
 * which reports success (21, 22), retries at a lower tier (20) or reports final failure (19).
 * isLoading, retryCount, adKey, errorMessage and networkName are shared between the ad callbacks,
 * the handler and the public methods. Each load outcome is also posted as a LoadAd event on
 * LiveEventBus.
 */
package com.elmelio.library.ads.applovin.manager;

import static com.elmelio.library.ads.applovin.config.AdType.INTERSTITIAL;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.elmelio.library.ads.applovin.bean.LoadAd;
import com.elmelio.library.ads.applovin.config.PriceType;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class InterstitialAdManager {
    public String TAG = "==AppInterstitialAdManager";
    /**
     * Built as ad type plus "__" plus the price value on each fresh load; the ready path and
     * showInterstitial reuse whatever key the last fresh load set.
     */
    private String adKey = "";
    /**
     * Cleared at the start of each fresh load and filled by onAdLoadFailed, so the final-failure
     * report carries the last load error only.
     */
    private String errorMessage = "";
    /**
     * Tier fallback counter read by handler case 20. It is reset to 0 only by a high-price load or
     * a hidden ad, and set to 4 after every final outcome. So a later M or L load that fails goes
     * straight to final failure with no further retry.
     */
    int retryCount = 0;
    /**
     * Guards against starting a second network load while one is pending; cleared by every handler
     * outcome and by onAdDisplayed.
     */
    public boolean isLoading = false;
    String adUnitId;
    private MaxInterstitialAd interstitialAd;
    private Activity activity;
    private boolean isPreloading;
    private int loadPriority;
    private InterstitialAdListener listener;
    /**
     * Network of the most recent ad callback, passed to every listener method; emptied when a load
     * fails.
     */
    String networkName = "";
    /**
     * Reset at each fresh load and sent with the LoadAd event together with the per-load startTime
     * captured by the callbacks.
     */
    long loadStartTime = new Date().getTime();


    public InterstitialAdListener getListener() {
        return listener;
    }

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * If an ad is already ready, nothing is loaded and message 22 reports it as cached. Otherwise
     * a new ad object is created for the tier and loaded. A loadPriority of 1 disables tier
     * fallback; any other value lets failures walk from M down to L.
     */
    public void loadAd(PriceType priceType, int loadPriority, boolean isPreloading) {
        this.loadPriority = loadPriority;
        this.isPreloading = isPreloading;
        try {

            // A ready ad is reported through message 22 after 500 ms with showAd false, keeping
            // the previous adKey and networkName.
            if (interstitialAd != null && interstitialAd.isReady()) {
                isLoading = false;
                String tag8 = "Applovin ==  \u5e7f\u544a\u5df2\u586b\u5145  adType " + INTERSTITIAL + " PriceType  " +
                        priceType.value +
                        " InterstitialAd  mIsPreloading " + this.isPreloading;
                Log.i(TAG, tag8);
                handler.sendEmptyMessageDelayed(22, 500);

            } else {
                // A second call while a load is pending returns silently; the pending load's
                // outcome is the only one reported.
                if (isLoading) {
                    return;
                }
                isLoading = true;
                errorMessage = "";
                adKey = INTERSTITIAL + "__" + priceType.value;
                adUnitId = AppLovinManager.getInstance().getAdUnitId(INTERSTITIAL, priceType);
                String tag = " Applovin 拉取广告 loadAd adType " + INTERSTITIAL + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId + " mIsPreloading " + this.isPreloading;
                Log.d(TAG, tag);
                // Only a high-price request starts a fresh fallback chain; M and L requests come
                // from the handler's retries and must keep the running count.
                if (priceType.value.equals(PriceType.H.value)) {
                    retryCount = 0;
                    String tag2 = " Applovin 加载类型为高价，重置错误重试次数为0，无0为高价，1为中价，2为低价 loadAd adType " + INTERSTITIAL + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId + " mIsPreloading " + this.isPreloading + " tryAgain " + retryCount;
                    Log.d(TAG, tag2);

                }

                long startTime = new Date().getTime();
                loadStartTime = new Date().getTime();
                // Each fresh load replaces the previous ad object, so its listeners and revenue
                // listener are dropped with it.
                this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
                this.interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdClicked(MaxAd ad) {


                        if (ad != null) {
                            networkName = ad.getNetworkName();
                        }
                        Log.d(TAG, "Applovin == InterstitialAd onAdClicked  用户点击广告。adError . mIsPreloading " + isPreloading + " networkName " + networkName);
                        if (listener != null) {
                            listener.onAdClicked2(adKey, networkName);
                        }

                    }


                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                        if (ad != null) {
                            networkName = ad.getNetworkName();
                        }
                        // Dropping the ad makes the next loadAd build a new one instead of
                        // reporting a stale ready ad.
                        interstitialAd = null;
                        Log.d(TAG, "Applovin == InterstitialAd onAdDisplayFailed  无法显示全屏内容时调用。adError . mIsPreloading " + isPreloading + " networkName " + networkName);

                        if (listener != null) {
                            listener.onAdDisplayFailed2(adKey, networkName);
                        }
                    }


                    @Override
                    public void onAdHidden(MaxAd ad) {

                        // After the ad is dismissed, the object is released and the retry count is
                        // reset, so the next load at any tier gets full fallback.
                        interstitialAd = null;
                        if (ad != null) {
                            networkName = ad.getNetworkName();
                        }
                        Log.d(TAG, "Applovin == onAdHidden   SDK完成显示的广告  mIsPreloading " + isPreloading + " networkName " + networkName);
                        retryCount = 0;
                        if (listener != null) {
                            listener.onAdHidden2(adKey, networkName);
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                        if (ad != null) {
                            networkName = ad.getNetworkName();
                        }
                        Log.d(TAG, "Applovin ==  InterstitialAd onAdDisplayed 显示全屏内容时调用  Called when fullscreen content is shown. mIsPreloading " + isPreloading + " networkName " + networkName);
                        if (listener != null) {
                            listener.onAdDisplayed2(adKey, networkName);
                        }
                        // Showing ends the loading state even if no handler message has cleared
                        // it.
                        isLoading = false;
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                        if (maxError != null) {
                            String message = maxError.getMessage();
                            int code = maxError.getCode();
                            errorMessage = " message " + message + " code " + code;
                        }
                        networkName = "";
                        String tag = "Applovin == onAdLoadFailed 拉取失败  adType " + INTERSTITIAL + " PriceType  " + priceType.value + " error: " + errorMessage + " mIsPreloading " + isPreloading;
                        Log.i(TAG, tag);
                        // With priority 1, message 19 reports final failure at once. Otherwise
                        // message 20 schedules the next tier.
                        if (InterstitialAdManager.this.loadPriority == 1) {
                            handler.sendEmptyMessageDelayed(19, 100);
                        } else {
                            handler.sendEmptyMessageDelayed(20, 100);
                        }

                        // Failure is published on the event bus immediately, before the delayed
                        // handler message reports it to the listener.
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(INTERSTITIAL, priceType,
                                adKey,
                                false, isPreloading, networkName, startTime, loadStartTime));

                        // The failure message is only queued at this point; the handler runs at
                        // least 100 ms later and sees the ad as null.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        if (ad != null) {
                            networkName = ad.getNetworkName();
                        }
                        String tag = "Applovin == onAdLoaded 拉取成功  adType " + INTERSTITIAL + " PriceType  " + priceType.value + " InterstitialAd  mIsPreloading " + isPreloading + " networkName " + networkName;
                        Log.i(TAG, tag);
                        // Success reaches the listener 500 ms later via message 21 with showAd
                        // true; the bus event is sent immediately.
                        handler.sendEmptyMessageDelayed(21, 500);
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(INTERSTITIAL, priceType,
                                adKey,
                                true, isPreloading, networkName, startTime, loadStartTime));


                    }
                });

                interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd revenue) {


                        if (revenue != null) {
                            networkName = revenue.getNetworkName();

                            Log.d(TAG, "Applovin  onAdRevenuePaid 检测到收入事件的广告   adType " + INTERSTITIAL + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId + "  " + revenue.toString());
                            try {
                                // The bundle carries the ad unit id and network with fixed keys.
                                // Any exception while building it or calling the listener is
                                // swallowed, so a revenue failure never affects the ad flow.
                                Bundle params = new Bundle();
                                params.putString("valuemicros", "");
                                params.putString("currency", "");
                                params.putString("precision", "");
                                params.putString("adunitid", adUnitId);
                                params.putString("network", networkName);

                                if (listener != null) {
                                    listener.onAdRevenuePaid2(adKey,
                                            "paid_ad_impression"
                                            , params, isPreloading, networkName);
                                }

                            } catch (Throwable th) {
                            }
                        }

                    }
                });

                // Results arrive asynchronously in the listener above; loadAd returns right after
                // starting the request.
                this.interstitialAd.loadAd();


            }
        } catch (Throwable throwable) {
            // Any exception while setting up the load is reported as a final failure through
            // message 19, which also clears isLoading.
            Log.i(TAG, "Applovin ==  出现异常  adType " + INTERSTITIAL + " PriceType  " + priceType.value + " InterstitialAd  mIsPreloading " + isPreloading);
            handler.sendEmptyMessageDelayed(19, 100);
        }
    }

    public InterstitialAdManager setListener(InterstitialAdListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Shows the ad only when MAX reports it ready; the hidden or display-failed callback then
     * releases it.
     */
    public void showInterstitial(final Activity activity) {

        if (this.interstitialAd != null && this.interstitialAd.isReady()) {
            this.interstitialAd.showAd();

        } else {
            Log.e(TAG, "Applovin == InterstitialAd showInterstitial  Ad did not load  PriceType " + PriceType.H);
            Log.e(TAG, "Applovin == InterstitialAd loadAd  广告无填充 预加载下一个广告  PriceType " + PriceType.H);
            // With no ready ad, a display failure is reported under the last adKey instead of
            // starting a load.
            if (listener != null) {
                listener.onAdDisplayFailed2(adKey, networkName);
            }

        }
    }

    /**
     * Load results arrive through the handler; display, click and revenue calls come straight from
     * the MAX callbacks.
     */
    public interface InterstitialAdListener {
        /**
         * Called when an interstitial has been successfully loaded.
         *
         * @param showAd true 展示 false 缓存
         */


        void onAdLoaded2(String adKey, boolean showAd, String networkName);

        /**
         * Error handling when the interstitial ad failed to load.
         */
        void onAdLoadFailed2(String adKey, String errorMessage, String networkName);

        /**
         * Callback listener that is used to determine when the interstitial ad is displayed.
         */
        void onAdDisplayed2(String adKey, String networkName);

        /**
         * Callback listener that is used to determine when an interstitial ad has been
         * dismissed.
         */
        void onAdHidden2(String adKey, String networkName);


        /**
         * Callback listener that is used to determine when the interstitial ad is clicked.
         */
        void onAdClicked2(String adKey, String networkName);

        /**
         * Error handling when the interstitial ad failed to display.
         */
        void onAdDisplayFailed2(String adKey, String networkName);


        /**
         * The revenue argument receives the event name "paid_ad_impression", not an amount.
         */
        void onAdRevenuePaid2(String adKey, String revenue, Bundle params, boolean isPreloading, String networkName);

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
     * construction must happen on a thread that has one; all messages and retries run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Final failure ends the chain: it clears loading, reports the error and sets the
                // counter to 4, so another M or L attempt cannot retry.
                case 19:

                    Log.d(TAG, "Applovin 第三次拉取失败结果 mIsPreloading " + isPreloading);
                    isLoading = false;
                    if (listener != null) {
                        listener.onAdLoadFailed2(adKey, adKey + "  " + errorMessage, networkName);
                    }
                    retryCount = 4;

                    break;
                case 20:
                    retryCount++;
                    isLoading = false;
                    // The delay doubles per retry and is capped: retryCount 1 gives 2^1 = 2000 ms,
                    // and retryCount 2 gives 2^2 = 4000 ms.
                    int intpow = Math.min(2, retryCount);
                    long toMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, intpow));
                    // First retry moves to the M tier. For example, an H load fails, so retryCount
                    // goes 0 to 1 and M is requested after 2 seconds.
                    if (retryCount == 1) {
                        String tag2 = "Applovin load ad  重试第一次 拉取中价广告 adType " + INTERSTITIAL + " PriceType" + PriceType.M + " tryAgain  " + retryCount + " mIsPreloading " + isPreloading + " 延时触发 " + toMillis;
                        Log.d(TAG, tag2);

                        // If a ready ad exists at this point, it is reported as cached through
                        // message 22 instead of loading again.
                        if (InterstitialAdManager.this.interstitialAd != null && InterstitialAdManager.this.interstitialAd.isReady()) {
                            handler.sendEmptyMessageDelayed(22, 500);

                        } else {
                            // A fresh Handler on the same thread delays the retry; loadAd succeeds
                            // because isLoading was cleared above.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InterstitialAdManager.this.loadAd(PriceType.M, loadPriority, isPreloading);
                                }
                            }, toMillis);
                        }
                    } else if (retryCount == 2) {
                        // Second retry moves to the L tier after 4 seconds. If L also fails,
                        // retryCount becomes 3 and the else branch reports final failure.
                        String tag2 = "Applovin load ad  重试第二次 拉取中价广告 adType " + INTERSTITIAL + " PriceType" + PriceType.L + " tryAgain  " + retryCount + " mIsPreloading " + isPreloading + " 延时触发 " + toMillis;
                        Log.d(TAG, tag2);

                        if (InterstitialAdManager.this.interstitialAd != null && InterstitialAdManager.this.interstitialAd.isReady()) {

                            handler.sendEmptyMessageDelayed(22, 500);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InterstitialAdManager.this.loadAd(PriceType.L, loadPriority, isPreloading);
                                }
                            }, toMillis);
                        }
                    } else {
                        // Any count above 2, including 5 after a prior outcome set 4, ends in
                        // message 19.
                        handler.sendEmptyMessageDelayed(19, 100);
                    }

                    String tag = "Applovin ==     开始重试拉取广告  tryAgain " + retryCount + " mIsPreloading " + isPreloading;
                    Log.d(TAG, tag);

                    break;
                // A freshly loaded ad is reported with showAd true, and the counter is set to 4 so
                // later lower-tier failures do not retry.
                case 21:
                    Log.d(TAG, "Applovin ==21广告拉取成功  tryAgain " + retryCount + " mIsPreloading " + isPreloading);
                    isLoading = false;

                    if (listener != null) {
                        listener.onAdLoaded2(adKey, true, networkName);
                    }
                    retryCount = 4;


                    break;
                // An ad that was already ready is reported with showAd false, which the interface
                // documents as cached rather than shown.
                case 22:
                    Log.d(TAG, "Applovin ==22广广告已填充  tryAgain " + retryCount + " mIsPreloading " + isPreloading);
                    isLoading = false;
                    if (listener != null) {
                        listener.onAdLoaded2(adKey, false, networkName);
                    }
                    retryCount = 4;


                    break;

            }
        }
    };
}
