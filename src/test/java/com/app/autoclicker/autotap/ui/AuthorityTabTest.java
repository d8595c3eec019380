package com.app.autoclicker.autotap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.activity.VideoTutorialActivity;
import com.app.autoclicker.autotap.ui.dialog.AccessibilityGuideDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AuthorityTabTest {
    private static ConfigStandIn standIn;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ConfigStandIn.start(Collections.emptyMap());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @After
    public void destroyMain() {
        controller.pause().stop().destroy();
    }

    @Before
    public void openAuthorityTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.auto_title_authority);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsOpenTheirSettingsAndLabelsFollowTheState() {
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        controller.pause().resume();
        String pkg = main.getPackageName();
        assertShown(R.id.tv_auth_notification, R.id.tv_auth_notification_tag);
        assertShown(R.id.tv_battery_optimization, R.id.tv_battery_optimization_tag);

        Intent notification = click(R.id.tv_auth_notification);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.getAction());
        assertEquals(pkg, notification.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        Intent battery = click(R.id.tv_battery_optimization);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + pkg, battery.getDataString());
        Intent background = click(R.id.tv_background_run);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, background.getAction());
        assertEquals("package:" + pkg, background.getDataString());
        // With no screen for the exemption request, the battery row fails quietly.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.tv_battery_optimization).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(notifications).setNotificationsEnabled(true);
        shadowOf((PowerManager) main.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(pkg, true);
        controller.pause().resume();
        assertShown(R.id.tv_auth_notification_tag, R.id.tv_auth_notification);
        assertShown(R.id.tv_battery_optimization_tag, R.id.tv_battery_optimization);
    }

    @Test
    public void accessibilityRowOpensTheGuideWhichClosesOnceTheServiceIsOn() {
        ShadowBuild.setManufacturer("vivo");
        assertShown(R.id.tv_start_auth_assist, R.id.tv_auth_Assist_tag);

        Dialog guide = openGuide();
        Intent tutorial = clickIn(guide, R.id.btn_guide_tutorial);
        assertEquals(VideoTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(main.getString(R.string.authorization_tutorial), tutorial.getStringExtra("title"));
        assertEquals("https://tutorial.example/authorization-guide-3", tutorial.getStringExtra("url"));
        clickIn(guide, R.id.btn_guide_close);
        assertFalse(guide.isShowing());

        guide = openGuide();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, clickIn(guide, R.id.btn_guide_settings).getAction());
        assertFalse(guide.isShowing());

        guide = openGuide();
        Settings.Secure.putInt(main.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The short form the system writes, package/.relative.Class.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                main.getPackageName() + "/.service.AccessibilityTestService");
        controller.pause().resume();
        assertFalse(guide.isShowing());
        assertShown(R.id.tv_auth_Assist_tag, R.id.tv_start_auth_assist);
    }

    private Dialog openGuide() {
        main.findViewById(R.id.tv_start_auth_assist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof AccessibilityGuideDialog);
        assertTrue(guide.isShowing());
        return guide;
    }

    private Intent clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertShown(int shownId, int hiddenId) {
        assertEquals(View.VISIBLE, main.findViewById(shownId).getVisibility());
        assertEquals(View.GONE, main.findViewById(hiddenId).getVisibility());
    }
}
