package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Part of the AppLovin MAX stand-in: the one outcome its ads have. A load always ends in a
 * no-fill error and a show without a loaded ad in a not-ready error, each delivered to the
 * listener later on the main looper, as the real SDK delivers its callbacks.
 */
final class NoFill {

    /** MaxErrorCode.NO_FILL of the real SDK. */
    static final int NO_FILL = 204;
    /** MaxErrorCode.FULLSCREEN_AD_NOT_READY of the real SDK. */
    static final int NOT_READY = -24;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void loadFailed(final MaxAdListener listener, final String adUnitId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new Error(NO_FILL, "No Fill"));
                }
            }
        });
    }

    static void displayFailed(final MaxAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayFailed(null, new Error(NOT_READY, "Ad not ready"));
                }
            }
        });
    }

    private static final class Error implements MaxError {
        private final int code;
        private final String message;

        Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
