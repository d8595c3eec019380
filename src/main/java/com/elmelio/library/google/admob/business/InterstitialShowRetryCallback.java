/*
 * Completion handler for a show-failure retry dialog: on completion it passes the holder's
 * failMode and closeMode, with the saved ad unit id and error message, to the manager's
 * handleAdFailure.
 */
package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.view.AdViewHolder;

class InterstitialShowRetryCallback implements AdViewHolder.AdViewCallback {

    final InterstitialRetryHolder parent;
    final String adUnitId;
    final String errorMessage;

    InterstitialShowRetryCallback(InterstitialRetryHolder parent, String adUnitId, String str) {
        this.parent = parent;
        this.adUnitId = adUnitId;
        this.errorMessage = str;
    }

    @Override
    public void onComplete() {
        InterstitialRetryHolder outer = parent;
        outer.adsManager.handleAdFailure(outer.failMode, outer.closeMode, adUnitId, errorMessage);
    }

}
