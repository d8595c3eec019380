package com.elmelio.library.google.admob.business.entity;

/**
 * The show decision for one entrance: whether to show, which ad type, the entrance's rules and
 * whether the ad unlocks the entrance.
 */
public class ShowDasInfo {

    private final String name;
    private final EntranceAdsSdkConfig adsSdkConfig;
    private final boolean show;
    private final int adsType;
    private final Integer needUnlock;

    public ShowDasInfo(String name, EntranceAdsSdkConfig adsSdkConfig, boolean show, int adsType, Integer needUnlock) {
        this.name = name;
        this.adsSdkConfig = adsSdkConfig;
        this.show = show;
        this.adsType = adsType;
        this.needUnlock = needUnlock;
    }

    public String getName() {
        return name;
    }

    public EntranceAdsSdkConfig getAdsSdkConfig() {
        return adsSdkConfig;
    }

    public boolean isShow() {
        return show;
    }

    public int getAdsType() {
        return adsType;
    }

    public Integer getNeedUnlock() {
        return needUnlock;
    }
}
