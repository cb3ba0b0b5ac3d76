/* Stand-in for AppLovin MAX (an ad service, not rebuilt here): a load fills the given view later on the main thread; no revenue is paid. */
package com.applovin.mediation.nativeAds;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxNativeAdLoader {
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final MaxNativeAdView view) {
        // Every load succeeds here; MAX can call onNativeAdLoadFailed.
        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoaded(view, new MaxAd() {
                });
            }
        }, AppLovinSdkUtils.LATENCY_MS);
    }

    public void destroy(MaxAd nativeAd) {
    }
}
