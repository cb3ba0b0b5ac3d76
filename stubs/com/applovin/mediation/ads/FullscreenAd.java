/*
 * Stand-in for AppLovin MAX (an ad service, not rebuilt here): what its interstitial and rewarded
 * ads share. A load is answered later on the main thread and leaves the ad ready; a show of a
 * ready ad plays its callbacks later on the main thread, and the ad is no longer ready.
 */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

abstract class FullscreenAd<L extends MaxAdListener> {
    final MaxAd ad = new MaxAd() {
    };
    L listener;
    private boolean ready;

    public void setListener(L listener) {
        this.listener = listener;
    }

    /**
     * Every load succeeds here; MAX can answer onAdLoadFailed.
     */
    public void loadAd() {
        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded(ad);
            }
        }, AppLovinSdkUtils.LATENCY_MS);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                play();
            }
        }, 0);
    }

    /** The callbacks of one display, from onAdDisplayed to onAdHidden. */
    abstract void play();
}
