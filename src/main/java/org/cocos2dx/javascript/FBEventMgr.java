/*
 * Lazily created singleton around Facebook app events. logEvent builds a logger bound to
 * GameApplication.instance on every call, and setIsDebugEnabled turns on SDK debug output and
 * app-event logging.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

public class FBEventMgr {
    private static FBEventMgr instance;
    public static FBEventMgr getInstance(){
        if(instance==null) instance = new FBEventMgr();
        return instance;
    }



    public void logEvent(String evt, Bundle bundle){
        AppEventsLogger logger = AppEventsLogger.newLogger(GameApplication.instance);
        logger.logEvent(evt,bundle);
    }

    public void setIsDebugEnabled(){
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }


    public void ApplicationonCreate(Application app){
    }



}
