/*
 * Runnable that MainActivity posts with a delay to show the entrance ad for a stopped task. It
 * holds the activity, show info, trigger count, old-user flag and task code. It hands itself to a
 * RewardedAdListener so the ad callbacks can post the floating toolbar for that same task code.
 */
package com.app.autoclicker.autotap.ui.activity;

import android.app.Activity;

import com.app.autoclicker.autotap.R;
import com.elmelio.library.google.admob.business.AdsBusinessManager;
import com.elmelio.library.google.admob.business.entity.ShowDasInfo;

class DelayedAdShowTask implements Runnable {
    final MainActivity activity;
    final ShowDasInfo info;
    final int entranceCount;
    final boolean isOld;
    final int taskCode;

    DelayedAdShowTask(MainActivity mainActivity, ShowDasInfo showDasInfo, int count, boolean oldUser, int code) {
        activity = mainActivity;
        info = showDasInfo;
        entranceCount = count;
        isOld = oldUser;
        taskCode = code;
    }

    @Override
    public void run() {
        Activity hostActivity = activity;
        AdsBusinessManager.getInstance().showEntranceAds(hostActivity, true, hostActivity.getString(R.string.unlock_function_str),
                3000, 1, info,
                this.entranceCount, this.isOld, new RewardedAdListener(this));
    }
}
