package com.app.autoclicker.autotap.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.ui.activity.MainActivity;
import com.app.autoclicker.autotap.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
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
    public void theSplashCountsDownWithoutAnAdThenOpensMainAndReportsTheLaunch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView countdown = splash.findViewById(R.id.tv_time);
        Set<String> shown = new HashSet<>();
        Intent next = null;
        for (int second = 0; second < 30 && next == null; second++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shown.add(countdown.getText().toString());
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash never went on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("countdown shown: " + shown, shown.stream().anyMatch(text -> text.matches("\\d+s")));

        ConfigStandIn.waitFor("the app_lanch event at the stand-in", () -> {
            JSONArray events = standIn.received().getJSONArray("events");
            for (int i = 0; i < events.size(); i++) {
                JSONObject event = events.getJSONObject(i);
                if ("app_lanch".equals(event.getString("eventKey")) && event.getIntValue("eventType") == 5) {
                    return true;
                }
            }
            return false;
        });
    }
}
