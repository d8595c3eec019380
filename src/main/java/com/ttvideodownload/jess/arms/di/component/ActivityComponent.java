package com.ttvideodownload.jess.arms.di.component;

/**
 * Per-activity component handed to BaseActivity.initActivityComponent. It carries nothing yet:
 * every hook in the app is empty.
 */
public class ActivityComponent {
}
