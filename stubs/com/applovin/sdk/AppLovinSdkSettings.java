package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's settings: only verbose logging, which makes the stand-in log
 * its initialisation.
 */
public final class AppLovinSdkSettings {

    private boolean verboseLogging;

    AppLovinSdkSettings() {
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    boolean isVerboseLogging() {
        return verboseLogging;
    }
}
