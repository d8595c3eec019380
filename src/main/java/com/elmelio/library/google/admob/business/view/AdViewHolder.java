package com.elmelio.library.google.admob.business.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmelio.library.google.admob.business.R;

/**
 * The modal "loading ad" dialog shown while an ad loads. When the load fails
 * (updateLoadState(true)) it says no ad is available and closes itself after a moment, or at once
 * when the user taps OK; closing runs the callback's onFinish. If the timeout passes first, it
 * shows the same notice and waits for the load result or the user. updateLoadState(false) closes
 * it at once and runs onFinish.
 */
public class AdViewHolder extends Dialog {

    /** How long the no-ad notice stays before the dialog closes itself. */
    private static final long FAILURE_NOTICE_MILLIS = 1500L;

    /** true: the dialog waits for the load with no time limit. */
    public boolean noTimeout;
    private boolean timeoutEnabled;
    private int timeoutMillis;
    private boolean closed;
    private AdViewCallback callback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button okButton;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            showFailure();
        }
    };

    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public AdViewHolder(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                activity.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(activity);
        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        messageView.setText(R.string.w_loading_str);
        okButton = new Button(activity);
        okButton.setText(android.R.string.ok);
        okButton.setVisibility(View.GONE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        content.addView(progressBar);
        content.addView(messageView);
        content.addView(okButton);
        setContentView(content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (timeoutEnabled && !noTimeout && timeoutMillis > 0) {
            handler.postDelayed(timeout, timeoutMillis);
        }
    }

    public void setTimeoutEnabled(boolean timeoutEnabled) {
        this.timeoutEnabled = timeoutEnabled;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Its onFinish runs when the dialog closes after updateLoadState or the user's OK.
     */
    public void setCallback(AdViewCallback callback) {
        this.callback = callback;
    }

    public void updateLoadState(boolean loadFailure) {
        if (loadFailure) {
            showFailure();
            handler.postDelayed(close, FAILURE_NOTICE_MILLIS);
        } else {
            close();
        }
    }

    /**
     * Stops the pending timeout and self-close; the dialog stays as it is.
     */
    public void release() {
        handler.removeCallbacks(timeout);
        handler.removeCallbacks(close);
    }

    private void showFailure() {
        handler.removeCallbacks(timeout);
        progressBar.setVisibility(View.GONE);
        messageView.setText(R.string.w_load_ads_failed_str);
        okButton.setVisibility(View.VISIBLE);
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        release();
        if (isShowing()) {
            dismiss();
        }
        AdViewCallback finished = callback;
        callback = null;
        if (finished != null) {
            finished.onFinish();
        }
    }

    /**
     * onFinish is what follows the closing of the dialog. onRetry, onComplete and onReload are the
     * retry and reload steps of the ad listeners, whose failure is already reported by the listener
     * itself; this dialog offers no retry or reload, so closing it does not run them.
     */
    public interface AdViewCallback {
        default void onFinish() {
        }

        default void onRetry() {
        }

        default void onComplete() {
        }

        default void onReload() {
        }
    }
}
