/*
 * Launching the app's launcher activity registers it as ClientAndroid.sActivity, and once the main
 * looper is idled a rewarded video and an interstitial are both loaded.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsTheGameAndLoadsItsAds() throws Exception {
        Activity launched = AppStart.launch();
        assertSame(launched, ClientAndroid.sActivity);
        AppStart.deliver();
        assertTrue(ClientAndroid.isVideoReady());
        assertTrue(ClientAndroid.isInterstitialReady());
    }
}
