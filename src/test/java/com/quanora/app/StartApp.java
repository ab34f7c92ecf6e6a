package com.quanora.app;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import com.quanora.user.info.ExtraInfo;
import java.io.File;
import java.io.IOException;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start"): mvn -B -ntp -q test -Dtest=StartApp
 * Boots the app from its manifest against the stand-in server, opens the launcher screen and
 * follows it; prints each screen's visible texts and saves a PNG of it under target/start/. First
 * a first run with nobody logged in (welcome, guide, login), then a user with a profile (welcome,
 * the main screen and its four tabs, each tab's fragment from its route).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp {

    private static final File OUT = new File("target/start");
    private static final String[] TABS = {"Home", "Find", "Message", "Me"};
    private static final int[] TAB_IDS = {R.id.home_rb, R.id.find_rb, R.id.message_rb, R.id.centre_rb};

    @Rule public AppRule app = new AppRule();

    @Test
    public void start1_nobodyLoggedIn() throws IOException {
        System.out.println("\n#### First start, nobody logged in (stand-in server at " + app.url + ")");
        ExtraInfo.INSTANCE.setIsFirstWelcomeCurVersion_100(true);
        Activity a = app.launcher();
        for (int i = 1; a != null; i++, a = app.next()) {
            show("first-" + i + "-" + a.getClass().getSimpleName(), a, "");
        }
    }

    @Test
    public void start2_userLoggedIn() throws IOException {
        app.logIn("13800000000", "pass1234", "Quanora");
        System.out.println("\n#### Start with user 13800000000 logged in (stand-in server at " + app.url + ")");
        show("user-1-WelcomePage", app.launcher(), "");
        Activity main = app.next();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        for (int t = 0; t < TABS.length; t++) {
            main.findViewById(TAB_IDS[t]).performClick();
            app.idle(1500);
            show("user-" + (t + 2) + "-MainActivity-" + TABS[t], main,
                    ", tab " + TABS[t] + ": " + tabs.getItem(t).getClass().getName());
        }
    }

    private void show(String file, Activity a, String note) throws IOException {
        app.idle(300);
        app.settle(a);
        System.out.println("\n== " + a.getClass().getName() + note);
        System.out.println("   texts: " + AppRule.texts(a));
        System.out.println("   saved: " + AppRule.screenshot(a, new File(OUT, file + ".png")).getPath());
    }
}
