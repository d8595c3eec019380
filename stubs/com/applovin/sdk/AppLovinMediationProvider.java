package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's AppLovinMediationProvider constants.
 */
public final class AppLovinMediationProvider {

    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
