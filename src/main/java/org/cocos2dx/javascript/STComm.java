/*
 * Writes debug messages to the Android log under the STComm tag.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class STComm {
    public static void debugLog(String msg) {
        Log.d("STComm", msg);
    }
}
