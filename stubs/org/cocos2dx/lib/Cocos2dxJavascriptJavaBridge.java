/*
 * Stand-in for the Cocos2d-x JavaScript bridge (not rebuilt here): there is no JS engine, so
 * evalString writes the script it was given to the log under the tag "CocosJS".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("CocosJS", script);
    }
}
