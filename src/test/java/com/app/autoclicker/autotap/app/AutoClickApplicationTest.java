package com.app.autoclicker.autotap.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.app.autoclicker.autotap.entity.BezierCoordinatePoint;
import com.app.autoclicker.autotap.entity.FreeScriptModeConfig;
import com.app.autoclicker.autotap.entity.SWindowTask;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoClickApplicationTest {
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
    public void startsWithItsDatabaseAndReadsARecordedScriptBack() throws Throwable {
        AutoClickApplication app = AutoClickApplication.getInstance();
        FreeScriptModeConfig script = app.getFreeScriptConfig("");
        SWindowTask tap = new SWindowTask(110, "type_free_mode");
        tap.setTaskId("tap-1");
        SWindowTask swipe = new SWindowTask(111, "type_free_mode");
        swipe.setTaskId("swipe-1");
        BezierCoordinatePoint from = new BezierCoordinatePoint();
        from.setTaskId("swipe-1");
        BezierCoordinatePoint to = new BezierCoordinatePoint();
        to.setTaskId("swipe-1");
        to.setX(300);
        swipe.setBcpList(Arrays.asList(from, to));
        script.setsWindowTaskList(new ArrayList<>(Arrays.asList(tap, swipe)));
        app.saveFreeScriptConfig(script);

        FreeScriptModeConfig loaded = app.getFreeScriptConfig(script.getCode());

        List<SWindowTask> steps = loaded.getsWindowTaskList();
        assertEquals(2, loaded.getTotalSteps());
        assertEquals(Arrays.asList("tap-1", "swipe-1"), Arrays.asList(steps.get(0).getTaskId(), steps.get(1).getTaskId()));
        assertEquals(300f, steps.get(1).getBcpList().get(1).getX(), 0f);
        assertTrue(steps.get(0).getBcpList().isEmpty());
    }

    @Test
    public void foregroundChangesReachBusObserversAddedBeforeThemOnly() {
        List<SWindowTask> received = new ArrayList<>();
        Observer<SWindowTask> early = received::add;
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).observeForever(early);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        List<SWindowTask> late = new ArrayList<>();
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).observeForever(late::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals(6666, received.get(0).getTaskCode());
        assertTrue(received.get(0).isForeground());
        assertFalse(received.get(1).isForeground());
        assertTrue(late.isEmpty());
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).removeObserver(early);
    }
}
