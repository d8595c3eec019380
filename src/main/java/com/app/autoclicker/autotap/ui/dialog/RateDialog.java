package com.app.autoclicker.autotap.ui.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;

/**
 * Rating prompt: title, message, a confirm and a cancel button. The buttons only call their
 * listeners; the caller dismisses.
 */
public class RateDialog extends BaseDialog {

    public RateDialog(@NonNull Activity activity) {
        super(activity, R.layout.dialog_message);
    }

    public RateDialog title(String title) {
        setText(R.id.tv_dialog_title, title);
        return this;
    }

    public RateDialog message(String message) {
        setText(R.id.tv_dialog_message, message);
        return this;
    }

    public RateDialog confirmText(String text) {
        setText(R.id.btn_dialog_confirm, text);
        return this;
    }

    public RateDialog cancelText(String text) {
        setText(R.id.btn_dialog_cancel, text);
        return this;
    }

    public RateDialog cancelVisible(boolean visible) {
        setVisible(R.id.btn_dialog_cancel, visible);
        return this;
    }

    public RateDialog confirmListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_dialog_confirm, listener);
        return this;
    }

    public RateDialog cancelListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_dialog_cancel, listener);
        return this;
    }
}
