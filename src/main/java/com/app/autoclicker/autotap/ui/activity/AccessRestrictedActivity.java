package com.app.autoclicker.autotap.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.app.autoclicker.autotap.R;
import com.ttvideodownload.jess.arms.base.BaseActivity;

/**
 * Shown when the server bans this device or IP (ActivityStackManager.openAccessRestricted). It only
 * says so; the stored restricted flag makes the next launch close at the splash.
 */
public class AccessRestrictedActivity extends BaseActivity {

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_access_restricted;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }
}
