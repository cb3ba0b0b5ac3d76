package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.javascript.UUID.UUIDManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, in a fresh process, and reads what it hands to the game's script. */
final class AppStart {
    static ActivityController<? extends Activity> controller;

    /**
     * Robolectric has created GameApplication; this clears what a new process would not hold yet
     * and starts the launcher activity that the package manager names.
     */
    static Activity launch() throws Exception {
        // Robolectric reuses the JVM across tests, so singletons left by an earlier test are
        // cleared, as a new process would start.
        clearStatic(MaxMgr.class, "instance");
        clearStatic(AdjustMgr.class, "instance");
        clearStatic(UUIDManager.class, "uuid");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through onCreate to a resumed, visible state.
        controller = Robolectric.buildActivity(type, launcher).setup();
        return controller.get();
    }

    /** Lets the SDKs' answers and the script calls that wait on the main thread arrive. */
    static void deliver() {
        // The main looper is paused under Robolectric. This moves its clock 2 s ahead and runs
        // what falls due, so longer delays stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts evaluated so far, in order. */
    static List<String> scripts() {
        // Relies on each evaluated script being logged under the tag CocosJS.
        return logs("CocosJS");
    }

    static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
