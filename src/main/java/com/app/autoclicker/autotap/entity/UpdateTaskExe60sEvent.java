package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event: a run has lasted more than 60 seconds.
 */
public class UpdateTaskExe60sEvent {
}
