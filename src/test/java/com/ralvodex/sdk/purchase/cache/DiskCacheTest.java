/*
 * Tests DiskCache, a file-backed string cache with one instance per directory. A value may carry a
 * header that gives it a lifetime in seconds. Files are evicted least recently used first once a
 * size limit or a file-count limit is passed. obtainAt takes the directory, the size limit and the
 * count limit. The short sleeps give each file a distinct access time, and the longer one after
 * creating a directory lets its first scan finish before values are written.
 */
package com.ralvodex.sdk.purchase.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.GameApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Test
    public void cacheKeepsOneInstancePerDirectoryAndItsValues() {
        DiskCache cache = DiskCache.obtain(GameApplication.instance);
        File dir = new File(GameApplication.instance.getCacheDir(), "ACache");
        assertTrue(dir.isDirectory());
        assertSame(cache, DiskCache.obtainNamed(GameApplication.instance, "ACache"));
        // The directory alone picks the instance: the limits 1 and 1 here do not create a new
        // cache for ACache.
        assertSame(cache, DiskCache.obtainAt(dir, 1, 1));

        cache.putString("best_score", "1200");
        assertEquals("1200", cache.getString("best_score"));
        cache.remove("best_score");
        assertNull(cache.getString("best_score"));
    }

    @Test
    public void headerGivesTheValueALifetime() {
        DiskCache cache = DiskCache.obtainNamed(GameApplication.instance, "expiry");
        long now = System.currentTimeMillis();
        // The header is a millisecond timestamp, a dash, a lifetime in seconds and a space;
        // getString returns only what follows it.
        cache.putString("fresh", now + "-60 daily bonus");
        assertEquals("daily bonus", cache.getString("fresh"));

        // Written 61 s ago with a 60 s lifetime, the value is 1 s past its end. The read returns
        // null and deletes its file, which is named by the key's hashCode.
        cache.putString("stale", (now - 61000) + "-60 daily bonus");
        assertNull(cache.getString("stale"));
        assertFalse(new File(new File(GameApplication.instance.getCacheDir(), "expiry"), String.valueOf("stale".hashCode())).exists());

        // This prefix is not taken as a header: read as one, 12345 ms plus 60 s would long be
        // past, yet the value comes back whole.
        cache.putString("plain", "12345-60 not a header");
        assertEquals("12345-60 not a header", cache.getString("plain"));
    }

    @Test
    public void leastRecentlyUsedFileIsEvictedPastEitherLimit() throws Exception {
        File root = GameApplication.instance.getCacheDir();
        DiskCache byCount = DiskCache.obtainAt(new File(root, "count"), 1000, 2);
        DiskCache bySize = DiskCache.obtainAt(new File(root, "size"), 10, Integer.MAX_VALUE);
        Thread.sleep(100); // the scan of the new, empty directories

        byCount.putString("a", "1");
        Thread.sleep(20);
        byCount.putString("b", "2");
        Thread.sleep(20);
        // Reading a makes it the most recently used, so the third value pushes out b rather than
        // a.
        assertEquals("1", byCount.getString("a"));
        Thread.sleep(20);
        byCount.putString("c", "3");
        assertNull(byCount.getString("b"));
        assertEquals("1", byCount.getString("a"));
        assertEquals("3", byCount.getString("c"));

        // Each value counts by its length: x and y fill the limit of 10, and z brings the total to
        // 13, so the oldest, x, goes, leaving 8.
        bySize.putString("x", "12345");
        Thread.sleep(20);
        bySize.putString("y", "12345");
        Thread.sleep(20);
        bySize.putString("z", "123");
        assertNull(bySize.getString("x"));
        assertEquals("12345", bySize.getString("y"));
        assertEquals("123", bySize.getString("z"));
    }

    @Test
    public void rewrittenRemovedAndMissingValuesLeaveNoRoomTaken() throws Exception {
        DiskCache cache = DiskCache.obtainAt(new File(GameApplication.instance.getCacheDir(), "room"), 10, Integer.MAX_VALUE);
        Thread.sleep(100); // the scan of the new, empty directory

        cache.putString("x", "12345");
        // Rewriting x replaces its 5 rather than adding another 5, and reading a missing key adds
        // nothing. After y the total is exactly 10, so nothing is evicted.
        cache.putString("x", "12345");
        assertNull(cache.getString("never stored"));
        Thread.sleep(20);
        cache.putString("y", "12345");
        assertEquals("12345", cache.getString("x"));

        // Removing x frees its 5; then z makes 8 and w makes 13, so y, the oldest left, is
        // evicted.
        cache.remove("x");
        Thread.sleep(20);
        // Written on a thread of their own, so that eviction that never ends fails the test.
        Thread writes = new Thread(() -> {
            cache.putString("z", "123");
            cache.putString("w", "12345");
        });
        writes.setDaemon(true);
        writes.start();
        writes.join(5000);
        assertFalse(writes.isAlive());
        assertNull(cache.getString("y"));
        assertEquals("123", cache.getString("z"));
        assertEquals("12345", cache.getString("w"));
    }
}
