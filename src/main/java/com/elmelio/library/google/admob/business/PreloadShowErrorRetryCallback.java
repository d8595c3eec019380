/*
 * Holds the error and ad unit from a preloaded interstitial that failed to display, so that, when
 * its onRetry runs, they reach the manager's handleAdFailure.
 */
package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.view.AdViewHolder;

class PreloadShowErrorRetryCallback implements AdViewHolder.AdViewCallback {
    final InterstitialPreloadShowListener owner;
    final String errorMessage;
    final String adKey;

    PreloadShowErrorRetryCallback(InterstitialPreloadShowListener owner, String errorMessage, String adKey) {
        this.owner = owner;
        this.errorMessage = errorMessage;
        this.adKey = adKey;
    }

    @Override
    public void onRetry() {
        // The owner supplies the manager together with fallbackType and fallbackId; the owner's
        // own adKey is not used here.
        InterstitialPreloadShowListener listener = owner;
        listener.manager.handleAdFailure(listener.fallbackType, listener.fallbackId,
            errorMessage, adKey);
    }
}
