package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

/**
 * Completion handler for the retry dialog opened after a rewarded fetch error.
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
            AdsBusinessManager.AdEventListener2 adEventListener2 = parent.adsManager.adCallback2;
            RewardedAdListener outer = parent;
            adEventListener2.onAdRequest(outer.adPosition, outer.adsManager.rewardFailed);
        }
    }
}
