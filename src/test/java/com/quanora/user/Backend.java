package com.quanora.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.quanora.common.TestApp;
import com.quanora.common.application.AppInfo;
import com.quanora.server.StandInServer;
import com.quanora.user.info.ExtraInfo;
import com.quanora.user.info.UserInfo;
import java.util.function.BooleanSupplier;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test set-up for the user package: the app pointed at a fresh stand-in server, as DebugSettingActivity points it. */
public final class Backend {
    private Backend() {}

    public static Application start() {
        Application app = TestApp.setUp();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        String url = StandInServer.start();
        StandInServer.reset();
        AppInfo.Companion.getAppInfo().setHost(url);
        ExtraInfo.INSTANCE.setPubKey(StandInServer.publicKey());
        UserInfo.INSTANCE.clearUserInfo();
        return app;
    }

    /** Registers a user with a profile on the server and keeps its token as a login would. */
    public static String signIn(String mobile) {
        String token = StandInServer.createUser(mobile, "abc123", "nick" + mobile.substring(7));
        UserInfo.INSTANCE.saveToken(token);
        return token;
    }

    /**
     * Robolectric answers InetAddresses.isNumericAddress by resolving the name, so "localhost" counts as an IP address
     * there (not on a device) and the OSS SDK then sends no Host header. This shadow answers as a device does:
     * only address literals are numeric. Use with @Config(shadows = Backend.NumericAddresses.class).
     */
    @Implements(android.net.InetAddresses.class)
    public static class NumericAddresses {
        @Implementation
        public static boolean isNumericAddress(String address) {
            return address.matches("[0-9.]+") || address.contains(":");
        }
    }

    /** Points OssUploader's uploads at the stand-in server's object storage; returns the server's base without "/". */
    public static String pointUploadsAtServer() {
        String base = StandInServer.baseUrl().replaceAll("/$", "");
        com.quanora.user.oss.OssUploader.INSTANCE.setEndpoint(base.replace("127.0.0.1", "localhost"));
        com.quanora.user.oss.OssUploader.INSTANCE.setHostName(base);
        return base;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
