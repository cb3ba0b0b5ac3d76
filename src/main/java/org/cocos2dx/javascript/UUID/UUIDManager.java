/*
 * Resolves one device identifier per process and caches it in a static field that every instance
 * and getUuid share. The constructor tries four sources in order: a private preferences file, a
 * text file at the external storage root, the system ANDROID_ID, and finally a random UUID. A
 * value taken from either of the last two is also written to that external file. Whichever value
 * is found after a preferences miss is then stored in the preferences, so later runs stop at the
 * first step.
 */
package org.cocos2dx.javascript.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.cocos2dx.javascript.ClientAndroid;

public class UUIDManager {

    protected static final String KEY = "YOUR_KEY_HERE";
    protected static final String PREFS_FILE = "dev_id.xml";
    protected static final String PREFS_DEVICE_ID = "dev_id";
    protected static final String DEVICE_UUID_FILE_NAME = ".dev_id.txt";

    /**
     * Set at most once per process; after that, every constructor call sees it non-null and does
     * nothing.
     */
    protected static String uuid;

    /**
     * The outer null test skips the lock once the id is resolved; the inner test stops a thread
     * that waited on the lock from resolving the id a second time.
     */
    public UUIDManager(Context context) {
        if (uuid == null) {
            synchronized (UUIDManager.class) {
                if (uuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(
                            PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);

                    if (id != null) {
                        // Use the id previously computed and stored in the prefs file
                        uuid = id;
                        ClientAndroid.showDebugInfo("---------------id: " + uuid);

                    } else {
                        // Any non-empty content in the external file wins over ANDROID_ID, so an
                        // id stored there is reused even after the app's preferences are cleared,
                        // as long as the file remains.
                        if (recoverDeviceUuidFromSD() != null) {
                            uuid = recoverDeviceUuidFromSD();
                        } else {
                            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            ClientAndroid.showDebugInfo("---------------androidId: " + androidId);
                            // Use the Android ID unless it's broken, in which case fall back
                            // on a random UUID; either one is also saved to external storage
                            if (!"9774d56d682e549c".equals(androidId) && androidId != null) {
                                uuid = androidId;
                                // A failed save is only printed; the id is still used and still
                                // stored in the preferences.
                                try {
                                    saveDeviceUuidToSD(androidId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A random value is generated only on this path; because it is
                                // saved to both stores, later runs read it back instead of
                                // generating another.
                                uuid = UUID.randomUUID().toString();
                                ClientAndroid.showDebugInfo("--------------UUID.randomUUID(): " + uuid);
                                try {
                                    saveDeviceUuidToSD(uuid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Write the value out to the prefs file
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
                    }
                }
            }
        }
    }

    /**
     * Returns the file's whole text, or null when the root directory or the file is missing, the
     * file is empty, or any exception is thrown while reading.
     */
    private static String recoverDeviceUuidFromSD() {
        try {
            String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(sdRoot);
            File uuidFile = new File(dir, DEVICE_UUID_FILE_NAME);
            if (dir.exists() && uuidFile.exists()) {
                try (FileReader reader = new FileReader(uuidFile)) {
                    StringBuilder out = new StringBuilder();
                    char[] c = new char[100];
                    int count = -1;
                    // The loop ends at end of file (-1). The contents are returned untrimmed; an
                    // empty file yields null, so the lookup goes on to ANDROID_ID.
                    while ((count = reader.read(c)) > 0) {
                        out.append(c, 0, count);
                    }
                    ClientAndroid.showDebugInfo("--------------recoverDeviceUuidFromSD: " + out.toString());
                    return out.length() == 0 ? null : out.toString();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes only when the file does not exist yet, so an existing file is never overwritten, even
     * if it holds a different id. Errors while opening or writing are printed and not rethrown.
     */
    private static void saveDeviceUuidToSD(String uuidVal) {
        ClientAndroid.showDebugInfo("---------------saveDeviceUuidToSD: " + uuidVal);
        String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        File uuidFile = new File(sdRoot, DEVICE_UUID_FILE_NAME);
        if (!uuidFile.exists()) {
            try {
                OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(uuidFile), "utf-8");
                // The try-with-resources closes the writer after the flush, and also when write
                // throws.
                try (writer) {
                    writer.write(uuidVal);
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null until a UUIDManager has been constructed in this process.
     */
    public static String getUuid() {
        return uuid;
    }
}
