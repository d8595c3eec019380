package callback;

/**
 * The three server endpoints of the ad library, set by the app at start (AutoClickApplication
 * initAdsSdk) on the instance AdsBusinessManager.getAdsCallback() returns: the app config (GET by
 * sendGetRequest), the ad event log (logAdsEvent) and the daily-limit report
 * (reportAdsDailyLimitReached).
 */
public class AdCallback {

    private String appConfigUrl;
    private String logAdsUrl;
    private String adsDailyLimitUrl;

    public void setAppConfigUrl(String appConfigUrl) {
        this.appConfigUrl = appConfigUrl;
    }

    public String getRequestUrl() {
        return appConfigUrl;
    }

    public void setLogAdsUrl(String logAdsUrl) {
        this.logAdsUrl = logAdsUrl;
    }

    public String getLogUrl() {
        return logAdsUrl;
    }

    public void setAdsDailyLimitUrl(String adsDailyLimitUrl) {
        this.adsDailyLimitUrl = adsDailyLimitUrl;
    }

    public String getReportUrl() {
        return adsDailyLimitUrl;
    }
}
