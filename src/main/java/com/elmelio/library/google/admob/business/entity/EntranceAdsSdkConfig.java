package com.elmelio.library.google.admob.business.entity;

/**
 * The rules of one ad entrance (EntranceAdsConfig.config): the same limits as AdsSdkConfig for this
 * entrance, plus the entrance-only ones (needUnlock and unlockSeqTime in hours, isShowSelfAds,
 * rectangleAdsTimes). The global limited/mediation/force-watch flags are copied in from AdsSdkConfig.
 */
public class EntranceAdsSdkConfig {

    private Integer bannerClickTimes;
    private Integer rectangleAdsTimes;
    private Integer interstitialAdsTimes;
    private Integer interstitialAdsStartTimes;
    private Integer interstitialAdsStartTimesOld;
    private Integer rewardAdsTimes;
    private Integer rewardAdsStartTimes;
    private Integer rewardAdsStartTimesOld;
    private Integer rewardAdsTimesFlag;
    private Integer isForceLoadAds;
    private Integer isForceWatchAds;
    private Integer isShowSelfAds;
    private Integer isUseSingleMediation;
    private Integer showAdsSeqTime;
    private Integer showInterstitialAdsSeqTime;
    private Integer watchAdsSeq;
    private Integer needUnlock;
    private Integer unlockSeqTime;
    private Integer rewardLimited;
    private Integer interstitialLimited;
    private Integer downloadLimited;
    private Integer openAdsLimited;

    public Integer getBannerClickTimes() {
        return bannerClickTimes;
    }

    public void setBannerClickTimes(Integer bannerClickTimes) {
        this.bannerClickTimes = bannerClickTimes;
    }

    public Integer getRectangleAdsTimes() {
        return rectangleAdsTimes;
    }

    public void setRectangleAdsTimes(Integer rectangleAdsTimes) {
        this.rectangleAdsTimes = rectangleAdsTimes;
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

    public void setIsForceWatchAds(Integer isForceWatchAds) {
        this.isForceWatchAds = isForceWatchAds;
    }

    public Integer getIsShowSelfAds() {
        return isShowSelfAds;
    }

    public void setIsShowSelfAds(Integer isShowSelfAds) {
        this.isShowSelfAds = isShowSelfAds;
    }

    public Integer getIsUseSingleMediation() {
        return isUseSingleMediation;
    }

    public void setIsUseSingleMediation(Integer isUseSingleMediation) {
        this.isUseSingleMediation = isUseSingleMediation;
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

    public Integer getWatchAdsSeq() {
        return watchAdsSeq;
    }

    public void setWatchAdsSeq(Integer watchAdsSeq) {
        this.watchAdsSeq = watchAdsSeq;
    }

    public Integer getNeedUnlock() {
        return needUnlock;
    }

    public void setNeedUnlock(Integer needUnlock) {
        this.needUnlock = needUnlock;
    }

    public Integer getUnlockSeqTime() {
        return unlockSeqTime;
    }

    public void setUnlockSeqTime(Integer unlockSeqTime) {
        this.unlockSeqTime = unlockSeqTime;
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

    public void setDownloadLimited(Integer downloadLimited) {
        this.downloadLimited = downloadLimited;
    }

    public Integer getOpenAdsLimited() {
        return openAdsLimited;
    }

    public void setOpenAdsLimited(Integer openAdsLimited) {
        this.openAdsLimited = openAdsLimited;
    }
}
