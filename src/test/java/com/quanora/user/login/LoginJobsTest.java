package com.quanora.user.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.quanora.app.AppRule;
import com.quanora.app.activity.MainActivity;
import com.quanora.centre.activity.SettingActivity;
import com.quanora.server.StandInServer;
import com.quanora.user.R;
import com.quanora.user.guide.activity.WelcomePage;
import com.quanora.user.guide.appguide.AppGuide;
import com.quanora.user.info.ExtraInfo;
import com.quanora.user.info.UserInfo;
import com.quanora.user.login.forget.ForgetPasswordActivity;
import com.quanora.user.login.login.LoginActivity;
import com.quanora.user.login.login.PasswordLoginFragment;
import com.quanora.user.login.login.SmsLoginFragment;
import java.io.File;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs from the app's start, against the stand-in server: the first-run guide, password and
 * SMS login with their refusals, third-party buttons, forgotten password, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String MOBILE = "13800000021";
    /**
     * The order matters: grant-result arrays passed with this array line up by index, so index 0
     * is phone state and 1 and 2 are storage.
     */
    private static final String[] WELCOME_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule public AppRule app = new AppRule();

    @Test
    public void firstRunGuidePagesLeadToTheApp() {
        // Logging in first makes launch land on MainActivity. The guide flag is set only after the
        // login.
        app.logIn(MOBILE, "pass1234", "Ann");
        ExtraInfo.INSTANCE.setIsFirstWelcomeCurVersion_100(true);
        // The guide opens on top of MainActivity, and the flag is already cleared by the time it
        // shows, so it appears once per version.
        assertEquals(MainActivity.class, app.launch().getClass());
        Activity guide = app.next();
        assertEquals(AppGuide.class, guide.getClass());
        assertFalse(ExtraInfo.INSTANCE.isFirstWelcomeCurVersion_100());

        ViewPager pager = guide.findViewById(R.id.viewPager);
        int[] dots = {R.id.guidedot_1, R.id.guidedot_2, R.id.guidedot_3};
        assertEquals(3, pager.getAdapter().getCount());
        // For pages 0 to 2, only the dot at the page's index is selected, and the start button is
        // visible only on the last page, index 2.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            // Runs the guide's pending work so the page change reaches the dots and the button
            // before they are read.
            app.settle(guide);
            for (int d = 0; d < 3; d++) assertEquals(d == page, guide.findViewById(dots[d]).isSelected());
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, guide.findViewById(R.id.btnStart).getVisibility());
        }
        // image_end finishes the guide and starts MainActivity again.
        guide.findViewById(R.id.image_end).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class, app.next().getClass());
    }

    /** The welcome page asking for its permissions, none granted yet. */
    private WelcomePage welcomeAskingForItsPermissions() {
        // All three permissions are denied, so WelcomePage has to ask for them instead of going
        // straight on.
        shadowOf(app.app).denyPermissions(WELCOME_PERMISSIONS);
        WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).create().start().resume().get();
        // Anything started while the page was being built is dropped, so next() sees only what the
        // permission answer starts.
        shadowOf(app.app).clearNextStartedActivities();
        return welcome;
    }

    @Test
    public void permissionsGrantedBeforeTheConfigArrivesOpenOneLoginScreen() {
        // the user answers the permission dialog before the main looper runs again
        WelcomePage welcome = welcomeAskingForItsPermissions();
        shadowOf(app.app).grantPermissions(WELCOME_PERMISSIONS);
        // Request code 1 with 0, PERMISSION_GRANTED, for each permission. This runs before the
        // main looper idles again, so the config reply has not yet been handled.
        welcome.onRequestPermissionsResult(1, WELCOME_PERMISSIONS, new int[] {0, 0, 0});
        assertEquals(LoginActivity.class, app.next().getClass());
        // A null from next means nothing else was started: exactly one login screen opens.
        assertNull(app.next());
    }

    @Test
    public void storageGrantedWithoutPhoneStateClosesTheWelcomePage() {
        WelcomePage welcome = welcomeAskingForItsPermissions();
        shadowOf(app.app).grantPermissions(WELCOME_PERMISSIONS[1], WELCOME_PERMISSIONS[2]);
        // -1 is PERMISSION_DENIED, for phone state only; the two storage permissions are granted.
        welcome.onRequestPermissionsResult(1, WELCOME_PERMISSIONS, new int[] {-1, 0, 0});
        assertTrue(welcome.isFinishing());
        // The page closes without starting any other screen.
        assertNull(app.next());
    }

    @Test
    public void passwordLoginOpensMain() {
        StandInServer.createUser(MOBILE, "pass1234", "Ann");
        LoginActivity login = (LoginActivity) app.launch();
        View page = passwordPage(login);
        type(page, R.id.account_edit, R.id.name, MOBILE);
        type(page, R.id.password_edit, R.id.edit_password, "pass1234");
        login.findViewById(R.id.login).performClick();

        assertEquals(MainActivity.class, app.next().getClass());
        // userId is 0 for a token the server does not map (see the logout test), so non-zero means
        // a live server session.
        assertNotEquals(0, StandInServer.userId(UserInfo.INSTANCE.getToken()));
        // loginWay records the page used: "Password" here and "SmsCode" for the SMS page.
        assertEquals("Password", UserInfo.INSTANCE.getLoginWay());
        assertEquals("Ann", UserInfo.INSTANCE.getNickname());
    }

    @Test
    public void passwordLoginOnARecreatedLoginScreenOpensMain() {
        StandInServer.createUser(MOBILE, "pass1234", "Ann");
        // recreate rebuilds the activity as after a configuration change, so the rebuilt instance
        // must still set up its text spans, fragments and click handlers.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        // Reads the colour spans over the first 14 characters of the retrieve_call_custom text;
        // two colours are expected, blue first and grey second, compared as ARGB ints.
        ForegroundColorSpan[] colours = ((Spanned) ((TextView) login.findViewById(R.id.retrieve_call_custom)).getText())
                .getSpans(0, 14, ForegroundColorSpan.class);
        assertEquals(0xFF027AFF, colours[0].getForegroundColor());
        assertEquals(0xFFACB3C5, colours[1].getForegroundColor());

        View page = passwordPage(login);
        type(page, R.id.account_edit, R.id.name, MOBILE);
        type(page, R.id.password_edit, R.id.edit_password, "pass1234");
        login.findViewById(R.id.login).performClick();
        assertEquals(MainActivity.class, app.next().getClass());
    }

    @Test
    public void smsLoginWithTheRequestedCodeOpensMain() {
        StandInServer.createUser(MOBILE, "pass1234", "Ann");
        LoginActivity login = (LoginActivity) app.launch();
        // the first login shows the SMS page
        assertEquals(1, ((ViewPager) login.findViewById(R.id.viewpage)).getCurrentItem());
        View page = fragment(login, SmsLoginFragment.class).getView();
        type(page, R.id.account_edit, R.id.name, MOBILE);
        // identi_code is the button inside the identi_edit include that asks the server for a
        // code.
        page.findViewById(R.id.identi_edit).findViewById(R.id.identi_code).performClick();
        // Type "1" is the login code. Elsewhere "2" is used for registration and "3" for a
        // password reset.
        app.idleUntil(() -> StandInServer.smsCode(MOBILE, "1") != null);
        // Another 300 ms lets the toast posted after the reply be shown.
        app.idle(300);
        assertEquals("已发送验证码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.identi_edit, R.id.edit_identi_code, StandInServer.smsCode(MOBILE, "1"));
        login.findViewById(R.id.login).performClick();

        assertEquals(MainActivity.class, app.next().getClass());
        assertNotEquals(0, StandInServer.userId(UserInfo.INSTANCE.getToken()));
        assertEquals("SmsCode", UserInfo.INSTANCE.getLoginWay());
    }

    @Test
    public void refusedLoginsKeepTheLoginScreen() {
        StandInServer.createUser(MOBILE, "pass1234", "Ann");
        LoginActivity login = (LoginActivity) app.launch();
        // Done before any refusal, so a look at the running tasks finds the login screen on top,
        // as on a phone.
        loginScreenOnTop(login);
        View sms = fragment(login, SmsLoginFragment.class).getView();
        View pw = passwordPage(login);

        // an empty password field: refused by the screen
        type(pw, R.id.account_edit, R.id.name, MOBILE);
        // The account is filled and the password left empty: the screen shows its own message and
        // sends nothing.
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.string_login_mima_null), ShadowToast.getTextOfLatestToast());

        // a wrong password: refused by the server
        type(pw, R.id.password_edit, R.id.edit_password, "wrong999");
        login.findViewById(R.id.login).performClick();
        // The server's refusal arrives asynchronously as a toast, so the test waits for that exact
        // text.
        app.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // a wrong SMS code
        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(1).select();
        // 200 ms lets the tab change reach the pager.
        app.idle(200);
        type(sms, R.id.account_edit, R.id.name, MOBILE);
        sms.findViewById(R.id.identi_edit).findViewById(R.id.identi_code).performClick();
        app.idleUntil(() -> StandInServer.smsCode(MOBILE, "1") != null);
        // Picks a code that differs from the real one: "000000", or "111111" if the real code
        // happens to be "000000".
        type(sms, R.id.identi_edit, R.id.edit_identi_code, "000000".equals(StandInServer.smsCode(MOBILE, "1")) ? "111111" : "000000");
        login.findViewById(R.id.login).performClick();
        app.idleUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());

        // After three refusals there is no token, no screen has been started and the login screen
        // is still open.
        assertEquals("", UserInfo.INSTANCE.getToken());
        assertFalse(app.hasStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartySignInCancelledLeavesTheScreenUsable() {
        // The server config lists three external login ways, and two app packages are installed on
        // the shadow package manager before the screen is launched.
        StandInServer.setConfig(LoginKeys.INSTANCE.getExternalUserLoginWayKey(), "QQ_AccessToken,WeChat_AccessToken,Weibo_AccessToken");
        for (String pkg : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.app.getPackageManager()).installPackage(info);
        }
        LoginActivity login = (LoginActivity) app.launch();
        // The third-party row depends on the config reply, so the test waits until it is visible.
        app.idleUntil(() -> login.findViewById(R.id.login_third).getVisibility() == View.VISIBLE);
        for (int id : new int[] {R.id.qq, R.id.wechat, R.id.weibo}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
            // Resetting toasts ensures the toast read below comes from this click and not from the
            // previous button.
            ShadowToast.reset();
            login.findViewById(id).performClick();
            app.idle(300);
            assertEquals("授权失败,请重新授权", ShadowToast.getTextOfLatestToast());
            // Each failed authorisation leaves no progress dialog showing, which would otherwise
            // block the screen.
            assertFalse(login.isProgressDialogShowing());
        }
        // still usable: the login button answers
        login.findViewById(R.id.login).performClick();
        // With an empty account the button answers with the phone-empty message, which shows it
        // still handles clicks.
        assertEquals(login.getString(R.string.string_login_phone_null), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetThenUsedToLogIn() {
        StandInServer.createUser(MOBILE, "pass1234", "Ann");
        LoginActivity login = (LoginActivity) app.launch();
        // ForgetPasswordActivity opens on top; the login screen stays alive and is reused after
        // the reset.
        login.findViewById(R.id.forget_password).performClick();
        ForgetPasswordActivity forget = (ForgetPasswordActivity) app.next();
        View root = forget.getWindow().getDecorView();
        type(root, R.id.account_edit, R.id.name, MOBILE);
        root.findViewById(R.id.identi_edit).findViewById(R.id.identi_code).performClick();
        // Type "3" is the password-reset code.
        app.idleUntil(() -> StandInServer.smsCode(MOBILE, "3") != null);
        type(root, R.id.identi_edit, R.id.edit_identi_code, StandInServer.smsCode(MOBILE, "3"));
        type(root, R.id.password_edit, R.id.edit_password, "newpass99");
        forget.findViewById(R.id.sure).performClick();
        // The reset screen finishes once the server accepts the new password.
        app.idleUntil(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Back on the same login screen, only the new password is tried, and it opens
        // MainActivity.
        View page = passwordPage(login);
        type(page, R.id.account_edit, R.id.name, MOBILE);
        type(page, R.id.password_edit, R.id.edit_password, "newpass99");
        login.findViewById(R.id.login).performClick();
        assertEquals(MainActivity.class, app.next().getClass());
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndShowsLogin() {
        String token = app.logIn(MOBILE, "pass1234", "Ann");
        assertEquals(LoginActivity.class, logOutFromSettings(app.launch()).getClass());
        assertEquals("", UserInfo.INSTANCE.getToken());
        assertEquals("", UserInfo.INSTANCE.getNickname());
        // 0 means the server no longer maps the old token after logout.
        assertEquals(0, StandInServer.userId(token));
    }

    @Test
    public void logoutEmptiesTheHttpCacheAndTheFeedLoadsAfterLoggingInAgain() {
        String bob = StandInServer.createUser("13900000001", "pass1234", "Bob");
        // Another user's post gives the feed content to load and cache.
        StandInServer.call("POST", "article/v1/shortPublish", bob, "{\"content\":\"今晚吃鸡\"}");
        app.logIn(MOBILE, "pass1234", "Ann");
        Activity main = app.launch();
        app.idleUntil(() -> AppRule.texts(main).contains("今晚吃鸡"));
        // The HTTP cache lives in files/0/httpcache and must hold entries once the feed has
        // loaded.
        File http = new File(app.app.getFilesDir(), "0/httpcache");
        assertTrue(http.list().length > 0);

        LoginActivity login = (LoginActivity) logOutFromSettings(main);
        // After logout the directory still exists (list returns an empty array, not null) but has
        // no entries.
        assertArrayEquals(new String[0], http.list());
        View page = passwordPage(login);
        type(page, R.id.account_edit, R.id.name, MOBILE);
        type(page, R.id.password_edit, R.id.edit_password, "pass1234");
        login.findViewById(R.id.login).performClick();
        Activity again = app.next();
        // The feed loads again after logging back in with the cache emptied.
        app.idleUntil(() -> AppRule.texts(again).contains("今晚吃鸡"));
        assertTrue(AppRule.texts(again).contains("今晚吃鸡"));
    }

    @Test
    public void tokenTheServerNoLongerAcceptsLogsOut() {
        String token = app.logIn(MOBILE, "pass1234", "Ann");
        Activity main = app.launch();
        // The token expires after launch, so the Me tab's request is the first to carry it.
        StandInServer.expireToken(token);
        main.findViewById(R.id.centre_rb).performClick();

        // The invalid session ends on the login screen, with the server's message as a toast and
        // UserInfo's token and nickname emptied.
        assertEquals(LoginActivity.class, app.next().getClass());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserInfo.INSTANCE.getToken());
        assertEquals("", UserInfo.INSTANCE.getNickname());
    }

    /** Logs out through the Me tab's settings and its confirmation; returns the screen shown next. */
    private Activity logOutFromSettings(Activity main) {
        // Opens the Me tab and gives it 500 ms to load before its settings icon is looked up.
        main.findViewById(R.id.centre_rb).performClick();
        app.idle(500);
        main.findViewById(R.id.settings_iv).performClick();
        SettingActivity settings = (SettingActivity) app.next();
        settings.findViewById(R.id.signout).performClick();
        // signout asks for confirmation in a dialog, and only its sure button carries out the
        // logout.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_dialog_sure).performClick();
        return app.next();
    }

    /** The password page, selected as the user taps its tab. */
    private View passwordPage(LoginActivity login) {
        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(0).select();
        // 200 ms lets the tab change reach the pager before the fragment's view is read.
        app.idle(200);
        return fragment(login, PasswordLoginFragment.class).getView();
    }

    /**
     * Returns the first support fragment of the given class, or throws naming the class if there
     * is none.
     */
    private static Fragment fragment(Activity activity, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Each field sits inside an include layout whose inner id (such as name) repeats across
     * includes, so the include is found first and the field inside it second.
     */
    private static void type(View root, int include, int field, String text) {
        ((EditText) root.findViewById(include).findViewById(field)).setText(text);
    }

    /** As a phone reports its task list: the login screen is on top. */
    private void loginScreenOnTop(Activity login) {
        // A single task whose top activity is the login screen's component.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.app, login.getClass());
        shadowOf((ActivityManager) app.app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
