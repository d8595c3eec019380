package com.elmelio.library.google.admob.business.entity;

/**
 * Posted on "google_admob_ad_log_event_code" with the ban flags the ad-log endpoint returned.
 */
public class AccessRestrictedEvent {

    private final Integer isIpBan;
    private final Integer isDeviceBan;

    public AccessRestrictedEvent(Integer isIpBan, Integer isDeviceBan) {
        this.isIpBan = isIpBan;
        this.isDeviceBan = isDeviceBan;
    }

    public Integer getIsIpBan() {
        return isIpBan;
    }

    public Integer getIsDeviceBan() {
        return isDeviceBan;
    }
}
