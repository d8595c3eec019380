/*
 * Runs the launch screen. It decides whether to leave at once, go straight to MainActivity, or
 * first request an entrance interstitial while a countdown runs. initData finishes right away when
 * the access-restricted preference is set, or when this is a second launcher instance that is not
 * the task root. Subscribed users go home directly, and free users call loadSplashAd. That call
 * registers ad callbacks and starts a CountDownTimer whose ticks and finish are routed as messages
 * through uiHandler. Code 25 updates the seconds label, code 20 retries the ad request up to a
 * configured count, and code 19 goes home. The flags isActive, isLoadingAd, withinWaitLimit and
 * countdownFinished are shared by the handler, the timer and the ad callbacks, and decide which of
 * them may still act.
 */
package com.app.autoclicker.autotap.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.manager.ActivityStackManager;
import com.app.autoclicker.autotap.utils.CheckUtils;
import com.app.autoclicker.autotap.utils.CommonUtils;
import com.app.autoclicker.autotap.utils.DateTimeUtils;
import com.app.autoclicker.autotap.utils.LogUtils;
import com.app.autoclicker.autotap.utils.TimeFormatUtils;
import com.elmelio.library.google.admob.business.AdsBusinessManager;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.ActivityComponent;

import java.util.Date;

public class SplashActivity extends BaseActivity {
    private final static String TAG = "AppOpenManager";
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.progress_bar)
    View mProgressBarHorizontal;
    CountDownTimer countDownTimer;
    /**
     * Wait time in seconds for the ad countdown. loadSplashAd overwrites it only with a positive
     * configured value, so a non-positive config keeps the previous value (15 on the first
     * request).
     */
    private long adLoadTimeSeconds = 15;
    /**
     * Stays true until message 19 runs. After that, a late onAdLoaded only logs and does not hide
     * the progress bar or set countdownFinished.
     */
    private boolean withinWaitLimit = true;
    /**
     * Cleared in onDestroy; uiHandler checks it first and drops every message once it is false.
     */
    boolean isActive = true;
    /**
     * Number of retries started by message 20. initData resets it to 0 and it never decreases.
     */
    int retryCount = 0;
    private String adPlacementId;
    private int maxRetryTimes = 10;
    /**
     * Holds the SP_FIRST_USE preference value; an empty value means MainActivity has not yet been
     * opened from here.
     */
    String launchRecord = null;

    /**
     * True from initData until the countdown finishes or the activity is destroyed. While it is
     * true, a load failure leads to a retry instead of going home.
     */
    private boolean isLoadingAd = false;

    /**
     * Set by the countdown's onFinish, or when an ad loads within the wait and stops the
     * countdown. The ad dismiss and show-failed callbacks leave the screen only when it is true.
     */
    private boolean countdownFinished = false;




    @Override
    public void initActivityComponent(@NonNull ActivityComponent activityComponent) {

    }

    /**
     * Common exit path. Cancelling the timer first stops further ticks and prevents onFinish from
     * posting another message 19. A restricted user only leaves the stack and finishes; everyone
     * else is sent to MainActivity.
     */
    private void enterHome() {
        if (CheckUtils.isNotNull(countDownTimer)) {
            countDownTimer.cancel();
        }
        boolean isRestricted = CommonUtils.getPrefs().getBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
        if (!isRestricted) {
            navigateToMain();
        } else {
            try {
                ActivityStackManager.getInstance().removeActivity(mActivity);
                finish();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Constructed with no looper argument, so it binds to the looper of the thread that creates
     * the activity, and every message below runs there.
     */
    Handler uiHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A destroyed splash ignores late messages, so a failure that arrives after the user
            // left does not open the main screen.
            if (!isActive) {
                return;
            }
            switch (msg.what) {
                case 19:
                    // Marks the wait as over before leaving, so an ad that loads after this point
                    // is only logged.
                    withinWaitLimit = false;
                    enterHome();
                    break;
                case 20:
                    // isLoadingAd is false once the countdown has finished. In that case no reload
                    // is started and the screen goes home.
                    if(!isLoadingAd){
                        uiHandler.sendEmptyMessageDelayed(19, 1);
                        return;
                    }

                    AutoClickApplication.getInstance().logUserEvent( adPlacementId + "_ad_load_start", "fetchAd", "用户开始拉取广告 " + DateTimeUtils.formatTime(new Date().getTime()) , SplashActivity.class.getName(), 1, "用户开始拉取广告");
                    // If the config cannot be read or gives 0 or less, this stays at or below 0
                    // and the branch below goes home instead of retrying.
                    int maxRetryTimes = 0;
                    try {
                        maxRetryTimes = AutoClickApplication. getInstance().getParseAuthority().getAdsConfig().getOpenAdsRetryTimes();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Example with a configured value of 3: the first three failures each call
                    // loadSplashAd, and retryCount becomes 1, 2, then 3. The fourth failure fails
                    // the check and posts 19.
                    if (maxRetryTimes > 0 && retryCount < maxRetryTimes){
                        // Each retry also restarts the countdown at full length through
                        // startCountdown, so the total wait grows with every retry.
                        loadSplashAd();
                        retryCount ++;
                        LogUtils.debugInfo(TAG + "tiktok== SplashActivity AppOpenManager   开始重试拉取广告  tryAgain "+retryCount+" time "+DateTimeUtils.formatTime(new Date().getTime()));
                    }else {
                        uiHandler.sendEmptyMessageDelayed(19, 1);
                    }

                    break;
                case 25:
                    //倒计时
                    long seconds = (long) msg.obj;
                    if (CheckUtils.isNotNull(tv_time)) {
                        tv_time.setText(seconds + "s");
                    }

                    break;

            }
        }
    };



    /**
     * Asks AdsBusinessManager for an entrance interstitial with a listener, then chooses the wait
     * time and starts the countdown. Any exception along the way skips the ad and goes home.
     */
    private void loadSplashAd() {

        try {

            int questionCount = AutoClickApplication.getInstance().getCommonQuestionCount();
            boolean isOldUser = AutoClickApplication.getInstance().isOldUser();
            AdsBusinessManager.getInstance().showInterstitialByEntrance(this, questionCount, isOldUser, 35, false, "entrance1", new AdsBusinessManager.EntranceAdsListener() {

                        @Override
                        public void onAdRequest(String placementId, String adType) {
                            // Most callbacks record the placement id, so the retry path in message
                            // 20 logs under the latest placement.
                            adPlacementId = placementId;
                        }

                        @Override
                        public void onAdUnavailable(String placementId, String adType) {
                            adPlacementId = placementId;
                            // Unlike onAdError, these two failure callbacks go through message 20,
                            // which may retry, after a 100 ms delay.
                            uiHandler.sendEmptyMessageDelayed(20, 100);
                        }

                        @Override
                        public void onAdLoadFailed(String placementId, String adType, String errMsg) {
                            adPlacementId = placementId;
                            uiHandler.sendEmptyMessageDelayed(20, 100);
                        }
                        @Override
                        public void onAdImpression(String placementId, String adType) {
                            adPlacementId = placementId;
                        }
                        @Override
                        public void onAdLoaded(String placementId, String adType) {
                            adPlacementId = placementId;
                            // Stops the countdown so onFinish does not post 19 and leave while the
                            // ad is in play.
                            if (CheckUtils.isNotNull(countDownTimer)) {
                                countDownTimer.cancel();
                            }
                            if (withinWaitLimit) {
                                // The wait is over, so closing or failing to show this ad goes on.
                                countdownFinished = true;

                                if (CheckUtils.isNotNull(mProgressBarHorizontal))
                                    mProgressBarHorizontal.setVisibility(View.GONE);


                                boolean isRestricted = CommonUtils.getPrefs().getBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
                                LogUtils.debugInfo(TAG + "tiktok== SplashActivity AppOpenManager   开始展示广告 tryAgain "+retryCount+" time "+DateTimeUtils.formatTime(new Date().getTime()));
                                // A restricted user is finished now rather than after the ad
                                // closes.
                                if (isRestricted) {
                                    try {
                                        ActivityStackManager.getInstance().removeActivity(mActivity);
                                        finish();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }

                            }else {
                                Log.e(mTag, "tiktok==  SplashActivity AppOpenManager      超过最大等待时间拉取成功广告     time "+ DateTimeUtils.formatTime(new Date().getTime()));
                            }

                        }
                        @Override
                        public void onAdShown(String placementId, String adType,boolean itShow,String sessionId) {
                            adPlacementId = placementId;
                        }
                        @Override
                        public void onAdPaid(String placementId, String adType,Bundle bundle,String adSessionId) {
                            adPlacementId = placementId;

                        }
                        @Override
                        public void onAdDismissed(int reason, boolean onUiThread) {

                            // Goes home only once countdownFinished is true, set by a timely load
                            // or the countdown's end. A dismissal before either leaves the screen
                            // where it is.
                            if (countdownFinished) {
                                try {
                                    enterHome();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onAdReleased() {
                        }


                        @Override
                        public void onAdClicked(String placementId, String adType) {
                            adPlacementId = placementId;
                        }

                        @Override
                        public void onAdError(boolean isTimeout,String placementId, int errorCode, String message) {
                            adPlacementId = placementId;
                            // An ad error goes home after 1 ms without retrying.
                            uiHandler.sendEmptyMessageDelayed(19, 1);
                        }
                        @Override
                        public void onAdShowFailed(int reason, boolean onUiThread) {
                            if (countdownFinished) {
                                try {
                                    enterHome();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
            });


            // Local defaults apply when the config throws. Because both values are read in one try
            // block, a failure on the second read keeps 10 for openAdsLoadTime.
            Integer openAdsLoadTime = 10;
            Integer adsLoadTime = 15;
            try {
                adsLoadTime = AutoClickApplication.getInstance().getParseAuthority().getAdsConfig().getAdsLoadTime();
                openAdsLoadTime = AutoClickApplication.getInstance().getParseAuthority().getAdsConfig().getOpenAdsLoadTime();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // A visible banner selects the general load time; otherwise the open-ad time is used.
            // Example: no banner and openAdsLoadTime 0 leaves adLoadTimeSeconds at 15, so the
            // countdown lasts 15000 ms.
            if (AdsBusinessManager.getInstance().bannerShowing){
                if (adsLoadTime > 0) {
                    adLoadTimeSeconds = adsLoadTime;
                }
            }else {
                if (openAdsLoadTime> 0) {
                    adLoadTimeSeconds = openAdsLoadTime;
                }
            }
            startCountdown(adLoadTimeSeconds * 1000);
        } catch (Throwable e) {
            LogUtils.debugInfo("广告加载异常 直接进入首页 goNetFunction");
            enterHome();
        }
    }


    /**
     * Replaces any running timer and starts a fresh one. It then clears countdownFinished, so a
     * retry blocks the dismiss and show-failed paths again until the new wait ends.
     */
    private void startCountdown(long duration) {
       initCountDownTimer(duration);
        if (CheckUtils.isNotNull(countDownTimer)) {
            countDownTimer.start();
            countdownFinished = false;
        }

        LogUtils.debugInfo("tiktok== SplashActivity countDownTimer  开始倒计时");


    }

    private void navigateToMain() {
        // Read again here, so the marker written below is seen on the next visit.
        launchRecord = CommonUtils.getPrefs().getString(AppConstants.SP_FIRST_USE, "");

        Intent intent = new Intent();

        // Both branches open MainActivity; they differ only in the event logged. The first branch
        // also stores a non-empty marker, so later launches take the else branch.
        if (CheckUtils.isEmpty(launchRecord)) {
            intent.setClass(this, MainActivity.class);
            AutoClickApplication.getInstance().logUserEvent("app_lanch_diyici", "IsFastUseApp", "非从启动页进入首页  time " + TimeFormatUtils.formatDateTime(new Date().getTime()), SplashActivity.class.getName(), 1, "第一次进入首页");
            CommonUtils.getPrefs().putString(AppConstants.SP_FIRST_USE, AppConstants.SP_FIRST_USE);
        }else {
            AutoClickApplication.getInstance().logUserEvent("screen_view_index_from_lanch", "IsFastUseApp", "非从启动页进入首页 time " + TimeFormatUtils.formatDateTime(new Date().getTime()), SplashActivity.class.getName(), 1, "非从启动页进入首页 ");
            intent.setClass(this, MainActivity.class);
            LogUtils.debugInfo(mTag + "  SplashActivity  goNetFunction MainActivity  time " +TimeFormatUtils.formatDateTime(new Date().getTime()));
        }
        startActivity(intent);
        // Finishing removes the splash so it is not returned to from MainActivity.
        finish();
    }

    /**
     * Cancels the previous timer first so only one countdown ever ticks and finishes.
     */
    private void initCountDownTimer(long duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0: 14600 ms left gives 14 + 1 = 15, and 999
                // ms gives 0 + 1 = 1.
                long seconds = (millisUntilFinished / 1000) + 1;
                LogUtils.debugInfo("tiktok== SplashActivity countDownTimer  seconds remaining: " + seconds);
                Message msg = new Message();
                msg.what = 25;
                msg.obj = seconds;
                // The value goes through message 25, where tv_time is null-checked before use.
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                // Clearing this makes any later load failure (message 20) go home instead of
                // retrying.
                isLoadingAd = false;
                LogUtils.debugInfo("tiktok== SplashActivity countDownTimer  seconds onFinish:  倒计时结束");
                AutoClickApplication.getInstance().logUserEvent( "App_Lanch_3", "initData", "App_Lanch_3 time " + DateTimeUtils.formatTime(new Date().getTime()) , SplashActivity.class.getName(), 1, "App_Lanch_3 倒计时完毕，进入首页");

                // Opens the dismiss and show-failed paths, then leaves through message 19 after 1
                // ms.
                countdownFinished = true;
                uiHandler.sendEmptyMessageDelayed(19, 1);
            }
        };
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }



    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Both flags are set before anything else so that the ad and handler paths start from a
        // known state.
        isLoadingAd = true;
        countdownFinished = false;
        AutoClickApplication.getInstance().trackDailyUsage();

        if (CheckUtils.isNotNull(mProgressBarHorizontal))
            mProgressBarHorizontal.setVisibility(View.VISIBLE);
        try {
            //广告拉取
            AutoClickApplication.getInstance().loadAdsForActivity(mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        AutoClickApplication.getInstance().resetClickerFlags();

        AutoClickApplication.getInstance().addCommonQuestionViews(1);

        //访问受限，直接finish
        boolean isRestricted = CommonUtils.getPrefs().getBoolean(AppConstants.SP_ACCESS_RESTRICTED, false);
        // A restricted user is finished before any ad request. The timer is normally not created
        // yet, so the cancel usually has nothing to stop.
        if (isRestricted) {
            try {
                ActivityStackManager.getInstance().removeActivity(mActivity);
                finish();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (CheckUtils.isNotNull(countDownTimer)) {
                countDownTimer.cancel();
            }

            return;
        }


        launchRecord = CommonUtils.getPrefs().getString(AppConstants.SP_FIRST_USE, "");
        retryCount = 0;
        AutoClickApplication.getInstance().logUserEvent("app_lanch", "initData", "启动APP time " + DateTimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName(), 1, "启动APP");

        // A MAIN/LAUNCHER start that is not the task root finishes without ads or navigation,
        // leaving the task's existing activities in place.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(action)) {
                    finish();
                    return;
                }

            }

        }

        // A first launch only logs an event here; free users still take the ad path below.
        if (CheckUtils.isEmpty(launchRecord)) {
            //第一次启动
            AutoClickApplication.getInstance().logUserEvent("App_Lanch_First", "initData", "第一次安装 time " + DateTimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName(), 1, "第一次安装");
            LogUtils.debugInfo(TAG + "tiktok== SplashActivity initData  KEY_APP_LANCH_FIRST  第一次按照，不看广告");
        }

        // Subscribed users skip the ad and countdown entirely and go home.
        if (!AutoClickApplication.getInstance().isSubscribed()) {//没订的
            //开屏广告加载
            AutoClickApplication.getInstance().logUserEvent("App_Lanch_Free", "initData", "免费用户启动APP time " + DateTimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName(), 1, "免费用户启动APP");
            loadSplashAd();
        } else {
            LogUtils.debugInfo( mTag+"show open app" + " ==== ");
            AutoClickApplication.getInstance().logUserEvent("App_Lanch_Pro", "initData", "付费用户启动APP  ", SplashActivity.class.getName(), 1, "付费用户启动APP");
            enterHome();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing isActive makes the handler drop every later message, so nothing reloads or
        // goes home after this. Cancelling the timer stops further ticks.
        isActive = false;
        // Cleared too, so nothing treats the ad as still loading after teardown.
        isLoadingAd = false;
        if (CheckUtils.isNotNull(countDownTimer)) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
