package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's MaxError (com.applovin:applovin-sdk), whose real ads come
 * from outside hosts. In this stand-in every load ends in a no-fill error. Only the members the
 * app calls.
 */
public interface MaxError {

    int getCode();

    String getMessage();
}
