package com.elmelio.library.ads.applovin.bean;

import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

import java.util.Date;

/**
 * Outcome of one ad load, posted on the "applovin_ad_event_code" bus. adKey is the format and
 * price joined by two underscores (e.g. "INTERSTITIAL__H"). The time consumed is measured from
 * startTime to the moment the event is made; requestId is the load start the log ties it to.
 */
public class LoadAd {

    private final AdType adType;
    private final PriceType priceType;
    private final String adKey;
    private final boolean loadSuccess;
    private final boolean preloading;
    private final String networkName;
    private final long timeConsume;
    private final long requestId;

    public LoadAd(AdType adType, PriceType priceType, String adKey, boolean loadSuccess, boolean preloading,
                  String networkName, long startTime, long loadStartTime) {
        this.adType = adType;
        this.priceType = priceType;
        this.adKey = adKey;
        this.loadSuccess = loadSuccess;
        this.preloading = preloading;
        this.networkName = networkName;
        this.timeConsume = new Date().getTime() - startTime;
        this.requestId = loadStartTime;
    }

    public AdType getAdType() {
        return adType;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public String getAdTypePriceType() {
        return adKey;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public boolean isPreloading() {
        return preloading;
    }

    public String getNetworkName() {
        return networkName;
    }

    public long getTimeConsume() {
        return timeConsume;
    }

    public long getRequestId() {
        return requestId;
    }
}
