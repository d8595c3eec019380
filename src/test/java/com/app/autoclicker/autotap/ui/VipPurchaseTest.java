package com.app.autoclicker.autotap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.billingclient.api.TestStore;
import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.activity.OrderingVIPActivity;
import com.app.autoclicker.autotap.ui.activity.SplashActivity;
import com.elmelio.library.google.pay.GooglePayManger;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {
    private static ConfigStandIn standIn;
    private ActivityController<MainActivity> mainController;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ConfigStandIn.start(Collections.emptyMap());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @After
    public void clearStore() {
        TestStore.clear();
    }

    @After
    public void destroyMain() {
        mainController.pause().stop().destroy();
    }

    /** Opens the VIP page from MainActivity's toolbar icon. */
    private OrderingVIPActivity openVipPage() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.iv_left).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        OrderingVIPActivity page = Robolectric.buildActivity(OrderingVIPActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void vipPageOpensFromTheToolbarIconTheNoAdsRowAndTheSettingTabRow() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.auto_title_setting);
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity's own no-ads row comes before the pager, so the pager's is the Setting tab's.
        View settingRow = main.findViewById(R.id.cvp_main).findViewById(R.id.ll_not_ads);
        for (View entry : new View[]{main.findViewById(R.id.iv_left), main.findViewById(R.id.ll_not_ads), settingRow}) {
            entry.performClick();
            assertEquals(OrderingVIPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachBuyButtonEndsInTheFailureMessage() throws Exception {
        OrderingVIPActivity page = openVipPage();
        page.findViewById(R.id.tv_weekPrice_btn).performClick();
        page.findViewById(R.id.tv_month_pay_btn).performClick();
        page.findViewById(R.id.tv_year_pay_btn).performClick();

        for (String sku : new String[]{"com.autoclicker.week", "com.autoclicker.month", "com.autoclicker.year"}) {
            ConfigStandIn.waitFor("the payment failure for " + sku, () -> {
                JSONArray events = standIn.received().getJSONArray("events");
                for (int i = 0; i < events.size(); i++) {
                    if ("click_google_billing_unavailable".equals(events.getJSONObject(i).getString("eventKey"))
                            && events.getJSONObject(i).getString("itemName").endsWith(sku)) {
                        return true;
                    }
                }
                return false;
            });
        }
        assertFalse(AutoClickApplication.getInstance().isSubscribed());
    }

    @Test
    public void reopeningThePageOnceTheStoreOwnsNoPurchaseEndsVip() throws Exception {
        openVipPage();
        TestStore.pay(GooglePayManger.getInstance().getBillingClient(), "com.autoclicker.year");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AutoClickApplication.getInstance().isSubscribed());
        TestStore.clear();

        Robolectric.buildActivity(OrderingVIPActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AutoClickApplication.getInstance().isSubscribed());
    }

    @Test
    public void purchaseMadeByTestSetsVipAndSplashSkipsItsAd() throws Exception {
        openVipPage();
        TestStore.pay(GooglePayManger.getInstance().getBillingClient(), "com.autoclicker.year");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AutoClickApplication.getInstance().isSubscribed());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
