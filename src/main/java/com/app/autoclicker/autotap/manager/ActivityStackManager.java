package com.app.autoclicker.autotap.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.autoclicker.autotap.ui.activity.AccessRestrictedActivity;
import com.app.autoclicker.autotap.ui.activity.ConfigManageActivity;
import com.app.autoclicker.autotap.ui.activity.OrderingVIPActivity;
import com.app.autoclicker.autotap.ui.activity.SingleModeConfigSettingActivity;
import com.app.autoclicker.autotap.ui.activity.VideoTutorialActivity;

/**
 * The way to each of the app's inner pages.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * SplashActivity's leave: no stack of activities is kept, so there is nothing to remove.
     */
    public void removeActivity(Activity activity) {
    }

    /**
     * The page that says access is restricted (server ban). Callers pass the Application, so it
     * starts in a new task.
     */
    public void openAccessRestricted(Context context) {
        Intent intent = new Intent(context, AccessRestrictedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The subscription (VIP) page.
     */
    public void openVipPage(Activity activity) {
        activity.startActivity(new Intent(activity, OrderingVIPActivity.class));
    }

    /**
     * The tutorial/web page: shows title and opens url.
     */
    public void startWebActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, VideoTutorialActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * The single-point run settings. An empty title keeps the page's own.
     */
    public void startSingleModeSettingActivity(Activity activity, String title) {
        startModeSetting(activity, title);
    }

    /**
     * The run settings used by multi-point mode, under the given title.
     */
    public void startMultiModeSettingActivity(Activity activity, String title) {
        startModeSetting(activity, title);
    }

    /**
     * The run settings used by free mode, under the given title.
     */
    public void startFreeModeSettingActivity(Activity activity, String title) {
        startModeSetting(activity, title);
    }

    /**
     * The saved scripts of one type (1 multi-point, 2 free mode), under the given title.
     */
    public void startConfigManageActivity(Activity activity, String title, int type) {
        Intent intent = new Intent(activity, ConfigManageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * The run settings page; from outside an activity (the engine's floating toolbar) in a new task.
     */
    public void startModeSetting(Context context, String title) {
        Intent intent = new Intent(context, SingleModeConfigSettingActivity.class);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
