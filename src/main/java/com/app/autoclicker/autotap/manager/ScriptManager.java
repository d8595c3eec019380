package com.app.autoclicker.autotap.manager;

import android.content.Context;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.entity.FreeScriptModeConfig;
import com.app.autoclicker.autotap.entity.MultiPoint;
import com.app.autoclicker.autotap.entity.MultiScriptModeConfig;
import com.app.autoclicker.autotap.service.AccessibilityTestService;
import com.app.autoclicker.autotap.utils.CommonUtils;
import com.app.autoclicker.autotap.utils.TimeFormatUtils;
import com.orm.SugarRecord;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the three click modes and access to the saved scripts.
 * <p>
 * Each mode (single-point, multi-point, free) has a state: 0 closed, 1 open. A mode is running
 * while it is open (its floating toolbar is up), and active while it is open and a run plays
 * (setTaskRunning). The home tab opens a mode by setting 1 before it asks the service; the service
 * sets 0 when it closes the mode. The current script is the code of the multi-point or free script
 * last opened ("" for a new one). The running flag is the service's, cleared by
 * AutoClickApplication.resetClickerFlags.
 * Mode states, flags, current script and trigger counts live in memory; the 60-second-run and
 * Facebook-prompt state live in preferences.
 */
public class ScriptManager {
    private static final ScriptManager INSTANCE = new ScriptManager();

    private Context context;
    private int singleModeState;
    private int multiModeState;
    private int freeModeState;
    private String currentScriptCode = "";
    private boolean taskRunning;
    private final Map<Integer, Integer> triggerCounts = new HashMap<>();

    private ScriptManager() {
    }

    public static ScriptManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once the process starts: every mode is closed, no script is current, no flag is set
     * and nothing has been counted.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        singleModeState = 0;
        multiModeState = 0;
        freeModeState = 0;
        currentScriptCode = "";
        taskRunning = false;
        triggerCounts.clear();
    }

    /**
     * A new day: the trigger counts start again from 0, no run has yet passed 60 seconds today, and
     * a Facebook prompt declined on an earlier day may be offered again.
     */
    public void resetDailyState() {
        triggerCounts.clear();
        setLongTaskStatus(0);
        setFacebookCancelState(0);
    }

    /**
     * No mode can be open while the accessibility service is off (turned off in the system
     * settings, or stopped by the system): then every mode counts as closed.
     */
    public void refreshModeState() {
        if (!AutoClickApplication.getInstance().isAccessibilityServiceEnabled(false, context, AccessibilityTestService.class)) {
            singleModeState = 0;
            multiModeState = 0;
            freeModeState = 0;
        }
    }

    public void setSingleModeState(int state) {
        singleModeState = state;
    }

    public void setMultiModeState(int state) {
        multiModeState = state;
    }

    public void setFreeModeState(int state) {
        freeModeState = state;
    }

    public boolean isSingleModeRunning() {
        return singleModeState != 0;
    }

    public boolean isMultiModeRunning() {
        return multiModeState != 0;
    }

    public boolean isFreeModeRunning() {
        return freeModeState != 0;
    }

    public boolean isSingleModeActive() {
        return isSingleModeRunning() && taskRunning;
    }

    public boolean isMultiModeActive() {
        return isMultiModeRunning() && taskRunning;
    }

    public boolean isFreeModeActive() {
        return isFreeModeRunning() && taskRunning;
    }

    public void setCurrentScriptCode(String code) {
        currentScriptCode = code;
    }

    /**
     * The code given to setCurrentScriptCode.
     */
    public String getCurrentScriptCode() {
        return currentScriptCode;
    }

    /**
     * Pins the single-point run settings (the saved ones, or the defaults) in the Application, where
     * the service and the settings page read them.
     */
    public void initSingleModeConfig() throws Throwable {
        AutoClickApplication app = AutoClickApplication.getInstance();
        app.singlePointConfig = app.getSinglePointConfig();
    }

    public void setTaskRunning(boolean taskRunning) {
        this.taskRunning = taskRunning;
    }

    /**
     * The paused, recording, playback, toolbar and window flags that
     * AutoClickApplication.resetClickerFlags clears: nothing reads them, so none is kept.
     */
    public void setTaskPaused(boolean taskPaused) {
    }

    public void setRecording(boolean recording) {
    }

    public void setPlayingBack(boolean playingBack) {
    }

    public void setToolbarShown(boolean toolbarShown) {
    }

    public void setWindowShown(boolean windowShown) {
    }

    /**
     * How many runs have ended today under this result code (701 single-point, 702 multi-point,
     * 703 free); the ad decision after a run reads it.
     */
    public int getTriggerCount(int taskCode) {
        Integer count = triggerCounts.get(taskCode);
        return count == null ? 0 : count;
    }

    /**
     * Counts one ended run under its result code.
     */
    public void addTriggerCount(int taskCode) {
        triggerCounts.put(taskCode, getTriggerCount(taskCode) + 1);
    }

    /**
     * A run has passed 60 seconds. getTaskExeTime60sNum counts the days on which that happened:
     * only the first such run of a day (long-task status still 0) adds one.
     */
    public void setLongTaskReached(boolean reached) {
        if (reached && CommonUtils.getInstance().getInt(AppConstants.SP_TASK_EXE_TIME_60S, 0) == 0) {
            CommonUtils.getInstance().putInt(AppConstants.SP_TASK_EXE_TIME_60S_NUM, getTaskExeTime60sNum() + 1);
        }
    }

    /**
     * Today's long-task status: 1 once a run has passed 60 seconds today, 0 after the daily reset.
     */
    public void setLongTaskStatus(int status) {
        CommonUtils.getInstance().putInt(AppConstants.SP_TASK_EXE_TIME_60S, status);
    }

    public int getTaskExeTime60sNum() {
        return CommonUtils.getInstance().getInt(AppConstants.SP_TASK_EXE_TIME_60S_NUM, 0);
    }

    /**
     * The prompt to join the Facebook group is offered until the user joins (setShowFacebook(false)),
     * and not again on a day the user declined it.
     */
    public boolean isShowFacebook() {
        return CommonUtils.getInstance().getBoolean(AppConstants.SP_SHOW_ADD_FACEBOOK, true)
                && CommonUtils.getInstance().getInt(AppConstants.SP_NOT_ADD_FACEBOOK_NUM, 0) == 0;
    }

    public void setShowFacebook(boolean show) {
        CommonUtils.getInstance().putBoolean(AppConstants.SP_SHOW_ADD_FACEBOOK, show);
    }

    /**
     * 1: the user declined the Facebook prompt today; 0 (the daily reset): not declined.
     */
    public void setFacebookCancelState(int state) {
        CommonUtils.getInstance().putInt(AppConstants.SP_NOT_ADD_FACEBOOK_NUM, state);
    }

    /**
     * The saved free-mode script with this code (its latest row), without its steps; null when
     * there is none.
     */
    public FreeScriptModeConfig getFreeScriptConfig(String code) {
        List<FreeScriptModeConfig> configs = SugarRecord.find(FreeScriptModeConfig.class, "code = ?",
                new String[]{code}, null, "id DESC", "1");
        return configs.isEmpty() ? null : configs.get(0);
    }

    /**
     * The saved free-mode scripts, newest first, without their steps.
     */
    public List<FreeScriptModeConfig> getFreeScriptConfigs() {
        return SugarRecord.listAll(FreeScriptModeConfig.class, "create_time DESC");
    }

    /**
     * The saved multi-point script with this code and its points in order of number; null when there is none.
     */
    public MultiScriptModeConfig getMultiScriptConfig(String code) {
        List<MultiScriptModeConfig> configs = SugarRecord.find(MultiScriptModeConfig.class, "code = ?",
                new String[]{code}, null, "id DESC", "1");
        if (configs.isEmpty()) {
            return null;
        }
        return withPoints(configs.get(0));
    }

    /**
     * The saved multi-point scripts, newest first, each with its points.
     */
    public List<MultiScriptModeConfig> getMultiScriptConfigs() {
        List<MultiScriptModeConfig> configs = SugarRecord.listAll(MultiScriptModeConfig.class, "id DESC");
        for (MultiScriptModeConfig config : configs) {
            withPoints(config);
        }
        return configs;
    }

    /**
     * How a saved script is listed (the script dialogs, ConfigManageActivity): when it was made and
     * how many points it has.
     */
    public String getScriptLabel(MultiScriptModeConfig config) {
        return TimeFormatUtils.formatDateTime(Long.parseLong(config.getCode())) + "  "
                + context.getString(R.string.engine_script_points, config.getMultiPointList().size());
    }

    /**
     * How a saved free-mode script is listed: when it was made and how many steps it has.
     */
    public String getScriptLabel(FreeScriptModeConfig config) {
        return TimeFormatUtils.formatDateTime(config.getCreateTime()) + "  "
                + context.getString(R.string.engine_script_steps, config.getTotalSteps());
    }

    private MultiScriptModeConfig withPoints(MultiScriptModeConfig config) {
        config.setMultiPointList(SugarRecord.find(MultiPoint.class, "script_id = ?",
                new String[]{config.getCode()}, null, "point_no", null));
        return config;
    }

    /**
     * Names of the time units of the single-point interval, for its settings spinner: item N is
     * time unit code N+1 (1 milliseconds, 2 seconds, 3 minutes).
     */
    public List<String> getTimeUnitNames() {
        return Arrays.asList(context.getResources().getStringArray(R.array.time_unit_names));
    }
}
