/*
 * Relays a reload request from an ad view to the business manager's adCallback2 listener when one
 * is set, re-reporting the outer callback's request code with the manager's current rewardFailed
 * value.
 */
package com.elmelio.library.google.admob.business;

import com.elmelio.library.google.admob.business.utils.ObjectUtils;
import com.elmelio.library.google.admob.business.view.AdViewHolder;

class ReloadCallback implements AdViewHolder.AdViewCallback {
    final DelayedShowRewardedAdCallback outer;

    ReloadCallback(DelayedShowRewardedAdCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onReload() {
        if (ObjectUtils.isNotNull(outer.adsBusinessManager.adCallback2))
            outer.adsBusinessManager.adCallback2.onAdRequest(outer.requestCode, outer.adsBusinessManager.rewardFailed);
    }
}
