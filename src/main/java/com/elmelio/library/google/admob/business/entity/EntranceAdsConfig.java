package com.elmelio.library.google.admob.business.entity;

/**
 * One ad entrance of the server config: its name ("entrance1"...), the ad type it shows (1 banner,
 * 2 interstitial, 3 rewarded, 4 MREC, 5 open), status 1 when enabled, and its rules.
 */
public class EntranceAdsConfig {

    private String name;
    private int adsType;
    private int status;
    private EntranceAdsSdkConfig config;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAdsType() {
        return adsType;
    }

    public void setAdsType(int adsType) {
        this.adsType = adsType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public EntranceAdsSdkConfig getConfig() {
        return config;
    }

    public void setConfig(EntranceAdsSdkConfig config) {
        this.config = config;
    }
}
