package com.app.autoclicker.autotap.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.ui.activity.AccessRestrictedActivity;
import com.app.autoclicker.autotap.ui.activity.SplashActivity;
import com.app.autoclicker.autotap.utils.CommonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BanFromServerTest {
    private static ConfigStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ConfigStandIn.start(Collections.singletonMap("isDeviceBan", 1));
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void banOpensRestrictedPageAndNextLaunchClosesAtSplash() throws Exception {
        AutoClickApplication app = AutoClickApplication.getInstance();
        ConfigStandIn.waitFor("the restricted page after the launch's config fetch",
                () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent restricted = shadowOf(app).getNextStartedActivity();
        assertEquals(AccessRestrictedActivity.class.getName(), restricted.getComponent().getClassName());
        assertTrue(CommonUtils.getInstance().getBoolean(AppConstants.SP_ACCESS_RESTRICTED, false));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
