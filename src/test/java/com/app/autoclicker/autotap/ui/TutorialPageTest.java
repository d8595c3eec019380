package com.app.autoclicker.autotap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.activity.VideoTutorialActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class TutorialPageTest {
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
    public void indexTutorialRowOpensThePageWhichPlaysLoadsAndCloses() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        int countBefore = AutoClickApplication.getInstance().getSinglePointTutorialCount();

        main.findViewById(R.id.ll_single_tutorials).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoTutorialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.getString(R.string.single_point_mode_tutorial_str), intent.getStringExtra("title"));
        assertEquals("https://tutorials.example/single-mode", intent.getStringExtra("url"));
        assertEquals(countBefore + 1, AutoClickApplication.getInstance().getSinglePointTutorialCount());

        VideoTutorialActivity page = Robolectric.buildActivity(VideoTutorialActivity.class, intent).setup().get();
        assertEquals(main.getString(R.string.single_point_mode_tutorial_str), ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("https://tutorials.example/single-mode", ((JzvdStd) page.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl());
        assertEquals("https://tutorials.example/single-mode", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.rl_toolbar).performClick();
        assertTrue(page.isFinishing());

        VideoTutorialActivity again = Robolectric.buildActivity(VideoTutorialActivity.class, intent).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
