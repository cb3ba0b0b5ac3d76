package org.cocos2dx.javascript;

import android.content.Context;

public class Utility {
    /**
     * The app's string resource of that name, or "" when there is none.
     */
    public static String getInfoString(String key) {
        // Needs GameApplication.instance, set in the application's onCreate; an earlier call fails
        // on null.
        Context context = GameApplication.instance;
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
