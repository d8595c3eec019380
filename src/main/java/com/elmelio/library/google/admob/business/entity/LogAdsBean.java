package com.elmelio.library.google.admob.business.entity;

/**
 * Reply of the ad-log endpoint: 1 in isIpBan or isDeviceBan means access is restricted.
 */
public class LogAdsBean {

    private Integer isIpBan;
    private Integer isDeviceBan;

    public Integer getIsIpBan() {
        return isIpBan;
    }

    public void setIsIpBan(Integer isIpBan) {
        this.isIpBan = isIpBan;
    }

    public Integer getIsDeviceBan() {
        return isDeviceBan;
    }

    public void setIsDeviceBan(Integer isDeviceBan) {
        this.isDeviceBan = isDeviceBan;
    }
}
