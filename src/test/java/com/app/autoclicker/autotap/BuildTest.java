package com.app.autoclicker.autotap;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.app.autoclicker.autotap.api.ApiEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {
    @Test
    public void resourcesAndFirstCommitClassesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Auto Clicker", app.getString(R.string.app_name));
        assertEquals("https://api.example/clicker/appClicker/getAppConfig", ApiEndpoints.getAppConfigUrl());
    }
}
