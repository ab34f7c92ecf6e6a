/*
 * Checks where the app's start leads under Robolectric: each test gets the app from AppRule, may
 * store a session first, calls launch(), and asserts the class of the activity it reaches. With
 * nobody logged in, that activity is LoginActivity. With a logged-in user it is MainActivity,
 * whose pager must hold four fragments of the types ARouter builds for four routes. A saved token
 * with no profile is cleared and leads to login.
 */
package com.quanora.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quanora.app.activity.MainActivity;
import com.quanora.app.application.MainApplication;
import com.quanora.app.application.ProxyApplication;
import com.quanora.common.application.BaseApplication;
import com.quanora.user.info.UserInfo;
import com.quanora.user.login.login.LoginActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

    @Rule public AppRule app = new AppRule();

    @Test
    public void nobodyLoggedInReachesLogin() {
        assertTrue(app.app instanceof ProxyApplication);
        // The Application object must be a ProxyApplication, while BaseApplication's companion
        // must report a MainApplication instance.
        assertTrue(BaseApplication.Companion.getInstance() instanceof MainApplication);
        assertEquals(LoginActivity.class, app.launch().getClass());
    }

    @Test
    public void userWithProfileReachesMainWithFourTabsFromTheirRoutes() {
        app.logIn("13800000001", "pass1234", "Ann");
        Activity main = app.launch();
        assertEquals(MainActivity.class, main.getClass());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        String[] routes = {"/home/fragment_home", "/find/fragment_find", "/message/fragment_message", "/centre/fragment_centre"};
        assertEquals(4, tabs.getCount());
        for (int i = 0; i < 4; i++) {
            // Only classes are compared, so each route must resolve to the fragment type the
            // adapter gives at that position.
            assertEquals(ARouter.getInstance().build(routes[i]).navigation().getClass(), tabs.getItem(i).getClass());
            assertTrue(tabs.getItem(i).isAdded());
        }
    }

    @Test
    public void tokenWithoutProfileIsClearedAndLeadsToLogin() {
        UserInfo.INSTANCE.saveToken("token-of-an-unfinished-registration");
        assertEquals(LoginActivity.class, app.launch().getClass());
        // The cleared token reads back as an empty string here.
        assertEquals("", UserInfo.INSTANCE.getToken());
    }
}
