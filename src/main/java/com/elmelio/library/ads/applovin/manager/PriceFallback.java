package com.elmelio.library.ads.applovin.manager;

import com.elmelio.library.ads.applovin.config.PriceType;

/**
 * The price fallback of the banner, MREC, rewarded and app-open loads, the same steps as
 * InterstitialAdManager's: after a failed load at H the M unit is tried 2 s later, after M the L
 * unit 4 s later, and after L the failure is reported. A load priority of 1 reports the first
 * failure at once.
 */
final class PriceFallback {

    private PriceFallback() {
    }

    /**
     * The next price to try after a failed load, or null when the failure is final.
     */
    static PriceType next(PriceType failed, int loadPriority) {
        if (loadPriority == 1) {
            return null;
        }
        switch (failed) {
            case H:
                return PriceType.M;
            case M:
                return PriceType.L;
            default:
                return null;
        }
    }

    static long delayMillis(PriceType next) {
        return next == PriceType.M ? 2000L : 4000L;
    }
}
