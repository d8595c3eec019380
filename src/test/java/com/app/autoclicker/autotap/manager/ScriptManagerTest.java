package com.app.autoclicker.autotap.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.service.AccessibilityTestService;
import com.app.autoclicker.autotap.utils.CommonUtils;
import com.app.autoclicker.autotap.utils.TimeFormatUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScriptManagerTest {
    private static ConfigStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ConfigStandIn.start(Collections.emptyMap());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    private static void reportRun(long seconds) {
        long start = System.currentTimeMillis() - seconds * 1000;
        AutoClickApplication.getInstance().reportEventLog(1, start, start + seconds * 1000, 1,
                "test", "type_single_point_mode", "", ScriptManagerTest.class.getName());
    }

    @Test
    public void longRunsCountOncePerDayAndADeclinedFacebookPromptReturnsTheNextDay() {
        ScriptManager manager = ScriptManager.getInstance();
        reportRun(60);
        assertEquals(0, manager.getTaskExeTime60sNum());
        reportRun(61);
        reportRun(90);
        assertEquals(1, manager.getTaskExeTime60sNum());
        manager.setFacebookCancelState(1);
        assertFalse(manager.isShowFacebook());

        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        CommonUtils.getInstance().putString(AppConstants.APP_LAUNCH_TIME, TimeFormatUtils.formatDate(yesterday));
        AutoClickApplication.getInstance().trackDailyUsage();

        assertTrue(manager.isShowFacebook());
        reportRun(61);
        assertEquals(2, manager.getTaskExeTime60sNum());
    }

    @Test
    public void openModesCountAsClosedOnceTheAccessibilityServiceIsOff() {
        AutoClickApplication app = AutoClickApplication.getInstance();
        ScriptManager manager = ScriptManager.getInstance();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + AccessibilityTestService.class.getName());
        manager.setMultiModeState(1);
        manager.setTaskRunning(true);

        manager.refreshModeState();
        assertTrue(manager.isMultiModeActive());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        manager.refreshModeState();
        assertFalse(manager.isMultiModeRunning());
        assertFalse(manager.isMultiModeActive());
    }
}
