/*
 * Lazily created singleton that writes info-level Android log lines. Each method picks a fixed tag
 * starting with Focus-, so every feature's output can be filtered by tag in logcat. The strategy
 * helpers pass only a suffix to Log_Strategy, which adds it to Focus-Strategy. The other methods
 * log straight under their own tag.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class LogUtils {

    private static LogUtils instance;

    public static LogUtils getInstance() {
        if (instance == null) {
            instance = new LogUtils();
        }
        return instance;
    }


    private void Log(String title, String content) {
        Log.i(title, content);
    }

    public void Log_Auth(String content) {
        String title = "Focus-Auth";
        Log.i(title, content);
    }

    public void Log_Test(String content) {
        String title = "Focus-Test";
        Log.i(title, content);
    }


    /**
     * The tag is "Focus-Strategy" with type appended, and no separator is added. For example,
     * Log_VIDEO("x") logs x under "Focus-Strategy-VIDEO ", and the trailing space is kept because
     * the helpers include it in type.
     */
    public void Log_Strategy(String type, String content) {
        String title = "Focus-Strategy" + type;
        Log.i(title, content);
    }

    public void Log_RATE(String content) {
        // Each helper from here to Log_Promotion differs only in the suffix it passes, and every
        // suffix ends with a space.
        Log_Strategy("-RATE ", content);
    }

    public void Log_SPLASH(String content) {
        Log_Strategy("-Splash ", content);
    }

    public void Log_NGS(String content) {
        Log_Strategy("-NGS ", content);
    }

    public void Log_VIDEO(String content) {
        Log_Strategy("-VIDEO ", content);
    }

    public void Log_NATIVE(String content) {
        Log_Strategy("-NATIVE ", content);
    }


    public void Log_IAP(String content) {
        Log_Strategy("-IAP ", content);
    }

    public void Log_Promotion(String content) {
        Log_Strategy("-Log_Promotion ", content);
    }


    /**
     * From here on, each method logs under one fixed tag and does not go through Log_Strategy.
     */
    public void Log_Event(String content) {
        String title = "Focus-EVENT";
        Log.i(title, content);
    }


    public void Log_Time(String content) {
        String title = "Focus-Time";
        Log.i(title, content);

    }

    public void Log_Firebase(String content) {
        String title = "Focus-Firebase";
        Log.i(title, content);
    }

    public void Log_DeepLink(String content) {
        String title = "Focus-DeepLink";
        Log.i(title, content);
    }

    public void Log_Antiaddiction(String content) {
        String title = "Focus-Antiaddiction";
        Log.i(title, content);
    }

    public void Log_EASPro(String content) {
        String title = "Focus-EASPro";
        Log.i(title, content);
    }

    public void Log_Push(String content) {
        String title = "Focus-Push";
        Log.i(title, content);
    }


    public void Log_Banner(String content) {
        String title = "Focus-Banner ";
        Log.i(title, content);
    }

    public void Log_TopOn(String content) {
        String title = "Focus-TopOn";
        Log.i(title, content);
    }

    public void Log_GameCode(String content) {
        String title = "Focus-GameCode";
        Log.i(title, content);
    }


    /**
     * Gives the MaxMgr ad code a tag of its own, separate from the strategy tags.
     */
    public void Log_Max(String content) {
        String title = "Focus-Max";
        Log.i(title, content);
    }
}
