package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event: the stored subscription state changed.
 */
public class UpdateVipInfoEvent {
}
