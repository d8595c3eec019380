package com.elmelio.library.google.admob.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.elmelio.library.google.admob.business.entity.EntranceAdsSdkConfig;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.entity.ShowDasInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entrance show paths that the app's screens don't take with the stand-in's config: a rectangle
 * (type 4) entrance, and rewarded loads without a loading dialog. The ad stand-in never fills.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceShowPathsTest {
    private static ConfigStandIn standIn;
    private AdsBusinessManager ads;
    private Activity activity;
    private final List<String> fetchErrors = new ArrayList<>();
    private final List<Boolean> statuses = new ArrayList<>();
    private final AdsBusinessManager.EntranceAdsListener listener = new AdsBusinessManager.EntranceAdsListener() {
        @Override
        public void onAdClicked(String adsType, String adsId) {
        }

        @Override
        public void onAdFetchError(String adsType, String adsId, String info) {
            fetchErrors.add(adsType);
        }

        @Override
        public void onAdStatus(int status, boolean failed) {
            statuses.add(failed);
        }
    };

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ConfigStandIn.start(Collections.emptyMap());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Before
    public void waitForConfig() throws Exception {
        ads = AdsBusinessManager.getInstance();
        ConfigStandIn.waitFor("the entrance rules of the launch's config", () -> ads.getEntranceConfig("entrance14") != null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRectangleEntranceLoadsItsAd() {
        EntranceAdsSdkConfig rules = new EntranceAdsSdkConfig();
        rules.setIsShowSelfAds(1);
        rules.setRectangleAdsTimes(4);
        EntranceAdsConfig rectangle = new EntranceAdsConfig();
        rectangle.setName("entranceRectangle");
        rectangle.setStatus(1);
        rectangle.setAdsType(4);
        rectangle.setConfig(rules);
        ads.putEntranceConfig("entranceRectangle", rectangle);

        ads.showEntranceAd(new FrameLayout(activity), new FrameLayout(activity), new FrameLayout(activity), activity, "entranceRectangle", listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, fetchErrors.size());
    }

    @Test
    public void aRewardedNoFillReportsTheFailModeOutcomeToEveryStatus() throws Throwable {
        // The entrance config sets no isForceLoadAds, so the default 2 makes a no-fill a failed reward.
        ads.rewardFailed = false;
        ads.showInterstitialByEntrance(activity, 5, true, 20, false, "entrance14", listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ads.rewardFailed = false;
        ads.showEntranceAds(activity, false, "", 3000, 1,
                new ShowDasInfo("entrance16", ads.getEntranceConfig("entrance16").getConfig(), true, 3, 1), 0, false, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ads.setStateListener(null);

        // Each no-fill reports twice: the request result and the fetch failure.
        assertEquals(Collections.nCopies(4, true), statuses);
    }
}
