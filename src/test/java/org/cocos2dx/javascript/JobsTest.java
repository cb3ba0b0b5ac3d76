/*
 * Robolectric tests of the ClientAndroid bridge calls outside the ads. They cover device id lookup
 * and storage, the feedback mail and url intents, and version info. They also cover toasts posted
 * from a thread with no message loop, the queued script calls and their escaping, Adjust tracking
 * and attribution through AdjustMgr, and Facebook app events. Each test runs on an app freshly
 * launched by AppStart, and the device id tests clear UUIDManager's cached uuid to force a new
 * lookup.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.cocos2dx.javascript.UUID.UUIDManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private AppActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = (AppActivity) AppStart.launch();
    }

    @Test
    public void deviceIdIsFoundOnceAndKept() {
        // The first call looks the id up and stores it in the dev_id.xml preferences; later calls
        // return the same value.
        String id = ClientAndroid.getDeviceID();
        assertFalse(id.isEmpty());
        assertEquals(id, ClientAndroid.getDeviceID());
        assertEquals(id, activity.getSharedPreferences("dev_id.xml", Context.MODE_PRIVATE).getString("dev_id", null));
    }

    @Test
    public void deviceIdLookupOrder() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), ".dev_id.txt");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
        // With no preference and no file yet, ANDROID_ID is used and written to the file.
        assertEquals("android-id", freshDeviceId());
        assertEquals("android-id", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        prefs().edit().clear().commit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("file-id");
        }
        // With the preference cleared, the file's id wins over ANDROID_ID and is copied back into
        // the preferences.
        assertEquals("file-id", freshDeviceId());
        assertEquals("file-id", prefs().getString("dev_id", null));

        prefs().edit().putString("dev_id", "prefs-id").commit();
        // A stored preference beats the file.
        assertEquals("prefs-id", freshDeviceId());

        prefs().edit().clear().commit();
        new FileWriter(file).close(); // an empty file, as an earlier failed write leaves it
        // An empty file is passed over, so ANDROID_ID is used again.
        assertEquals("android-id", freshDeviceId());

        prefs().edit().clear().commit();
        assertTrue(file.delete());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // With no preference, no file and this ANDROID_ID value, a random UUID is made and written
        // to both the file and the preferences.
        String random = freshDeviceId();
        // The round trip through UUID.fromString checks that the value is in the canonical UUID
        // form.
        assertEquals(random, UUID.fromString(random).toString());
        assertEquals(random, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(random, prefs().getString("dev_id", null));
    }

    @Test
    public void mailToOpensAChooserForTheFeedbackMail() {
        // The mail goes through a chooser titled Send Email, as a SENDTO intent for the given
        // mailto address.
        ClientAndroid.mailTo("mailto:support@studio.example");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:support@studio.example"), mail.getData());
        // The subject carries the device model, the OS release, the app version, an empty field
        // and the UUIDManager uuid in one parenthesized list.
        assertEquals("Mahjong Classic feedback(" + Build.MODEL + "," + Build.VERSION.RELEASE + ",1.161.0000,,"
                + UUIDManager.getUuid() + ")", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void urlViewOpensTheUrlAfterTheSafeDkCheck() {
        ClientAndroid.urlView("https://studio.example/more");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://studio.example/more"), view.getData());
        // SafeDK's second log line shows the click went through its detectAdClick check.
        assertTrue(AppStart.logs("SafeDK").get(1).startsWith("detectAdClick"));
    }

    @Test
    public void versionAndOsComeFromTheManifestAndTheSystem() {
        assertEquals("1.161.0000", ClientAndroid.getAppVersionName(activity));
        assertEquals(11610000, ClientAndroid.packageCode());
        assertEquals(Build.VERSION.RELEASE, ClientAndroid.getOSVersion());
    }

    @Test
    public void showToastShowsTheText() throws Exception {
        // The engine's bridge calls in from its GL thread, which has no message loop.
        Thread glThread = new Thread(() -> ClientAndroid.showToast("Level cleared"));
        glThread.start();
        // The toast is posted to the main looper, so it shows only once deliver runs.
        glThread.join();
        AppStart.deliver();
        assertEquals("Level cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scriptCallsRunLaterOnTheGlThread() {
        ClientAndroid.JavaCallJs("f");
        ClientAndroid.JavaCallJs("g", "p");
        // JavaCallJs only queues the call; nothing is evaluated until deliver runs the queue, in
        // call order.
        assertEquals(Collections.emptyList(), AppStart.scripts());
        AppStart.deliver();
        // With no argument the call is name(); one argument is quoted, as name("p");.
        assertEquals(Arrays.asList("f();", "g(\"p\");"), AppStart.scripts());
        ClientAndroid.showDebugInfo("state ok");
        // showDebugInfo logs the message under STComm with a =====> prefix.
        assertTrue(AppStart.logs("STComm").contains("=====>state ok"));
    }

    @Test
    public void scriptParameterEscapesQuotesAndBackslashesOnly() {
        ClientAndroid.JavaCallJs("f", "a\"b\\c\nd");
        ClientAndroid.JavaCallJs("f", null);
        AppStart.deliver();
        // Quotes and backslashes gain a backslash, the newline stays raw, and a null argument
        // becomes the string "null".
        assertEquals(Arrays.asList("f(\"a\\\"b\\\\c\nd\");", "f(\"null\");"), AppStart.scripts());
    }

    @Test
    public void adjustTracksEventsSessionsAndAttribution() {
        // This first pause and resume do not reach Adjust, as the single onPause and onResume in
        // its log show.
        AppStart.controller.pause().resume(); // before the MAX init callback has started Adjust
        AppStart.deliver();
        ClientAndroid.adjustEvent("tok111");
        AdjustMgr.getInstance().trackEvent("tok222");
        AppStart.controller.pause().resume();
        AppStart.deliver();
        // Both the bridge call and AdjustMgr.trackEvent reach Adjust in order, and only the later
        // lifecycle pair is forwarded.
        assertEquals(Arrays.asList("trackEvent tok111", "trackEvent tok222", "onPause", "onResume"), AppStart.logs("Adjust"));
        String tracked = String.join("\n", AppStart.logs("Focus-EASPro"));
        assertTrue(tracked.contains("onFinishedEventTrackingSucceeded  ==== Event Success eventToken:tok111"));
        assertTrue(tracked.contains("onFinishedEventTrackingSucceeded  ==== Event Success eventToken:tok222"));
        assertTrue(tracked.contains("onFinishedSessionTrackingSucceeded"));

        // The user_tracktoken attribution is the configured STRING_AJ_ID resource; the empty key
        // and the level and network keys give "".
        assertEquals(Utility.getInfoString("STRING_AJ_ID"), AdjustMgr.getInstance().getAttribution("user_tracktoken"));
        assertEquals("", AdjustMgr.getInstance().getAttribution(""));
        assertEquals("", AdjustMgr.getInstance().getAttribution("user_level"));
        assertEquals("", AdjustMgr.getInstance().getAttribution("user_network"));
    }

    @Test
    public void facebookEventsReachTheAppEventsLogger() {
        Bundle params = new Bundle();
        params.putInt("level", 12);
        FBEventMgr.getInstance().logEvent("level_up", params);
        // Each event is logged as the package name, a colon, the event name and its parameters as
        // key=value.
        assertEquals(Collections.singletonList("mahjong.games.mahjong.classic.free: level_up level=12"), AppStart.logs("AppEvents"));
        FBEventMgr.getInstance().setIsDebugEnabled();
        // setIsDebugEnabled turns on the SDK's APP_EVENTS logging behavior.
        assertTrue(FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS));
    }

    private String freshDeviceId() throws Exception {
        // Clearing the cached uuid makes getDeviceID search its sources again.
        AppStart.clearStatic(UUIDManager.class, "uuid");
        return ClientAndroid.getDeviceID();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("dev_id.xml", Context.MODE_PRIVATE);
    }
}
