package com.ttvideodownload.jess.arms.di.component;

/**
 * Application-wide component handed to the activities' and fragments' setup hooks. It carries
 * nothing yet: every hook in the app is empty.
 */
public class AppComponent {
}
