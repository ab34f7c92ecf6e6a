package com.quanora.app;

import com.quanora.common.util.PreferenceDelegate;
import com.quanora.common.util.RefCounter;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import kotlin.Lazy;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * A phone starts the app in a fresh process; Robolectric keeps one class loader for the tests of a
 * run, so what one test's app left in static fields (an Application, its preferences, a logged-in
 * user, ARouter's context) would reach the next test's app. Registered in META-INF/services, this
 * runs before each test's application is created and puts that process state back as a new
 * process has it: every static Kotlin `lazy` of the app's classes is un-initialised again (its
 * initializer is the lambda the compiler made for it), the preference delegates of UserInfo and
 * ExtraInfo forget their Application and SharedPreferences, the plain statics of the objects that
 * keep state (started-activity count, log buffers and uploader, the editors' pending callbacks)
 * get their declared values, ARouter is uninitialised with empty route tables, and EventBus's
 * default bus is new; the timers the earlier apps started are cancelled. First the earlier app's
 * requests and image loads are let end (awaitAppWork).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    private static List<Field> lazies;
    private static List<Field> delegates;

    @Override
    public void onSetupApplicationState() {
        awaitAppWork();
        try {
            if (lazies == null) scan();
            Object uninitialized = field(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE").get(null);
            for (Field f : lazies) {
                Object lazy = f.get(null);
                Object init = initializer(f);
                if (lazy != null && ((Lazy<?>) lazy).isInitialized() && init != null
                        && lazy.getClass().getName().equals("kotlin.SynchronizedLazyImpl")) {
                    field(lazy.getClass(), "initializer").set(lazy, init);
                    field(lazy.getClass(), "_value").set(lazy, uninitialized);
                }
            }
            for (Field f : delegates) {
                Object old = f.get(null);
                if (old == null) continue;
                PreferenceDelegate<Object> fresh = new PreferenceDelegate<>(null, null);
                for (String name : new String[] {"context$delegate", "pref$delegate"}) {
                    Field d = field(PreferenceDelegate.class, name);
                    d.set(old, d.get(fresh));
                }
            }
            // plain statics of Kotlin objects, back to their declared values
            String common = "com.quanora.common.", user = "com.quanora.user.";
            set(common + "util.RefCounter", 0, "count");
            set(common + "logreport.context.DeviceInfoUtils", 5, "counter");
            set(common + "logreport.LogReportManager", null, "context");
            set(common + "logreport.storage.CacheUploader", null, "uploadListener", "flushListener");
            set(common + "logreport.storage.BusinessInfoBuffer", false, "flushing");
            for (String list : new String[] {"buffer", "flushBuffer", "retryBuffer", "archiveBuffer"}) {
                set(common + "logreport.storage.BusinessInfoBuffer", new ArrayList<>(), list);
            }
            set(user + "richtext.activity.CommentEditActivity", null, "pendingText", "pendingCallback", "pendingModelCallback", "pendingEditCallback");
            set(user + "richtext.activity.LongEditActivity", null, "sharedEditable", "onSubmitWithEditable", "onSubmitCallback");
            set(user + "richtext.activity.ReleaseActivity", null, "activity");

            String arouter = "com.alibaba.android.arouter.";
            field(Class.forName(arouter + "launcher.ARouter"), "hasInit").setBoolean(null, false);
            Class<?> inner = Class.forName(arouter + "launcher._ARouter");
            field(inner, "hasInit").setBoolean(null, false);
            field(inner, "debuggable").setBoolean(null, false);
            field(Class.forName(arouter + "core.InterceptorServiceImpl"), "interceptorHasInit").setBoolean(null, false);
            Method clear = Class.forName(arouter + "core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);

            field(Class.forName("org.greenrobot.eventbus.EventBus"), "defaultInstance").set(null, null);
            cancelAppTimers();
        } catch (ReflectiveOperationException | URISyntaxException | java.io.IOException e) {
            throw new IllegalStateException("could not reset the app's process state", e);
        }
    }

    /**
     * Waits (at most 10 s) until no request of OkHttp's is running and Glide's, AsyncTask's and
     * ARouter's threads are idle. Their answers are posted to the main looper, which the set-up
     * that follows empties; one posted during that set-up would run before Robolectric has an
     * ActivityThread again (an NPE in ActivityThread.currentApplication() failing the next test).
     */
    private static void awaitAppWork() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream().anyMatch(t ->
                t.getName().startsWith("OkHttp http") || (t.getName().startsWith("glide-")
                        || t.getName().startsWith("AsyncTask #") || t.getName().startsWith("ARouter task pool"))
                        && t.getState() == Thread.State.RUNNABLE)) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Cancels the timers an earlier test's app started (CacheUploader's upload schedule, the SMS
     * countdowns), as their process would have ended: what Timer.cancel() does, on each timer
     * thread whose task is the app's, through its queue (needs --add-opens java.base/java.util).
     */
    private static void cancelAppTimers() throws ReflectiveOperationException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!t.getClass().getName().equals("java.util.TimerThread")) continue;
            Object queue = field(t.getClass(), "queue").get(t);
            synchronized (queue) {
                Object[] tasks = (Object[]) field(queue.getClass(), "queue").get(queue);
                if (tasks.length < 2 || tasks[1] == null || !tasks[1].getClass().getName().startsWith("com.quanora.")) continue;
                field(t.getClass(), "newTasksMayBeScheduled").setBoolean(t, false);
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                clear.invoke(queue);
                queue.notify();
            }
        }
    }

    /**
     * The static Lazy and PreferenceDelegate fields of the app's classes (main classes folder);
     * only classes whose bytes name one of those types are loaded.
     */
    private static void scan() throws URISyntaxException, java.io.IOException {
        lazies = new ArrayList<>();
        delegates = new ArrayList<>();
        Path root = new File(RefCounter.class.getResource("RefCounter.class").toURI())
                .toPath().getParent().getParent().getParent().getParent().getParent();
        List<String> names = new ArrayList<>();
        byte[] lazy = "Lkotlin/Lazy;".getBytes(StandardCharsets.US_ASCII);
        byte[] delegate = "Lcom/quanora/common/util/PreferenceDelegate;".getBytes(StandardCharsets.US_ASCII);
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = root.relativize(p).toString();
                if (!name.endsWith(".class") || !(name.startsWith("com/quanora/") || name.startsWith("com/britevex/"))) continue;
                byte[] bytes = Files.readAllBytes(p);
                if (contains(bytes, lazy) || contains(bytes, delegate)) {
                    names.add(name.replace('/', '.').substring(0, name.length() - ".class".length()));
                }
            }
        }
        ClassLoader loader = FreshProcess.class.getClassLoader();
        for (String name : names) {
            try {
                for (Field f : Class.forName(name, false, loader).getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) continue;
                    if (f.getType() == Lazy.class) {
                        f.setAccessible(true);
                        lazies.add(f);
                    } else if (f.getType() == PreferenceDelegate.class) {
                        f.setAccessible(true);
                        delegates.add(f);
                    }
                }
            } catch (Throwable skipped) {
                // a class that can't be loaded here holds no state of this run
            }
        }
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    /** The compiler's lambda for a lazy field, e.g. AppInfo.info$delegate: AppInfo$Companion$info$2. */
    private static Object initializer(Field f) {
        String owner = f.getDeclaringClass().getName();
        String prop = f.getName().replace("$delegate", "");
        for (String base : new String[] {owner, owner + "$Companion"}) {
            for (String n : new String[] {"$2", "$1"}) {
                try {
                    return field(Class.forName(base + "$" + prop + n, false, f.getDeclaringClass().getClassLoader()), "INSTANCE").get(null);
                } catch (ReflectiveOperationException | LinkageError next) {
                    // try the next name
                }
            }
        }
        return null;
    }

    private static void set(String cls, Object value, String... names) throws ReflectiveOperationException {
        for (String name : names) field(Class.forName(cls), name).set(null, value);
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
