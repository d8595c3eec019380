package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

/**
 * Completion handler for the retry dialog opened after a rewarded fetch error.
 *
 * Retry from the dialog forwards onAdRequest with the listener's type and failed as it stands when
 * the dialog completes.
 */
class RewardedRetryCallback implements AdViewHolder.AdViewCallback {
    final RewardedAdListener parent;

    RewardedRetryCallback(RewardedAdListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        // rewardFailed is read when the dialog completes, not when this callback was created.
        if (ObjectUtils.isNotNull(parent.adsManager.adCallback2)) {
            AdsBusinessManager.RewardedStateListener stateListener = parent.adsManager.adCallback2;
            RewardedAdListener outer = parent;
            stateListener.onAdRequest(outer.requestCode, outer.adsManager.rewardFailed);
        }
    }
}
