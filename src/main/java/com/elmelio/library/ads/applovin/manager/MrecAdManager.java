package com.elmelio.library.ads.applovin.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

/**
 * Loads an AppLovin MAX MREC (300x250) into a container as BannerAdController loads a banner; the
 * view stays hidden until showAd. Callbacks carry the adKey of the load ("MREC__L") and the ad
 * network's name.
 */
public class MrecAdManager extends BannerAdController {

    public MrecAdManager() {
        super(AdType.MREC);
    }

    public void setListener(MrecAdListener listener) {
        setBannerListener(listener);
    }

    public void loadAd(ViewGroup container, Activity activity, PriceType priceType, int loadPriority) {
        loadBanner(container, activity, priceType, loadPriority);
    }

    @Override
    MaxAdView createView(String adUnitId, Activity activity) {
        MaxAdView view = new MaxAdView(adUnitId, MaxAdFormat.MREC, activity);
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Makes the loaded MREC visible.
     */
    public void showAd() {
        if (getAdView() != null) {
            getAdView().setVisibility(View.VISIBLE);
        }
    }

    public interface MrecAdListener extends BannerListener {
    }
}
