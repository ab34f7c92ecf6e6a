package com.quanora.common;

import android.app.Application;
import android.content.Intent;
import com.quanora.common.application.AppInfo;
import com.quanora.common.application.BaseApplication;
import java.lang.reflect.Method;
import org.robolectric.RuntimeEnvironment;

/**
 * Test set-up: assigns BaseApplication's app and instance (read by AppInfo, the log store and the
 * screens) through its companion's assign methods, as BaseApplication.onCreate does, without the
 * rest of its start-up (X5, ARouter, EventBus). The host is loopback on a closed port.
 */
public final class TestApp {
    private TestApp() {}

    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        assign("assignApp", Application.class, app);
        assign("assignInstance", BaseApplication.class, new Like(app));
        return app;
    }

    private static void assign(String name, Class<?> type, Object value) {
        try {
            Method m = BaseApplication.Companion.getClass().getDeclaredMethod(name, type);
            m.setAccessible(true);
            m.invoke(BaseApplication.Companion, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static final class Like extends BaseApplication {
        Like(Application app) {
            super(app, 0, false, 0L, 0L, new Intent());
        }

        @Override public AppInfo getAppInfo() {
            return new AppInfo(true, "wanbei", "http://127.0.0.1:1/", "", 2, "1.0.0", 1, "1.0.0");
        }
        @Override public void runARouterUri() {}
        @Override public void onLoginAccount() {}
        @Override public void onLogoutAccount(String text) {}
        @Override public void onRefreshAccount() {}
        @Override public void startLoginActivity(String group) {}
        @Override public void startMainActivity() {}
    }
}
