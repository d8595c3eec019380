/*
 * Receives the callbacks for the entrance ad that DelayedAdShowTask starts. Fetch, show and the
 * two-argument close only log. The four callbacks that mark the ad flow as ended or not going
 * ahead (close with result, status, finish and fetch-failure code) each post the floating toolbar
 * for the task's code through the activity, printing any exception; if several of them fire for
 * one ad, the toolbar action is posted once per callback.
 */
package com.app.autoclicker.autotap.ui.activity;

import android.os.Bundle;

import com.app.autoclicker.autotap.utils.LogUtils;
import com.elmelio.library.google.admob.business.AdsBusinessManager;

class RewardedAdListener implements AdsBusinessManager.EntranceAdsListener {
    /**
     * Source of both the activity and the task code used by every toolbar post below.
     */
    final DelayedAdShowTask task;

    RewardedAdListener(DelayedAdShowTask delayedAdShowTask) {
        this.task = delayedAdShowTask;
    }

    @Override
    public void onAdFetchFailed(String adUnitId, String errorMsg, String loadPlatform) {
        LogUtils.print("RewardedAd fetchAdError " + "拉取失败  " + adUnitId + " msg " + errorMsg + " networkName " + loadPlatform);
    }

    /**
     * Only logs; the four-argument overload below is the close callback that posts the toolbar.
     */
    @Override
    public void onAdClosed(String adUnitId, String loadPlatform) {
        LogUtils.print("RewardedAd showAdMobError " + "展示失败  " + adUnitId + " networkName " + loadPlatform);
    }

    @Override
    public void onAdClosed(boolean showResult, String adUnitId, int code, String loadPlatform) {
        LogUtils.print("RewardedAd closeAd " + "关闭广告  " + adUnitId + " networkName " + loadPlatform);
        try {
            task.activity.showFloatingToolbar(task.taskCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdEventMessage(String adUnitId, String loadPlatform, boolean message, String revenuePrecision) {

    }

    @Override
    public void onAdStatus(int code, boolean showResult) {
        try {
            task.activity.showFloatingToolbar(task.taskCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFinished(String adUnitId, String loadPlatform) {
        try {
            task.activity.showFloatingToolbar(task.taskCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(String adUnitId, String loadPlatform) {

    }

    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onAdShown(String adUnitId, String loadPlatform) {
        LogUtils.print("RewardedAd showAdMobSuccess " + "展示成功  " + adUnitId + " networkName " + loadPlatform);

    }

    /**
     * A fetch failure with a code still posts the toolbar, so the floating window comes back even
     * when no ad was loaded.
     */
    @Override
    public void onAdFetchFailedCode(int code, boolean showResult) {
        try {
            task.activity.showFloatingToolbar(task.taskCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFetched(String adUnitId, String loadPlatform) {
        LogUtils.print("RewardedAd fetchAdSuccess " + "加载成功  " + adUnitId + " networkName " + loadPlatform);
    }

    @Override
    public void onAdEvent(String adUnitId, String loadPlatform, Bundle bundle, String revenuePrecision) {

    }
}
