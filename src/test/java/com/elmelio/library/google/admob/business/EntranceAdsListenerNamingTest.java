package com.elmelio.library.google.admob.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.elmelio.library.google.admob.business.entity.AdsSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app implements EntranceAdsListener under three namings (SplashActivity's, IndexFragment's,
 * MainActivity's); the library's no-ad and failure reports must reach each of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntranceAdsListenerNamingTest {
    private final List<String> calls = new ArrayList<>();

    /** SplashActivity's names for "no ad", "fetch failed" and "closed". */
    private AdsBusinessManager.EntranceAdsListener splash() {
        return new AdsBusinessManager.EntranceAdsListener() {
            @Override
            public void onAdShowFailed(int reason, boolean onUiThread) {
                calls.add("splash onAdShowFailed " + reason);
            }

            @Override
            public void onAdLoadFailed(String placementId, String adType, String errMsg) {
                calls.add("splash onAdLoadFailed");
            }

            @Override
            public void onAdError(boolean isTimeout, String placementId, int errorCode, String message) {
                calls.add("splash onAdError");
            }

            @Override
            public void onAdClicked(String placementId, String adType) {
            }
        };
    }

    /** IndexFragment's names for "no ad", "disabled" and "closed". */
    private AdsBusinessManager.EntranceAdsListener index() {
        return new AdsBusinessManager.EntranceAdsListener() {
            @Override
            public void onAdUnavailable(int ecpm, boolean isAdMob) {
                calls.add("index onAdUnavailable " + ecpm);
            }

            @Override
            public void onAdDisabled(int ecpm, boolean isAdMob) {
                calls.add("index onAdDisabled");
            }

            @Override
            public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                calls.add("index onAdClosed");
            }

            @Override
            public void onAdClicked(String adsId, String networkName) {
            }
        };
    }

    /** MainActivity's banner listener names for "no ad" and "fetch failed". */
    private AdsBusinessManager.EntranceAdsListener main() {
        return new AdsBusinessManager.EntranceAdsListener() {
            @Override
            public void onAdFetchFailedCode(int code, boolean showResult) {
                calls.add("main onAdFetchFailedCode " + code);
            }

            @Override
            public void onAdFetchFailed(String adUnitId, String errorMsg, String loadPlatform) {
                calls.add("main onAdFetchFailed " + adUnitId);
            }

            @Override
            public void onAdClicked(String adUnitId, String loadPlatform) {
            }
        };
    }

    /** A server config holding one entrance, in the form the config server sends. */
    private static AdsSdkConfig entrance(String name, int adsType, String limits) {
        return JSON.parseObject("{\"adsConfigNew\":[{\"name\":\"" + name + "\",\"status\":1,\"adsType\":" + adsType
                + ",\"config\":{" + limits + "}}]}", AdsSdkConfig.class);
    }

    @Test
    public void anEntranceWithoutConfigReachesEveryNamingAsNoAd() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsBusinessManager manager = AdsBusinessManager.getInstance().withContext(activity);

        manager.showInterstitialByEntrance(activity, 1, false, 35, false, "no_such_entrance", splash());
        manager.showInterstitialByEntrance(activity, 1, false, 1, true, "no_such_entrance", index());
        manager.showEntranceAd(new FrameLayout(activity), new FrameLayout(activity), new FrameLayout(activity),
                activity, "no_such_entrance", main());

        assertEquals(Arrays.asList("splash onAdShowFailed 5", "index onAdUnavailable 5", "main onAdFetchFailedCode 5"), calls);
    }

    @Test
    public void anUnfilledBannerReachesMainActivitysFetchError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsBusinessManager manager = AdsBusinessManager.getInstance().withContext(activity);
        manager.saveAdsConfig(entrance("banner_entrance", 1, "\"bannerClickTimes\":3,\"needUnlock\":0"), activity);

        manager.showEntranceAd(new FrameLayout(activity), new FrameLayout(activity), new FrameLayout(activity),
                activity, "banner_entrance", main());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(Arrays.asList("main onAdFetchFailed BANNER__L"), calls);
    }

    @Test
    public void anUnfilledInterstitialReachesIndexFragmentsNoAdAndDisabled() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsBusinessManager manager = AdsBusinessManager.getInstance().withContext(activity);
        manager.saveAdsConfig(entrance("interstitial_entrance", 2, "\"interstitialAdsTimes\":5,\"interstitialAdsStartTimes\":1,"
                + "\"interstitialAdsStartTimesOld\":1,\"showAdsSeqTime\":30,\"watchAdsSeq\":0,\"needUnlock\":0"), activity);

        manager.showInterstitialByEntrance(activity, 5, false, 1, true, "interstitial_entrance", index());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(Arrays.asList("index onAdDisabled", "index onAdUnavailable 1"), calls);
    }
}
