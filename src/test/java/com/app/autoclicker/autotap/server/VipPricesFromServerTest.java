package com.app.autoclicker.autotap.server;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.ui.activity.OrderingVIPActivity;
import com.elmelio.library.google.admob.business.AdsBusinessManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VipPricesFromServerTest {
    private static ConfigStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("weekPrice", "2.49");
        config.put("monthPrice", "6.99");
        config.put("yearPrice", "39.99");
        config.put("tryDays", "7");
        config.put("interstitialLimited", 1);
        standIn = ConfigStandIn.start(config);
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void launchFetchesConfigAndVipPageShowsItsPrices() throws Exception {
        ConfigStandIn.waitFor("the launch's config fetch",
                () -> "39.99".equals(AutoClickApplication.getInstance().getParseAuthority().getYearPrice()));
        assertEquals(Integer.valueOf(1), AdsBusinessManager.getInstance().loadConfig().getInterstitialLimited());

        OrderingVIPActivity vip = Robolectric.buildActivity(OrderingVIPActivity.class).setup().get();

        TextView year = vip.findViewById(R.id.tv_tv_year_pay_num);
        TextView month = vip.findViewById(R.id.tv_month_pay_num);
        TextView week = vip.findViewById(R.id.tv_weekPrice_num);
        TextView trial = vip.findViewById(R.id.tv_year_pay_flag);
        assertEquals(vip.getString(R.string.year_text).replace(",", "39.99"), year.getText().toString());
        assertEquals(vip.getString(R.string.month_text).replace(",", "6.99"), month.getText().toString());
        assertEquals(vip.getString(R.string.week_text).replace(",", "2.49"), week.getText().toString());
        assertEquals(vip.getString(R.string.pay_explain_text).replace("=", "7"), trial.getText().toString());
    }
}
