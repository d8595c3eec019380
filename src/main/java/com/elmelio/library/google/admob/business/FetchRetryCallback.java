package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

/**
 * Retry forwards onAdRequest with the callback's type and failed as it stands when onRetry runs.
 */
class FetchRetryCallback implements AdViewHolder.AdViewCallback {
    final RewardedAdCallback this$1;

    FetchRetryCallback(RewardedAdCallback rewardedAdCallback) {
        this.this$1 = rewardedAdCallback;
    }

    @Override
    public void onRetry() {
        if (ObjectUtils.isNotNull(this.this$1.this$0.adCallback2)) {
            this.this$1.this$0.adCallback2.onAdRequest(this.this$1.val$type, this.this$1.this$0.failed);
        }
    }
}
