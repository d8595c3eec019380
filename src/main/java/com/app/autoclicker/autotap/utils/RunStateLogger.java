package com.app.autoclicker.autotap.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.app.autoclicker.autotap.app.AutoClickApplication;

import java.util.Date;

/**
 * Records the app's run state in the log, and shows short messages to the user as toasts (from any
 * thread: the toast is shown on the main thread).
 */
public class RunStateLogger {
    private static final String TAG = "RunState";
    private static final RunStateLogger INSTANCE = new RunStateLogger();

    private RunStateLogger() {
    }

    public static RunStateLogger getInstance() {
        return INSTANCE;
    }

    public void record(String state) {
        Log.i(TAG, TimeFormatUtils.formatDateTime(new Date().getTime()) + " " + state);
    }

    public void showMessage(String message) {
        runOnMainThread(() -> Toast.makeText(AutoClickApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * A toast with the icon left of the message.
     */
    public void showIconMessage(@DrawableRes int iconRes, String message) {
        runOnMainThread(() -> {
            Context context = AutoClickApplication.getInstance();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            layout.addView(icon);
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
