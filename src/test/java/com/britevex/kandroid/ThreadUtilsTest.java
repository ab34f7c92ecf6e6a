package com.britevex.kandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadUtilsTest {
    @Test
    public void backgroundWorkHandsItsResultToTheUiThread() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> ui = new AtomicReference<>();
        CountDownLatch posted = new CountDownLatch(1);
        ThreadUtilsKt.runInBackground(() -> {
            worker.set(Thread.currentThread());
            ThreadUtilsKt.runOnUiThread(() -> { ui.set(Thread.currentThread()); return Unit.INSTANCE; });
            posted.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertFalse(worker.get() == Looper.getMainLooper().getThread());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ui.get());
    }

    @Test
    public void delayedWorkWaitsForItsDelay() {
        int[] runs = {0};
        ThreadUtilsKt.postDelayedOnUiThread(1000L, () -> { runs[0]++; return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs[0]);
    }
}
