package org.cocos2dx.javascript;

import android.app.Application;

public class GameApplication extends Application {
    // Set once the application is created; the managers reach the app's context through it.
    public static GameApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before FBEventMgr starts, so code it runs can already read instance.
        instance = this;
        FBEventMgr.getInstance().ApplicationonCreate(this);
    }
}
