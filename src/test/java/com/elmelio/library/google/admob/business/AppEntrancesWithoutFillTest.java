package com.elmelio.library.google.admob.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.entity.SWindowTask;
import com.app.autoclicker.autotap.entity.SWindowTaskResult;
import com.app.autoclicker.autotap.manager.ScriptManager;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.activity.SingleModeConfigSettingActivity;
import com.app.autoclicker.autotap.ui.activity.VideoTutorialActivity;
import com.app.autoclicker.autotap.utils.CommonUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own entrance listeners with the ad stand-in, which never fills: MainActivity's bottom
 * banner, IndexFragment's interstitial before an Index-tab action, and MainActivity's unlock ad
 * after a run stops. (The splash's open ad is LaunchTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppEntrancesWithoutFillTest {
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

    @Before
    public void openMain() throws Exception {
        ConfigStandIn.waitFor("the entrance rules of the launch's config",
                () -> AdsBusinessManager.getInstance().getEntranceConfig("entrance14") != null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void closeMain() {
        controller.pause().stop().destroy();
        // The unlock ad's listener stays in the static manager and would answer later tests' fetch errors.
        AdsBusinessManager.getInstance().setStateListener(null);
    }

    @Test
    public void indexActionHappensAfterItsUnfilledInterstitial() throws Exception {
        AutoClickApplication.getInstance().addSinglePointDefaultCount(2);
        CommonUtils.getInstance().putBoolean(AppConstants.SP_ACCESS_RESTRICTED, true);

        main.findViewById(R.id.ll_single_mode_setting).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof AdViewHolder);
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(loading.isShowing());
        assertEquals(SingleModeConfigSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The failed loads (this one and Main's bottom banner) are logged to the server, whose
        // answer (no ban) reaches the app's observer.
        ConfigStandIn.waitFor("the ad log's answer at the app's observer",
                () -> !CommonUtils.getInstance().getBoolean(AppConstants.SP_ACCESS_RESTRICTED, true));
        for (String unit : new String[]{"INTERSTITIAL__L", "BANNER__L"}) {
            assertTrue(unit, standIn.received().getJSONArray("adLogs").stream().map(JSONObject.class::cast).anyMatch(log ->
                    unit.equals(log.getString("unitName")) && log.getIntValue("action") == 1 && log.getIntValue("result") == 2));
        }
    }

    @Test
    public void thirdTutorialTapOpensOnePageAfterItsUnfilledInterstitial() {
        // Two taps made: the third tries an interstitial.
        AutoClickApplication.getInstance().addSinglePointTutorialCount(2);

        main.findViewById(R.id.ll_single_tutorials).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(VideoTutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(3, AutoClickApplication.getInstance().getSinglePointTutorialCount());
    }

    private void runAppTaskInFront() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void stoppedRunPostsTheToolbarAgainAfterItsUnfilledUnlockAd() {
        runAppTaskInFront();
        List<Integer> toolbar = new ArrayList<>();
        Observer<SWindowTask> observer = posted -> toolbar.add(posted.getTaskCode());
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).observeForever(observer);

        LiveEventBus.get("suspension_window_task_result_action").post(new SWindowTaskResult(701));
        shadowOf(Looper.getMainLooper()).idle();
        int beforeTheAd = toolbar.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).removeObserver(observer);

        assertTrue(beforeTheAd > 0);
        assertEquals("toolbar posts: " + toolbar, beforeTheAd + 1, toolbar.size());
    }

    @Test
    public void aRecreatedMainAnswersAStoppedFreeRunOnceWithTheFreeToolbar() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        runAppTaskInFront();
        ScriptManager.getInstance().setFreeModeState(1);
        ScriptManager.getInstance().setTaskRunning(true);
        List<Integer> toolbar = new ArrayList<>();
        Observer<SWindowTask> observer = posted -> toolbar.add(posted.getTaskCode());
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).observeForever(observer);

        LiveEventBus.get("suspension_window_task_result_action").post(new SWindowTaskResult(703));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        LiveEventBus.get("suspension_window_task_action", SWindowTask.class).removeObserver(observer);
        ScriptManager.getInstance().setFreeModeState(0);
        ScriptManager.getInstance().setTaskRunning(false);

        // Once when the app comes forward and once after the unfilled unlock ad.
        assertEquals(Arrays.asList(201, 201), toolbar);
    }
}
