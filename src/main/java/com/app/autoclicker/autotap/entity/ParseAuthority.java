package com.app.autoclicker.autotap.entity;

import com.elmelio.library.google.admob.business.entity.EntranceAdsConfig;

import java.util.List;

/**
 * The app config the server returns (getAppConfig), cached as JSON in preferences: the ban flags
 * (isIpBan, isDeviceBan: 1 = restricted), the update offer (isForceUpdate 0 optional / 1 forced,
 * updateUrl), the subscription prices and trial days, and the ad limits handed to the ad library
 * (adsConfig, the global flags, and the per-entrance rules in adsConfigNew). Fields the server
 * leaves out stay null.
 */
public class ParseAuthority {
    private Integer isIpBan;
    private Integer isDeviceBan;
    private Integer isForceUpdate;
    private String updateUrl;
    private String weekPrice;
    private String monthPrice;
    private String yearPrice;
    private String tryDays;
    private Integer isForceLoadAds;
    private Integer showAdsSeqTime;
    private Integer showInterstitialAdsSeqTime;
    private Integer isPreLoadAds;
    private Integer isUseSingleMediation;
    private Integer watchAdsSeq;
    private Integer rewardLimited;
    private Integer interstitialLimited;
    private Integer downloadLimited;
    private Integer openAdsLimited;
    private AdsConfig adsConfig;
    private List<EntranceAdsConfig> adsConfigNew;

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

    public Integer getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(Integer isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getWeekPrice() {
        return weekPrice;
    }

    public void setWeekPrice(String weekPrice) {
        this.weekPrice = weekPrice;
    }

    public String getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(String monthPrice) {
        this.monthPrice = monthPrice;
    }

    public String getYearPrice() {
        return yearPrice;
    }

    public void setYearPrice(String yearPrice) {
        this.yearPrice = yearPrice;
    }

    public String getTryDays() {
        return tryDays;
    }

    public void setTryDays(String tryDays) {
        this.tryDays = tryDays;
    }

    public Integer getIsForceLoadAds() {
        return isForceLoadAds;
    }

    public void setIsForceLoadAds(Integer isForceLoadAds) {
        this.isForceLoadAds = isForceLoadAds;
    }

    public Integer getShowAdsSeqTime() {
        return showAdsSeqTime;
    }

    public void setShowAdsSeqTime(Integer showAdsSeqTime) {
        this.showAdsSeqTime = showAdsSeqTime;
    }

    public Integer getShowInterstitialAdsSeqTime() {
        return showInterstitialAdsSeqTime;
    }

    public void setShowInterstitialAdsSeqTime(Integer showInterstitialAdsSeqTime) {
        this.showInterstitialAdsSeqTime = showInterstitialAdsSeqTime;
    }

    public Integer getIsPreLoadAds() {
        return isPreLoadAds;
    }

    public void setIsPreLoadAds(Integer isPreLoadAds) {
        this.isPreLoadAds = isPreLoadAds;
    }

    public Integer getIsUseSingleMediation() {
        return isUseSingleMediation;
    }

    public void setIsUseSingleMediation(Integer isUseSingleMediation) {
        this.isUseSingleMediation = isUseSingleMediation;
    }

    public Integer getWatchAdsSeq() {
        return watchAdsSeq;
    }

    public void setWatchAdsSeq(Integer watchAdsSeq) {
        this.watchAdsSeq = watchAdsSeq;
    }

    public Integer getRewardLimited() {
        return rewardLimited;
    }

    public void setRewardLimited(Integer rewardLimited) {
        this.rewardLimited = rewardLimited;
    }

    public Integer getInterstitialLimited() {
        return interstitialLimited;
    }

    public void setInterstitialLimited(Integer interstitialLimited) {
        this.interstitialLimited = interstitialLimited;
    }

    public Integer getDownloadLimited() {
        return downloadLimited;
    }

    public void setDownloadLimited(Integer downloadLimited) {
        this.downloadLimited = downloadLimited;
    }

    public Integer getOpenAdsLimited() {
        return openAdsLimited;
    }

    public void setOpenAdsLimited(Integer openAdsLimited) {
        this.openAdsLimited = openAdsLimited;
    }

    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    public List<EntranceAdsConfig> getAdsConfigNew() {
        return adsConfigNew;
    }

    public void setAdsConfigNew(List<EntranceAdsConfig> adsConfigNew) {
        this.adsConfigNew = adsConfigNew;
    }

    /**
     * Ad counts and wait times from the server: how often each ad kind may show, from which
     * behaviour count it starts (new and old users), the open-ad retries, and the splash waits in
     * seconds (openAdsLoadTime, or adsLoadTime while a banner is showing).
     */
    public static class AdsConfig {
        private Integer openAdsTimes;
        private Integer openAdsRetryTimes;
        private Integer bannerClickTimes;
        private Integer interstitialAdsTimes;
        private Integer interstitialAdsStartTimes;
        private Integer interstitialAdsStartTimesOld;
        private Integer rewardAdsTimes;
        private Integer rewardAdsStartTimes;
        private Integer rewardAdsStartTimesOld;
        private Integer adsLoadTime;
        private Integer rewardAdsTimesFlag;
        private Integer openAdsLoadTime;

        public Integer getOpenAdsTimes() {
            return openAdsTimes;
        }

        public void setOpenAdsTimes(Integer openAdsTimes) {
            this.openAdsTimes = openAdsTimes;
        }

        public Integer getOpenAdsRetryTimes() {
            return openAdsRetryTimes;
        }

        public void setOpenAdsRetryTimes(Integer openAdsRetryTimes) {
            this.openAdsRetryTimes = openAdsRetryTimes;
        }

        public Integer getBannerClickTimes() {
            return bannerClickTimes;
        }

        public void setBannerClickTimes(Integer bannerClickTimes) {
            this.bannerClickTimes = bannerClickTimes;
        }

        public Integer getInterstitialAdsTimes() {
            return interstitialAdsTimes;
        }

        public void setInterstitialAdsTimes(Integer interstitialAdsTimes) {
            this.interstitialAdsTimes = interstitialAdsTimes;
        }

        public Integer getInterstitialAdsStartTimes() {
            return interstitialAdsStartTimes;
        }

        public void setInterstitialAdsStartTimes(Integer interstitialAdsStartTimes) {
            this.interstitialAdsStartTimes = interstitialAdsStartTimes;
        }

        public Integer getInterstitialAdsStartTimesOld() {
            return interstitialAdsStartTimesOld;
        }

        public void setInterstitialAdsStartTimesOld(Integer interstitialAdsStartTimesOld) {
            this.interstitialAdsStartTimesOld = interstitialAdsStartTimesOld;
        }

        public Integer getRewardAdsTimes() {
            return rewardAdsTimes;
        }

        public void setRewardAdsTimes(Integer rewardAdsTimes) {
            this.rewardAdsTimes = rewardAdsTimes;
        }

        public Integer getRewardAdsStartTimes() {
            return rewardAdsStartTimes;
        }

        public void setRewardAdsStartTimes(Integer rewardAdsStartTimes) {
            this.rewardAdsStartTimes = rewardAdsStartTimes;
        }

        public Integer getRewardAdsStartTimesOld() {
            return rewardAdsStartTimesOld;
        }

        public void setRewardAdsStartTimesOld(Integer rewardAdsStartTimesOld) {
            this.rewardAdsStartTimesOld = rewardAdsStartTimesOld;
        }

        public Integer getAdsLoadTime() {
            return adsLoadTime;
        }

        public void setAdsLoadTime(Integer adsLoadTime) {
            this.adsLoadTime = adsLoadTime;
        }

        public Integer getRewardAdsTimesFlag() {
            return rewardAdsTimesFlag;
        }

        public void setRewardAdsTimesFlag(Integer rewardAdsTimesFlag) {
            this.rewardAdsTimesFlag = rewardAdsTimesFlag;
        }

        public Integer getOpenAdsLoadTime() {
            return openAdsLoadTime;
        }

        public void setOpenAdsLoadTime(Integer openAdsLoadTime) {
            this.openAdsLoadTime = openAdsLoadTime;
        }
    }
}
