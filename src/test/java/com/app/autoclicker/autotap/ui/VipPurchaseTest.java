package com.app.autoclicker.autotap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.billingclient.api.TestStore;
import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.activity.OrderingVIPActivity;
import com.app.autoclicker.autotap.ui.activity.SplashActivity;
import com.elmelio.library.google.pay.GooglePayManger;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {
    private static ConfigStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        Map<String, Object> prices = new HashMap<>();
        prices.put("weekPrice", "2.49");
        prices.put("monthPrice", "5.49");
        prices.put("yearPrice", "39.99");
        prices.put("tryDays", "7");
        standIn = ConfigStandIn.start(prices);
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @After
    public void clearStore() {
        TestStore.clear();
    }

    /** Opens the VIP page from MainActivity's toolbar icon once the launch fetch has cached the config. */
    private OrderingVIPActivity openVipPage() throws Exception {
        ConfigStandIn.waitFor("the config", () -> "5.49".equals(AutoClickApplication.getInstance().getParseAuthority().getMonthPrice()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_left).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        OrderingVIPActivity page = Robolectric.buildActivity(OrderingVIPActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String text(OrderingVIPActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void vipPageShowsTheThreeOffersAtTheConfigPrices() throws Exception {
        OrderingVIPActivity page = openVipPage();

        assertEquals("$2.49 / week", text(page, R.id.tv_weekPrice_num));
        assertEquals("$5.49 / month", text(page, R.id.tv_month_pay_num));
        assertEquals("$39.99 / year", text(page, R.id.tv_tv_year_pay_num));
        assertTrue(text(page, R.id.tv_year_pay_flag).startsWith("7 days free trial"));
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
    public void restoreAtOpeningFindsNoSubscriptionSoAdsStayOn() throws Exception {
        openVipPage();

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
