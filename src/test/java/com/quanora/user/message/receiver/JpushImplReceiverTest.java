/*
 * Drives JpushImplReceiver with real broadcasts under Robolectric and checks the two things a push
 * can produce: notifications posted to the NotificationManager and TypedMessage events on the
 * default EventBus. setUp registers a Counters subscriber that records each event, and push sends
 * an intent carrying title, message, JSON extras and a message id, then drains the main looper so
 * the receiver and the bus delivery have run before the asserts. tearDown must unregister the
 * subscriber because the default bus lives across tests.
 */
package com.quanora.user.message.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.quanora.common.TestApp;
import com.quanora.user.event.TypedMessage;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push message arrives as the broadcast the manifest registers JpushImplReceiver for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JpushImplReceiverTest {
    /**
     * Records each TypedMessage as msgType:code, so all of a test's events can be compared as one
     * list string.
     */
    public static class Counters {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(TypedMessage m) {
            seen.add(m.getMsgType() + ":" + m.getCode());
        }
    }

    /**
     * One instance per test object; it is registered on the process-wide default bus in setUp and
     * removed again in tearDown.
     */
    private final Counters counters = new Counters();
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = TestApp.setUp();
        // The shadow of the real notification service lets a test count posted notifications and
        // fetch one by its id.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        EventBus.getDefault().register(counters);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(counters);
    }

    private void push(String action, String extras) {
        // setPackage addresses the broadcast to this app's own receivers; the extras use the
        // cn.jpush key names the receiver reads.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.TITLE", "新消息")
                .putExtra("cn.jpush.android.MESSAGE", "bob 赞了你的内容")
                .putExtra("cn.jpush.android.EXTRA", extras)
                .putExtra("cn.jpush.android.MSG_ID", "m1"));
        // Broadcast delivery is queued on the main looper, so the looper must be idled before
        // anything can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageToNotifyIsPostedAndCounted() {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"notify\":1,\"badge\":2,\"msgCode\":\"notify\"}");
        assertEquals(1, notifications.size());
        // The notification is fetched by the hashCode of the MSG_ID extra "m1", the id it is
        // posted under.
        Notification n = notifications.getNotification("m1".hashCode());
        assertEquals("新消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("bob 赞了你的内容", n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The extras badge 2 and msgCode notify come back as code 2 and type notify, so the event
        // is sent as well as the notification.
        assertEquals("[notify:2]", counters.seen.toString());
    }

    @Test
    public void onlyNotifyMessagesAreShownAndOtherActionsIgnored() {
        // With notify 0 the message is still counted (follow:1) but no notification is posted.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"notify\":0,\"badge\":1,\"msgCode\":\"follow\"}");
        // Extras that are not JSON produce neither an event nor a notification.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "not json");
        // NOTIFICATION_RECEIVED is a different action, so even notify 1 yields nothing here.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"notify\":1,\"badge\":1,\"msgCode\":\"notify\"}");
        assertEquals(0, notifications.size());
        // Only the first push's event reached the bus.
        assertEquals("[follow:1]", counters.seen.toString());
    }
}
