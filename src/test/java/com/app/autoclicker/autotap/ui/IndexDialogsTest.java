package com.app.autoclicker.autotap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.entity.MultiScriptModeConfig;
import com.app.autoclicker.autotap.entity.SWindowTask;
import com.app.autoclicker.autotap.entity.SWindowTaskResult;
import com.app.autoclicker.autotap.manager.ScriptManager;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.service.AccessibilityTestService;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.dialog.FacebookJoinDialog;
import com.app.autoclicker.autotap.ui.dialog.MultiScriptDialog;
import com.app.autoclicker.autotap.ui.dialog.RateDialog;
import com.app.autoclicker.autotap.utils.CommonUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dialogs the Index tab opens: the saved-script list, and the rating and group prompts after a
 * run stops.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexDialogsTest {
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
    public void destroyMain() {
        mainController.pause().stop().destroy();
    }

    @Test
    public void multiPointButtonListsTheSavedScriptsAndStartsThePickedOne() throws Throwable {
        ContentResolver resolver = AutoClickApplication.getInstance().getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                AutoClickApplication.getInstance().getPackageName() + "/" + AccessibilityTestService.class.getName());
        MultiScriptModeConfig saved = new MultiScriptModeConfig();
        saved.setCode("1797449428606");
        AutoClickApplication.getInstance().saveMultiScriptConfig(saved);
        List<SWindowTask> posted = new ArrayList<>();
        Observer<SWindowTask> observer = posted::add;
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).observeForever(observer);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();

        main.findViewById(R.id.tv_multipoint_mode_authorize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultiScriptDialog dialog = (MultiScriptDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertVisibleText(dialog.findViewById(R.id.btn_script_add), main.getString(R.string.script_add_str));
        ListView list = dialog.findViewById(R.id.lv_script_list);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).removeObserver(observer);

        assertFalse(dialog.isShowing());
        SWindowTask start = posted.get(posted.size() - 1);
        assertEquals(500, start.getTaskCode());
        assertEquals("1797449428606", start.getScriptId());
    }

    @Test
    public void aStoppedRunAsksForARatingAndLaterOffersTheGroup() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // A trip to the Setting tab makes the Index view again; the stop is still handled once.
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.auto_title_setting);
        shadowOf(Looper.getMainLooper()).idle();
        nav.setSelectedItemId(R.id.auto_title_index);
        shadowOf(Looper.getMainLooper()).idle();
        long stops = stopEvents();

        LiveEventBus.get("suspension_window_task_result_action").post(new SWindowTaskResult(112));
        shadowOf(Looper.getMainLooper()).idle();
        ConfigStandIn.waitFor("the stop's event at the stand-in", () -> stopEvents() > stops);
        Thread.sleep(300);
        assertEquals(stops + 1, stopEvents());
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertVisibleText(rate.findViewById(R.id.tv_dialog_title), main.getString(R.string.app_rate_us));
        assertVisibleText(rate.findViewById(R.id.btn_dialog_confirm), main.getString(R.string.stars_msg));
        assertVisibleText(rate.findViewById(R.id.btn_dialog_cancel), main.getString(R.string.cancel_text));
        rate.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(rate.isShowing());

        // Rated once; after two long runs the group prompt comes instead.
        CommonUtils.getInstance().putInt(AppConstants.SP_TASK_EXE_TIME_60S_NUM, 2);
        LiveEventBus.get("suspension_window_task_result_action").post(new SWindowTaskResult(112));
        shadowOf(Looper.getMainLooper()).idle();
        FacebookJoinDialog group = (FacebookJoinDialog) ShadowDialog.getLatestDialog();
        assertVisibleText(group.findViewById(R.id.tv_dialog_title), main.getString(R.string.join_fan_club_str));
        assertVisibleText(group.findViewById(R.id.btn_dialog_confirm), main.getString(R.string.join_btn_str));
        assertEquals(View.GONE, group.findViewById(R.id.tv_dialog_close).getVisibility());
        group.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(group.isShowing());
        assertFalse(ScriptManager.getInstance().isShowFacebook());
    }

    private static long stopEvents() throws Exception {
        return standIn.received().getJSONArray("events").stream().map(JSONObject.class::cast)
                .filter(event -> "closure_single_mode".equals(event.getString("eventKey"))).count();
    }

    private static void assertVisibleText(View view, String text) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(text, ((TextView) view).getText().toString());
    }
}
