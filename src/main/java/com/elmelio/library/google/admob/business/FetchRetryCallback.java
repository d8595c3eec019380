package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

/**
 * Retry forwards onAdRequest with the callback's request id and rewardFailed as it stands when
 * onRetry runs.
 */
class FetchRetryCallback implements AdViewHolder.AdViewCallback {
    final RewardedAdCallback this$1;

    FetchRetryCallback(RewardedAdCallback rewardedAdCallback) {
        this.this$1 = rewardedAdCallback;
    }

    @Override
    public void onRetry() {
        if (ObjectUtils.isNotNull(this.this$1.manager.adCallback2)) {
            this.this$1.manager.adCallback2.onAdRequest(this.this$1.requestId, this.this$1.manager.rewardFailed);
        }
    }
}
