package com.app.autoclicker.autotap.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.dialog.AppUpdateDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateFromServerTest {
    private static final String UPDATE_URL = "https://download.example/autotap-2.apk";
    private static ConfigStandIn standIn;
    private ActivityController<MainActivity> mainController;

    @BeforeClass
    public static void startStandIn() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("isForceUpdate", 1);
        config.put("updateUrl", UPDATE_URL);
        config.put("latestVersion", "2.0");
        standIn = ConfigStandIn.start(config);
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @After
    public void destroyMain() {
        mainController.pause().stop().destroy();
    }

    @Test
    public void forcedUpdateGivesDialogThatCannotBeDismissed() throws Exception {
        ConfigStandIn.waitFor("the launch's config fetch",
                () -> Integer.valueOf(1).equals(AutoClickApplication.getInstance().getParseAuthority().getIsForceUpdate()));
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.auto_title_setting);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.ll_check_Update).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateDialog);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        Intent update = null;
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            update = started;
        }
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(UPDATE_URL, update.getDataString());
        assertTrue(dialog.isShowing());
    }
}
