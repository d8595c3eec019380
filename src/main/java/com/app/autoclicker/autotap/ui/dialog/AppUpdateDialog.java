package com.app.autoclicker.autotap.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;

/**
 * New-version prompt: title, text, an update button and a "not now" button. The buttons only call
 * their listeners; neither closes the dialog by itself.
 */
public class AppUpdateDialog extends BaseDialog {

    public AppUpdateDialog(@NonNull Context context) {
        super(context, R.layout.dialog_message);
    }

    public AppUpdateDialog setTitleText(String title) {
        setText(R.id.tv_dialog_title, title);
        return this;
    }

    public AppUpdateDialog setContentText(String content) {
        setText(R.id.tv_dialog_message, content);
        return this;
    }

    public AppUpdateDialog setConfirmText(String text) {
        setText(R.id.btn_dialog_confirm, text);
        return this;
    }

    public AppUpdateDialog setConfirmVisible(boolean visible) {
        setVisible(R.id.btn_dialog_confirm, visible);
        return this;
    }

    public AppUpdateDialog setCancelText(String text) {
        setText(R.id.btn_dialog_cancel, text);
        return this;
    }

    public AppUpdateDialog setCancelVisible(boolean visible) {
        setVisible(R.id.btn_dialog_cancel, visible);
        return this;
    }

    public AppUpdateDialog setOnNotNowClickListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_dialog_cancel, listener);
        return this;
    }

    public AppUpdateDialog setOnUpdateClickListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_dialog_confirm, listener);
        return this;
    }
}
