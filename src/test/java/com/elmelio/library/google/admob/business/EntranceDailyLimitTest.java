package com.elmelio.library.google.admob.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.utils.CommonUtils;
import com.app.autoclicker.autotap.utils.TimeFormatUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server config allows entrance3 ten interstitials a day. Past that count the entrance loads
 * no ad, says so at once and reports the limit to the server; the app's daily reset on the next
 * day's launch lets it load again. entrance14 allows five rewarded ads a day, counted apart from
 * its interstitials, and is refused the same way past them.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceDailyLimitTest {
    private static ConfigStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ConfigStandIn.start(Collections.emptyMap());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    private final AdsBusinessManager ads = AdsBusinessManager.getInstance();
    private final List<Integer> notShown = new ArrayList<>();
    private final AdsBusinessManager.EntranceAdsListener listener = new AdsBusinessManager.EntranceAdsListener() {
        @Override
        public void onAdClicked(String adsType, String adsId) {
        }

        @Override
        public void onAdFetchFailedCode(int code, boolean hasError) {
            notShown.add(code);
        }
    };
    private Activity activity;

    @Before
    public void waitForConfig() throws Exception {
        ConfigStandIn.waitFor("the entrance rules of the launch's config", () -> ads.getEntranceConfig("entrance3") != null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The entrance, past its daily limit, says at once that it shows nothing and reports the limit of adsType. */
    private void assertRefusedAndReported(String entrance, int adsType) throws Throwable {
        ads.showInterstitialByEntrance(activity, 5, true, 20, true, entrance, listener);

        assertEquals(Collections.singletonList(5), notShown);
        assertNull(ShadowDialog.getLatestDialog());
        ConfigStandIn.waitFor("the daily-limit report", () -> standIn.received().getJSONArray("dailyLimits")
                .stream().map(JSONObject.class::cast).anyMatch(limit -> limit.getIntValue("adsType") == adsType));
    }

    @Test
    public void entranceOverItsDailyLimitLoadsNoAdUntilTheDailyReset() throws Throwable {
        ads.addInterstitialShowCount(11, "entrance3");
        assertRefusedAndReported("entrance3", 2);

        CommonUtils.getInstance().putString(AppConstants.APP_LAUNCH_TIME,
                TimeFormatUtils.formatDate(System.currentTimeMillis() - 24 * 3600 * 1000L));
        AutoClickApplication.getInstance().trackDailyUsage();
        ads.showInterstitialByEntrance(activity, 5, true, 20, true, "entrance3", listener);

        assertTrue(ShadowDialog.getLatestDialog() instanceof AdViewHolder);
        assertEquals(Collections.singletonList(5), notShown);
        // let the load end (no fill), so the shared interstitial manager is idle for later tests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void rewardedEntranceOverItsOwnDailyLimitLoadsNoAd() throws Throwable {
        // entrance14 allows five rewarded ads a day; its interstitial count stays 0.
        ads.addRewardedShowCountForCode(6, "entrance14");
        assertRefusedAndReported("entrance14", 1);
    }
}
