/*
 * Gathers the app's fixed identifiers in one place: ad placement names, ad source and ad event
 * codes, stored key strings, help page addresses, timing values, result and billing codes, and, in
 * the nested EventNames class, the event names used for logging. Nothing here runs or holds state;
 * apart from the nested class, every member is a static field read by other code. The public
 * static final fields are constant expressions, so their values are copied into the code that
 * reads them, and a change takes effect only once that code is rebuilt. The non-final key fields
 * are instead read at run time.
 */
package com.app.autoclicker.autotap.config;

/**
 * @desc: app常量定义
 **/
public class AppConstants {

    /**
     * Only a path, with a leading slash and no host, in the same shape as the paths ApiEndpoints
     * appends after a base URL; whoever uses it has to supply the host and any prefix.
     */
    public static final String EVENT_LOG_REPORT_PATH = "/appClicker/eventLogReport";

    //广告位置、场景
    public static final String ENTRANCE_1 = "entrance1"; //首页底部
    /**
     * Placement names run from entrance1 to entrance16 with no gaps, each a distinct lower-case
     * string matched as exact text, so a new placement needs a new, unused number.
     */
    public static final String ENTRANCE_2 = "entrance2";//引导至多点页面时
    public static final String ENTRANCE_3 = "entrance3";//引导至多点按钮点击时
    public static final String ENTRANCE_4 = "entrance4";//进行访问权限设置时
    public static final String ENTRANCE_5 = "entrance5";//开启悬浮窗口时
    public static final String ENTRANCE_6 = "entrance6";//开启单点模式时
    public static final String ENTRANCE_7 = "entrance7";//开启单点任务时
    public static final String ENTRANCE_8 = "entrance8";//开启多点模式时
    public static final String ENTRANCE_9 = "entrance9";//开启多点任务时
    public static final String ENTRANCE_10 = "entrance10";//收藏配置点击时
    public static final String ENTRANCE_11 = "entrance11";//分享点击时
    public static final String ENTRANCE_12 = "entrance12";//表情反馈点击时
    public static final String ENTRANCE_13 = "entrance13";//启动app发生在5秒钟之内
    public static final String ENTRANCE_14 = "entrance14";//点击 保存成图片，重复显示
    public static final String ENTRANCE_15 = "entrance15";//发生在停止时、最小化时、最大化时
    public static final String ENTRANCE_16 = "entrance16";//刚进入免费任务点击开始
    
    //广告来源类型
    public static final int SOURCE_TYPE_1 = 1;//穿山甲广告
    /**
     * Source types are the ints 1 to 5; 0 and negative values match none of them, and 1 and 2 are
     * also the values of STATE_ONE and STATE_TWO, so a source type and a state cannot be told
     * apart by value alone.
     */
    public static final int SOURCE_TYPE_2 = 2;//谷歌广告
    public static final int SOURCE_TYPE_3 = 3;//AppLovin广告
    public static final int SOURCE_TYPE_4 = 4;//bytedance广告
    public static final int SOURCE_TYPE_5 = 5;//clarity广告

    //日志上报广告事件名
    public static final String LOAD_ADS = "load_ads";//:加载开始
    /**
     * The ten ad event strings, from LOAD_ADS down to ERROR_ADS_EVENT, list the same events in the
     * same order as the int codes 101 to 110 further down, so the Nth string pairs with code 100 +
     * N; for example CLICK_ADS_EVENT is fifth and CLICK_ADS_CODE is 105.
     */
    public static final String SHOW_ADS = "show_ads";//:展示开展
    public static final String CLOSE_ADS = "close_ads";//:关闭开始
    public static final String REWARD_ADS = "reward_ads ";//奖励实行
    public static final String CLICK_ADS_EVENT = "click_ads";//:点击开始
    public static final String PAID_EVENT_ADS = "paid_event_ads";//付费事件
    public static final String PRELOADING_ADS = "preloading_ads";//预加载中
    public static final String GMS_ERROR_ADS = "gms_error_ads";//谷歌服务有问题
    /**
     * Unlike the other ad event values, these two are upper case, SUCCESS_ADS and ERROR_ADS;
     * string matching is case-sensitive, so code must compare against these constants and not a
     * lower-case form.
     */
    public static final String SUCCESS_ADS_EVENT = "SUCCESS_ADS";//上报广告加载成功
    public static final String  ERROR_ADS_EVENT = "ERROR_ADS";//上报广告加载失败

    //网站Url 构造函数
    public static final String WEBSITE_URL = "https://sites.google.com/view/";
    //facebook
    public static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/Example-Support-Page";
    //使用说明
    public static final String CLICK003_HOME_URL = WEBSITE_URL + "example-help/%E9%A6%96%E9%A1%B5";
    //无障碍服务说明
    public static final String AUTH_TUTORIAL03_URL = WEBSITE_URL + "example-guide-a/%E9%A6%96%E9%A1%B5";
    // 悬浮窗服务页面
    public static final String AUTH_TUTORIAL03_ALT_URL = WEBSITE_URL + "example-guide-a/%E9%A6%96%E9%A1%B5";
    //多点模式页面
    public static final String AUTH_TUTORIAL03_ALT2_URL = WEBSITE_URL + "example-guide-a/%E9%A6%96%E9%A1%B5";
    //前台保活页面
    public static final String AUTH_TUTORIAL02_URL = WEBSITE_URL + "example-guide-b/%E9%A6%96%E9%A1%B5";
    //CLICK点击器无延迟保活
    public static final String AUTH_TUTORIAL07_URL = WEBSITE_URL + "example-guide-c/%E9%A6%96%E9%A1%B5";

    //sp过期订阅
    public static String SP_EXPIRED_SUBSCRIPTION = "sp_expired_subscription";
    //sp访问限制 SP返回的任务次数
    public static String SP_ACCESS_RESTRICTED = "sp_access_restricted";
    //sp任务执行时间 >60s的时间
    public static String SP_TASK_EXE_TIME_60S = "sp_task_exe_time_60s";
    //sp任务执行时间 >60s的次数
    public static String SP_TASK_EXE_TIME_60S_NUM = "sp_task_exe_time_60s_num";
    //sp SHOW_ADD_FACEBOOK
    public static String SP_SHOW_ADD_FACEBOOK = "sp_show_add_facebook";
    //sp 没有add facebook次数
    public static String SP_NOT_ADD_FACEBOOK_NUM = "sp_not_add_facebook_num";
    //sp 没有 展示常见问题
    public static String SP_SHOW_COMMON_PROBLEM_PAGE_NUM = "sp_show_common_problem_page_num";
    //sp 没有 展示 共用悬浮窗教程次数
    public static String SP_SHOW_SW_TASK_UTIL_NUM = "sp_show_sw_task_util_num";


    /**
     * APP_LAUNCH_TIME holds app_lanch_time while the event name APP_LANCH in EventNames holds
     * app_lanch, so the launch count key and that event never share a string.
     */
    public static String TWO_DAY_STARTUP = "two_day_startup";//2 天活跃用户
    public static String SEVEN_DAY_STARTUP = "seven_day_startup";//7 天活跃用户
    public static String APP_LAUNCH_TIME = "app_lanch_time";//当前 APP 的第几次启动
    public static String FIRST_INSTALLATION = "first_installation";//首次安装的用户
    //老用户打开app次数>=5 的启动
    public static String SP_OLD_USER_STARTUP = "sp_old_user_startup";
    //app 评分 单点模式任务执行成功 或结束记录次数
    public static String SP_APP_RATING = "sp_app_rating";
    //如果无障碍服务后台被系统杀死的次数 >2 再次启动时 点击启动无障碍弹窗需要话下操作
    public static String START_ACCESSIBILITY_EVENT_NUM = "start_accessibility_event_num";

    //基于安卓12以上，点击启动返回按键1次解析失败
    public static String SP_PARSE_AUTHORITY = "sp_parse_authority";


    //开启 单点 的模式 设置值 不会弹出回到单点模式 弹窗 0或1
    public static String SP_SINGLE_POINT_MODE_CONFIG = "sp_single_point_mode_config";
    //开启 多点 的模式 设置值 不会弹出回到多点模式 弹窗 0或1
    public static String SP_MULTI_POINT_MODE_CONFIG = "sp_multi_point_mode_config";
    //取消更新APP,下次打开 必须弹出更新 值：1 更新了 0不更新
    public static String SP_CANCEL_UPDATE_APP = "sp_cancel_update_app";

    //隐私政策地址
    public static final String PRIVACY_POLICY_URL = AppConstants.WEBSITE_URL + "example-policy/%E9%A6%96%E9%A1%B5";
    //sp FIRST_USE
    public static String SP_FIRST_USE = "sp_first_use";

    //悬浮窗口辅助功能 任务结果数据是否执行完
    public static final String SUSPENSION_WINDOW_TASK_RESULT_ACTION = "suspension_window_task_result_action";

    public static final int TIMEOUT_6666 = 6666;
    /**
     * The delay values are in milliseconds, as the one-minute and one-hour notes show:
     * DELAY_1000_MS is one second, and DELAY_3600000_MS is the constant expression 60 * 60 * 1000
     * = 3,600,000, far inside the int range, so the product does not overflow.
     */
    public static final int DELAY_1000_MS = 1000;
    public static final int DELAY_60000_MS = 60000;//1分钟
    public static final int DELAY_3600000_MS = 60 * 60 * 1000;//1小时


    /**
     * Counter keys for how often each mode's default template, tutorial guide and config manager
     * were shown; the single and multi keys here and the free-mode keys below follow the same
     * sp_show_ mode, item, _num pattern, except that single mode has no config manager key.
     */
    public static String SP_SHOW_SINGLE_DEF_SET_NUM = "sp_show_single_def_set_num";//sp单点模式默认模板展示次数
    public static String SP_SHOW_SINGLE_TUTORIALS_NUM = "sp_show_single_tutorials_num";//sp 单点模式机型教程0引导次数
    public static String SP_SHOW_MULTI_DEF_SET_NUM = "sp_show_multi_def_set_num";//sp 多点模式默认模板展示次数
    public static String SP_SHOW_MULTI_TUTORIALS_NUM = "sp_show_multi_tutorials_num";//sp 多点模式机型教程引导次数
    public static String SP_SHOW_MULTI_CONFIG_MANAGE_NUM = "sp_show_multi_config_manage_num";//sp 多点模式配置管理展示次数
    /**
     * Differs from SUSPENSION_WINDOW_TASK_RESULT_ACTION only by the missing result word, so the
     * two action strings never match each other.
     */
    public static final String SUSPENSION_WINDOW_TASK_ACTION = "suspension_window_task_action";

    /**
     * Codes 101 to 111 are consecutive; AD_RESULT_CODE 111 has no string counterpart among the ad
     * event names above.
     */
    public static final int LOAD_ADS_CODE = 101;//:加载开始
    public static final int SHOW_ADS_CODE = 102;//:展示开展
    public static final int CLOSE_ADS_CODE = 103;//:关闭开始
    public static final int REWARD_ADS_CODE = 104;//奖励实行
    public static final int CLICK_ADS_CODE = 105;//:点击开始
    public static final int PAID_EVENT_CODE = 106;//付费事件 预留
    public static final int AD_PRELOAD_CODE = 107;//预加载中
    public static final int AD_GMS_ERROR_CODE = 108;//谷歌服务有问题
    public static final int AD_SUCCESS_CODE = 109;//上报广告加载成功
    public static final int AD_ERROR_CODE = 110;//上报广告加载失败
    public static final int AD_RESULT_CODE = 111;//图标广告
    /**
     * CODE_201 sits apart from the 1xx event codes; together with CODE_203 below, the 2xx values
     * come from two separate groups, so a new 2xx value must avoid both 201 and 203.
     */
    public static final int CODE_201 = 201;//201 允许获得回城代金券时，广播通知


    public static String SP_SHOW_FREE_DEF_SET_NUM = "sp_show_free_def_set_num";//sp自由模式默认模板展示次数
    public static String SP_SHOW_FREE_TUTORIALS_NUM = "sp_show_free_tutorials_num";//sp自由模式使用教程引导次数
    public static String SP_SHOW_FREE_CONFIG_MANAGE_NUM = "sp_show_free_config_manage_num";//sp自由模式使用配置管理展示次数

    /**
     * Billing codes pick up right after AD_RESULT_CODE 111, so the ad and billing codes share one
     * number space; a new ad code numbered 112 would equal BILLING_CODE_112 and could not be told
     * apart from it by value.
     */
    public static final int BILLING_CODE_112 = 112;//112 开始订阅
    public static final int BILLING_CODE_113 = 113;//113 结束订阅
    public static final int BILLING_CODE_114 = 114;//114 重新开始订阅


    /**
     * The 5xx codes run consecutively from 500 to 503, each a distinct int compared by value;
     * CODE_203, grouped with them here, is the only one outside that run.
     */
    public static final int CODE_500 = 500;//500 服务器错
    public static final int CODE_501 = 501;//501 请稍后再试
    public static final int CODE_502 = 502;//502 网络或服务有问题，请稍后再试
    public static final int CODE_503 = 503;//503 没到有效的执行时间，请稍后
    public static final int CODE_203 = 203;//203 还可以连续执行
    public static final int CODE_701 = 701;
    public static final int CODE_702 = 702;
    public static final int CODE_703 = 703;
    /**
     * Only two config states are defined, 1 and 2; any other value, such as 0, matches neither
     * constant.
     */
    public static final int STATE_ONE = 1;//配置状态1
    public static final int STATE_TWO = 2;//配置状态2
    public static final int CODE_4114 = 4114;
    public static final int CODE_4115 = 4115;

    /**
     * A separate key from sp_expired_subscription, so the free-mode subscription value and the
     * expired subscription value never collide under one key.
     */
    public static String SP_FREE_EFFECTIVE_SUBSCRIPTION = "sp_free_effective_subscription";

    //app事件名
    public class EventNames {
        /**
         * EventNames is an inner class, yet its fields are static constant variables, which Java
         * permits in inner classes, so they are read as AppConstants.EventNames.NAME with no
         * instance of either class.
         */
        public static final String AUTH_BACKGROUND_RUN = "auth_background_run";//授权后台运行自启动
        //initFloatViews
        public static final String ATS_INIT_OPERATOR = "ats_init_operator";//initOperator
        /**
         * All values in this group start with ats_, which keeps them apart from the other event
         * names below.
         */
        public static final String ATS_INIT_SWINDOWS = "ats_init_swindows";//initSWindows

        //onServiceConnected
        public static final String ATS_ON_SERVICE_CONNECTED = "ats_on_service_connected";

        public static final String ATS_SHOW_SWINDOW = "ats_show_swindow";

        //新任务工具 悬浮窗口
        public static final String ATS_WIN_UTIL_SETTING = "ats_win_util_setting";
        /**
         * One event per floating-window control; ATS_WIN_UTIL_RECORDING and
         * ATS_WIN_UTIL_STOP_RECORDING are separate strings, so starting and stopping a recording
         * are logged under different names.
         */
        public static final String ATS_WIN_UTIL_PLAYBACK = "ats_win_util_playback";
        public static final String ATS_WIN_UTIL_RECORDING = "ats_win_util_recording";
        public static final String ATS_WIN_UTIL_MINIMIZE = "ats_win_util_minimize";
        public static final String ATS_WIN_UTIL_MAXIMIZE = "ats_win_util_maximize";
        public static final String ATS_WIN_UTIL_STOP_RECORDING = "ats_win_util_stop_recording";

        //ScriptPlaybackHandler
        public static final String ATS_SCRIPT_PLAYBACK_ONCLICK = "ats_script_playback_onclick";

        //ScriptRecordingHandler
        public static final String ATS_SCRIPT_RECORDING_ONCLICK = "ats_script_recording_onclick";

        public static final String ATS_STOP_PLAY_DIRECTION_CHANGE = "ats_stop_play_direction_change";

        // START_EXE_SCRIPT_ACTION 分支
        public static final String ATS_SP_ONCLICK_CONTINUE_EXE = "ats_sp_onclick_continue_exe";
        /**
         * Each branch outcome has its own string under the ats_sp_onclick_ prefix, so a new
         * outcome needs a new suffix under that prefix to stay distinct.
         */
        public static final String ATS_SP_ONCLICK_NODE_FINISHED = "ats_sp_onclick_node_finished";
        public static final String ATS_SP_ONCLICK_STEP_TO_ZERO = "ats_sp_onclick_step_to_zero";
        public static final String ATS_SP_ONCLICK_CYCLES_ERROR = "ats_sp_onclick_cycles_error";
        public static final String ATS_SP_ONCLICK_ZB_ERROR = "ats_sp_onclick_zb_error";

        /**
         * Uses the ats_sr_ prefix rather than ats_sp_, which keeps it out of the ats_sp_onclick_
         * group above.
         */
        public static final String ATS_SR_CONTINUE_RECORDING = "ats_sr_continue_recording";

        //----------------------------------------------------------------------------------------------------------------

        /**
         * FirebaseLog
         */
        //订阅
        public static final String CLICK_INDEX_LAYER_PAY_WEEK = "Click_Index_Layer_Pay_week";
        /**
         * The subscription event values mix capital styles, as in Click_Index_Layer_Pay_Month
         * beside Click_Index_Layer_Pay_week and Pay_week_LoadSucess; event names are exact
         * strings, so reuse these constants rather than retyping a value.
         */
        public static final String CLICK_INDEX_LAYER_PAY_MONTH = "Click_Index_Layer_Pay_Month";
        public static final String CLICK_INDEX_LAYER_PAY_YEAR = "Click_Index_Layer_Pay_Year";
        public static final String PAY_MONTH_LOAD_SUCESS = "Pay_Month_LoadSucess";
        public static final String PAY_YEAR_LOAD_SUCESS = "Pay_Year_LoadSucess";
        public static final String PAY_WEEK_LOAD_SUCESS = "Pay_week_LoadSucess";

        /**
         * Pay failure and pay success are two separate event strings rather than one event
         * carrying a result.
         */
        public static final String CLICK_INDEX_LAYER_PAY_FAIL = "Click_Index_Layer_Pay_Fail";
        public static final String CLICK_INDEX_LAYER_PAY_SUCCESS = "Click_Index_Layer_Pay_Success";

        //first
        public static final String FIRST_INSTALLATION_EVENT = "first_installation";//首次安装的用户
        /**
         * OLD_USER_STARTUP holds old_user_startup, distinct from the top-level key value
         * sp_old_user_startup, whereas the first-installation, two-day and seven-day values repeat
         * the top-level key values exactly.
         */
        public static final String OLD_USER_STARTUP = "old_user_startup";//老用户打开app次数>=5 的启动
        public static final String TWO_DAY_STARTUP_EVENT = "two_day_startup";//2 天活跃用户
        public static final String SEVEN_DAY_STARTUP_EVENT = "seven_day_startup";//7 天活跃用户
        public static final String APP_LANCH = "app_lanch";//当前 APP 的第几次启动

        //Tab
        public static final String CLICK_TAB_INDEX = "click_tab_index";
        /**
         * One event per tab, index, setting, tutorials and authority, all sharing the click_tab_
         * prefix.
         */
        public static final String CLICK_TAB_SETTING = "click_tab_setting";
        public static final String CLICK_TAB_TUTORIALS = "click_tab_tutorials";
        public static final String CLICK_TAB_AUTHORITY = "click_tab_authority";

        /**
         * APP_LANCH_DIYICI holds app_lanch_diyici, a different string from APP_LANCH_FIRST's
         * App_Lanch_First further down, so the two never match.
         */
        public static final String APP_LANCH_DIYICI = "app_lanch_diyici";
        public static final String SCREEN_VIEW_INDEX_FROM_LANCH = "screen_view_index_from_lanch";
        //Setting
        public static final String SETTING_RATEUS = "setting_rateus";
        /**
         * Values in this group do not share one prefix: setting_ items sit beside
         * index_access_service, start_service and index_common_problem.
         */
        public static final String SETTING_SHARE = "setting_share";
        public static final String SETTING_FEEDBACK_STR = "setting_feedback_str";
        public static final String SETTING_CHECTUPATE = "setting_chectupate";
        public static final String SETTING_PRIVATE = "setting_private";
        public static final String INDEX_ACCESS_SERVICE = "index_access_service";
        public static final String START_SERVICE = "start_service";
        public static final String INDEX_COMMON_PROBLEM = "index_common_problem";
        //TUTORIALS
        public static final String TUTORIALS_START_AUTH = "tutorials_start_auth";
        public static final String TUTORIALS_CYCLIC_PROBLEM = "tutorials_cyclic_problem";
        public static final String TUTORIALS_RECORD_TASK = "tutorials_record_task";
        //Authority
        public static final String AUTH_NOTIFICATION = "auth_notification";
        /**
         * These share the auth_ prefix with AUTH_BACKGROUND_RUN and AUTH_TUTORIAL_SEE_TUTORIALS
         * elsewhere in this class, so the prefix alone does not place an event in this group.
         */
        public static final String AUTH_START_AUTH_ASSIST = "auth_start_auth_assist";
        public static final String AUTH_BATTERY_OPTIMIZATION = "auth_battery_optimization";
        //单点模式
        public static final String SINGLE_MODE_SEE_TUTORIALS = "single_mode_see_tutorials";
        public static final String SINGLE_START_ERROR = "single_start_error";
        public static final String EXE_SCRIPT_SINGLE_MODE = "exe_script_single_mode";

        /**
         * multi_start_error_not_p begins with the full value of MULTI_START_ERROR, so a prefix
         * test for multi_start_error would also match this event.
         */
        public static final String MULTI_START_ERROR_NOT_P = "multi_start_error_not_p";
        public static final String STOP_EXE_SCRIPT_SINGLE = "stop_exe_script_single";
        public static final String MULTI_EXE_S_TIME_0 = "multi_exe_s_time_0";
        public static final String CLICK_SETTING_BTN_SINGLE = "click_setting_btn_single";
        public static final String MULTI_PLAY_S_FALSE = "multi_play_s_false";
        public static final String MAXIMIZE_SINGLE = "maximize_single";
        public static final String FREE_CONFIG_NULL = "free_config_null";
        public static final String MINIMIZE_SINGLE = "minimize_single";
        /**
         * ERROR_SUFFIX is a fragment, not an event; appending it to a start name reproduces an
         * existing constant, for example single_start plus _error gives single_start_error, equal
         * to SINGLE_START_ERROR, and the same holds for MULTI_START and FREE_START, so a name
         * built this way and the matching constant are the same event.
         */
        public static final String ERROR_SUFFIX = "_error";


        /**
         * Open and close events come in pairs for each mode, open_ and closure_, for single, multi
         * and free; a new mode needs both strings.
         */
        public static final String OPEN_MULTI_MODE = "open_multi_mode";
        public static final String UPDATE_SINGLE_POINT = "update_single_point";
        public static final String CLOSURE_MULTI_MODE = "closure_multi_mode";
        public static final String MULTI_STOP_PLAY = "multi_stop_play";
        public static final String MULTI_MODE_DEF_SETTING = "multi_mode_def_setting";
        public static final String MULTI_EXE_PLAY = "multi_exe_play";
        public static final String MULTI_MODE_SEE_TUTORIALS = "multi_mode_see_tutorials";
        /**
         * MULTI_SIMULATE_CLICK_ER and SINGLE_SIMULATE_CLICK_ER end in _er, not the _error of
         * ERROR_SUFFIX, so neither can be built from a base name plus that suffix.
         */
        public static final String MULTI_SIMULATE_CLICK_ER = "multi_simulate_click_er";
        public static final String MULTI_MODE_CONFIG_MANAGE = "multi_mode_config_manage";
        public static final String SINGLE_SIMULATE_CLICK_ER = "single_simulate_click_er";
        public static final String AUTH_TUTORIAL_SEE_TUTORIALS = "auth_tutorial_see_tutorials";
        //多点模式
        public static final String SHOW_MULTI_POINT = "show_multi_point";
        public static final String CLICK_SETTING_BTN_MULTI = "click_setting_btn_multi";
        public static final String MAXIMIZE_MULTI = "maximize_multi";
        public static final String MINIMIZE_MULTI = "minimize_multi";
        /**
         * EXE_SCRIPT_MULTI_MODE ends in _mode while its stop counterpart STOP_EXE_SCRIPT_MULTI
         * ends in _multi; the single-mode pair exe_script_single_mode and stop_exe_script_single
         * splits the same way.
         */
        public static final String EXE_SCRIPT_MULTI_MODE = "exe_script_multi_mode";
        public static final String STOP_EXE_SCRIPT_MULTI = "stop_exe_script_multi";
        /**
         * From ADD_POINT_MULTI to UPDATE_POINT_CONFIG_MULTI, each value ends in _multi and names
         * one step of point or config editing: add, reduce, new, copy, quick play, delete, rename,
         * select, save and update.
         */
        public static final String ADD_POINT_MULTI = "add_point_multi";
        public static final String REDUCE_POINT_MULTI = "reduce_point_multi";
        public static final String NEW_CONFIG_MULTI = "new_config_multi";
        public static final String COPY_CONFIG_MULTI = "copy_config_multi";
        public static final String QUICK_PLAY_CONFIG_MULTI = "quick_play_config_multi";
        public static final String DEL_CONFIG_MULTI = "del_config_multi";
        public static final String RENAME_CONFIG_MULTI = "rename_config_multi";
        public static final String SELECT_CONFIG_MULTI = "select_config_multi";
        public static final String SAVE_CONFIG_MULTI = "save_config_multi";
        public static final String UPDATE_POINT_CONFIG_MULTI = "update_point_config_multi";

        /**
         * SCREEN_VIEW_5STAR and the two Click_Index_Layer_5Star values keep the capitalized style
         * of the pay events, while CHECK_USER_SUB_STATUS has a single capital in
         * check_User_sub_status.
         */
        public static final String SCREEN_VIEW_5STAR = "Screen_View_5Star";

        public static final String CHECK_USER_SUB_STATUS = "check_User_sub_status";

        public static final String CLICK_INDEX_LAYER_5STAR_5STAR = "Click_Index_Layer_5Star_5Star";
        /**
         * This value starts with upper-case CLICK_INDEX_LAYER_PAY, so under a case-sensitive
         * prefix test it does not match Click_Index_Layer_Pay_Fail or the other pay values.
         */
        public static final String CLICK_INDEX_LAYER_PAY_ERROR = "CLICK_INDEX_LAYER_PAY_Error";
        public static final String CLICK_INDEX_LAYER_5STAR_CANCEL = "Click_Index_Layer_5Star_Cancel";

        public static final String CLICK_INDEX_TIKTOK_PRO_PAY_SUCCESS = "Click_Index_Tiktok_Pro_Pay_Success";

        //APP点击器_更新版本
        public static final String APP_UPDATE_VERSION_UPDATE = "app_update_version_update";
        //点击Google支付弹窗确认扣款
        public static final String CLICK_GOOGLE_PAY_CONFIRM_PAYMENT = "click_google_pay_confirm_payment";
        //APP点击器_下次在更新
        public static final String APP_UPDATE_VERSION_NOT_NOW = "app_update_version_not_now";
        //点击Google支付支付失败
        public static final String CLICK_GOOGLE_PAY_PAYMENT_FAIL = "click_google_pay_payment_fail";
        //打开Free模式
        public static final String OPEN_FREE_MODE = "open_free_mode";
        //点击Google支付服务访问超时
        public static final String CLICK_GOOGLE_PAY_SERVICE_TIMEOUT = "click_google_pay_service_timeout";
        //关闭Free模式
        public static final String CLOSURE_FREE_MODE = "closure_free_mode";
        //点击Google支付功能不支持
        public static final String CLICK_GOOGLE_PAY_FEATURE_NOT_SUPPORTED = "click_google_pay_feature_not_supported";
        //点击默认模板使用
        public static final String FREE_MODE_DEF_SETTING = "free_mode_def_setting";
        //点击Google支付断开服务连接
        public static final String CLICK_GOOGLE_PAY_SERVICE_DISCONNECTED = "click_google_pay_service_disconnected";
        //点击配置管理
        public static final String MULTI_FREE_CONFIG_MANAGE = "multi_free_config_manage";
        //点击Google支付用户取消
        public static final String CLICK_GOOGLE_PAY_USER_CANCELED = "click_google_pay_user_canceled";
        //开始免费模式后，点击快速执行自定义任务
        public static final String QUICK_PLAY_CONFIG_FREE = "quick_play_config_free";
        //点击Google支付暂时不可用
        public static final String CLICK_GOOGLE_PAY_SERVICE_UNAVAILABLE = "click_google_pay_service_unavailable";
        //20秒执行结束 任务结束事件
        public static final String FREE_TASK_END = "free_task_end";
        //点击 Google支付计费不可用
        public static final String CLICK_GOOGLE_BILLING_UNAVAILABLE = "click_google_billing_unavailable";

        //显示添加Facebook弹窗
        public static final String SHOW_ADD_FACEBOOK = "show_add_facebook";
        //点击 Google支付项目不可用
        public static final String CLICK_GOOGLE_PAY_ITEM_UNAVAILABLE = "click_google_pay_item_unavailable";

        //点击确定添加Facebook
        public static final String OK_ADD_FACEBOOK = "ok_add_facebook";
        //点击 Google支付开发人员错误
        public static final String CLICK_GOOGLE_PAY_DEVELOPER_ERROR = "click_google_pay_developer_error";

        //点击不添加Facebook
        public static final String NOT_ADD_FACEBOOK = "not_add_facebook";
        //点击 Google支付在客户端发生错误
        public static final String CLICK_GOOGLE_PAY_ERROR = "click_google_pay_error";

        //首页点击VIP
        public static final String INDEX_CLICK_VIP = "index_click_vip";
        //点击 Google支付用户已拥有该项目
        public static final String CLICK_GOOGLE_PAY_ITEM_ALREADY_OWNED = "click_google_pay_item_already_owned";

        //设置点击VIP
        public static final String SETTING_CLICK_VIP = "setting_click_vip";
        //点击 Google支付用户不拥有该项目
        public static final String CLICK_GOOGLE_PAY_ITEM_NOT_OWNED = "click_google_pay_item_not_owned";

        //显示VIP页面
        public static final String SHOW_VIP_PAGE = "show_vip_page";
        //点击 Google支付成功
        public static final String CLICK_GOOGLE_PAY_PAYMENT_SUCCESS = "click_google_pay_payment_success";

        //单点模式 回城卡任务执行成功 执行结束
        public static final String SINGLE_MODE_PLAYBACK_END = "single_mode_playback_end";
        //成功购买月/周/年 VIP
        public static final String CLICK_VIP_SUBSCRIPTION_SUCCESS = "click_vip_subscription_success";

        //多点模式回城卡任务执行成功 执行结束
        public static final String MULTI_MODE_PLAYBACK_END = "multi_mode_playback_end";

        //启动进入首页（首次打开）
        public static final String APP_LANCH_FIRST = "App_Lanch_First";

        //免费模式 回城卡任务执行成功 执行结束
        public static final String FREE_MODE_PLAYBACK_END = "free_mode_playback_end";

        //启动进入首页（免费模式时显示）
        public static final String APP_LANCH_FREE = "App_Lanch_Free";

        //免费模式完成开始
        public static final String FREE_START = "free_start";

        //启动进入首页（VIP时显示）
        public static final String APP_LANCH_PRO = "App_Lanch_Pro";

        //多点完成开始
        public static final String MULTI_START = "multi_start";

        /**
         * Opening a mode and completing its start are separate events, open_single_mode against
         * single_start here, with the same split for multi and free.
         */
        public static final String OPEN_SINGLE_MODE = "open_single_mode";
        public static final String SINGLE_START = "single_start";
        public static final String CLOSURE_SINGLE_MODE = "closure_single_mode";
        public static final String FREE_START_ERROR = "free_start_error";
        /**
         * Completes the set of default-template events with MULTI_MODE_DEF_SETTING and
         * FREE_MODE_DEF_SETTING, one per mode.
         */
        public static final String SINGLE_MODE_DEF_SETTING = "single_mode_def_setting";
        public static final String MULTI_START_ERROR = "multi_start_error";


    }


}
