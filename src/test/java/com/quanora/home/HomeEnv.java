package com.quanora.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.quanora.common.TestApp;
import com.quanora.common.activity.BaseActivity;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.common.application.AppInfo;
import com.quanora.server.StandInServer;
import com.quanora.user.info.ExtraInfo;
import com.quanora.user.info.UserInfo;
import com.quanora.user.info.UserInfoData;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/**
 * Test set-up for the home rules: BaseApplication (TestApp), ARouter, and the stand-in server as
 * the host the app calls (set as DebugSettingActivity sets it), with its key and a SIM-less phone.
 */
public class HomeEnv extends ExternalResource {
    public Application app;

    @Override
    protected void before() {
        app = TestApp.setUp();
        String url = StandInServer.start();
        StandInServer.reset();
        AppInfo.Companion.getAppInfo().setHost(url);
        ExtraInfo.INSTANCE.setPubKey(StandInServer.publicKey());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        ARouter.init(app);
        UserInfo.INSTANCE.clearUserInfo();
    }

    /** Registers a user with a profile and stores the session as the app's log-in does. */
    public String logIn(String mobile, String nickname) {
        String token = StandInServer.createUser(mobile, "pass1234", nickname);
        UserInfo.INSTANCE.saveToken(token);
        UserInfo.INSTANCE.setUser(new Gson().fromJson(
                StandInServer.check(StandInServer.call("GET", "user/v3/info/all", token, null)), UserInfoData.class));
        return token;
    }

    /** Publishes a short post as the user of token; returns its id. */
    public static String post(String token, String content) {
        return StandInServer.check(StandInServer.call("POST", "article/v1/shortPublish", token,
                "{\"content\":\"" + content + "\"}")).getAsJsonObject().get("articleId").getAsString();
    }

    public static BaseActivity host() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Creates and binds every row of items in a list on host, as the list does for rows it shows. */
    public static UniversalAdapter.ViewHolder[] bind(BaseActivity host, List<?> items) {
        RecyclerView list = new RecyclerView(host);
        UniversalAdapter adapter = new UniversalAdapter();
        list.setAdapter(adapter);
        @SuppressWarnings("unchecked") List<Object> rows = (List<Object>) items;
        adapter.setData(rows, false, true);
        UniversalAdapter.ViewHolder[] holders = new UniversalAdapter.ViewHolder[items.size()];
        for (int i = 0; i < holders.length; i++) {
            holders[i] = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holders[i], i);
            holders[i].getBinding().executePendingBindings();
        }
        return holders;
    }

    /** Runs the main looper until the condition holds (network replies arrive), for at most 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        idle(10_000, done);
    }

    /** Runs the main looper for about ms (a reply that is expected to change nothing arrives). */
    public static void idle(long ms) {
        idle(ms, () -> false);
    }

    private static void idle(long ms, BooleanSupplier done) {
        for (long i = 0; i < ms / 10 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
