package com.quanora.centre;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.quanora.app.AppRule;
import com.quanora.common.TestApp;
import com.quanora.common.application.AppInfo;
import com.quanora.server.StandInServer;
import com.quanora.user.info.ExtraInfo;
import com.quanora.user.info.UserInfo;
import com.quanora.user.info.UserInfoData;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test set-up for the rule tests (home, message, centre, find, search): the app's
 * BaseApplication (TestApp), ARouter initialised as BaseApplication does, and the stand-in server
 * as the host the app calls (set the way DebugSettingActivity sets it), with its public key and a
 * SIM-less phone.
 */
public class Backend extends ExternalResource {
    public Application app;
    public String url;
    private String hostBefore;

    @Override
    protected void before() {
        app = TestApp.setUp();
        hostBefore = AppInfo.Companion.getHost();
        url = StandInServer.start();
        StandInServer.reset();
        AppInfo.Companion.getAppInfo().setHost(url);
        ExtraInfo.INSTANCE.setPubKey(StandInServer.publicKey());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        ARouter.init(app);
        try {
            // ARouter keeps the context of its first init; this test's app is the one it starts screens on.
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the app as later tests expect it: its own host, nobody logged in. */
    @Override
    protected void after() {
        AppInfo.Companion.getAppInfo().setHost(hostBefore);
        UserInfo.INSTANCE.clearUserInfo();
    }

    /** Registers a user with a profile and stores the session as the app's log-in does. */
    public String logIn(String mobile, String password, String nickname) {
        String token = StandInServer.createUser(mobile, password, nickname);
        UserInfo.INSTANCE.clearUserInfo();
        UserInfo.INSTANCE.saveToken(token);
        UserInfo.INSTANCE.setUser(new Gson().fromJson(
                StandInServer.check(StandInServer.call("GET", "user/v3/info/all", token, null)), UserInfoData.class));
        return token;
    }

    /** The server's data (as JSON) from an in-process call that must succeed. */
    public static com.google.gson.JsonElement call(String method, String path, String token, String json) {
        return StandInServer.check(StandInServer.call(method, path, token, json));
    }

    public <A extends Activity> A start(Class<A> type, Intent extras) {
        Intent intent = new Intent(app, type);
        if (extras != null) intent.putExtras(extras);
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (network callbacks arrive), for at most 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the looper's clock run on (layout passes, posted work) for ms. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void clickText(View root, String text) {
        TextView v = AppRule.textView(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
        idle();
    }

    /** The window of the dialog shown last. */
    public static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A finger tap on the child view childId of row position, as the list's touch handling sees it. */
    public static void tapChild(RecyclerView list, int position, int childId) {
        idleFor(400); // apart from any earlier tap, so it is not taken for a double tap
        View child = list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId);
        Rect listRect = new Rect();
        Rect childRect = new Rect();
        list.getGlobalVisibleRect(listRect);
        child.getGlobalVisibleRect(childRect);
        float x = childRect.centerX() - listRect.left;
        float y = childRect.centerY() - listRect.top;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
