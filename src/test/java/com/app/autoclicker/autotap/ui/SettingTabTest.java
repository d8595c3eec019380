package com.app.autoclicker.autotap.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.activity.VideoTutorialActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {
    private static ConfigStandIn standIn;
    private ActivityController<MainActivity> mainController;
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
        mainController.pause().stop().destroy();
    }

    @Test
    public void settingRowsOpenTheirPagesAndIntents() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.auto_title_setting);
        shadowOf(Looper.getMainLooper()).idle();
        String pkg = main.getPackageName();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.cvp_main)).getCurrentItem());
        assertEquals(main.getString(R.string.title_setting), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());

        assertEquals(main.getString(R.string.version_text) + " 1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());

        Intent rate = click(R.id.ll_star);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        Intent share = click(R.id.ll_Share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(main.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + pkg,
                sent.getStringExtra(Intent.EXTRA_TEXT));

        Intent feedback = click(R.id.ll_Feedback);
        assertEquals(VideoTutorialActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(main.getString(R.string.feedback), feedback.getStringExtra("title"));

        Intent privacy = click(R.id.ll_privacy_policy);
        assertEquals(VideoTutorialActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(main.getString(R.string.privacy_policy), privacy.getStringExtra("title"));
        assertEquals("https://app-privacy.example/", privacy.getStringExtra("url"));

        // Switching to the Setting tab (position 2) logs click_tab_setting.
        ConfigStandIn.waitFor("click_tab_setting at the stand-in", () -> {
            JSONArray events = standIn.received().getJSONArray("events");
            for (int i = 0; i < events.size(); i++) {
                if ("click_tab_setting".equals(events.getJSONObject(i).getString("eventKey"))) {
                    return true;
                }
            }
            return false;
        });
    }

    private Intent click(int id) {
        View row = main.findViewById(id);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
