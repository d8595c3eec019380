package com.elmelio.library.google.admob.business.entity;

import java.util.List;

/**
 * The ad limits and switches of the server config, saved by AdsBusinessManager.saveAdsConfig as
 * fastjson text under AdsConstants.adsSdkConfig and read back by loadConfig. Counts are per day,
 * times in seconds; for the flags 1 means on. adsConfigNew holds the per-entrance rules.
 */
public class AdsSdkConfig {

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
    private Integer isForceLoadAds;
    private Integer isForceWatchAds;
    private Integer showAdsSeqTime;
    private Integer showInterstitialAdsSeqTime;
    private Integer isPreLoadAds;
    private Integer isUseSingleMediation;
    private Integer watchAdsSeq;
    private Integer rewardLimited;
    private Integer interstitialLimited;
    private Integer downloadLimited;
    private Integer openAdsLimited;
    private List<EntranceAdsConfig> adsConfigNew;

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

    public Integer getIsForceLoadAds() {
        return isForceLoadAds;
    }

    public void setIsForceLoadAds(Integer isForceLoadAds) {
        this.isForceLoadAds = isForceLoadAds;
    }

    public Integer getIsForceWatchAds() {
        return isForceWatchAds;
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

    public List<EntranceAdsConfig> getAdsConfigNew() {
        return adsConfigNew;
    }

    public void setAdsConfigNew(List<EntranceAdsConfig> adsConfigNew) {
        this.adsConfigNew = adsConfigNew;
    }
}
