package com.app.autoclicker.autotap.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's dialogs: shows one layout and gives subclasses short ways to fill in and wire
 * its views.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(@NonNull Context context, @LayoutRes int layoutId) {
        super(context);
        setContentView(layoutId);
    }

    protected void setText(@IdRes int viewId, CharSequence text) {
        TextView textView = findViewById(viewId);
        textView.setText(text);
    }

    protected void setVisible(@IdRes int viewId, boolean visible) {
        findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setClickListener(@IdRes int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }
}
