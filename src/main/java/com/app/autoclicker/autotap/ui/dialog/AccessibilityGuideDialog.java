package com.app.autoclicker.autotap.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;

/**
 * Asks the user to turn on the accessibility service. The three buttons only call the listeners
 * they are given; the caller decides when the dialog closes.
 */
public class AccessibilityGuideDialog extends BaseDialog {

    public AccessibilityGuideDialog(@NonNull Context context) {
        super(context, R.layout.dialog_accessibility_guide);
    }

    public void setOnTutorialClickListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_guide_tutorial, listener);
    }

    public void setOnSettingsClickListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_guide_settings, listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_guide_close, listener);
    }
}
