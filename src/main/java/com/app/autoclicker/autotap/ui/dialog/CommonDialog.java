package com.app.autoclicker.autotap.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;

/**
 * Loading dialog: a spinner and one line of text.
 */
public class CommonDialog extends BaseDialog {

    public CommonDialog(@NonNull Context context) {
        super(context, R.layout.dialog_loading);
    }

    public void setMessage(String message) {
        setText(R.id.tv_loading_message, message);
    }
}
