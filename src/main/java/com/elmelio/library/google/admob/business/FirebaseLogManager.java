/*
 * Provides one shared entry point for Firebase event logging and forwards every call to
 * FirebaseEventLogger's own singleton. initFirebase logs the flag, then passes the context, flag
 * and configuration through; logEvent sends one key-value pair plus the caller's name and returns
 * the shared instance for chaining.
 */
package com.elmelio.library.google.admob.business;

import android.content.Context;

import com.elmelio.library.google.admob.business.firebase.FirebaseEventLogger;
import com.elmelio.library.google.admob.business.utils.AdsLogger;

/**
 * Firebase事件记录器
 */
public class FirebaseLogManager {

    private static final String TAG = "LogFirebaseManager";
    private static FirebaseLogManager instance;

    /**
     * 获取单例实例
     *
     * @return Firebase事件记录器实例
     */
    public static FirebaseLogManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (FirebaseLogManager.class) {
                if (instance == null) {
                    instance = new FirebaseLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Firebase分析
     *
     * @param context     应用上下文
     * @param isFirstIn   是否启用
     * @param firebaseCon Firebase配置
     */
    public void initFirebase(Context context, boolean isFirstIn, String firebaseCon) {
        AdsLogger.log(TAG, "初始化Firebase isEnabled " + isFirstIn);
        FirebaseEventLogger.getInstance().init(context, isFirstIn, firebaseCon);
    }

    /**
     * 记录Firebase事件，忽略记录时的异常
     *
     * @param eventName 事件名称
     * @param key       基础参数键
     * @param value     基础参数值
     * @param fileName  调用方类名
     * @return 单例实例，用于方法链调用
     */
    public FirebaseLogManager logEvent(String eventName, String key, String value, String fileName) {
        // Any Throwable, errors included, is swallowed so a logging failure never reaches the
        // caller.
        try {
            FirebaseEventLogger.getInstance().trackEvent(eventName, key, value, fileName);
        } catch (Throwable ignored) {

        }
        return FirebaseLogManager.getInstance();
    }
}
