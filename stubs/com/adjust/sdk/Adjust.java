/*
 * Stand-in for the Adjust SDK (an attribution service, not rebuilt here). Nothing is sent: each
 * tracked event and each resumed session is reported as a success to the config's listener, later
 * on the main thread. The attribution is that of an install with no campaign.
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /**
     * Unlike the Adjust SDK, which sends events to its servers, this stub reports each one as
     * succeeded.
     */
    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent " + event.eventToken);
        if (config == null || config.eventSucceededListener == null) return;
        final OnEventTrackingSucceededListener listener = config.eventSucceededListener;
        final AdjustEventSuccess success = new AdjustEventSuccess();
        success.eventToken = event.eventToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinishedEventTrackingSucceeded(success);
            }
        });
    }

    public static void onResume() {
        Log.d("Adjust", "onResume");
        if (config == null || config.sessionSucceededListener == null) return;
        final OnSessionTrackingSucceededListener listener = config.sessionSucceededListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinishedSessionTrackingSucceeded(new AdjustSessionSuccess());
            }
        });
    }

    public static void onPause() {
        Log.d("Adjust", "onPause");
    }

    public static AdjustAttribution getAttribution() {
        if (config == null) return null;
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerToken = config.defaultTracker;
        return attribution;
    }
}
