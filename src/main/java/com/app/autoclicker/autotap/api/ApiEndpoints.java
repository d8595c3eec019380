/*
 * Builds full request URLs by joining a base host with fixed path pieces. Every getter reads the
 * autotap.server.url system property on each call and, if it is set, uses it instead of either
 * built-in host.
 */
package com.app.autoclicker.autotap.api;

/**
 * @desc: url 接口
 **/
public class ApiEndpoints {
    //下载url
    private static String TT_BASE_URL = "https://download.example";
    private static String NO_WATER_PATH = "/nowater";
    private static String LOG_ADS_PATH = "/ttVideoParse/logAds";

    private static String API_BASE_URL = "https://api.example"; //接口url地址
    private static String CLICKER_PATH = "/clicker";
    private static String APP_CONFIG_PATH = "/appClicker/getAppConfig";//app配置
    private static String ADS_DAILY_LIMIT_PATH = "/ttVideoParse/adsDailyLimit";//广告每日上限
    // When set, this system property's URL (e.g. a config server on 127.0.0.1) replaces both hosts.
    public static final String SERVER_URL_PROPERTY = "autotap.server.url";

    public static String getClickerUrl(){
        // The property value is joined as is, so a value ending in a slash yields a double slash
        // before /clicker.
        return System.getProperty(SERVER_URL_PROPERTY, API_BASE_URL) +  CLICKER_PATH;
    }

    public static String getLogAdsUrl(){
        // Only this URL takes the download host and the /nowater prefix; the other getters use the
        // API host and /clicker.
        return System.getProperty(SERVER_URL_PROPERTY, TT_BASE_URL) + NO_WATER_PATH + LOG_ADS_PATH;
    }

    public static String getAppConfigUrl(){
        return System.getProperty(SERVER_URL_PROPERTY, API_BASE_URL) +  CLICKER_PATH + APP_CONFIG_PATH;
    }

    public static String getAdsDailyLimitUrl(){
        return System.getProperty(SERVER_URL_PROPERTY, API_BASE_URL) +  CLICKER_PATH + ADS_DAILY_LIMIT_PATH;
    }
}
