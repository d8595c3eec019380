package com.app.autoclicker.autotap.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.autoclicker.autotap.R;

/**
 * Shown when the server bans this device or IP (ActivityStackManager.openAccessRestricted). It only
 * says so; the stored restricted flag makes the next launch close at the splash.
 */
public class AccessRestrictedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_restricted);
    }
}
