/*
 * Shows a permissions page where three permissions (notifications, the accessibility service,
 * ignoring battery optimization) each have an action button and a granted tag, plus a button for
 * background-run settings. On each onResume the fragment queries the system for every state,
 * stores it in a boolean field and shows either the button or the tag, so coming back from a
 * settings screen refreshes the page. Clicks log an analytics event first and then open the
 * matching settings, except the accessibility button, which only posts an AccessibilityEvent on
 * EventBus. Failures in clicks and refreshes are caught so the page keeps working.
 */
package com.app.autoclicker.autotap.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.entity.AccessibilityEvent;
import com.app.autoclicker.autotap.entity.SwitchMoreWallet;
import com.app.autoclicker.autotap.service.AccessibilityTestService;
import com.app.autoclicker.autotap.utils.BackgroundRunUtils;
import com.app.autoclicker.autotap.utils.BatteryUtils;
import com.app.autoclicker.autotap.utils.NotificationUtils;
import com.ttvideodownload.jess.arms.base.BaseFragment;
import com.ttvideodownload.jess.arms.di.component.AppComponent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class AuthorityFragment extends BaseFragment {

    /**
     * The notification, assistance and battery rows each pair a button with a tag; the update
     * methods show exactly one of each pair, the button while the permission is missing and the
     * tag once it is granted.
     */
    @BindView(R.id.tv_auth_notification)
    TextView tv_auth_notification;
    @BindView(R.id.tv_auth_notification_tag)
    TextView tv_auth_notification_tag;
    /**
     * Holds the state read at the last onResume, not the live setting; the click handler passes it
     * to openNotificationSettings. Below KitKat it is never written and stays false.
     */
    boolean notificationEnabled = false;

    @BindView(R.id.tv_start_auth_assist)
    TextView tv_start_auth_assist;

    @BindView(R.id.tv_auth_Assist_tag)
    TextView tv_auth_Assist_tag;

    boolean assistEnabled = false;

    @BindView(R.id.tv_battery_optimization)
    TextView tv_battery_optimization;
    @BindView(R.id.tv_battery_optimization_tag)
    TextView tv_battery_optimization_tag;

    /**
     * Background running has no state check and no tag, so nothing here ever hides this button.
     */
    @BindView(R.id.tv_background_run)
    TextView tv_background_run;

    @BindView(R.id.fl_ad_banner)
    FrameLayout adContainerView;


    /**
     * Stays false below Android M, where the query is skipped, so the battery button remains
     * visible there.
     */
    boolean batteryOptimizationIgnored = false;



    @Override
    public View initView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authority, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {


        tv_auth_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoClickApplication.getInstance().logUserEvent("auth_notification", "mRightIv-Setting", "\u6388\u6743\u9875\u9762-\u901a\u77e5\u680f\u6388\u6743", AuthorityFragment.class.getName(), 1, "\u6388\u6743\u9875\u9762-\u901a\u77e5\u680f\u6388\u6743");
                // Does nothing if the last refresh found notifications enabled, and in that case
                // the button is already hidden.
                openNotificationSettings(notificationEnabled);
            }
        });


        tv_start_auth_assist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoClickApplication.getInstance().logUserEvent("auth_start_auth_assist", "mRightIv-Setting", "\u6388\u6743\u9875\u9762-\u8f85\u52a9\u670d\u52a1\u6388\u6743", AuthorityFragment.class.getName(), 1, "\u6388\u6743\u9875\u9762-\u8f85\u52a9\u670d\u52a1\u6388\u6743");
                // The fragment only announces the request; any action on AccessibilityEvent is
                // taken by its EventBus subscribers.
                EventBus.getDefault().post(new AccessibilityEvent());
            }
        });
        tv_battery_optimization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log call is inside this try as well, so an exception from logging also sends
                // control to the fallback.
                try {
                    AutoClickApplication.getInstance().logUserEvent("auth_battery_optimization", "mRightIv-Setting", "\u6388\u6743\u9875\u9762-\u5ffd\u7565\u7535\u6c60\u4f18\u5316", AuthorityFragment.class.getName(), 1, "\u6388\u6743\u9875\u9762-\u5ffd\u7565\u7535\u6c60\u4f18\u5316");
                    requestBatteryOptimization();
                } catch (Throwable throwable) {
                    // The fallback calls the same utility without the API 23 check. A second
                    // failure is only printed, so it never escapes onClick.
                    try {
                        BatteryUtils.requestIgnoreBatteryOptimizations(AutoClickApplication.getInstance());
                    } catch (Throwable fallbackError) {
                        fallbackError.printStackTrace();
                    }

                }

            }
        });

        tv_background_run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AutoClickApplication.getInstance().logUserEvent("auth_background_run", "mRightIv-Setting", "\u6388\u6743\u9875\u9762-\u540e\u53f0\u8fd0\u884c", AuthorityFragment.class.getName(), 1, "\u6388\u6743\u9875\u9762-\u540e\u53f0\u8fd0\u884c");
                    // No state is read back for background running, so onResume leaves this row
                    // unchanged when the user returns.
                    BackgroundRunUtils.openBackgroundRunSettings();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();

                }
            }
        });




    }



    /**
     * Delivered on the main thread; position 1 counts as this page's tab, so only that position
     * logs a tab-switch event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet s){

        if (s.getCurrentPosition()==1){
            AutoClickApplication.getInstance().logUserEvent("click_tab_authority", "mRightIv-Setting", "\u6743\u9650", AuthorityFragment.class.getName(), 1, "\u5207\u6362\u6743\u9650\u9875\u9762\u6807\u7b7e");
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Each refresh has its own try, so an exception in one check still lets the other two rows
        // update; a notification failure is dropped without printing.
        try {
            updateNotificationState();
        } catch (Throwable e) {
        }

        try {
            updateAssistState();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            updateBatteryOptimizationState();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private void updateAssistState() throws Throwable {


        assistEnabled = AutoClickApplication.getInstance().isAccessibilityServiceEnabled(false, getHostActivity(), AccessibilityTestService.class);
        if (assistEnabled) {
            tv_start_auth_assist.setVisibility(View.GONE);
            tv_auth_Assist_tag.setVisibility(View.VISIBLE);
        } else {
            tv_start_auth_assist.setVisibility(View.VISIBLE);
            tv_auth_Assist_tag.setVisibility(View.GONE);
        }
    }

    private void updateNotificationState() throws Throwable {

        // On older releases the check is skipped and the previous value of notificationEnabled
        // decides the views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            notificationEnabled = NotificationUtils.isNotificationEnabled(getContext());

        }

        if (notificationEnabled) {
            tv_auth_notification.setVisibility(View.GONE);
            tv_auth_notification_tag.setVisibility(View.VISIBLE);
        } else {
            tv_auth_notification.setVisibility(View.VISIBLE);
            tv_auth_notification_tag.setVisibility(View.GONE);
        }
    }

    private void updateBatteryOptimizationState() throws Throwable {

        // The service is fetched before the version check, so the host activity is used on every
        // release, not only on M and above.
        PowerManager pm = (PowerManager) getHostActivity().getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryOptimizationIgnored = pm.isIgnoringBatteryOptimizations(getHostActivity().getPackageName());
        }

        if (batteryOptimizationIgnored) {
            tv_battery_optimization.setVisibility(View.GONE);
            tv_battery_optimization_tag.setVisibility(View.VISIBLE);
        } else {
            tv_battery_optimization.setVisibility(View.VISIBLE);
            tv_battery_optimization_tag.setVisibility(View.GONE);
        }
    }


    /**
     * Below Android M this does nothing and throws nothing, so the click handler's fallback runs
     * only when the utility call itself throws. It passes the application, not the activity, as
     * the context.
     */
    private void requestBatteryOptimization() throws Throwable {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BatteryUtils.requestIgnoreBatteryOptimizations(AutoClickApplication.getInstance());
        }

    }


    /**
     * Opens settings only when granted is false; a true value makes the click a no-op.
     */
    private void openNotificationSettings(boolean granted) {
        if (!granted) {
            NotificationUtils.openSettings(getContext());
        }
    }


    @Override
    public void setData(@Nullable @org.jetbrains.annotations.Nullable Object o) {

    }
}
