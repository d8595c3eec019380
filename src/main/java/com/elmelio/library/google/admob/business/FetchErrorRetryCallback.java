/*
 * Holds the error and ad unit from a failed interstitial load so that, when the reward dialog's
 * retry fires, they are passed to the manager's handleAdFailure.
 */
package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.view.AdViewHolder;

class FetchErrorRetryCallback implements AdViewHolder.AdViewCallback {
    final InterstitialShowListener owner;
    final String errorMessage;
    final String adKey;

    FetchErrorRetryCallback(InterstitialShowListener owner, String errorMessage, String adKey) {
        this.owner = owner;
        this.errorMessage = errorMessage;
        this.adKey = adKey;
    }

    @Override
    public void onRetry() {
        // The owner's fallbackType and fallbackId choose how the manager handles the failure.
        InterstitialShowListener listener = owner;
        listener.manager.handleAdFailure(listener.fallbackType, listener.fallbackId, errorMessage, adKey);
    }
}
