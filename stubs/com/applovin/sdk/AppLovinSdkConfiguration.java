package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's AppLovinSdkConfiguration, handed to the initialisation
 * listener. The app reads nothing from it.
 */
public interface AppLovinSdkConfiguration {
}
