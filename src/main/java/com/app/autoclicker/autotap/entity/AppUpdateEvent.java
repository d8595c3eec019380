package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event: an app update is offered. updateUrl may be empty (the config's URL is used
 * then); mIsAutoUpdateApp is true for the check made on start, false when the user asked.
 */
public class AppUpdateEvent {
    private String updateUrl;
    private boolean mIsAutoUpdateApp;

    public AppUpdateEvent(String updateUrl, boolean isAutoUpdateApp) {
        this.updateUrl = updateUrl;
        this.mIsAutoUpdateApp = isAutoUpdateApp;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isAutoUpdateApp() {
        return mIsAutoUpdateApp;
    }
}
