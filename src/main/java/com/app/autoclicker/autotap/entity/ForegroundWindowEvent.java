package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event: the app went to the background.
 */
public class ForegroundWindowEvent {
}
