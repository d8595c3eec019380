package com.ttvideodownload.jess.arms.base;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ttvideodownload.jess.arms.di.component.AppComponent;

/**
 * Base Application: holds the one AppComponent that BaseActivity and BaseFragment pass to their
 * setup hooks.
 */
public class BaseApplication extends Application {
    private AppComponent mAppComponent;

    @NonNull
    public AppComponent getAppComponent() {
        if (mAppComponent == null) {
            mAppComponent = new AppComponent();
        }
        return mAppComponent;
    }
}
