package com.elmelio.library.google.admob.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.utils.CommonUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

import org.junit.AfterClass;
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
 * An Index-tab entrance (entrance3, interstitial) with the ad stand-in, which never fills: the
 * loading dialog shows, the no-fill answer closes it, and the entrance's listener is told no ad
 * was shown, so the action can go on. The failed load is logged to the server, whose answer (no
 * ban) reaches the app's observer through the shared event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialEntranceNoFillTest {
    private static ConfigStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ConfigStandIn.start(Collections.emptyMap());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void noFillClosesTheLoadingDialogAndReportsNoAd() throws Throwable {
        AdsBusinessManager ads = AdsBusinessManager.getInstance();
        ConfigStandIn.waitFor("the entrance rules of the launch's config", () -> ads.getEntranceConfig("entrance3") != null);
        CommonUtils.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> notShown = new ArrayList<>();

        ads.showInterstitialByEntrance(activity, 5, true, 20, true, "entrance3", new AdsBusinessManager.EntranceAdsListener() {
            @Override
            public void onAdClicked(String adsType, String adsId) {
            }

            @Override
            public void onAdFetchFailedCode(int code, boolean hasError) {
                notShown.add(code);
            }
        });
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof AdViewHolder);
        assertTrue(loading.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(loading.isShowing());
        assertEquals(Collections.singletonList(20), notShown);
        ConfigStandIn.waitFor("the ad log's answer at the app's observer",
                () -> !CommonUtils.getInstance().getBoolean(AppConstants.SP_ACCESS_RESTRICTED, true));
        assertTrue(standIn.received().getJSONArray("adLogs").stream().map(JSONObject.class::cast).anyMatch(log ->
                "INTERSTITIAL__L".equals(log.getString("unitName")) && log.getIntValue("action") == 1 && log.getIntValue("result") == 2));
    }
}
