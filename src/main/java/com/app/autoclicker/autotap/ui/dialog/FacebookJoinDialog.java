package com.app.autoclicker.autotap.ui.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;

/**
 * Invitation to the community group: title, message, a confirm and a cancel button, and an
 * optional close mark that just dismisses. The buttons only call their listeners.
 */
public class FacebookJoinDialog extends BaseDialog {

    public FacebookJoinDialog(@NonNull Activity activity) {
        super(activity, R.layout.dialog_message);
        setClickListener(R.id.tv_dialog_close, view -> dismiss());
    }

    public FacebookJoinDialog title(String title) {
        setText(R.id.tv_dialog_title, title);
        return this;
    }

    public FacebookJoinDialog message(String message) {
        setText(R.id.tv_dialog_message, message);
        return this;
    }

    public FacebookJoinDialog confirmText(String text) {
        setText(R.id.btn_dialog_confirm, text);
        return this;
    }

    public FacebookJoinDialog cancelVisible(boolean visible) {
        setVisible(R.id.btn_dialog_cancel, visible);
        return this;
    }

    public FacebookJoinDialog closeVisible(boolean visible) {
        setVisible(R.id.tv_dialog_close, visible);
        return this;
    }

    public FacebookJoinDialog confirmListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_dialog_confirm, listener);
        return this;
    }

    public FacebookJoinDialog cancelListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_dialog_cancel, listener);
        return this;
    }
}
