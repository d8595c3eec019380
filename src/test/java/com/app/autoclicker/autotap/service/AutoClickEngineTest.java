package com.app.autoclicker.autotap.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.entity.SWindowTaskResult;
import com.app.autoclicker.autotap.entity.SinglePointModeConfig;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.ui.activity.ConfigManageActivity;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.activity.SingleModeConfigSettingActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each mode started from the Index tab's buttons: the taps the service dispatches, and the
 * results that turn the buttons to "stop" and back.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoClickEngineTest {
    private static ConfigStandIn standIn;
    private ServiceController<AccessibilityTestService> controller;
    private AccessibilityTestService service;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private final List<Integer> results = new ArrayList<>();
    private final Observer<SWindowTaskResult> resultObserver = result -> results.add(result.getTaskCode());

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ConfigStandIn.start(Collections.emptyMap());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Before
    public void connectServiceAndOpenIndex() {
        ContentResolver resolver = AutoClickApplication.getInstance().getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                AutoClickApplication.getInstance().getPackageName() + "/" + AccessibilityTestService.class.getName());
        controller = Robolectric.buildService(AccessibilityTestService.class).create();
        service = controller.get();
        service.onServiceConnected();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        LiveEventBus.get("suspension_window_task_result_action", SWindowTaskResult.class).observeForever(resultObserver);
    }

    @After
    public void disconnect() {
        LiveEventBus.get("suspension_window_task_result_action", SWindowTaskResult.class).removeObserver(resultObserver);
        controller.unbind().destroy();
        mainController.pause().stop().destroy();
    }

    @Test
    public void singlePointTapsTheDraggedTargetAtTheIntervalForTheSetCycles() throws Throwable {
        runFor(3);
        clickIndex(R.id.tv_single_point_mode_authorize);
        assertButton(R.id.tv_single_point_mode_authorize, R.string.closure_single_mode_str);
        drag(overlays(R.id.engine_target).get(0), 40, -60);

        toolbar(R.id.engine_play).performClick();
        assertEquals(Arrays.asList(1, 1, 2, 3, 3), gestureCountsAfter(0, 99, 1, 100, 1000));

        DisplayMetrics dm = service.getResources().getDisplayMetrics();
        float x = dm.widthPixels / 2 + 40;
        float y = dm.heightPixels / 2 - 60;
        assertTaps(new float[][]{{x, y, x, y}, {x, y, x, y}, {x, y, x, y}});
        clickIndex(R.id.tv_single_point_mode_authorize);
        assertButton(R.id.tv_single_point_mode_authorize, R.string.start_single_mode_str);
        assertEquals(Arrays.asList(113, 701, 112), results);
    }

    @Test
    public void aRunKeepsTheLastSavedIntervalWhenTheSettingsPageRefusesZero() throws Throwable {
        runFor(3);
        SingleModeConfigSettingActivity settings = Robolectric.buildActivity(SingleModeConfigSettingActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.et_intervals)).setText("0");
        settings.findViewById(R.id.rl_toolbar).performClick();

        clickIndex(R.id.tv_single_point_mode_authorize);
        toolbar(R.id.engine_play).performClick();
        assertEquals(Arrays.asList(1, 1, 2), gestureCountsAfter(0, 99, 1));
    }

    @Test
    public void multiPointPlaysASavedScriptPickedFromTheManageScreenInOrder() throws Throwable {
        runFor(2);
        clickIndex(R.id.tv_multipoint_mode_authorize);
        assertButton(R.id.tv_multipoint_mode_authorize, R.string.closure_multi_mode_str);
        toolbar(R.id.engine_add).performClick();
        toolbar(R.id.engine_add).performClick();
        drag(overlays(R.id.engine_target).get(1), 100, 150);
        toolbar(R.id.engine_save).performClick();
        clickIndex(R.id.tv_multipoint_mode_authorize);
        assertButton(R.id.tv_multipoint_mode_authorize, R.string.open_multipoint_mode_str);

        pickFromManageScreen(1);
        assertButton(R.id.tv_multipoint_mode_authorize, R.string.closure_multi_mode_str);
        toolbar(R.id.engine_play).performClick();
        idle(1000);

        DisplayMetrics dm = service.getResources().getDisplayMetrics();
        float x = dm.widthPixels / 2;
        float y = dm.heightPixels / 2;
        float[] first = {x, y, x, y};
        float[] second = {x + 100, y + 150, x + 100, y + 150};
        assertTaps(new float[][]{first, second, first, second});
        assertEquals(Arrays.asList(500, 502, 500, 702), results);
    }

    @Test
    public void freeModeRecordsATapAndASwipeAndPlaysTheSavedScriptBack() throws Throwable {
        runFor(1);
        clickIndex(R.id.tv_free_mode_authorize);
        assertButton(R.id.tv_free_mode_authorize, R.string.close_free_model);
        toolbar(R.id.engine_record).performClick();
        View layer = overlays(R.id.engine_record_layer).get(0);
        touch(layer, 0, MotionEvent.ACTION_DOWN, 100, 200);
        touch(layer, 50, MotionEvent.ACTION_UP, 100, 200);
        touch(layer, 1000, MotionEvent.ACTION_DOWN, 100, 500);
        touch(layer, 1100, MotionEvent.ACTION_MOVE, 200, 500);
        touch(layer, 1200, MotionEvent.ACTION_UP, 300, 500);
        toolbar(R.id.engine_record).performClick();
        clickIndex(R.id.tv_free_mode_authorize);
        assertButton(R.id.tv_free_mode_authorize, R.string.open_free_model);

        pickFromManageScreen(2);
        toolbar(R.id.engine_play).performClick();
        assertEquals(Arrays.asList(1, 1, 2, 2), gestureCountsAfter(0, 999, 1, 5000));

        assertTaps(new float[][]{{100, 200, 100, 200}, {100, 500, 300, 500}});
        assertEquals(Arrays.asList(108, 201, 108, 703), results);
    }

    @Test
    public void toolbarMinimizesToOneButtonAndOpensTheModeSettings() {
        clickIndex(R.id.tv_multipoint_mode_authorize);
        toolbar(R.id.engine_minimize).performClick();
        assertEquals(View.GONE, toolbar(R.id.engine_buttons).getVisibility());
        toolbar(R.id.engine_maximize).performClick();
        assertEquals(View.VISIBLE, toolbar(R.id.engine_buttons).getVisibility());
        assertEquals(View.GONE, toolbar(R.id.engine_maximize).getVisibility());

        toolbar(R.id.engine_settings).performClick();
        Intent settings = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(SingleModeConfigSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(main.getString(R.string.multipoint_mode_settings), settings.getStringExtra("title"));
    }

    @Test
    public void overlaysHideWhileTheAppIsInFrontAndShowWhenItGoesToTheBackground() {
        clickIndex(R.id.tv_single_point_mode_authorize);
        View toolbar = toolbar(R.id.engine_play).getRootView();
        View target = overlays(R.id.engine_target).get(0);
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(toolbar.getVisibility(), target.getVisibility()));

        mainController.pause().stop();
        idle(0);
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), Arrays.asList(toolbar.getVisibility(), target.getVisibility()));

        mainController.start().resume();
        idle(0);
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(toolbar.getVisibility(), target.getVisibility()));
    }

    private void runFor(int cycles) throws Throwable {
        SinglePointModeConfig config = new SinglePointModeConfig();
        config.setIntervals(100);
        config.setTimeUnitCode(1);
        config.setStopExeConditionCode(3);
        config.setCyclesNum(cycles);
        AutoClickApplication.getInstance().saveSinglePointConfig(config);
    }

    private void clickIndex(int id) {
        main.findViewById(id).performClick();
        idle(600);
    }

    private void assertButton(int id, int text) {
        assertEquals(main.getString(text), ((TextView) main.findViewById(id)).getText().toString());
    }

    private void pickFromManageScreen(int type) {
        Intent intent = new Intent(main, ConfigManageActivity.class).putExtra("type", type);
        ActivityController<ConfigManageActivity> screen = Robolectric.buildActivity(ConfigManageActivity.class, intent).setup();
        ListView list = screen.get().findViewById(R.id.config_manage_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.pause().stop().destroy();
        idle(600);
    }

    private List<View> overlays(int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(AccessibilityTestService.WINDOW_SERVICE));
        List<View> found = new ArrayList<>();
        for (View view : windows.getViews()) {
            if (view.findViewById(id) != null) {
                found.add(view.findViewById(id));
            }
        }
        return found;
    }

    private View toolbar(int id) {
        return overlays(id).get(0);
    }

    private void drag(View target, int dx, int dy) {
        touch(target, 0, MotionEvent.ACTION_DOWN, 0, 0);
        touch(target, 10, MotionEvent.ACTION_MOVE, dx, dy);
        touch(target, 20, MotionEvent.ACTION_UP, dx, dy);
    }

    /** A touch event at time ms after now (the clock does not move). */
    private void touch(View view, long time, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + time, action, x, y, 0));
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<ShadowAccessibilityService.GestureDispatch> gestures() {
        return ((ShadowAccessibilityService) Shadow.extract(service)).getGesturesDispatched();
    }

    /** Each expected gesture as its path's bounds: left, top, right, bottom. */
    private void assertTaps(float[][] expected) {
        List<ShadowAccessibilityService.GestureDispatch> dispatched = gestures();
        assertEquals(expected.length, dispatched.size());
        for (int i = 0; i < expected.length; i++) {
            RectF bounds = new RectF();
            dispatched.get(i).description().getStroke(0).getPath().computeBounds(bounds, true);
            assertEquals("gesture " + i, Arrays.toString(expected[i]),
                    Arrays.toString(new float[]{bounds.left, bounds.top, bounds.right, bounds.bottom}));
        }
    }

    /** The number of gestures dispatched so far after each wait in turn. */
    private List<Integer> gestureCountsAfter(long... waits) {
        List<Integer> counts = new ArrayList<>();
        for (long wait : waits) {
            idle(wait);
            counts.add(gestures().size());
        }
        return counts;
    }
}
