/*
 * Keeps an InterstitialAdListener owner along with an error message and ad key, so that onRetry
 * can pass them to the owner's adsManager.handleAdFailure.
 */
package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.view.AdViewHolder;

class RetryShowErrorCallback implements AdViewHolder.AdViewCallback {
    final InterstitialAdListener owner;
    final String errorMessage;
    final String adKey;

    RetryShowErrorCallback(InterstitialAdListener owner, String errorMessage, String adKey) {
        this.owner = owner;
        this.errorMessage = errorMessage;
        this.adKey = adKey;
    }

    @Override
    public void onRetry() {
        InterstitialAdListener listener = owner;
        // The owner's requestType and adPosition are passed ahead of the stored error and key.
        listener.adsManager.handleAdFailure(listener.requestType, listener.adPosition, errorMessage, adKey);
    }
}
