/* Stand-in for AppLovin MAX (an ad service, not rebuilt here): see FullscreenAd; a display is watched to the end and rewarded. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends FullscreenAd<MaxRewardedAdListener> {
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // A new ad each call; MAX reuses one per ad unit.
        return new MaxRewardedAd();
    }

    @Override
    void play() {
        listener.onAdDisplayed(ad);
        listener.onRewardedVideoStarted(ad);
        listener.onRewardedVideoCompleted(ad);
        listener.onUserRewarded(ad, new MaxReward() {
        });
        listener.onAdHidden(ad);
    }
}
