/* Stand-in for AppLovin MAX's banner view (an ad service, not rebuilt here): a solid blue placeholder; a load is answered later on the main thread. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdView extends View {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    /**
     * Every load succeeds here, unlike MAX, which can call onAdLoadFailed.
     */
    public void loadAd() {
        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new MaxAd() {
                });
            }
        }, AppLovinSdkUtils.LATENCY_MS);
    }
}
