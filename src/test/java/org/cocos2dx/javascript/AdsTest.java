/*
 * Robolectric tests of the ad paths the script uses, each on an app freshly launched by AppStart.
 * They cover rewarded video and its reward scripts, interstitial and native shows counted under
 * MaxNgsCount in shareData, Adjust events sent at set display counts, banner placement and the
 * native ad's layout. Ad loads and callbacks arrive only when AppStart.deliver idles the main
 * looper, so each test calls it after starting, showing or loading. Script calls are read from the
 * CocosJS log and tracked events from the Focus-EASPro log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mahjong.games.mahjong.classic.free.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = (AppActivity) AppStart.launch();
    }

    @Test
    public void rewardedVideoRewardsTheScriptAndReloads() {
        AppStart.deliver();
        assertTrue(ClientAndroid.isVideoReady());
        // hasVideoOrTask answers 1 while a video is loaded and 0 once it is shown.
        assertEquals(1, ClientAndroid.hasVideoOrTask());

        CocosAdListener.setAdName("addcoins");
        // Showing consumes the loaded video, so readiness drops at once, before any reward.
        ClientAndroid.showVedioAd();
        assertFalse(ClientAndroid.isVideoReady());
        assertEquals(0, ClientAndroid.hasVideoOrTask());
        ClientAndroid.showVedioAd(); // nothing ready: no second reward
        // The reward script and the reload both wait on the main looper.
        AppStart.deliver();

        // A single addCoins call: the second show, with nothing loaded, gave no reward.
        assertEquals(Collections.singletonList("addCoins();"), AppStart.scripts());
        assertTrue(ClientAndroid.isVideoReady());
    }

    @Test
    public void rewardFollowsTheAdName() {
        AppStart.deliver();
        // Maps each ad name to its expected reward script: notips passes "1" to add_hint,
        // loseshuffle shares addShuffle, and an unknown or null name rewards nothing.
        String[][] cases = {
                {"notips", "add_hint(\"1\");"}, {"addcoins", "addCoins();"}, {"addshuffle", "addShuffle();"},
                {"loseshuffle", "addShuffle();"}, {"logindoublereward", "loginDoubleReward();"},
                {"challengemode", "challengeModeReward();"}, {"unknown", null}, {null, null}};
        for (String[] c : cases) {
            // Only the scripts added by this case are compared, and the ad name labels a failing
            // case.
            int before = AppStart.scripts().size();
            CocosAdListener.setAdName(c[0]);
            ClientAndroid.showVedioAd();
            AppStart.deliver();
            List<String> added = AppStart.scripts().subList(before, AppStart.scripts().size());
            assertEquals(c[0], c[1] == null ? Collections.emptyList() : Collections.singletonList(c[1]), added);
        }
    }

    @Test
    public void interstitialShowsAreCounted() {
        AppStart.deliver();
        assertTrue(ClientAndroid.isInterstitialReady());
        assertTrue(ClientAndroid.getNativeLoaded());
        ClientAndroid.showGameAds();
        AppStart.deliver();
        // Interstitials and native ads share one counter: one interstitial gives 1, then the
        // native show gives 2.
        assertEquals(1, AppActivity.shareData.getInt("MaxNgsCount", 0));
        // The native ad asks for width 300, height 200 and a top margin of 40, as
        // nativeAdShowsInPlaceOnceLoaded checks.
        ClientAndroid.showNativeAd(300, 200, 0, 40);
        AppStart.deliver();
        assertEquals(2, AppActivity.shareData.getInt("MaxNgsCount", 0));
    }

    @Test
    public void displayCountsTrackAdjustEventsAtTheirThresholds() {
        AppStart.deliver();
        Map<Integer, String> tracked = new TreeMap<>();
        // Sixteen shows cover every threshold with one count to spare past the last.
        for (int count = 1; count <= 16; count++) {
            int before = trackedEvents().size();
            ClientAndroid.showGameAds();
            AppStart.deliver();
            assertEquals(count, AppActivity.shareData.getInt("MaxNgsCount", 0));
            for (String token : trackedEvents().subList(before, trackedEvents().size())) {
                // Each count may track at most one event; put returns the earlier token if a
                // second one arrived.
                assertNull(tracked.put(count, token));
            }
        }
        Map<Integer, String> expected = new TreeMap<>();
        List<String> tokens = Arrays.asList("apuvzu", "wu6j20", "eads52", "fe84qo", "232v8p");
        int[] thresholds = {3, 5, 7, 10, 15};
        for (int i = 0; i < thresholds.length; i++) expected.put(thresholds[i], tokens.get(i));
        // Exactly counts 3, 5, 7, 10 and 15 track an event, each with its own token, and no other
        // count up to 16 does.
        assertEquals(expected, tracked);
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndFollowsConfigurationChanges() {
        AppStart.deliver();
        ClientAndroid.showBanner();
        View banner = findBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
        assertTrue(params.height > 0);
        // The banner sits 60 pixels above the bottom of the real display: with a real height of
        // 2000 and a banner of 150, the top margin is 1790.
        assertEquals(real.heightPixels - params.height - 60, params.topMargin);

        // Hiding keeps the view in the frame, only invisible, and showing again reuses the same
        // view with the same margin.
        ClientAndroid.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        ClientAndroid.showBanner();
        assertSame(banner, findBanner());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(real.heightPixels - params.height - 60, ((ViewGroup.MarginLayoutParams) banner.getLayoutParams()).topMargin);

        int calls = AppStart.logs("Focus-Banner ").size();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        AppStart.controller.configurationChange(landscape);
        // The activity is not recreated; it handles the change itself and passes it on, which logs
        // one more Focus-Banner line.
        assertSame(activity, AppStart.controller.get());
        assertEquals(calls + 1, AppStart.logs("Focus-Banner ").size());
    }

    @Test
    public void nativeAdShowsInPlaceOnceLoaded() {
        final List<Boolean> results = new ArrayList<>();
        MaxMgr.OnAdListener listener = new MaxMgr.OnAdListener() {
            public void OnComplete(Boolean isSuccess) {
                results.add(isSuccess);
            }
        };
        // Before deliver no native ad is loaded, so the listener hears false and no view is added.
        MaxMgr.getInstance().showNative(300, 200, 0, 40, listener);
        assertEquals(Collections.singletonList(false), results);
        assertFalse(MaxMgr.getInstance().hasNative());
        assertNull(activity.findViewById(R.id.native_constraintLayout));

        AppStart.deliver();
        assertTrue(MaxMgr.getInstance().hasNative());
        MaxMgr.getInstance().showNative(300, 200, 0, 40, listener);
        assertEquals(Arrays.asList(false, true), results);
        View content = activity.findViewById(R.id.native_constraintLayout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals(40, params.topMargin);
        // The content sits two levels inside the container, which is a direct child of the game's
        // frame layout.
        View container = (View) content.getParent().getParent();
        assertSame(activity.getFrameLayout(), container.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());

        MaxMgr.getInstance().hideNative();
        // Hiding keeps the container in place, only invisible.
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    /**
     * The first MaxAdView child of the frame layout is taken as the banner.
     */
    private View findBanner() {
        FrameLayout frame = activity.getFrameLayout();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof MaxAdView) return frame.getChildAt(i);
        }
        throw new AssertionError("no banner in the frame layout");
    }

    /** The event tokens that Adjust reported back to AdjustMgr as tracked. */
    private static List<String> trackedEvents() {
        List<String> tokens = new ArrayList<>();
        for (String line : AppStart.logs("Focus-EASPro")) {
            int at = line.indexOf("eventToken:");
            // 11 is the length of "eventToken:", so the substring is the token alone.
            if (line.contains("onFinishedEventTrackingSucceeded") && at >= 0) tokens.add(line.substring(at + 11));
        }
        return tokens;
    }
}
