package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

/**
 * Retry from the dialog forwards onAdRequest with the listener's type and failed as it stands when
 * onRetry runs.
 */
class RewardedRetryCallback implements AdViewHolder.AdViewCallback {
    final RewardedAdListener this$1;

    RewardedRetryCallback(RewardedAdListener rewardedAdListener) {
        this.this$1 = rewardedAdListener;
    }

    @Override
    public void onRetry() {
        if (ObjectUtils.isNotNull(this.this$1.this$0.adCallback2)) {
            this.this$1.this$0.adCallback2.onAdRequest(this.this$1.val$type, this.this$1.this$0.failed);
        }
    }
}
