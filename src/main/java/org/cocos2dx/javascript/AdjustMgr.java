/*
 * Wraps the Adjust attribution SDK behind one shared instance. ApplicationonCreate reads the app
 * token through Utility and builds a production AdjustConfig whose callbacks only log through
 * LogUtils. It then starts the SDK with Adjust.onCreate and registers lifecycle callbacks on
 * GameApplication.instance that forward activity resume and pause to Adjust. After that,
 * trackEvent sends events by token and getAttribution answers string lookups of attribution
 * fields, caching the attribution object it fetches.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

public class AdjustMgr {
    private static AdjustMgr instance;
    /**
     * Attribution fetched by getAttribution; once it is non-null it is reused on every later call
     * without asking Adjust again.
     */
    private AdjustAttribution info = null;

    /**
     * Created on the first call and returned on every call after that.
     */
    public static AdjustMgr getInstance() {
        if(instance == null) {
            instance = new AdjustMgr();
        }
        return instance;
    }
    /**
     * Every listener and option is set on config before it is passed to Adjust.onCreate.
     * GameApplication.instance must already be set, or the final registration throws.
     */
    public void ApplicationonCreate(Context context){
        String adjustAppToken = Utility.getInfoString("STRING_AJ_ID");


        AdjustConfig config = new AdjustConfig(context, adjustAppToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);
        // The default tracker is set to the same string as the app token.
        config.setDefaultTracker(adjustAppToken);

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Null attributions are ignored; this callback only logs and does not update info.
                if (attribution != null)
                    LogUtils.getInstance().Log_EASPro(" adjust onAttributionChanged  ==== " + attribution.toString());
            }
        });

        // Set a success tracking delegate to be notified about success tracked event.
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                if (eventSuccessResponseData != null)
                    LogUtils.getInstance().Log_EASPro(" adjust onFinishedEventTrackingSucceeded  ==== " + eventSuccessResponseData.toString());
            }
        });

// Set a failure tracking delegate to be notified about failed tracked event.
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                if (eventFailureResponseData != null)
                    LogUtils.getInstance().Log_EASPro(" adjust onFinishedEventTrackingFailed  ==== " + eventFailureResponseData.toString());

            }
        });

// Set a success tracking delegate to be notified about success tracked session.
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                if (sessionSuccessResponseData != null)
                    LogUtils.getInstance().Log_EASPro(" adjust onFinishedSessionTrackingSucceeded  ==== " + sessionSuccessResponseData.toString());
            }
        });

// Set a failure tracking delegate to be notified about failed tracked session.
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                if (sessionFailureResponseData != null)
                    LogUtils.getInstance().Log_EASPro(" adjust onFinishedSessionTrackingFailed  ==== " + sessionFailureResponseData.toString());
            }
        });

        // Set deferred deeplink tracking delegate to be notified about received deeplink and to decide whether it should be launched by the SDK.
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                if (deeplink != null)
                    LogUtils.getInstance().Log_EASPro(" adjust launchReceivedDeeplink  ==== " + deeplink);
                // Returns true for every link, a null one included, so no received link is held
                // back.
                return true;
            }
        });

// Allow sending in the background.
        config.setSendInBackground(true);
        Adjust.onCreate(config);

        // These callbacks are the only place in this class that reports activity resume and pause
        // to Adjust.
        GameApplication.instance.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }


    /**
     * Only resume and pause do any work; every other callback is empty.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Exceptions from the SDK are swallowed so that a failure here does not escape into
            // the activity's resume.
            try {
                Adjust.onResume();
            } catch (Exception e) {
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                // Same as resume: any exception from the SDK is swallowed so that the activity's
                // pause goes on.
                Adjust.onPause();
            } catch (Exception e) {
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public void GetGPID(){
    }

    public void trackEvent(String event_token)
    {
        // Each call builds a fresh event from the token alone, with no revenue or extra
        // parameters.
        Adjust.trackEvent(new AdjustEvent(event_token));
    }


    public String getAttribution(String js_key){

        // An empty key returns "" before any SDK call; js_key must not be null.
        if(js_key.isEmpty())
        {
            return "";
        }

        if(info == null){

            // If Adjust.getAttribution() throws or returns null, "" is returned and the next call
            // tries again.
            try{
                info = Adjust.getAttribution();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            if(info == null){
                return "";
            }
        }

        // Each known key maps to one attribution field, with a null field given as ""; for
        // example, "user_network" returns info.network. Any other key falls through to "".
        switch (js_key){
            case "user_tracktoken":
                return info.trackerToken != null ? info.trackerToken : "";
            case "user_network":
                return info.network != null ? info.network : "";
            case "user_campaign":
                return info.campaign != null ? info.campaign : "";
            case "user_adgroup":
                return info.adgroup != null ? info.adgroup : "";
            case "user_creative":
                return info.creative != null ? info.creative : "";
        }

        return "";

    }
}
