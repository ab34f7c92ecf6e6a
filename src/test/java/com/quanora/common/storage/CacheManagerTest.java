/*
 * Exercises CacheManager's disk cache in the httpcache folder of the app cache dir. Each key is
 * one file named by md5(key), and a read returns the parsed JSON or null. A put that exceeds
 * either the byte limit or the entry-count limit removes the least recently used files. Tests age
 * files with setLastModified to fix the use order, then check which keys still read back.
 */
package com.quanora.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.quanora.common.extend.Md5ExtKtKt;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The disk cache of JSON entries the HTTP client keeps (one file per key, least recently used out first). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {
    private File dir;

    @Before
    public void setUp() {
        // The same directory the cache is created on, so the tests can find and rewrite its files
        // by name.
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "httpcache");
    }

    private static JSONObject json(String value) throws Exception {
        return new JSONObject().put("v", value);
    }

    /** Puts the entry and dates its file secondsAgo back, so the use order is unambiguous. */
    private void put(CacheManager cache, String key, String value, int secondsAgo) throws Exception {
        cache.put(key, json(value));
        // md5(key) is the file name the cache uses, so this backdates exactly the entry just
        // written.
        new File(dir, Md5ExtKtKt.md5(key)).setLastModified(System.currentTimeMillis() - secondsAgo * 1000L);
    }

    @Test
    public void entryIsReadBackAndAMissingOrCorruptOneIsNull() throws Exception {
        // The arguments are directory, maximum bytes (1 MiB here) and maximum entry count.
        CacheManager cache = CacheManager.Companion.create(dir, 1024 * 1024, 10);
        cache.put("/api/home?page=1", json("first"));
        assertEquals("first", cache.get("/api/home?page=1").getString("v"));
        assertNull(cache.get("/api/home?page=2"));

        File file = new File(dir, Md5ExtKtKt.md5("/api/home?page=1"));
        // Overwrites the entry with truncated JSON to drive the parse-failure path.
        Files.write(file.toPath(), "{\"v\":".getBytes());
        assertNull(cache.get("/api/home?page=1"));
        assertFalse("a corrupt entry is dropped", file.exists());
    }

    @Test
    public void pastTheCountLimitTheLeastRecentlyUsedEntryGoes() throws Exception {
        CacheManager cache = CacheManager.Companion.create(dir, 1024 * 1024, 2);
        put(cache, "a", "A", 30);
        put(cache, "b", "B", 20);
        // Reading a makes it the newest use, so b (20 s old) is now least recently used. The count
        // limit of 2 then evicts b when c is added.
        cache.get("a"); // now used last
        cache.put("c", json("C"));

        assertNull(cache.get("b"));
        assertEquals("A", cache.get("a").getString("v"));
        assertEquals("C", cache.get("c").getString("v"));
    }

    @Test
    public void pastTheSizeLimitTheOldestEntriesGo() throws Exception {
        // each entry {"v":"xxxxxxxxxx"} is 18 bytes: two fit in 40, three do not
        CacheManager cache = CacheManager.Companion.create(dir, 40, 100);
        put(cache, "a", "aaaaaaaaaa", 30);
        put(cache, "b", "bbbbbbbbbb", 20);
        // Adding c makes 3 × 18 = 54 bytes, over 40. Dropping the oldest, a, leaves 36 bytes,
        // which fits, so b stays.
        cache.put("c", json("cccccccccc"));

        assertNull(cache.get("a"));
        assertEquals("bbbbbbbbbb", cache.get("b").getString("v"));
        assertEquals("cccccccccc", cache.get("c").getString("v"));
        // Two files on disk show the evicted entry's file is removed, not just hidden from get.
        assertEquals(2, dir.listFiles().length);
    }
}
