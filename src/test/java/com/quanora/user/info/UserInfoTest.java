/*
 * Checks what UserInfo holds after a password login by a registered user who has no profile yet,
 * and what it keeps after clearUserInfo. The first test registers directly through StandInServer
 * calls: an SMS code request, then a register call with the password RSA-encrypted. It then drives
 * the real password fragment of LoginActivity and waits until UserInfo reports a login account.
 * The second test saves a token and user by hand, clears them, and reads the account field of a
 * newly built login screen.
 */
package com.quanora.user.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quanora.server.StandInServer;
import com.quanora.user.Backend;
import com.quanora.user.R;
import com.quanora.user.login.login.LoginActivity;
import com.quanora.user.login.login.PasswordLoginFragment;
import com.quanora.user.login.register.CreateUserActivity;
import com.quanora.user.utils.RsaUtils;
import java.net.URLEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What a login leaves in UserInfo beyond the plain case (LoginJobsTest), and what a logout keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoTest {
    private static final UserInfo U = UserInfo.INSTANCE;
    private Application app;

    /**
     * ARouter is initialised before each build of the screen. isFirstLogin is set false, because
     * LoginJobsTest shows the SMS page opens first on a first login. The password fragment is then
     * found among the support fragments.
     */
    private PasswordLoginFragment openLogin() {
        ARouter.init(app);
        ExtraInfo.INSTANCE.setIsFirstLogin(false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PasswordLoginFragment) return (PasswordLoginFragment) f;
        }
        // Fails the test if the activity added no password fragment.
        throw new AssertionError("no password page");
    }

    @Test
    public void aUserWithoutProfileGetsOnlyATokenAndTheProfileScreen() throws Exception {
        app = Backend.start();
        String mobile = "13800000031";
        // A type 2 code is requested, the same type read back below with smsCode(mobile, "2");
        // check fails the test if the server replies with an error.
        StandInServer.check(StandInServer.call("GET", "register/v1/sendSms?mobile=" + mobile + "&type=2", null, null));
        // The password is encrypted with the server's public key and wrapped in a JSON map, which
        // is URL-encoded into the encryptMap query parameter.
        String password = "{\"password\":\"" + RsaUtils.INSTANCE.encryptByPublicKey("abc123", StandInServer.publicKey()) + "\"}";
        StandInServer.check(StandInServer.call("POST", "register/v2?encryptMap=" + URLEncoder.encode(password, "UTF-8"), null,
                "{\"mobile\":\"" + mobile + "\",\"verificationsCode\":\"" + StandInServer.smsCode(mobile, "2") + "\"}"));

        PasswordLoginFragment page = openLogin();
        page.getLoginFragmentModel().getAccountModel().setAccount(mobile);
        page.getLoginFragmentModel().getPasswordModel().setPassword("abc123");
        page.getActivity().findViewById(R.id.login).performClick();
        // hasLoginAccount turns true once the login reply has been stored.
        Backend.await(U::hasLoginAccount);

        // A positive user id means the stored token is one the server issued.
        assertTrue(StandInServer.userId(U.getToken()) > 0);
        assertEquals("Password", U.getLoginWay());
        // The server holds no profile for this user, so the profile flag stays false and the
        // nickname stays empty.
        assertFalse(U.isCreatUserInfo());
        assertEquals("", U.getNickname());
        assertEquals(CreateUserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutKeepsTheLastAccountForTheNextLogin() {
        app = Backend.start();
        U.saveToken("token");
        U.setUser("13800000032");
        // clearUserInfo drops the token but keeps the mobile as username, as the two asserts below
        // check.
        U.clearUserInfo();
        assertFalse(U.hasLoginAccount());
        assertEquals("13800000032", U.getUsername());
        // The login screen fills its account field from that kept username.
        EditText account = openLogin().getView().findViewById(R.id.account_edit).findViewById(R.id.name);
        assertEquals("13800000032", account.getText().toString());
    }
}
