package com.quanora.user.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quanora.server.StandInServer;
import com.quanora.user.Backend;
import com.quanora.user.R;
import com.quanora.user.login.login.LoginActivity;
import com.quanora.user.login.login.PasswordLoginFragment;
import com.quanora.user.login.login.viewmodel.PasswordLoginViewModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoTest {
    private static final UserInfo U = UserInfo.INSTANCE;

    private static PasswordLoginFragment openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PasswordLoginFragment) return (PasswordLoginFragment) f;
        }
        throw new AssertionError("no password page");
    }

    private static void login(PasswordLoginFragment page, String mobile, String password) {
        PasswordLoginViewModel model = page.getLoginFragmentModel();
        model.getAccountModel().setAccount(mobile);
        model.getPasswordModel().setPassword(password);
        page.getActivity().findViewById(R.id.login).performClick();
    }

    @Test
    public void passwordLoginSavesTheUserAndLogoutClearsAllButTheUsername() {
        ARouter.init(Backend.start());
        ExtraInfo.INSTANCE.setIsFirstLogin(false);
        StandInServer.createUser("13800000031", "abc123", "nick0031");
        PasswordLoginFragment page = openLogin();

        login(page, "13800000031", "wrong1");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(U.hasLoginAccount());

        login(page, "13800000031", "abc123");
        Backend.await(U::hasLoginAccount);
        assertEquals(StandInServer.userId(U.getToken()), U.getUid());
        assertEquals("nick0031", U.getNickname());
        assertEquals("13800000031", U.getUsername());
        assertEquals("Password", U.getLoginWay());
        assertTrue(U.isCreatUserInfo());

        U.clearUserInfo();
        assertFalse(U.hasLoginAccount());
        assertFalse(U.isCreatUserInfo());
        assertEquals("", U.getNickname());
        // the last account stays and fills the next login screen
        EditText account = openLogin().getView().findViewById(R.id.account_edit).findViewById(R.id.name);
        assertEquals("13800000031", account.getText().toString());
    }
}
