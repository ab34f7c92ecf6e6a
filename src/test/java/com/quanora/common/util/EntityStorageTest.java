package com.quanora.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.quanora.common.TestApp;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * EntityStorage, the file-backed property delegate (search history, cached labels): a value set
 * is written as JSON in the background and read back by a later delegate; a missing or corrupt
 * file reads as null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityStorageTest {
    /** Owner of the stored properties, as a model class holds them. */
    static class SearchModel {}

    private final SearchModel owner = new SearchModel();
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.setUp();
    }

    /** The property reference the Kotlin compiler hands to a delegate for `var name by ...`. */
    private static KProperty<?> property(String name) {
        return new MutablePropertyReference1Impl(SearchModel.class, name, "get" + name + "()Ljava/lang/Object;", 0);
    }

    private <T> T readBack(Class<T> type, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        T value = null;
        while (value == null && System.currentTimeMillis() < end) {
            value = new EntityStorage<>(type, null, true).getValue(owner, property(name));
            Thread.sleep(20);
        }
        return value;
    }

    @Test
    public void valueSetIsReadBackByALaterDelegate() throws Exception {
        new EntityStorage<>(List.class, null, true).setValue(owner, property("localHistory"), Arrays.asList("kotlin", "java"));
        assertEquals(Arrays.asList("kotlin", "java"), readBack(List.class, "localHistory"));

        new EntityStorage<>(JSONObject.class, null, true).setValue(owner, property("labelCacheEntity"), new JSONObject().put("label", "news"));
        assertEquals("news", readBack(JSONObject.class, "labelCacheEntity").getString("label"));
    }

    @Test
    public void missingOrCorruptEntryReadsNull() throws Exception {
        assertNull(new EntityStorage<>(List.class, null, true).getValue(owner, property("neverSet")));

        File dir = new File(app.getCacheDir(), "entity_storage/SearchModel");
        dir.mkdirs();
        Files.write(new File(dir, "broken").toPath(), "[\"kotlin\",".getBytes());
        assertNull(new EntityStorage<>(List.class, null, true).getValue(owner, property("broken")));
    }
}
