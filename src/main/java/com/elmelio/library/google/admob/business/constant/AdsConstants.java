/*
 * Collects the ad library's shared constants in one class: HTTP status numbers, result codes,
 * string keys and event names, numbered type, state, mode and level values, and a few mutable
 * settings. The final primitive and String fields are compile-time constants, which Java inlines
 * into the classes that read them, so changing one means recompiling those classes. The non-final
 * fields, such as the later String keys, maxRetryCount and isFeeUser, can be reassigned at runtime
 * by any caller, and every later reader sees the new value.
 */
package com.elmelio.library.google.admob.business.constant;

public class AdsConstants {

    /**
     * 200 and 401 are the standard HTTP status codes for OK and Unauthorized.
     */
    public static final int httpOk = 200;
    public static final int httpUnauthorized = 401;
    public static final int errorCode = 9999;
    /**
     * Same value as the envelope code that NetworkManager treats as success, although
     * NetworkManager compares against the literal 0 rather than this field.
     */
    public static final int resultOk = 0;

    public static final String userToken = "sp_user_token";
    public static final String interstitialShowSuccessNum = "sp_show_interstitial_success_num";
    /**
     * From here on several keys drop final, so unlike the two above they can be reassigned while
     * the app runs.
     */
    public static String rewardedAdShowSuccessNum = "sp_show_rewarded_ad_success_num";
    public static String rewardedAdShowTime = "show_rewarded_ad_time";
    public static String interstitialAdShowTime = "show_interstitial_ad_time";
    public static String openAdShowTime = "show_open_ad_time";
    public static String adNeedUnlock = "show_ad_need_unlock";
    public static String adNeedUnlockTime = "show_ad_need_unlock_time";
    //用户活跃次数
    public static String userBehaviorNum = "sp_user_behavior_num";
    //开屏成功展示的次数
    public static String openAdShowSuccessNum = "sp_show_open_ad_success_num";
    //免广时效
    public static String freeEffectiveSubscription = "sp_free_effective_subscription";

    /**
     * Each of these three suffixes starts with an underscore and is not a full key on its own.
     */
    public static final String adLoadStartSuffix = "_ad_load_start";
    public static final String adLoadFailSuffix = "_ad_load_fail";
    public static final String adShowSuccessSuffix = "_ad_show_success";
    public static final String appLaunchFree = "App_Lanch_Free";//免费用户启动
    public static final String appLaunchPro = "App_Lanch_Pro";//付费版用户启动
    public static final String appLaunchThree = "App_Lanch_3";//第3次启动
    public static final String notOnclickNumBannerAds = "not_onclick_num_banner_ads";
    public static final String notOnclickNumMrecAds = "not_onclick_num_mrec_ads";
    public static final String notShowNumInterstitialAds = "not_show_num_interstitial_ads";
    public static final String notShowNumOpenAds = "not_show_num_open_ads";
    public static final String notShowNumRewardedAds = "not_show_num_rewarded_ads";
    public static final String openAdsLaunchKey = "key_google_admob_open_ads_lanch";

    /**
     * Mutable and starting at 1, so any caller may raise or lower it at runtime.
     */
    public static int maxRetryCount = 1;
    public static final String notShowOpenAdNum = "not_show_open_ad_bu_num";
    public static final String checkAdBannerUserOnclick = "check_ad_banner_user_onclick";
    public static String bannerUserOnclickNum = "sp_ad_banner_user_onclick_num";
    public static String mrecUserOnclickNum = "sp_ad_mrec_user_onclick_num";

    /**
     * Each typeX, stateX and levelX value equals the number in its name, counting up from 1.
     */
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeFive = 5;
    public static final int typeSix = 6;
    public static final int typeSeven = 7;
    public static final int typeEight = 8;
    public static final int typeNine = 9;
    public static final int typeTen = 10;

    public static final int stateOne = 1;
    public static final int stateTwo = 2;


    /**
     * The mode values skip 4: there is no modeFour, and modeFive follows modeThree.
     */
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int modeFive = 5;
    public static final int modeSix = 6;

    public static final int levelOne = 1;
    public static final int levelTwo = 2;
    public static final int levelThree = 3;
    public static final int levelFour = 4;
    public static final int levelFive = 5;


    public static final String adCoolingTimeOk = "ad_cooling_time_ok";
    public static final String adCoolingTimeFail = "ad_cooling_time_fail";
    public static final String adVideoButtonClick = "ad_video_ButtonClick";
    public static final String adPrompt = "ad_prompt";
    public static final String adVideoShowEnd = "ad_video_ShowEnd";
    public static final String adRewardReward = "ad_reward_reward";
    public static final String adVideoShow = "ad_video_Show";
    public static final String adLogEventCode = "google_admob_ad_log_event_code";
    public static final int adCountLimit = 35;

    public static String adsSdkConfig = "sp_ads_sdk_config";

    /**
     * Per-entrance keys are these prefixes with the entrance name appended: the rewarded and the
     * open-ad show counts of that entrance (same strings as rewardedAdShowSuccessNum and
     * openAdShowSuccessNum).
     */
    public static final String SP_ENTRANCE_COUNTER_PREFIX = "sp_show_rewarded_ad_success_num";
    /**
     * Both prefixes are final, so if rewardedAdShowSuccessNum or openAdShowSuccessNum is
     * reassigned at runtime, the prefixes keep the old strings and the pairs no longer match.
     */
    public static final String SP_ENTRANCE_RECORD_PREFIX = "sp_show_open_ad_success_num";
    /**
     * Sent as the isFeeUser request header: 1 for a paying user, 0 otherwise.
     */
    public static int isFeeUser = 0;
}
