/*
 * Runs the main screen: a three-page ViewPager switched by a bottom navigation bar, a toolbar
 * title that follows the page, a bottom banner ad, and dialogs for the accessibility guide and app
 * updates. initData wires this up once, ending with an observer for floating-window results. When
 * the floating window reports that task 701, 702 or 703 stopped, handleTaskResult logs it and
 * showEntranceAds may bring the app forward, post the floating toolbar and schedule a
 * DelayedAdShowTask, whose listener posts the toolbar again when the ad flow ends. EventBus events
 * open the accessibility guide, switch tabs or show the update dialog.
 */
package com.app.autoclicker.autotap.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.entity.AccessibilityEvent;
import com.app.autoclicker.autotap.entity.AppUpdateEvent;
import com.app.autoclicker.autotap.entity.ParseAuthority;
import com.app.autoclicker.autotap.entity.SWindowTask;
import com.app.autoclicker.autotap.entity.SWindowTaskResult;
import com.app.autoclicker.autotap.entity.SwitchMoreWallet;
import com.app.autoclicker.autotap.entity.TabEvent;
import com.app.autoclicker.autotap.manager.ActivityStackManager;
import com.app.autoclicker.autotap.manager.ScriptManager;
import com.app.autoclicker.autotap.service.AccessibilityTestService;
import com.app.autoclicker.autotap.ui.dialog.AccessibilityGuideDialog;
import com.app.autoclicker.autotap.ui.dialog.AppUpdateDialog;
import com.app.autoclicker.autotap.ui.dialog.CommonDialog;
import com.app.autoclicker.autotap.ui.fragment.AuthorityFragment;
import com.app.autoclicker.autotap.ui.fragment.IndexFragment;
import com.app.autoclicker.autotap.ui.fragment.SettingFragment;
import com.app.autoclicker.autotap.utils.AppInfoUtils;
import com.app.autoclicker.autotap.utils.CheckUtils;
import com.app.autoclicker.autotap.utils.LogUtils;
import com.app.autoclicker.autotap.utils.PermissionUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaeger.library.StatusBarUtil;
import com.elmelio.library.google.admob.business.AdsBusinessManager;
import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;
import com.elmelio.library.google.admob.business.entity.ShowDasInfo;
import com.elmelio.library.google.admob.business.utils.AdsLogger;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class MainActivity extends BaseActivity {

    @BindView(R.id.cvp_main)
    ViewPager cvp_main;

    @BindView(R.id.nav_view)
    BottomNavigationView navView;

    @BindView(R.id.iv_left)
    ImageView vipIcon;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Page fragments built in initFragments; the order they are added there fixes tab positions 0,
     * 1 and 2, which setupBottomNav maps menu ids onto.
     */
    IndexFragment indexFragment;
    AuthorityFragment authorityFragment;
    SettingFragment settingFragment;
    /**
     * Parallel lists: titles index i is the toolbar text for fragments index i, and the adapter
     * takes its page count from titles.size(), so both must keep the same length.
     */
    private List<BaseFragment> fragments;
    private List<String> titles;
    private MainPagerAdapter pagerAdapter;

    @BindView(R.id.fl_ad_banner)
    LinearLayout adContainerView;

    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;

    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;
    /**
     * Reused across AppUpdateEvents; a manual check (isAutoUpdateApp false) dismisses and drops it
     * so a fresh dialog is built.
     */
    private AppUpdateDialog updateDialog;
    /**
     * Set true after each show call and reset to false when either dialog button is tapped.
     */
    private boolean updateDialogShown = false;
    /**
     * Target of the update button; taken from the event, or from the ParseAuthority when the event
     * supplies an empty URL.
     */
    String updateUrl = null;
    AccessibilityGuideDialog accessibilityDialog;
    CommonDialog tipsDialog;
    /**
     * Request code handed to PermissionUtils.checkPermissions in initData.
     */
    private static final int REQUEST_CODE = 0x33;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;

    @BindView(R.id.ll_not_ads)
    LinearLayout ll_not_ads;

    public boolean isLoaded = false;

    /**
     * Close-button handler for the accessibility guide; it is only installed by
     * showAccessibilityDialog after the dialog exists, so accessibilityDialog is non-null when it
     * runs.
     */
    private void dismissDialog(View v) {
        accessibilityDialog.dismiss();
    }

    /**
     * Asks the ad manager to fill the bottom banner for the entrance key "entrance2", passing the
     * ad frame, a load-flag frame and the outer banner layout. Every listener callback only logs
     * or does nothing, so banner success or failure changes no state in this activity.
     */
    private void loadBannerAd() {

        AdsBusinessManager.getInstance().showEntranceAd(fl_ads,
                fl_df_ad_load_flag, adContainerView,
                this, "entrance2", new AdsBusinessManager.EntranceAdsListener() {
                    @Override
                    public void onAdStatus(int code, boolean showResult) {
                        LogUtils.print("bannerAds NextFunction " + "进行执行  " + code);
                    }

                    @Override
                    public void onAdFetchFailedCode(int code, boolean showResult) {
                        LogUtils.print("bannerAds notNeedLoadAds " + "无需拉取广告  " + code);
                    }

                    @Override
                    public void onAdFetched(String adUnitId, String loadPlatform) {
                        LogUtils.print("bannerAds fetchAdSuccess " + "拉取成功 " + adUnitId + " " + loadPlatform);
                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdShown(String adUnitId, String loadPlatform) {
                        LogUtils.print("bannerAds showAdMobSuccess " + "广告展示成功 " + adUnitId + " " + loadPlatform);

                    }

                    @Override
                    public void onAdFetchFailed(String adUnitId, String errorMsg, String loadPlatform) {
                        LogUtils.print("bannerAds fetchAdError " + "拉取广告失败 " + adUnitId + " " + loadPlatform + " Error Msg : " + errorMsg);

                    }

                    @Override
                    public void onAdClosed(String adUnitId, String loadPlatform) {
                        LogUtils.print("bannerAds showAdMobError " + "广告展示失败 " + adUnitId + " " + loadPlatform);

                    }

                    @Override
                    public void onAdClicked(String adUnitId, String loadPlatform) {
                        LogUtils.print("bannerAds userOnClickAd " + "用户点击横幅广告 " + adUnitId + " " + loadPlatform);

                    }

                    @Override
                    public void onAdEvent(String adUnitId, String loadPlatform, Bundle bundle, String revenuePrecision) {
                        LogUtils.print("bannerAds onPaidEvent " + "广告收入 " + adUnitId + " " + revenuePrecision);

                    }

                    @Override
                    public void onAdClosed(boolean showResult, String adUnitId, int code, String loadPlatform) {
                        LogUtils.print("bannerAds closeAd " + "广告展示完成 " + adUnitId + " " + loadPlatform);

                    }

                    @Override
                    public void onAdEventMessage(String adUnitId, String loadPlatform, boolean message, String revenuePrecision) {

                    }

                    @Override
                    public void onAdFinished(String adUnitId, String loadPlatform) {

                    }

                });
    }

    /**
     * Creates the guide dialog on first use and reuses it afterwards; the three button listeners
     * and the key listener are set again on each call. The application's auth counter is bumped
     * only when the dialog goes from hidden to shown while the activity is not finishing, so
     * repeated AccessibilityEvents while it is already open add nothing.
     */
    private void showAccessibilityDialog() throws Throwable {
        if (accessibilityDialog == null) {
            accessibilityDialog = new AccessibilityGuideDialog(this);
        }
        accessibilityDialog.setOnTutorialClickListener(view -> this.openAuthTutorial(view));
        accessibilityDialog.setOnSettingsClickListener(view -> this.openAccessibilitySettings(view));
        accessibilityDialog.setOnCloseClickListener(view -> this.dismissDialog(view));


        // Consumes the back key so the guide cannot be closed that way; it goes away through the
        // close or settings buttons, or through onResume once the service is enabled. Every other
        // key returns false and gets default handling.
        accessibilityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (CheckUtils.isNotNull(accessibilityDialog)) {
            if (!accessibilityDialog.isShowing()) {
                if (!isFinishing()) {
                    accessibilityDialog.show();
                    AutoClickApplication.getInstance().addAccessibilityAuthCount(1);
                }
            }
        }
    }

    /**
     * Decides whether the entrance ad for the given key should follow a stopped task.
     * isShowUnlockFunctionAds is cleared first and set true only when a config exists with status
     * 1 and buildTimedShowInfo returns info marked to show; every other branch leaves it false.
     * The trigger count for taskCode and the old-user flag feed that decision and are passed
     * unchanged to DelayedAdShowTask.
     */
    private void showEntranceAds(int taskCode, String entrance) {
        AutoClickApplication.getInstance().isShowUnlockFunctionAds = false;
        boolean isOld = AutoClickApplication.getInstance().isOldUser();
        int clickCount = ScriptManager.getInstance().getTriggerCount(taskCode);
        EntranceAdsConfig entranceAdsConfig = AdsBusinessManager.getInstance().
                getEntranceConfig(entrance);
        // Status 1 is the only config status that lets the ad path continue; any other value, or a
        // missing config, logs and stops.
        if (CheckUtils.isNotNull(entranceAdsConfig) && entranceAdsConfig.getStatus() == 1) {
            ShowDasInfo showDasInfo = AdsBusinessManager.getInstance().buildTimedShowInfo(entranceAdsConfig, clickCount, isOld);
            if (CheckUtils.isNotNull(showDasInfo) && showDasInfo.isShow()) {
                AutoClickApplication.getInstance().isShowUnlockFunctionAds = true;
                AdsLogger.print(TAG, " 入口返回展示控制结果，并且状态为展示true " + entrance
                        + " isShowUnlockFunctionAds " + AutoClickApplication.getInstance().isShowUnlockFunctionAds);
                ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                // Scans up to 10 running tasks for one whose base activity belongs to this
                // package. If none matches, the loop ends with no toolbar post and no ad
                // scheduled, while isShowUnlockFunctionAds stays true.
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
                // Only continue once this app's task has been brought to the front
                for (ActivityManager.RunningTaskInfo task : taskList) {
                    if (task.baseActivity.getPackageName().equals(
                            getApplicationContext().getPackageName())) {
                        am.moveTaskToFront(task.id, 1);
                        LogUtils.printWithTag(TAG, "LiveEventBus  找到本应用的,并将它切换到前台 ");
                        // The toolbar action is posted right away, before the ad;
                        // RewardedAdListener posts it again from its end and failure callbacks, so
                        // the floating window gets the action both before and after the ad.
                        showFloatingToolbar(taskCode);
                        // new Handler() binds to the calling thread's Looper, so the ad task runs
                        // on the thread that delivered the task result, AppConstants.DELAY_1000_MS
                        // after the task was brought forward.
                        new Handler().postDelayed
                                (new DelayedAdShowTask(this, showDasInfo, clickCount, isOld, taskCode), AppConstants.DELAY_1000_MS);
                        // Stops at the first matching task so only one ad task is scheduled per
                        // stopped task.
                        break;
                    }
                }
            } else {
                AdsLogger.print(TAG, " 入口不满足展示调条件，不展示广告 " + entrance);
                AutoClickApplication.getInstance().isShowUnlockFunctionAds = false;
            }
        } else {
            AdsLogger.print(TAG, " 入口广告配置获取失败，不展示广告 " + entrance);
            AutoClickApplication.getInstance().isShowUnlockFunctionAds = false;
        }


    }

    /**
     * Posts one SWindowTask on the "suspension_window_task_action" channel, picking the action
     * code from the task code and from whether ScriptManager reports that mode as active. For
     * example, taskCode 702 with multi mode inactive posts SWindowTask(500,
     * "type_multipoint_mode", currentScriptCode). Codes other than 701, 702 and 703 post nothing.
     * Package-private so RewardedAdListener can call it through its task.
     */
    final void showFloatingToolbar(int taskCode) {
        // Read once up front but used only by the inactive branches of 703 and 702; the
        // single-point branches send no script code.
        String currentScriptCode = ScriptManager.getInstance().getCurrentScriptCode();
        switch (taskCode) {
            case 703: {
                LogUtils.printWithTag(TAG, " 展示-自由模式-悬浮工具栏 ");
                if (ScriptManager.getInstance().isFreeModeActive()) {
                    LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(201, "type_free_mode"));
                } else {
                    LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(108, "type_free_mode", currentScriptCode));
                }


                break;
            }
            case 701: {
                LogUtils.printWithTag(TAG, " 展示-单点模式-悬浮工具栏 ");
                if (ScriptManager.getInstance().isSingleModeActive()) {
                    LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(112, "type_single_point_mode"));
                } else {
                    LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(113, "type_single_point_mode"));
                }

                break;
            }
            case 702: {
                LogUtils.printWithTag(TAG, " 展示-多点模式-悬浮工具栏 ");
                if (ScriptManager.getInstance().isMultiModeActive()) {
                    LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(502, "type_multipoint_mode"));
                } else {
                    LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(500, "type_multipoint_mode", currentScriptCode));
                }

                break;
            }
        }

    }

    /**
     * Maps each stopped-task code to its analytics event and entrance key: 703 to entrance16, 701
     * to entrance14, 702 to entrance15. Any other code falls through the switch with no log, event
     * or ad.
     */
    private void handleTaskResult(@NotNull SWindowTaskResult swindowTaskResult) {

        switch (swindowTaskResult.getTaskCode()) {
            case 703: {
                LogUtils.printWithTag(TAG, "LiveEventBus 自由模式-停止执行脚本 ");
                AutoClickApplication.getInstance().logUserEvent("free_mode_playback_end", "free_mode_playback_end",
                        "手动暂停自由模式配置执行", MainActivity.class.getName(),
                        1, "手动暂停自由模式配置执行");
                showEntranceAds(swindowTaskResult.getTaskCode(), "entrance16");
                break;
            }
            case 701: {
                LogUtils.printWithTag(TAG, "LiveEventBus 单点模式-停止执行脚本 ");
                AutoClickApplication.getInstance().logUserEvent("single_mode_playback_end", "single_mode_playback_end",
                        "手动暂停单点模式配置执行", MainActivity.class.getName(),
                        1, "手动暂停单点模式配置执行");
                showEntranceAds(swindowTaskResult.getTaskCode(), "entrance14");
                break;
            }
            case 702: {
                LogUtils.printWithTag(TAG, "LiveEventBus 多点模式-停止执行脚本 ");
                AutoClickApplication.getInstance().logUserEvent("multi_mode_playback_end", "multi_mode_playback_end",
                        "手动暂停多点模式配置执行", MainActivity.class.getName(),
                        1, "手动暂停多点模式配置执行");
                showEntranceAds(swindowTaskResult.getTaskCode(), "entrance15");
                break;
            }
        }

    }


    /**
     * Sets the toolbar text to titles at pageIndex and then refreshes the parse config. An empty
     * title list or an index at or past its size changes nothing; a negative index reaches
     * titles.get and throws, which every caller here catches.
     */
    private void updateTitle(int pageIndex) throws Throwable {
        LogUtils.print("更新标题");
        if (CheckUtils.isNotEmpty(titles)) {
            if (pageIndex < titles.size()) {
                toolbar_title.setText(titles.get(pageIndex));
                AutoClickApplication.getInstance().fetchParseConfig();
            }
        }
    }

    /**
     * Maps menu ids to pages: auto_title_authority is 1, auto_title_setting is 2, and any other
     * id, including the first tab, is 0.
     */
    private void setupBottomNav() {

        navView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    // Starts at -1 so the first selection, even of page 0, is always handled;
                    // tapping the tab that is already current returns true without switching,
                    // posting or refreshing.
                    private int previousPosition = -1;

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        int position = 0;
                        switch (menuItem.getItemId()) {
                            case R.id.auto_title_authority:
                                position = 1;
                                break;
                            case R.id.auto_title_setting:
                                position = 2;
                                break;
                            default:
                                position = 0;
                                break;
                        }
                        if (previousPosition != position) {
                            // Passing false switches the page without the scroll animation.
                            cvp_main.setCurrentItem(position, false);
                            LogUtils.print("切换导航栏 position " + position);
                            previousPosition = position;
                            LogUtils.debugInfo("www== previousPosition " + " 先前位置" + previousPosition + "  position " + "当前位置 " + position);
                            try {
                                // Tells EventBus subscribers which tab is now shown; a failure
                                // here is ignored so the title update still runs.
                                EventBus.getDefault().post(new SwitchMoreWallet(position));
                            } catch (Throwable throwable) {

                            }

                            // Each follow-up step has its own try block so an exception in one
                            // does not skip the steps after it.
                            try {
                                updateTitle(position);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            try {
                                AutoClickApplication.getInstance().fetchParseConfig();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        // Returning true lets the navigation view show the tapped item as
                        // selected, also for repeated taps on the current tab.
                        return true;
                    }
                });
    }

    /**
     * Results from the floating window are routed to handleTaskResult, which acts only on task
     * codes 701 to 703. The observer is tied to this activity, so it still hears results while the
     * activity is stopped and is removed when it is destroyed.
     */
    private void observeTaskResult() throws Throwable {

        LiveEventBus.get("suspension_window_task_result_action", SWindowTaskResult.class).observe(this, new Observer<SWindowTaskResult>() {
            @Override
            public void onChanged(@Nullable SWindowTaskResult swindowTaskResult) {
                LogUtils.printWithTag(TAG, "LiveEventBus 成功收到 悬浮窗事件返回结果集 ");
                // Null results are dropped before handleTaskResult, which declares a non-null
                // argument.
                if (CheckUtils.isNotNull(swindowTaskResult)) {
                    handleTaskResult(swindowTaskResult);
                }
            }
        });


    }

    /**
     * Builds the three pages in fixed order with matching titles, then attaches the adapter, shows
     * the first title and installs the navigation listener. It reads cvp_main and navView, so it
     * must run after the views are bound, as it does from initData.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        titles = new ArrayList<>();

        // IndexFragment
        indexFragment = new IndexFragment();
        indexFragment.setHostActivity(this);
        titles.add(getString(R.string.app_name));

        // AuthorityFragment
        authorityFragment = new AuthorityFragment();
        authorityFragment.setHostActivity(this);
        titles.add(getString(R.string.title_authority));

        // SettingFragment
        settingFragment = new SettingFragment();
        settingFragment.setHostActivity(this);
        titles.add(getString(R.string.title_setting));


        fragments.add(indexFragment);
        fragments.add(authorityFragment);
        fragments.add(settingFragment);

        // PagerAdapter
        if (!CheckUtils.isNotNull(pagerAdapter)) {
            // Created only when none exists; the adapter keeps the titles and fragments lists
            // passed here and reads them on every call.
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), titles, fragments);
        }

        cvp_main.setAdapter(pagerAdapter);
        try {
            updateTitle(0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // BottomNavigationView
        setupBottomNav();

    }

    /**
     * Logs the tutorial event, then opens a web page titled with the tutorial string at the URL
     * the application provides; any error is printed and the guide dialog stays open.
     */
    private void openAuthTutorial(View view) {
        try {
            AutoClickApplication.getInstance().logUserEvent("tutorials_start_auth", "tutorials_start_auth",
                    "教程页面-查看授权教程", MainActivity.class.getName(),
                    1, "教程页面-查看授权教程");
            ActivityStackManager.getInstance().startWebActivity(this, getString(R.string.authorization_tutorial), AutoClickApplication.getInstance().getAuthorizationTutorialUrl());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the pre-built fragment instances from the lists it was given. getCount comes from
     * titles while getItem reads fragments, so a fragments list shorter than titles makes getItem
     * throw for the missing positions.
     */
    private class MainPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private List<BaseFragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {

            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast requires every page to be a BaseFragment; FragmentStatePagerAdapter may
            // return a fragment restored from saved state here instead of calling getItem.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            return fragment;
        }

        /**
         * Reporting POSITION_NONE for every object makes the ViewPager destroy and recreate all
         * pages whenever notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }
    }

    @Override
    public void setupActivityComponent(@NonNull @NotNull com.ttvideodownload.jess.arms.di.component.AppComponent appComponent) {

    }

    /**
     * Colours the status bar with bg_gray at alpha 0 and returns the layout id for this screen.
     */
    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_gray), 0);
        return R.layout.activity_main;
    }

    /**
     * Runs setup in a fixed order: status bar styling, click mode, activity ads, VIP click
     * handlers, pages and adapter, banner, ad manager init, permission check, then the task-result
     * observer. Most steps are wrapped so one failure does not stop the rest.
     */
    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, rl_toolbar);

        StatusBarUtil.setLightMode(this);
        // Copies the click mode stored through AppInfoUtils into the application so other parts
        // read it from there.
        AutoClickApplication.getInstance().setClickMode(AppInfoUtils.getClickMode(this));
        try {
            // An error while loading ads is only printed so the remaining setup still runs.
            AutoClickApplication.getInstance().loadAdsForActivity(mActivity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The VIP icon logs index_click_vip and opens the VIP page; errors are printed and
        // swallowed.
        vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AutoClickApplication.getInstance().logUserEvent("index_click_vip", "index_click_vip",
                            "首页点击订阅vip广告", MainActivity.class.getName(),
                            1, "首页点击订阅vip广告");
                    ActivityStackManager.getInstance().openVipPage(MainActivity.this);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });


        // Second entry point to the same VIP page, logged under the same index_click_vip event, so
        // the two taps are recorded alike.
        ll_not_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AutoClickApplication.getInstance().logUserEvent("index_click_vip", "index_click_vip",
                            "首页点击订阅vip广告", MainActivity.class.getName(),
                            1, "首页点击订阅vip广告");
                    ActivityStackManager.getInstance().openVipPage(MainActivity.this);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });


        initFragments();
        // 加载底部横幅广告栏
        loadBannerAd();


        AdsBusinessManager.getInstance().init(this);


        // 系统权限注册
        try {
            // Failures in the permission check and in registering the observer are swallowed so
            // the screen still opens; if observeTaskResult fails, stopped tasks bring no toolbar
            // post or ad from this activity.
            PermissionUtils.checkPermissions(this, REQUEST_CODE, false, true);
        } catch (Throwable throwable) {

        }
        // 监听任务返回状态
        try {
            observeTaskResult();
        } catch (Throwable e) {

        }
    }

    /**
     * Runs on the main thread: shows the accessibility guide, then resets the application's
     * clicker flags; if showing the dialog throws, the reset is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(AccessibilityEvent event) {
        try {
            showAccessibilityDialog();
            AutoClickApplication.getInstance().resetClickerFlags();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Opens the system accessibility settings and closes the guide; onResume then re-checks the
     * service when the user returns.
     */
    private void openAccessibilitySettings(View view) {
        Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivity(accessibilityIntent);
        accessibilityDialog.dismiss();
    }

    /**
     * Hides the guide only when AccessibilityTestService is enabled on return; when it is still
     * disabled, a guide that is showing stays up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AutoClickApplication.getInstance().isAccessibilityServiceEnabled(false, this, AccessibilityTestService.class)) {
            if (CheckUtils.isNotNull(accessibilityDialog)) {
                accessibilityDialog.dismiss();
            }
        }
    }

    /**
     * Selects the menu item at index event.getTab(); setSelectedItemId fires the navigation
     * listener, which switches the page and title. An index outside the menu throws and is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(TabEvent event) {
        try {

            navView.setSelectedItemId(navView.getMenu().getItem(event.getTab()).getItemId());
        } catch (Throwable throwable) {

        }
    }

    /**
     * Builds or reuses the update dialog, fills its texts and buttons, then shows it as optional
     * or forced according to the authority's isForceUpdate value, which defaults to 0 when no
     * authority is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(AppUpdateEvent event) {
        try {
            updateUrl = event.getUpdateUrl();
            ParseAuthority authority = null;
            try {
                authority = AutoClickApplication.getInstance().getParseAuthority();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // getIsForceUpdate returns an Integer; if it gives null, the comparison with 0 unboxes
            // it and throws a NullPointerException, which the outer catch swallows, so no dialog
            // is shown.
            Integer forceUpdate = 0;
            if (CheckUtils.isNotNull(authority)) {
                forceUpdate = authority.getIsForceUpdate();
                //如果自己提供了更新连接，则使用自己的.如果为空，则使用authority的更新
                if (CheckUtils.isEmpty(updateUrl))
                    updateUrl = authority.getUpdateUrl();
            }

            try {
                // A manual check always starts from a new dialog; automatic checks keep the
                // existing one, which the next block only creates if it is missing.
                if (!event.isAutoUpdateApp()) {
                    if (updateDialog != null && updateDialog.isShowing())
                        updateDialog.dismiss();
                    updateDialog = null;
                }
            } catch (Throwable e) {
            }

            if (updateDialog == null) {
                updateDialog = new AppUpdateDialog(this);
            }
            updateDialog.setTitleText(getResources().getString(R.string.new_version))
                    .setContentText(getResources().getString(R.string.new_version_desc))
                    .setConfirmText(getResources().getString(R.string.update))
                    .setConfirmVisible(true)
                    .setOnNotNowClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Not now dismisses the dialog and sets the declined flag, which
                            // silences later automatic optional prompts until a forced update
                            // clears it.
                            updateDialog.dismiss();
                            updateDialogShown = false;
                            AutoClickApplication.getInstance().setUpdatePromptDeclined(true);
                            AutoClickApplication.getInstance().logUserEvent("app_update_version_not_now", "app_update_version_not_now",
                                    "取消版本更新", IndexFragment.class.getName(),
                                    1, "取消版本更新");
                        }
                    })
                    .setOnUpdateClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The update button does not dismiss the dialog; it only logs and
                            // opens updateUrl in a viewer.
                            updateDialogShown = false;
                            AutoClickApplication.getInstance().logUserEvent("app_update_version_update", "app_update_version_update",
                                    "去Google Play获取新版本", IndexFragment.class.getName(),
                                    1, "去Google Play获取新版本");

                            try {
                                // A null URL, or no app able to handle the view intent, throws
                                // here; the error is ignored and the dialog stays open.
                                Uri uri = Uri.parse(updateUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Throwable e) {

                            }
                        }
                    });


            // Optional update: cancellable. A manual check always shows it. An automatic one shows
            // it only while the declined flag is unset, and not-now sets that flag, so dismissing
            // once silences later automatic prompts.
            if (forceUpdate == 0) {
                boolean updateDeclined = AutoClickApplication.getInstance().isUpdatePromptDeclined();
                updateDialog.setCancelVisible(true);
                updateDialog.setCancelable(true);
                updateDialog.setCancelText(getResources().getString(R.string.not_now));
                if (!event.isAutoUpdateApp()) {
                    try {
                        updateDialog.show();
                    } catch (Throwable e) {
                    }
                    updateDialogShown = true;
                } else {
                    if (!updateDeclined) {
                        try {
                            updateDialog.show();
                        } catch (Throwable e) {
                        }
                        updateDialogShown = true;
                    }

                }


            } else if (forceUpdate == 1) {
                // Forced update: no cancel button and not cancellable. The declined flag is cleared
                // so a later optional automatic prompt can show again. Any value other than 0 or 1
                // builds the dialog but never shows it.
                AutoClickApplication.getInstance().setUpdatePromptDeclined(false);
                updateDialog.setCancelVisible(false);
                updateDialog.setCancelable(false);
                try {
                    updateDialog.show();
                } catch (Throwable e) {
                }
                updateDialogShown = true;
            }
        } catch (Throwable e) {
        }
    }

}
