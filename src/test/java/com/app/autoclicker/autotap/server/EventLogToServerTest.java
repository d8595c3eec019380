package com.app.autoclicker.autotap.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.autoclicker.autotap.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EventLogToServerTest {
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
    public void launchEventsReachTheServer() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();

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
