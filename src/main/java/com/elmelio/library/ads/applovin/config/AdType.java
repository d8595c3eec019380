package com.elmelio.library.ads.applovin.config;

/**
 * Ad formats. value names the format in ad logs and events; typeId is the format code of the ad
 * log (1 banner, 2 interstitial, 3 rewarded, 5 open, 6 MREC).
 */
public enum AdType {
    BANNER("banner", "1"),
    INTERSTITIAL("interstitial", "2"),
    REWARDED("rewarded", "3"),
    OPEN("open", "5"),
    MREC("mrec", "6");

    public final String value;
    public final String typeId;

    AdType(String value, String typeId) {
        this.value = value;
        this.typeId = typeId;
    }
}
