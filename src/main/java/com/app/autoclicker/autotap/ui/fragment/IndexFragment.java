/*
 * Runs the home screen for three script modes, named here single, multi and free, each with a
 * start/stop button and rows for settings and tutorials; the multi and free modes also have a row
 * for managing configurations. onViewClicked sends each tap one of two ways. An authorize button
 * checks the accessibility service and posts an SWindowTask on the "suspension_window_task_action"
 * channel. Any other row shows an interstitial through AdsBusinessManager and opens its page from
 * whichever listener callback ends the ad. Results come back on
 * "suspension_window_task_result_action", where the observer restyles the mode's buttons from
 * ScriptManager's running flags and, after a stop, may show the rate or join dialog. State is
 * shared through the ScriptManager and AutoClickApplication singletons, and resetFlagDelayed
 * clears the application's isReady or hasShownAds flag 500 ms after most actions.
 */
package com.app.autoclicker.autotap.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.OnClick;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.databinding.FragmentIndexBinding;
import com.app.autoclicker.autotap.entity.AccessibilityEvent;
import com.app.autoclicker.autotap.entity.FreeScriptModeConfig;
import com.app.autoclicker.autotap.entity.MultiScriptModeConfig;
import com.app.autoclicker.autotap.entity.PlayScriptEvent;
import com.app.autoclicker.autotap.entity.SWindowTask;
import com.app.autoclicker.autotap.entity.SWindowTaskResult;
import com.app.autoclicker.autotap.entity.SwitchMoreWallet;
import com.app.autoclicker.autotap.manager.ActivityStackManager;
import com.app.autoclicker.autotap.manager.ScriptManager;
import com.app.autoclicker.autotap.service.AccessibilityTestService;
import com.app.autoclicker.autotap.ui.dialog.FacebookJoinDialog;
import com.app.autoclicker.autotap.ui.dialog.FreeScriptDialog;
import com.app.autoclicker.autotap.ui.dialog.MultiScriptDialog;
import com.app.autoclicker.autotap.ui.dialog.RateDialog;
import com.app.autoclicker.autotap.utils.CheckUtils;
import com.app.autoclicker.autotap.utils.LogUtils;
import com.app.autoclicker.autotap.utils.PermissionUtils;
import com.elmelio.library.google.admob.business.AdsBusinessManager;
import com.ttvideodownload.jess.arms.base.BaseFragment;
import com.ttvideodownload.jess.arms.di.component.AppComponent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class IndexFragment extends BaseFragment {
    private View mView;

    /**
     * Holds the views inflated in initView. The three update*Buttons methods reach every button,
     * icon and label through it, so it must be set before the first task result is observed.
     */
    private FragmentIndexBinding binding;

    /**
     * EventBus subscriber, delivered on the main thread. An event of type 2 starts a free script
     * and any other type starts a multi script, each with the event's script code. In both
     * branches, when isAccessibilityServiceEnabled returns false the authorization request is
     * posted instead and nothing starts. A null event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(PlayScriptEvent scriptEvent) {
        if (CheckUtils.isNotNull(scriptEvent)) {
            if (2 == scriptEvent.getType()) {
                if (!AutoClickApplication.getInstance().isAccessibilityServiceEnabled(true, getHostActivity(), AccessibilityTestService.class)) {
                    this.showAccessibilityAuthorization();
                    return;
                }
                startFreeScript(scriptEvent.getScriptCode());
            } else if (!AutoClickApplication.getInstance().isAccessibilityServiceEnabled(true, getHostActivity(), AccessibilityTestService.class)) {
                this.showAccessibilityAuthorization();
            } else {
                startMultiScript(scriptEvent.getScriptCode());
            }
        }
    }

    /**
     * Only position 0 has an effect: it logs the home tab click event. Every other position is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet switchMoreWallet) {
        if (switchMoreWallet.getCurrentPosition() == 0) {
            AutoClickApplication.getInstance().logUserEvent("click_tab_index", "mRightIv-Setting",
                    "首页", IndexFragment.class.getName(), 1, "切换首页标签");
        }
    }


    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        layoutInflater.inflate(R.layout.fragment_index, viewGroup, false);
        // The binding's root becomes the fragment's view. attachToRoot is false because the
        // fragment framework adds the returned view to the container itself.
        binding = FragmentIndexBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    /**
     * Registering the observer calls getViewLifecycleOwner, which throws IllegalStateException
     * until a view has been created, so this must run after initView has returned one.
     */
    @Override
    public void initData(@Nullable Bundle bundle) throws Exception {
        this.observeWindowTaskResult();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empty: this fragment takes nothing from the AppComponent.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void setData(@Nullable Object data) {
    }


    /**
     * ButterKnife sends the eleven listed ids here, and each case passes its own entrance label
     * onward. The settings, tutorial and management rows always go through an interstitial first.
     * The three authorize buttons check the accessibility service first and show an ad only when
     * the service is off. Example: tapping ll_multi_mode_setting calls
     * runMultiModeSettingsWithAd("entrance7"), and the settings page opens once the ad callbacks
     * finish. The lint suppression is there because the switch cases use R.id values.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_single_point_mode_authorize, R.id.ll_single_mode_setting, R.id.ll_single_tutorials,
            R.id.tv_multipoint_mode_authorize, R.id.ll_multi_mode_setting, R.id.ll_multipoint_tutorials,
            R.id.tv_free_mode_authorize, R.id.ll_free_mode_setting, R.id.ll_free_mode_tutorials,
            R.id.ll_free_mode_manager_config, R.id.ll_multi_mode_manager_config})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_free_mode_manager_config:
                runFreeConfigManageWithAd("entrance13");
                return;
            case R.id.ll_free_mode_setting:
                runFreeModeSettingsWithAd("entrance8");
                return;
            case R.id.ll_free_mode_tutorials:
                runFreeTutorialWithAd("entrance11");
                return;
            case R.id.ll_multi_mode_manager_config:
                runMultiConfigManageWithAd("entrance12");
                return;
            case R.id.ll_multi_mode_setting:
                runMultiModeSettingsWithAd("entrance7");
                return;
            case R.id.ll_multipoint_tutorials:
                runMultiModeTutorialWithAd("entrance10");
                return;
            case R.id.ll_single_mode_setting:
                runSingleModeSettingsWithAd("entrance6");
                return;
            case R.id.ll_single_tutorials:
                runSingleModeTutorialWithAd("entrance9");
                return;
            case R.id.tv_free_mode_authorize:
                authorizeFreeMode("entrance5");
                return;
            case R.id.tv_multipoint_mode_authorize:
                authorizeMultipointMode("entrance4");
                return;
            case R.id.tv_single_point_mode_authorize:
                authorizeSinglePointMode("entrance3");
                return;
            // Any id outside the eleven listed does nothing.
            default:
                return;
        }
    }


    /**
     * Shows an interstitial keyed by the entrance label before asking for accessibility
     * permission. getAccessibilityAuthCount and isOldUser are passed to the ad manager, and the
     * values 1 and true are passed as they stand. The request is posted from onAdUnavailable,
     * onAdClosed and onAdDisabled, and from the outer catch when the show call itself throws, so a
     * failed or missing ad still leads to authorization. Unlike the other ad runners,
     * onUserEarnedReward is empty here, no flag is reset and no count is incremented.
     */
    private void showAdThenAuthorize(final String entrance) {
        boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
        int accessibilityAuthCount = AutoClickApplication.getInstance().getAccessibilityAuthCount();
        try {
            AdsBusinessManager.getInstance().showInterstitialByEntrance(getHostActivity(), accessibilityAuthCount, isOldUser, 1, true, entrance, new AdsBusinessManager.EntranceAdsListener() {
                // onShowSuccess, onShowError, onFetchError and onFetchSuccess only log. They
                // neither move the flow forward nor retry, so after a show or fetch error the flow
                // goes on only if one of the continuing callbacks is called.
                @Override
                public void onShowSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobSuccess 展示成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onShowError(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobError 展示失败  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onFetchError(String adsId, String adMsg, String networkName) {
                    LogUtils.print("RewardedAd fetchAdError 拉取失败  " + adsId + " msg " + adMsg + " networkName " + networkName);
                }

                @Override
                public void onUserEarnedReward(String adsId, String networkName) {
                }

                @Override
                public void onFetchSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd fetchAdSuccess 加载成功  " + adsId + " networkName " + networkName);
                }

                // When no ad can be shown, authorization is requested at once. The continuation is
                // wrapped so that a throw inside it is printed here and does not propagate into
                // the ad manager.
                @Override
                public void onAdUnavailable(int ecpm, boolean isAdMob) {
                    try {
                        showAccessibilityAuthorization();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Closing the ad continues to authorization whether or not it was clicked. isClick
                // and ecpm are not read.
                @Override
                public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                    LogUtils.print("RewardedAd closeAd 关闭广告  " + adsId + " networkName " + networkName);
                    try {
                        showAccessibilityAuthorization();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Continues exactly as onAdUnavailable does. The ecpm and isAdMob arguments are
                // ignored in both.
                @Override
                public void onAdDisabled(int ecpm, boolean isAdMob) {
                    try {
                        showAccessibilityAuthorization();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // The remaining callbacks are empty. A click, an open, a state change or a paid
                // event does not change the flow.
                @Override
                public void onAdClicked(String adsId, String networkName) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdStateChanged(String adsId, String networkName, boolean success, String message) {
                }

                @Override
                public void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {
                }
            });
        } catch (Throwable e) {
            // Reached when showInterstitialByEntrance throws. Authorization is still requested,
            // and if that request also throws, the stack trace printed is the first exception's.
            try {
                showAccessibilityAuthorization();
            } catch (Throwable inner) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the home authorization event and posts a new AccessibilityEvent on the default
     * EventBus. This fragment opens no settings screen itself; any response to the request comes
     * from a subscriber for AccessibilityEvent. It is called from getEvent, from
     * showAdThenAuthorize and from that method's ad callbacks.
     */
    private void showAccessibilityAuthorization() {
        AutoClickApplication.getInstance().logUserEvent("index_access_service", "index_access_service",
                "首页-授权-辅助服务", IndexFragment.class.getName(), 1, "首页-授权-辅助服务");
        EventBus.getDefault().post(new AccessibilityEvent());
    }

    /**
     * Builds a colour filter with ColorMatrix.setSaturation. A saturation of 0 turns every colour
     * grey and 1 leaves colours unchanged. The int argument is widened to float, so only
     * whole-number saturations can be requested.
     */
    private ColorMatrixColorFilter createDesaturateFilter(int saturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Handler for the free mode button. refreshModeState runs first, so isFreeModeRunning reflects
     * the current state and not the state at the last result. With the service on and free mode
     * running, task 201 is posted and the observer below treats it as a stop result. With the
     * service on and the mode idle, the saved free configurations are offered. With the service
     * off, an ad runs and then authorization is requested. Example: service on and mode running
     * gives resetFlagDelayed(2) followed by SWindowTask(201).
     */
    private void authorizeFreeMode(String entrance) {
        ScriptManager.getInstance().refreshModeState();
        if (AutoClickApplication.getInstance().isAccessibilityServiceEnabled(true, getHostActivity(), AccessibilityTestService.class)) {
            if (ScriptManager.getInstance().isFreeModeRunning()) {
                resetFlagDelayed(2);
                LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(201, "type_multipoint_mode"));
                return;
            }
            showFreeScriptList();
            return;
        }
        showAdThenAuthorize(entrance);
    }

    /**
     * Same three-way choice as authorizeFreeMode for multi mode. A running mode gets task 502, an
     * idle one gets the list of saved multi configurations, and a disabled service gets the ad and
     * then the authorization request.
     */
    private void authorizeMultipointMode(String entrance) {
        ScriptManager.getInstance().refreshModeState();
        if (AutoClickApplication.getInstance().isAccessibilityServiceEnabled(true, getHostActivity(), AccessibilityTestService.class)) {
            if (ScriptManager.getInstance().isMultiModeRunning()) {
                resetFlagDelayed(2);
                LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(502, "type_multipoint_mode"));
                return;
            }
            showMultiScriptList();
            return;
        }
        showAdThenAuthorize(entrance);
    }

    /**
     * Single mode has no configuration list. With the service on, a running mode gets task 112 and
     * an idle one is started directly through startSingleMode. With the service off, the ad runs
     * and then authorization is requested.
     */
    private void authorizeSinglePointMode(String entrance) {
        ScriptManager.getInstance().refreshModeState();
        if (AutoClickApplication.getInstance().isAccessibilityServiceEnabled(true, getHostActivity(), AccessibilityTestService.class)) {
            if (ScriptManager.getInstance().isSingleModeRunning()) {
                resetFlagDelayed(2);
                LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(112, "type_single_point_mode"));
                return;
            }
            startSingleMode();
            return;
        }
        showAdThenAuthorize(entrance);
    }

    /**
     * initSingleModeConfig runs before startSingleScript, so the single-mode config is initialised
     * before start task 113 is posted. The isOldUser result is not used. Any throwable from these
     * calls is swallowed without a trace, and the tap then shows no visible result.
     */
    private void startSingleMode() {
        try {
            AutoClickApplication.getInstance().isOldUser();
            ScriptManager.getInstance().initSingleModeConfig();
            startSingleScript();
        } catch (Throwable ignored) {
        }
    }

    /**
     * getMultiScriptConfigs is called outside the try, so only a failure while building or showing
     * the dialog is caught and printed. A failure in the fetch propagates to onViewClicked.
     */
    private void showMultiScriptList() {
        List<MultiScriptModeConfig> scripts = ScriptManager.getInstance().getMultiScriptConfigs();
        try {
            showMultiScriptDialog(scripts);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With a non-empty list, shows a dialog with one item per saved config plus add and cancel
     * buttons, and every button dismisses the dialog. Picking an item or pressing add starts multi
     * mode, while cancel only clears hasShownAds. With a list that isNotEmpty rejects, there is
     * nothing to choose from, so multi mode starts at once with an empty code and no dialog.
     */
    private void showMultiScriptDialog(final List<MultiScriptModeConfig> list) {
        if (CheckUtils.isNotEmpty(list)) {
            final MultiScriptDialog multiScriptDialog = new MultiScriptDialog(getHostActivity());
            multiScriptDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    List<MultiScriptModeConfig> scripts = multiScriptDialog.getData();
                    if (CheckUtils.isNotEmpty(scripts) && position < scripts.size()) {
                        MultiScriptModeConfig multiScriptModelTemplate = scripts.get(position);
                        if (CheckUtils.isNotNull(multiScriptModelTemplate)) {
                            String scriptCode = multiScriptModelTemplate.getCode();
                            // resetFlagDelayed(2) is called here and again inside
                            // startMultiScript, so two 500 ms callbacks are queued and both set
                            // hasShownAds to false.
                            resetFlagDelayed(2);
                            multiScriptDialog.dismiss();
                            startMultiScript(scriptCode);
                            AutoClickApplication.getInstance().logUserEvent("select_config_multi", "select_config_multi",
                                    "多点模式-选择配置  ", IndexFragment.class.getName(), 1, "多点模式-选择配置");
                        }
                    }
                }
            });
            multiScriptDialog.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    multiScriptDialog.dismiss();
                    // Starts with an empty code instead of a saved one. That empty string is what
                    // startMultiScript stores as ScriptManager's current script code and sends in
                    // task 500.
                    startMultiScript("");
                    AutoClickApplication.getInstance().logUserEvent("new_config_multi", "new_config_multi",
                            "多点模式-新建配置  ", IndexFragment.class.getName(), 1, "多点模式-新建配置");
                }
            });
            multiScriptDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel dismisses the dialog and clears hasShownAds after 500 ms. No script
                    // starts and no event is logged.
                    resetFlagDelayed(2);
                    multiScriptDialog.dismiss();
                }
            });
            // The data is set before show, so the list is filled when the dialog first appears.
            // onItemClick later reads it back through getData.
            multiScriptDialog.setData(list);
            multiScriptDialog.show();
            return;
        }
        // Reached when isNotEmpty rejects the list, so multi mode starts straight away with an
        // empty code. Unlike the free-mode equivalent, no event is logged on this path.
        startMultiScript("");
    }

    /**
     * Records the code as the current script, sets multi mode state to 1, schedules the
     * hasShownAds clear and posts task 500 with the code. ScriptManager is updated before the
     * post, so anything that reads it while handling the task sees the new code and state. The
     * result for 500 only restyles the multi buttons and logs an event.
     */
    private void startMultiScript(String code) {
        ScriptManager.getInstance().setCurrentScriptCode(code);
        ScriptManager.getInstance().setMultiModeState(1);
        resetFlagDelayed(2);
        LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(500, "type_multipoint_mode", code));
    }

    /**
     * Sets single mode state to 1 and posts task 113. Unlike the free and multi start methods, the
     * task carries no script code and the current script code is left as it is.
     */
    private void startSingleScript() {
        ScriptManager.getInstance().setSingleModeState(1);
        resetFlagDelayed(2);
        LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(113, "type_single_point_mode"));
    }

    /**
     * Both the fetch and the dialog are inside the try, and any throwable is dropped without a
     * printed trace, so a failure here leaves the free button looking unresponsive.
     */
    private void showFreeScriptList() {
        try {
            List<FreeScriptModeConfig> freeConfig = ScriptManager.getInstance().getFreeScriptConfigs();
            showFreeScriptDialog(freeConfig);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Mirrors showMultiScriptDialog for free mode: item and add buttons start a free script,
     * cancel only dismisses and schedules the flag clear. The difference is that every start path
     * here logs the same "start_service" event, including the empty-list path below.
     */
    private void showFreeScriptDialog(final List<FreeScriptModeConfig> list) {
        if (CheckUtils.isNotEmpty(list)) {
            final FreeScriptDialog freeScriptDialog = new FreeScriptDialog(getHostActivity());
            freeScriptDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Indexes the list captured when the dialog was built, not the dialog's
                    // current data, which is the reverse of the multi dialog. A change to the
                    // dialog's data after setData is therefore not seen here.
                    if (CheckUtils.isNotEmpty(list) && position < list.size()) {
                        FreeScriptModeConfig freeModeModelTemplate = list.get(position);
                        if (CheckUtils.isNotNull(freeModeModelTemplate)) {
                            String scriptCode = freeModeModelTemplate.getCode();
                            resetFlagDelayed(2);
                            freeScriptDialog.dismiss();
                            startFreeScript(scriptCode);
                            AutoClickApplication.getInstance().logUserEvent("start_service", "start_service",
                                    "首页-启动悬浮窗工具栏-通用模式", IndexFragment.class.getName(), 1, "首页-启动悬浮窗工具栏-通用模式");
                        }
                    }
                }
            });

            // The add button starts free mode with an empty code and logs the same event as
            // picking a saved item, so the logged events cannot tell the two apart.
            freeScriptDialog.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    freeScriptDialog.dismiss();
                    startFreeScript("");
                    AutoClickApplication.getInstance().logUserEvent("start_service", "start_service",
                            "首页-启动悬浮窗工具栏-通用模式", IndexFragment.class.getName(), 1, "首页-启动悬浮窗工具栏-通用模式");
                }
            });

            freeScriptDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetFlagDelayed(2);
                    freeScriptDialog.dismiss();
                }
            });
            freeScriptDialog.setData(list);
            freeScriptDialog.show();
            return;
        }
        // With no saved free configs, free mode starts at once with an empty code. The final
        // logging argument differs from the one the dialog buttons use.
        startFreeScript("");
        AutoClickApplication.getInstance().logUserEvent("start_service", "start_service",
                "首页-启动悬浮窗工具栏-通用模式", IndexFragment.class.getName(), 1, "首页-自由模式-启动悬浮窗工具栏-通用模式");
    }

    /**
     * Stores the code as current, sets free mode state to 1, schedules the hasShownAds clear and
     * posts task 108 of type "type_free_mode" with the code. getEvent calls this method directly
     * for type-2 events once the service is confirmed on.
     */
    private void startFreeScript(String code) {
        ScriptManager.getInstance().setCurrentScriptCode(code);
        ScriptManager.getInstance().setFreeModeState(1);
        resetFlagDelayed(2);
        LiveEventBus.get("suspension_window_task_action").post(new SWindowTask(108, "type_free_mode", code));
    }

    /**
     * Shows an interstitial before the free-mode tutorial page, passing getFreeModeTutorialCount,
     * isOldUser, 20 and true to the ad manager. The page opens from onUserEarnedReward,
     * onAdUnavailable, onAdClosed, onAdDisabled, or the outer catch when the show call throws. The
     * count read here is the value passed before openFreeModeTutorial adds 1 to it, so each opened
     * page moves the figure the next tap sends.
     */
    private void runFreeTutorialWithAd(final String entrance) {
        try {
            int freeModeTutorialCount = AutoClickApplication.getInstance().getFreeModeTutorialCount();
            boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
            AdsBusinessManager.getInstance().showInterstitialByEntrance(getHostActivity(), freeModeTutorialCount, isOldUser, 20, true, entrance, new AdsBusinessManager.EntranceAdsListener() {
                @Override
                public void onShowSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobSuccess 展示成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onShowError(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobError 展示失败  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onFetchError(String adsId, String adMsg, String networkName) {
                    LogUtils.print("RewardedAd fetchAdError 拉取失败  " + adsId + " msg " + adMsg + " networkName " + networkName);
                }

                @Override
                public void onUserEarnedReward(String adsId, String networkName) {
                    // A reward schedules the isReady clear before the page opens, and
                    // openFreeModeTutorial then schedules the same clear again. Both run about 500
                    // ms later.
                    resetFlagDelayed(1);
                    try {
                        openFreeModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFetchSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd fetchAdSuccess 加载成功  " + adsId + " networkName " + networkName);
                }

                // No ad available: the tutorial opens directly, with any throw from it printed
                // here.
                @Override
                public void onAdUnavailable(int ecpm, boolean isAdMob) {
                    try {
                        openFreeModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // The tutorial opens after the ad closes, whether or not the user clicked it.
                @Override
                public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                    LogUtils.print("RewardedAd closeAd 关闭广告  " + adsId + " networkName " + networkName);
                    try {
                        openFreeModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDisabled(int ecpm, boolean isAdMob) {
                    try {
                        openFreeModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String adsId, String networkName) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdStateChanged(String adsId, String networkName, boolean success, String message) {
                }

                @Override
                public void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {
                }
            });
        } catch (Throwable e) {
            // If showInterstitialByEntrance throws, the tutorial still opens. A second failure
            // prints only the first exception.
            try {
                openFreeModeTutorial();
            } catch (Throwable inner) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Schedules the isReady clear, logs the event, then opens a web page with the tutorial title
     * and a fixed address. addFreeModeTutorialCount(1) runs only after startWebActivity returns,
     * so when opening the page throws, the count stays unchanged and the trace is printed.
     */
    private void openFreeModeTutorial() {
        LogUtils.print(" goToFreeUseTutorialActivity 查看自由模式使用教程 ");
        resetFlagDelayed(1);
        AutoClickApplication.getInstance().logUserEvent("index_common_problem", "index_common_problem",
                "查看自由模式使用教程", IndexFragment.class.getName(), 1, "查看自由模式使用教程");
        try {
            ActivityStackManager.getInstance().startWebActivity(getHostActivity(), getString(R.string.free_mode_tutorial), "https://tutorials.example/free-mode");
            AutoClickApplication.getInstance().addFreeModeTutorialCount(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same ad-then-open flow as runFreeTutorialWithAd, driven by getSinglePointTutorialCount.
     * openSingleModeTutorial is reached from the reward, unavailable, closed and disabled
     * callbacks and from the outer catch.
     */
    private void runSingleModeTutorialWithAd(final String entrance) {
        try {
            int singlePointTutorialCount = AutoClickApplication.getInstance().getSinglePointTutorialCount();
            boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
            AdsBusinessManager.getInstance().showInterstitialByEntrance(getHostActivity(), singlePointTutorialCount, isOldUser, 20, true, entrance, new AdsBusinessManager.EntranceAdsListener() {
                @Override
                public void onShowSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobSuccess 展示成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onShowError(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobError 展示失败  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onFetchError(String adsId, String adMsg, String networkName) {
                    LogUtils.print("RewardedAd fetchAdError 拉取失败  " + adsId + " msg " + adMsg + " networkName " + networkName);
                }

                @Override
                public void onUserEarnedReward(String adsId, String networkName) {
                    // As in the other runners, a reward clears isReady after 500 ms and then opens
                    // the page, which schedules that clear once more.
                    resetFlagDelayed(1);
                    try {
                        openSingleModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFetchSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd fetchAdSuccess 加载成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onAdUnavailable(int ecpm, boolean isAdMob) {
                    try {
                        openSingleModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                    LogUtils.print("RewardedAd closeAd 关闭广告  " + adsId + " networkName " + networkName);
                    try {
                        openSingleModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDisabled(int ecpm, boolean isAdMob) {
                    try {
                        openSingleModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String adsId, String networkName) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdStateChanged(String adsId, String networkName, boolean success, String message) {
                }

                @Override
                public void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {
                }
            });
        } catch (Throwable e) {
            // Opens the tutorial even when the ad call throws, so the tutorial row always leads to
            // the page.
            try {
                openSingleModeTutorial();
            } catch (Throwable inner) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Schedules the isReady clear and logs, then opens the single-mode tutorial page.
     * addSinglePointTutorialCount(1) follows only a successful startWebActivity.
     */
    private void openSingleModeTutorial() {
        LogUtils.print(" goToSingleUseTutorialActivity 单点模式-教程 ");
        resetFlagDelayed(1);
        AutoClickApplication.getInstance().logUserEvent("single_mode_see_tutorials", "single_mode_see_tutorials",
                "单点模式-教程  ", IndexFragment.class.getName(), 1, "单点模式-教程");
        try {
            ActivityStackManager.getInstance().startWebActivity(getHostActivity(), getString(R.string.single_point_mode_tutorial_str), "https://tutorials.example/single-mode");
            AutoClickApplication.getInstance().addSinglePointTutorialCount(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad-then-open flow for the multi-mode tutorial. The getMultiModeTutorialCount value is passed
     * to the ad manager, and openMultiModeTutorial is the continuation in each of the four
     * callbacks and in the outer catch.
     */
    private void runMultiModeTutorialWithAd(final String entrance) {
        try {
            int multiModeTutorialCount = AutoClickApplication.getInstance().getMultiModeTutorialCount();
            boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
            AdsBusinessManager.getInstance().showInterstitialByEntrance(getHostActivity(), multiModeTutorialCount, isOldUser, 20, true, entrance, new AdsBusinessManager.EntranceAdsListener() {
                @Override
                public void onShowSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobSuccess 展示成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onShowError(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobError 展示失败  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onFetchError(String adsId, String adMsg, String networkName) {
                    LogUtils.print("RewardedAd fetchAdError 拉取失败  " + adsId + " msg " + adMsg + " networkName " + networkName);
                }

                @Override
                public void onUserEarnedReward(String adsId, String networkName) {
                    resetFlagDelayed(1);
                    try {
                        openMultiModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFetchSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd fetchAdSuccess 加载成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onAdUnavailable(int ecpm, boolean isAdMob) {
                    try {
                        openMultiModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                    LogUtils.print("RewardedAd closeAd 关闭广告  " + adsId + " networkName " + networkName);
                    try {
                        openMultiModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDisabled(int ecpm, boolean isAdMob) {
                    try {
                        openMultiModeTutorial();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String adsId, String networkName) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdStateChanged(String adsId, String networkName, boolean success, String message) {
                }

                @Override
                public void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {
                }
            });
        } catch (Throwable e) {
            // Fallback when the ad call throws: the multi tutorial still opens.
            try {
                openMultiModeTutorial();
            } catch (Throwable inner) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same order as the other tutorial openers: isReady clear scheduled, event logged, page
     * opened, then addMultiModeTutorialCount(1) only if opening succeeded.
     */
    private void openMultiModeTutorial() {
        LogUtils.print(" goToMultiUseTutorialActivity 查看多点模式使用教程 ");
        resetFlagDelayed(1);
        AutoClickApplication.getInstance().logUserEvent("multi_mode_see_tutorials", "multi_mode_see_tutorials",
                "多点模式-教程  ", IndexFragment.class.getName(), 1, "多点模式-教程");
        try {
            ActivityStackManager.getInstance().startWebActivity(getHostActivity(), getString(R.string.multipoint_mode_tutorial_str), "https://tutorials.example/multi-mode");
            AutoClickApplication.getInstance().addMultiModeTutorialCount(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad-then-open flow for the multi settings page, driven by getMultiModeDefaultCount. The
     * continuation openMultiModeSettings runs from the reward, unavailable, closed and disabled
     * callbacks and from the outer catch.
     */
    private void runMultiModeSettingsWithAd(final String entrance) {
        try {
            int multiModeDefaultCount = AutoClickApplication.getInstance().getMultiModeDefaultCount();
            boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
            AdsBusinessManager.getInstance().showInterstitialByEntrance(getHostActivity(), multiModeDefaultCount, isOldUser, 20, true, entrance, new AdsBusinessManager.EntranceAdsListener() {
                @Override
                public void onShowSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobSuccess 展示成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onShowError(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobError 展示失败  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onFetchError(String adsId, String adMsg, String networkName) {
                    LogUtils.print("RewardedAd fetchAdError 拉取失败  " + adsId + " msg " + adMsg + " networkName " + networkName);
                }

                @Override
                public void onUserEarnedReward(String adsId, String networkName) {
                    resetFlagDelayed(1);
                    try {
                        openMultiModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFetchSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd fetchAdSuccess 加载成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onAdUnavailable(int ecpm, boolean isAdMob) {
                    try {
                        openMultiModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                    LogUtils.print("RewardedAd closeAd 关闭广告  " + adsId + " networkName " + networkName);
                    try {
                        openMultiModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDisabled(int ecpm, boolean isAdMob) {
                    try {
                        openMultiModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String adsId, String networkName) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdStateChanged(String adsId, String networkName, boolean success, String message) {
                }

                @Override
                public void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {
                }
            });
        } catch (Throwable e) {
            // If the interstitial call throws, the multi settings page still opens.
            try {
                openMultiModeSettings();
            } catch (Throwable inner) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the single-mode settings page with an empty title and adds 1 to the single default
     * count. The event is logged after the try, so it is recorded even when opening the page
     * throws, unlike the multi and free settings openers.
     */
    private void openSingleModeSettings() {
        try {
            ActivityStackManager.getInstance().startSingleModeSettingActivity(getHostActivity(), "");
            AutoClickApplication.getInstance().addSinglePointDefaultCount(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AutoClickApplication.getInstance().logUserEvent("single_mode_def_setting", "single_mode_def_setting",
                "单点模式-默认设置  ", IndexFragment.class.getName(), 1, "单点模式-默认设置");
    }

    /**
     * Opens the multi settings page titled from multipoint_mode_settings. The event and the count
     * increment both follow a successful start, so a throw skips them both.
     */
    private void openMultiModeSettings() {
        try {
            ActivityStackManager.getInstance().startMultiModeSettingActivity(getHostActivity(), getString(R.string.multipoint_mode_settings));
            AutoClickApplication.getInstance().logUserEvent("multi_mode_def_setting", "multi_mode_def_setting",
                    "多点模式-默认设置  ", IndexFragment.class.getName(), 1, "多点模式-默认设置");
            AutoClickApplication.getInstance().addMultiModeDefaultCount(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad-then-open flow for the free settings page, driven by getFreeModeDefaultCount. Example: a
     * tap on ll_free_mode_setting reads that count, passes it with entrance8, and
     * openFreeModeSettings runs once a continuing callback is called.
     */
    private void runFreeModeSettingsWithAd(final String entrance) {
        try {
            int freeModeDefaultCount = AutoClickApplication.getInstance().getFreeModeDefaultCount();
            boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
            AdsBusinessManager.getInstance().showInterstitialByEntrance(getHostActivity(), freeModeDefaultCount, isOldUser, 20, true, entrance, new AdsBusinessManager.EntranceAdsListener() {
                @Override
                public void onShowSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobSuccess 展示成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onShowError(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobError 展示失败  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onFetchError(String adsId, String adMsg, String networkName) {
                    LogUtils.print("RewardedAd fetchAdError 拉取失败  " + adsId + " msg " + adMsg + " networkName " + networkName);
                }

                @Override
                public void onUserEarnedReward(String adsId, String networkName) {
                    resetFlagDelayed(1);
                    try {
                        openFreeModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFetchSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd fetchAdSuccess 加载成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onAdUnavailable(int ecpm, boolean isAdMob) {
                    try {
                        openFreeModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                    LogUtils.print("RewardedAd closeAd 关闭广告  " + adsId + " networkName " + networkName);
                    try {
                        openFreeModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDisabled(int ecpm, boolean isAdMob) {
                    try {
                        openFreeModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String adsId, String networkName) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdStateChanged(String adsId, String networkName, boolean success, String message) {
                }

                @Override
                public void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {
                }
            });
        } catch (Throwable e) {
            // A throw from the ad call still opens the free settings page.
            try {
                openFreeModeSettings();
            } catch (Throwable inner) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the free settings page, then adds 1 to the free default count and logs. Here the count
     * is incremented before logging, the reverse of the multi opener, but both steps are skipped
     * if the start throws.
     */
    private void openFreeModeSettings() {
        try {
            ActivityStackManager.getInstance().startFreeModeSettingActivity(getHostActivity(), getResources().getString(R.string.free_model_setting_str));
            AutoClickApplication.getInstance().addFreeModeDefaultCount(1);
            AutoClickApplication.getInstance().logUserEvent("free_mode_def_setting", "free_mode_def_setting",
                    "自由模式-默认设置  ", IndexFragment.class.getName(), 1, "自由模式-默认设置");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad-then-open flow for the single settings page, driven by getSinglePointDefaultCount.
     * openSingleModeSettings is the continuation in every branch that moves on.
     */
    private void runSingleModeSettingsWithAd(final String entrance) {
        try {
            int singlePointDefaultCount = AutoClickApplication.getInstance().getSinglePointDefaultCount();
            boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
            AdsBusinessManager.getInstance().showInterstitialByEntrance(getHostActivity(), singlePointDefaultCount, isOldUser, 20, true, entrance, new AdsBusinessManager.EntranceAdsListener() {
                @Override
                public void onShowSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobSuccess 展示成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onShowError(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobError 展示失败  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onFetchError(String adsId, String adMsg, String networkName) {
                    LogUtils.print("RewardedAd fetchAdError 拉取失败  " + adsId + " msg " + adMsg + " networkName " + networkName);
                }

                @Override
                public void onUserEarnedReward(String adsId, String networkName) {
                    resetFlagDelayed(1);
                    try {
                        openSingleModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFetchSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd fetchAdSuccess 加载成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onAdUnavailable(int ecpm, boolean isAdMob) {
                    try {
                        openSingleModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                    LogUtils.print("RewardedAd closeAd 关闭广告  " + adsId + " networkName " + networkName);
                    try {
                        openSingleModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDisabled(int ecpm, boolean isAdMob) {
                    try {
                        openSingleModeSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String adsId, String networkName) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdStateChanged(String adsId, String networkName, boolean success, String message) {
                }

                @Override
                public void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {
                }
            });
        } catch (Throwable e) {
            // Even when the interstitial call fails, the single settings page opens.
            try {
                openSingleModeSettings();
            } catch (Throwable inner) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ad-then-open flow for free configuration management, driven by getFreeModeManageCount.
     * openFreeConfigManage runs from the reward, unavailable, closed and disabled callbacks and
     * from the outer catch.
     */
    private void runFreeConfigManageWithAd(final String entrance) {
        try {
            int freeModeManageCount = AutoClickApplication.getInstance().getFreeModeManageCount();
            boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
            AdsBusinessManager.getInstance().showInterstitialByEntrance(getHostActivity(), freeModeManageCount, isOldUser, 20, true, entrance, new AdsBusinessManager.EntranceAdsListener() {
                @Override
                public void onShowSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobSuccess 展示成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onShowError(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobError 展示失败  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onFetchError(String adsId, String adMsg, String networkName) {
                    LogUtils.print("RewardedAd fetchAdError 拉取失败  " + adsId + " msg " + adMsg + " networkName " + networkName);
                }

                @Override
                public void onUserEarnedReward(String adsId, String networkName) {
                    resetFlagDelayed(1);
                    try {
                        openFreeConfigManage();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFetchSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd fetchAdSuccess 加载成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onAdUnavailable(int ecpm, boolean isAdMob) {
                    try {
                        openFreeConfigManage();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                    LogUtils.print("RewardedAd closeAd 关闭广告  " + adsId + " networkName " + networkName);
                    try {
                        openFreeConfigManage();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdDisabled(int ecpm, boolean isAdMob) {
                    try {
                        openFreeConfigManage();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String adsId, String networkName) {
                }

                @Override
                public void onAdStateChanged(String adsId, String networkName, boolean success, String message) {
                }

                @Override
                public void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {
                }
            });
        } catch (Throwable e) {
            // Falls back to opening the management page when the ad call throws.
            try {
                openFreeConfigManage();
            } catch (Throwable inner) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the configuration management page with mode argument 2, where the multi variant passes
     * 1, so the value given to startConfigManageActivity is what separates the two. The event and
     * count increment follow a successful start. This method is public, unlike its multi twin.
     */
    public void openFreeConfigManage() {
        try {
            ActivityStackManager.getInstance().startConfigManageActivity(getHostActivity(), getResources().getString(R.string.management_configuration), 2);
            AutoClickApplication.getInstance().logUserEvent("multi_free_config_manage", "multi_free_config_manage",
                    "自由模式-配置管理  ", IndexFragment.class.getName(), 1, "自由模式-配置管理");
            AutoClickApplication.getInstance().addFreeModeManageCount(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad-then-open flow for multi configuration management, driven by getMultiModeManageCount.
     * openMultiConfigManage is called in each continuing callback and in the outer catch.
     */
    private void runMultiConfigManageWithAd(final String entrance) {
        try {
            int multiModeManageCount = AutoClickApplication.getInstance().getMultiModeManageCount();
            boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
            AdsBusinessManager.getInstance().showInterstitialByEntrance(getHostActivity(), multiModeManageCount, isOldUser, 20, true, entrance, new AdsBusinessManager.EntranceAdsListener() {
                @Override
                public void onShowSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobSuccess 展示成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onShowError(String adsId, String networkName) {
                    LogUtils.print("RewardedAd showAdMobError 展示失败  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onFetchError(String adsId, String adMsg, String networkName) {
                    LogUtils.print("RewardedAd fetchAdError 拉取失败  " + adsId + " msg " + adMsg + " networkName " + networkName);
                }

                @Override
                public void onUserEarnedReward(String adsId, String networkName) {
                    resetFlagDelayed(1);
                    try {
                        openMultiConfigManage();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFetchSuccess(String adsId, String networkName) {
                    LogUtils.print("RewardedAd fetchAdSuccess 加载成功  " + adsId + " networkName " + networkName);
                }

                @Override
                public void onAdUnavailable(int ecpm, boolean isAdMob) {
                    try {
                        openMultiConfigManage();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed(boolean isClick, String adsId, int ecpm, String networkName) {
                    LogUtils.print("RewardedAd closeAd 关闭广告  " + adsId + " networkName " + networkName);
                    try {
                        openMultiConfigManage();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDisabled(int ecpm, boolean isAdMob) {
                    try {
                        openMultiConfigManage();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String adsId, String networkName) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdStateChanged(String adsId, String networkName, boolean success, String message) {
                }

                @Override
                public void onPaidEvent(String adsId, String networkName, Bundle bundle, String extra) {
                }
            });
        } catch (Throwable e) {
            // The management page still opens when showing the ad throws.
            try {
                openMultiConfigManage();
            } catch (Throwable inner) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens configuration management with mode argument 1, then logs and adds 1 to the multi
     * manage count. A throw from the start skips both and prints the trace.
     */
    private void openMultiConfigManage() {
        try {
            ActivityStackManager.getInstance().startConfigManageActivity(getHostActivity(), getResources().getString(R.string.management_configuration), 1);
            AutoClickApplication.getInstance().logUserEvent("multi_mode_config_manage", "multi_mode_config_manage",
                    "多点模式-配置管理  ", IndexFragment.class.getName(), 1, "多点模式-配置管理");
            AutoClickApplication.getInstance().addMultiModeManageCount(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听悬浮窗任务返回结果
     */
    private void observeWindowTaskResult() {
        // Tied to the view's lifecycle: results keep arriving while the fragment is stopped, and
        // the observer is removed when the view is destroyed, before initData registers a new one
        // for the next view. The channel name is the key, and a result posted under any other name
        // never reaches this observer.
        LiveEventBus.get("suspension_window_task_result_action", SWindowTaskResult.class).observe(getViewLifecycleOwner(),
                new Observer<SWindowTaskResult>() {
                    // Called for every result on the channel. After logging receipt, a null result
                    // stops here. For a non-null one, the flags and running states are read once
                    // before the switch, so every branch uses the values as they stood when this
                    // result arrived. A code other than the six handled leaves the screen
                    // untouched.
                    @Override
                    public void onChanged(@Nullable SWindowTaskResult result) {
                        LogUtils.print("LiveEventBus 成功收到 悬浮窗事件返回结果集");
                        if (CheckUtils.isNotNull(result)) {
                            // showRate, taskExe60sNum and showFacebook matter only for the prompt
                            // choice after the three stop results. They are still read and logged
                            // for every result.
                            boolean showRate = AutoClickApplication.getInstance().isRatePromptEnabled();
                            int taskExe60sNum = ScriptManager.getInstance().getTaskExeTime60sNum();
                            boolean showFacebook = ScriptManager.getInstance().isShowFacebook();
                            LogUtils.print("UpdateTaskExe60sEvent 脚本执行时长超过60秒通知 appRating " + showRate + " taskExeTime60sNum "
                                    + taskExe60sNum + " showFacebook " + showFacebook);
                            // Button styling follows these ScriptManager flags and not the task
                            // code itself. If a result arrives while the flag still shows the old
                            // state, the buttons keep the old look until the next result.
                            boolean singlePointModeRunning = ScriptManager.getInstance().isSingleModeRunning();
                            boolean multiPointModeRunning = ScriptManager.getInstance().isMultiModeRunning();
                            boolean freeModeRunning = ScriptManager.getInstance().isFreeModeRunning();
                            // These cases match the codes this fragment posts: 108, 113 and 500
                            // come from the start methods, and 201, 112 and 502 from the authorize
                            // methods when the mode is running.
                            switch (result.getTaskCode()) {
                                // A start result only restyles the free buttons and logs, then
                                // breaks out. No prompt is ever considered on a start.
                                case 108:
                                    updateFreeModeButtons(freeModeRunning);
                                    AutoClickApplication.getInstance().logUserEvent("open_free_mode", "open_free_mode",
                                            "开启自由模式  ", IndexFragment.class.getName(), 1, "开启自由模式");
                                    break;
                                case 112:
                                    // Restyles from isSingleModeRunning as read above, so the
                                    // buttons take the stopped look only if ScriptManager already
                                    // reports the mode as idle.
                                    updateSingleModeButtons(singlePointModeRunning);
                                    AutoClickApplication.getInstance().logUserEvent("closure_single_mode", "closure_single_mode",
                                            "关闭单点模式  ", IndexFragment.class.getName(), 1, "关闭单点模式");
                                    // Only the three stop results reach this prompt logic, and
                                    // nothing is shown while isShowUnlockFunctionAds is set.
                                    // Otherwise the rate dialog wins whenever showRate is true.
                                    // The Facebook dialog needs taskExe60sNum of at least 2 with
                                    // showRate false. Example: taskExe60sNum 3, showRate false and
                                    // showFacebook true shows the Facebook dialog; with
                                    // taskExe60sNum 1 the same flags show nothing.
                                    if (!AutoClickApplication.getInstance().isShowUnlockFunctionAds) {
                                        if (taskExe60sNum >= 2) {
                                            if (showRate) {
                                                LogUtils.printTag(TAG, "评价引导  isShowUnlockFunctionAds "
                                                        + AutoClickApplication.getInstance().isShowUnlockFunctionAds);
                                                try {
                                                    // showRateDialog declares Throwable. A throw here
                                                    // ends handling with nothing shown and nothing
                                                    // printed.
                                                    showRateDialog();
                                                    return;
                                                } catch (Throwable ignored) {
                                                    return;
                                                }
                                            } else if (showFacebook) {
                                                try {
                                                    LogUtils.printTag(TAG, "加入Facebook粉丝群引导  isShowUnlockFunctionAds "
                                                            + AutoClickApplication.getInstance().isShowUnlockFunctionAds);
                                                    // A failure to build or show the join dialog is
                                                    // printed, unlike a rate dialog failure.
                                                    showJoinFacebookDialog();
                                                    return;
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                            } else {
                                                return;
                                            }
                                        } else if (showRate) {
                                            try {
                                                showRateDialog();
                                                return;
                                            } catch (Throwable ignored) {
                                                return;
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                // Start result for single mode: restyle and log only.
                                case 113:
                                    updateSingleModeButtons(singlePointModeRunning);
                                    AutoClickApplication.getInstance().logUserEvent("open_single_mode", "open_single_mode",
                                            "开启单点模式  ", IndexFragment.class.getName(), 1, "开启单点模式");
                                    break;
                                // Follows the same prompt rules as the single-mode stop result.
                                // Only the restyled buttons and the logged event differ.
                                case 201:
                                    updateFreeModeButtons(freeModeRunning);
                                    AutoClickApplication.getInstance().logUserEvent("closure_free_mode", "closure_free_mode",
                                            "关闭自由模式  ", IndexFragment.class.getName(), 1, "开启自由模式");
                                    if (!AutoClickApplication.getInstance().isShowUnlockFunctionAds) {
                                        if (taskExe60sNum >= 2) {
                                            if (showRate) {
                                                LogUtils.printTag(TAG, "评价引导  isShowUnlockFunctionAds "
                                                        + AutoClickApplication.getInstance().isShowUnlockFunctionAds);
                                                try {
                                                    showRateDialog();
                                                    return;
                                                } catch (Throwable ignored) {
                                                    return;
                                                }
                                            } else if (showFacebook) {
                                                try {
                                                    LogUtils.printTag(TAG, "加入Facebook粉丝群引导  isShowUnlockFunctionAds "
                                                            + AutoClickApplication.getInstance().isShowUnlockFunctionAds);
                                                    showJoinFacebookDialog();
                                                    return;
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                            } else {
                                                return;
                                            }
                                        } else if (showRate) {
                                            try {
                                                showRateDialog();
                                                return;
                                            } catch (Throwable ignored) {
                                                return;
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                // Start result for multi mode: restyle and log, no prompt.
                                case 500:
                                    updateMultiModeButtons(multiPointModeRunning);
                                    AutoClickApplication.getInstance().logUserEvent("open_multi_mode", "open_multi_mode",
                                            "开启多点模式  ", IndexFragment.class.getName(), 1, "开启多点模式");
                                    break;
                                // Stop result for multi mode, with the same prompt choice as the
                                // other two stop results after the multi buttons are restyled.
                                case 502:
                                    updateMultiModeButtons(multiPointModeRunning);
                                    AutoClickApplication.getInstance().logUserEvent("closure_multi_mode", "closure_multi_mode",
                                            "关闭多点模式  ", IndexFragment.class.getName(), 1, "关闭多点模式");
                                    if (!AutoClickApplication.getInstance().isShowUnlockFunctionAds) {
                                        if (taskExe60sNum >= 2) {
                                            if (showRate) {
                                                LogUtils.printTag(TAG, "评价引导  isShowUnlockFunctionAds "
                                                        + AutoClickApplication.getInstance().isShowUnlockFunctionAds);
                                                try {
                                                    showRateDialog();
                                                    return;
                                                } catch (Throwable ignored) {
                                                    return;
                                                }
                                            } else if (showFacebook) {
                                                try {
                                                    LogUtils.printTag(TAG, "加入Facebook粉丝群引导  isShowUnlockFunctionAds "
                                                            + AutoClickApplication.getInstance().isShowUnlockFunctionAds);
                                                    showJoinFacebookDialog();
                                                    return;
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                            } else {
                                                return;
                                            }
                                        } else if (showRate) {
                                            try {
                                                showRateDialog();
                                                return;
                                            } catch (Throwable ignored) {
                                                return;
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                            }
                        }
                    }
                });
    }

    /**
     * A running mode gets the closure background and text, and its settings and tutorial rows are
     * disabled, with icons tinted and labels coloured color_88888888. An idle mode gets the
     * reverse: start text, rows enabled, black icon tint and color_333333 labels. A disabled row
     * still takes touches but does not fire its click listener, so onViewClicked never sees those
     * ids while the mode runs. Any throwable is swallowed, which can leave the rows partly
     * updated.
     */
    private void updateSingleModeButtons(boolean singlePointModeRunning) {
        try {
            if (singlePointModeRunning) {
                binding.tvSinglePointModeAuthorize.setBackground(getResources().getDrawable(R.drawable.bg_dark_r6_closure_g));
                binding.tvSinglePointModeAuthorize.setTextColor(getResources().getColor(R.color.white));
                binding.tvSinglePointModeAuthorize.setText(getResources().getString(R.string.closure_single_mode_str));
                binding.llSingleModeSetting.setEnabled(false);
                // Each call loads a new Drawable and tints it with SRC_ATOP, which paints the tint
                // colour over the icon while keeping the icon's own alpha, so the shape stays and
                // only its colour changes.
                Drawable settingIcon = getResources().getDrawable(R.mipmap.ic_setting);
                settingIcon.setColorFilter(getResources().getColor(R.color.color_88888888), PorterDuff.Mode.SRC_ATOP);
                binding.ivSingleModeSetting.setImageDrawable(settingIcon);
                binding.tvSingleModeSetting.setTextColor(getResources().getColor(R.color.color_88888888));
                binding.llSingleTutorials.setEnabled(false);
                Drawable tutorialsIcon = getResources().getDrawable(R.mipmap.ic_tutorials);
                tutorialsIcon.setColorFilter(getResources().getColor(R.color.color_88888888), PorterDuff.Mode.SRC_ATOP);
                binding.ivSingleTutorials.setImageDrawable(tutorialsIcon);
                binding.tvSingleTutorials.setTextColor(getResources().getColor(R.color.color_88888888));
            } else {
                binding.tvSinglePointModeAuthorize.setBackground(getResources().getDrawable(R.drawable.bg_dark_r80_g));
                binding.tvSinglePointModeAuthorize.setTextColor(getResources().getColor(R.color.white));
                binding.tvSinglePointModeAuthorize.setText(getResources().getString(R.string.start_single_mode_str));
                binding.llSingleModeSetting.setEnabled(true);
                Drawable settingIcon = getResources().getDrawable(R.mipmap.ic_setting);
                settingIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                binding.ivSingleModeSetting.setImageDrawable(settingIcon);
                binding.tvSingleModeSetting.setTextColor(getResources().getColor(R.color.color_333333));

                binding.llSingleTutorials.setEnabled(true);
                Drawable tutorialsIcon = getResources().getDrawable(R.mipmap.ic_tutorials);
                tutorialsIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                binding.ivSingleTutorials.setImageDrawable(tutorialsIcon);
                binding.tvSingleTutorials.setTextColor(getResources().getColor(R.color.color_333333));
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Same styling as the single-mode version plus a third row, configuration management, which is
     * disabled and greyed while multi mode runs. The two log lines record which of the two looks
     * was applied.
     */
    private void updateMultiModeButtons(boolean multiPointModeRunning) {
        try {
            if (multiPointModeRunning) {
                LogUtils.print("多点模式-按钮设置为可关闭模式 true");
                binding.tvMultipointModeAuthorize.setBackground(getResources().getDrawable(R.drawable.bg_dark_r6_closure_g));
                binding.tvMultipointModeAuthorize.setTextColor(getResources().getColor(R.color.white));
                // setText with the resource id gives the same text as looking the string up first,
                // as the idle branch does.
                binding.tvMultipointModeAuthorize.setText(R.string.closure_multi_mode_str);
                binding.llMultiModeSetting.setEnabled(false);
                Drawable settingIcon = getResources().getDrawable(R.mipmap.ic_setting);
                settingIcon.setColorFilter(getResources().getColor(R.color.color_88888888), PorterDuff.Mode.SRC_ATOP);
                binding.ivMultiModeSetting.setImageDrawable(settingIcon);
                binding.tvMultiModeSetting.setTextColor(getResources().getColor(R.color.color_88888888));
                binding.llMultipointTutorials.setEnabled(false);
                Drawable tutorialsIcon = getResources().getDrawable(R.mipmap.ic_tutorials);
                tutorialsIcon.setColorFilter(getResources().getColor(R.color.color_88888888), PorterDuff.Mode.SRC_ATOP);
                binding.ivMultipointTutorials.setImageDrawable(tutorialsIcon);
                binding.tvMultipointTutorials.setTextColor(getResources().getColor(R.color.color_88888888));

                binding.llMultiModeManagerConfig.setEnabled(false);
                Drawable manageIcon = getResources().getDrawable(R.mipmap.ic_manage);
                manageIcon.setColorFilter(getResources().getColor(R.color.color_88888888), PorterDuff.Mode.SRC_ATOP);
                binding.ivMultiModeManagerConfig.setImageDrawable(manageIcon);
                binding.tvMultiModeManagerConfig.setTextColor(getResources().getColor(R.color.color_88888888));
            } else {
                LogUtils.print("多点模式-按钮设置为可开启模式 false");
                binding.tvMultipointModeAuthorize.setBackground(getResources().getDrawable(R.drawable.bg_dark_r80_g));
                binding.tvMultipointModeAuthorize.setTextColor(getResources().getColor(R.color.white));
                binding.tvMultipointModeAuthorize.setText(getResources().getString(R.string.open_multipoint_mode_str));
                binding.llMultiModeSetting.setEnabled(true);
                Drawable settingIcon = getResources().getDrawable(R.mipmap.ic_setting);
                settingIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                binding.ivMultiModeSetting.setImageDrawable(settingIcon);
                binding.tvMultiModeSetting.setTextColor(getResources().getColor(R.color.color_333333));
                binding.llMultipointTutorials.setEnabled(true);
                Drawable tutorialsIcon = getResources().getDrawable(R.mipmap.ic_tutorials);
                tutorialsIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                binding.ivMultipointTutorials.setImageDrawable(tutorialsIcon);
                binding.tvMultipointTutorials.setTextColor(getResources().getColor(R.color.color_333333));
                binding.llMultiModeManagerConfig.setEnabled(true);
                Drawable manageIcon = getResources().getDrawable(R.mipmap.ic_manage);
                manageIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                binding.ivMultiModeManagerConfig.setImageDrawable(manageIcon);
                binding.tvMultiModeManagerConfig.setTextColor(getResources().getColor(R.color.color_333333));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Styles the free button and its three rows (settings, tutorials and management) from
     * freeModeRunning, disabling and greying the rows while the mode runs. Any exception leaves
     * the styling as far as it got.
     */
    private void updateFreeModeButtons(boolean freeModeRunning) {
        try {
            if (freeModeRunning) {
                LogUtils.print("自由模式-按钮设置为可关闭模式 true");
                binding.tvFreeModeAuthorize.setBackground(getResources().getDrawable(R.drawable.bg_dark_r6_closure_g));
                binding.tvFreeModeAuthorize.setTextColor(getResources().getColor(R.color.white));
                binding.tvFreeModeAuthorize.setText(getResources().getString(R.string.close_free_model));
                binding.llFreeModeSetting.setEnabled(false);
                Drawable settingIcon = getResources().getDrawable(R.mipmap.ic_setting);
                settingIcon.setColorFilter(getResources().getColor(R.color.color_88888888), PorterDuff.Mode.SRC_ATOP);
                binding.ivFreeModeSetting.setImageDrawable(settingIcon);
                binding.tvFreeModeSetting.setTextColor(getResources().getColor(R.color.color_88888888));
                binding.llFreeModeTutorials.setEnabled(false);
                Drawable tutorialsIcon = getResources().getDrawable(R.mipmap.ic_tutorials);
                tutorialsIcon.setColorFilter(getResources().getColor(R.color.color_88888888), PorterDuff.Mode.SRC_ATOP);
                binding.ivFreeModeTutorials.setImageDrawable(tutorialsIcon);
                binding.tvFreeModeTutorials.setTextColor(getResources().getColor(R.color.color_88888888));
                binding.llFreeModeManagerConfig.setEnabled(false);
                Drawable manageIcon = getResources().getDrawable(R.mipmap.ic_manage);
                manageIcon.setColorFilter(getResources().getColor(R.color.color_88888888), PorterDuff.Mode.SRC_ATOP);
                binding.ivFreeModeManagerConfig.setImageDrawable(manageIcon);
                binding.tvFreeModeManagerConfig.setTextColor(getResources().getColor(R.color.color_88888888));
            } else {
                LogUtils.print("自由模式-按钮设置为可开启模式 false");
                binding.tvFreeModeAuthorize.setBackground(getResources().getDrawable(R.drawable.bg_dark_r80_g));
                binding.tvFreeModeAuthorize.setTextColor(getResources().getColor(R.color.white));
                binding.tvFreeModeAuthorize.setText(getResources().getString(R.string.open_free_model));
                binding.llFreeModeSetting.setEnabled(true);
                Drawable settingIcon = getResources().getDrawable(R.mipmap.ic_setting);
                settingIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                binding.ivFreeModeSetting.setImageDrawable(settingIcon);
                binding.tvFreeModeSetting.setTextColor(getResources().getColor(R.color.color_333333));
                binding.llFreeModeTutorials.setEnabled(true);
                Drawable tutorialsIcon = getResources().getDrawable(R.mipmap.ic_tutorials);
                tutorialsIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                binding.ivFreeModeTutorials.setImageDrawable(tutorialsIcon);
                binding.tvFreeModeTutorials.setTextColor(getResources().getColor(R.color.color_333333));
                binding.llFreeModeManagerConfig.setEnabled(true);
                Drawable manageIcon = getResources().getDrawable(R.mipmap.ic_manage);
                manageIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                binding.ivFreeModeManagerConfig.setImageDrawable(manageIcon);
                binding.tvFreeModeManagerConfig.setTextColor(getResources().getColor(R.color.color_333333));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * False when getHostActivity() gives null or a finishing result. Both dialog methods show only when this
     * returns true.
     */
    public boolean isActivityAlive() {
        return getHostActivity() != null && !getHostActivity().isFinishing();
    }

    /**
     * 执行评价引导弹窗
     */
    public void showRateDialog() throws Throwable {
        // Logs, builds the rate dialog with title, message, confirm and cancel texts and a visible
        // cancel button, and wires both buttons before the show check below. The method declares
        // Throwable, so every caller wraps it.
        AutoClickApplication.getInstance().logUserEvent("Screen_View_5Star", "firstVideoDownloadSuccessDialog",
                "第一次下载成功，APP评价弹层", IndexFragment.class.getName(), 1, "第一次下载成功，APP评价弹层");
        RateDialog rateDialog = new RateDialog(getHostActivity());
        rateDialog.title(getString(R.string.app_rate_us))
                .message(getString(R.string.video_download_success_msg))
                .confirmText(getString(R.string.stars_msg))
                .cancelText(getString(R.string.cancel_text))
                .cancelVisible(true);
        // Dismisses, logs, then opens the app market page for this app. Any throwable from these
        // steps is dropped, so a failure to open the market leaves no trace.
        rateDialog.confirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    rateDialog.dismiss();
                    AutoClickApplication.getInstance().logUserEvent("Click_Index_Layer_5Star_5Star",
                            "setLeftBtnOnClickListener", "，APP评价弹层,5星评价按钮", IndexFragment.class.getName(),
                            1, "APP评价弹层,5星评价按钮");
                    PermissionUtils.openAppMarket(getHostActivity());
                } catch (Throwable ignored) {
                }
            }
        });
        // Cancel only dismisses and logs. isRatePromptEnabled has already been cleared by the show
        // step, so cancelling does not bring the prompt back.
        rateDialog.cancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    rateDialog.dismiss();
                    AutoClickApplication.getInstance().logUserEvent("Click_Index_Layer_5Star_Cancel",
                            "setRightBtnOnClickListener", "APP评价弹层,关闭按钮", IndexFragment.class.getName(), 1, "APP评价弹层,关闭按钮");
                } catch (Throwable ignored) {
                }
            }
        });
        // The dialog is shown and isRatePromptEnabled is cleared only when isActivityAlive() holds.
        // After the clear, the next stop result reads showRate as false, so this prompt appears
        // once per setting of that flag. If the check fails, the flag stays set and the next stop
        // result tries again.
        if (isActivityAlive()) {
            rateDialog.show();
            AutoClickApplication.getInstance().setRatePromptEnabled(false);
        }
    }


    /**
     * 加入Facebook粉丝群弹窗
     */
    private void showJoinFacebookDialog() throws Throwable {
        // Logs, then builds the join dialog with title, message, confirm text and a visible cancel
        // button but no close button. Unlike showRateDialog, showing it clears no flag, so it can
        // appear again on the next qualifying stop result until a button changes ScriptManager's
        // state.
        AutoClickApplication.getInstance().logUserEvent("show_add_facebook", "show_add_facebook",
                "显示加入Facebook粉丝群", IndexFragment.class.getName(), 1, "显示加入Facebook粉丝群");
        final FacebookJoinDialog joinFacebookDialog = new FacebookJoinDialog(getHostActivity());
        joinFacebookDialog.title(getString(R.string.join_fan_club_str))
                .message(getString(R.string.join_fan_club_msg_str))
                .confirmText(getString(R.string.join_btn_str))
                .cancelVisible(true)
                .closeVisible(false);
        // Confirming calls setShowFacebook(false), so the next stop result reads showFacebook as
        // false and skips this dialog until the flag is set again. It then opens the fixed
        // community address in a browser.
        joinFacebookDialog.confirmListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    joinFacebookDialog.dismiss();
                    AutoClickApplication.getInstance().logUserEvent("ok_add_facebook", "ok_add_facebook",
                            "点击确认激活从相册选择图标高级功能", IndexFragment.class.getName(), 1,
                            "点击确认激活从相册选择图标高级功能");
                    ScriptManager.getInstance().setShowFacebook(false);
                    PermissionUtils.openBrowser(getHostActivity(), "https://community.example/support");
                } catch (Throwable ignored) {
                }
            }
        });
        // Cancelling records a cancel state of 1 in ScriptManager but leaves showFacebook
        // unchanged. What that state changes is decided inside ScriptManager.
        joinFacebookDialog.cancelListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    joinFacebookDialog.dismiss();
                    AutoClickApplication.getInstance().logUserEvent("not_add_facebook", "not_add_facebook",
                            "取消，并关闭加入Facebook粉丝群弹框", IndexFragment.class.getName(), 1,
                            "取消，并关闭加入Facebook粉丝群弹框");
                    ScriptManager.getInstance().setFacebookCancelState(1);
                } catch (Throwable ignored) {
                }
            }
        });
        // A touch outside does not dismiss the dialog, so the confirm and cancel buttons are the
        // on-screen ways to close it.
        joinFacebookDialog.setCanceledOnTouchOutside(false);
        if (isActivityAlive()) {
            joinFacebookDialog.show();
        }
    }

    /**
     * adType 1 means isReady and 2 means hasShownAds; the chosen flag is cleared by resetAdFlag
     * 500 ms later, on the Looper of the calling thread. new Handler() with no argument throws on
     * a thread without a Looper, and the catch then clears the same flag at once. Example:
     * resetFlagDelayed(2) from a button tap sets hasShownAds to false half a second later. Any
     * other adType changes nothing on either path.
     */
    private void resetFlagDelayed(final int adType) {
        try {
            new Handler().postDelayed(() -> {
                resetAdFlag(adType);
            }, 500L);
        } catch (Throwable e) {
            if (1 == adType) {
                AutoClickApplication.getInstance().isReady = false;
            } else if (2 == adType) {
                AutoClickApplication.getInstance().hasShownAds = false;
            }
        }
    }

    //重置广告标识位 adType 1:isReady 2:hasShownAds
    private static void resetAdFlag(final int adType) {
        // Writes the public fields of the application singleton directly, so the change is seen by
        // every reader of those fields. Being static, it touches no fragment state and is safe to
        // run after the fragment has gone.
        if (1 == adType) {
            AutoClickApplication.getInstance().isReady = false;
        } else if (2 == adType) {
            AutoClickApplication.getInstance().hasShownAds = false;
        }
    }
}
