package com.elmelio.library.ads.applovin.config;

/**
 * Price floor of an ad unit: H high, M middle, L low. A failed load at H falls back to M, then L.
 */
public enum PriceType {
    H("H"),
    M("M"),
    L("L");

    public final String value;

    PriceType(String value) {
        this.value = value;
    }
}
