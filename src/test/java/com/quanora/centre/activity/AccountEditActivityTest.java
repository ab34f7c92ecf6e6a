/*
 * Drives AccountEditActivity under Robolectric against the Backend rule's server, logging in
 * before each test and opening the screen with an info_type extra. Each test fills the two input
 * rows through sure, which presses the confirm button and returns the toast it produces. Results
 * are then checked directly with StandInServer calls made with the login token. The password test
 * shows that refusals leave the activity open and the password unchanged. The phone test shows
 * that no SMS code exists until one is requested, and that binding updates both UserInfo and the
 * server's username.
 */
package com.quanora.centre.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import com.quanora.centre.Backend;
import com.quanora.centre.R;
import com.quanora.server.StandInServer;
import com.quanora.user.info.UserInfo;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Changing the password (type 1) and binding a phone (type 2): what is refused before sending, and what the server then holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountEditActivityTest {
    @Rule public Backend backend = new Backend();
    private String token;
    private AccountEditActivity activity;

    @Before
    public void setUp() {
        // The token is kept so that later checks can ask the server directly instead of trusting
        // what the screen shows.
        token = backend.logIn("13800000021", "pass1234", "Ann");
    }

    private void open(int type) {
        // Must run before row or sure, because activity stays null until then; info_type 1 is the
        // password mode and 2 the phone mode, as the tests use them.
        activity = backend.start(AccountEditActivity.class, new Intent().putExtra("info_type", type));
    }

    private ViewGroup row(int id) {
        // Each input row is a ViewGroup whose child 0 is the EditText; in the phone row, child 1
        // is the code button.
        return activity.findViewById(id);
    }

    /** Fills both fields, presses 确定 and returns the toast it gives. */
    private String sure(String first, String second) {
        ((EditText) row(R.id.edit_first).getChildAt(0)).setText(first);
        ((EditText) row(R.id.edit_second).getChildAt(0)).setText(second);
        // Clearing the toast first stops the wait below from being satisfied by a toast left over
        // from an earlier call.
        ShadowToast.reset();
        activity.findViewById(R.id.sure).performClick();
        // For checks that reach the server, the toast only appears after the response, so this
        // waits for it.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the server takes this as the password now (a change back to itself succeeds). */
    private boolean serverPassword(String password) {
        // Sending the same value as old and new password leaves a matching password unchanged, so
        // the probe alters nothing; a wrong password gives a reply without code 200.
        String body = "{\"oldPassword\":\"" + password + "\",\"newPassword\":\"" + password + "\"}";
        return StandInServer.call("POST", "user/v1/changePassword", token, body).contains("\"code\":200");
    }

    @Test
    public void passwordChangeChecksBothFieldsThenTheServer() {
        open(1);
        assertEquals("原密码必填", sure("", "newpass99"));
        assertEquals("原密码请输入正确格式", sure("pass", "newpass99"));
        assertEquals("新密码必填", sure("pass1234", ""));
        assertEquals("新密码请输入正确格式", sure("pass1234", "new pass"));
        // A well-formed but wrong old password passes the local checks and is refused by the
        // server, and the asserts below confirm that nothing changed.
        assertEquals("原密码错误", sure("wrong999", "newpass99"));
        assertFalse(activity.isFinishing());
        assertTrue(serverPassword("pass1234"));

        assertEquals("修改成功", sure("pass1234", "newpass99"));
        assertTrue(activity.isFinishing());
        assertTrue(serverPassword("newpass99"));
        assertFalse(serverPassword("pass1234"));
    }

    @Test
    public void phoneIsBoundWithTheCodeSentToIt() {
        open(2);
        // With an empty number, the code button is refused locally with the same toast that
        // submitting gives.
        Backend.clickText(row(R.id.edit_second), "获取验证码");
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());

        assertEquals("手机号为空", sure("", "1234"));
        assertEquals("请输入正确手机号", sure("12800000000", "1234"));
        assertEquals("验证码不能为空", sure("13900000022", ""));
        // None of the refused submits reached the server, so no code has been issued for this
        // number yet.
        assertNull(StandInServer.smsCode("13900000022"));

        Backend.clickText(row(R.id.edit_second), "获取验证码");
        // The button turns unclickable once the send goes out, so the wait ends there.
        Backend.idleUntil(() -> !row(R.id.edit_second).getChildAt(1).isClickable());
        assertEquals("已发送验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(row(R.id.edit_second).getChildAt(1).isClickable());
        String code = StandInServer.smsCode("13900000022", "4");

        assertEquals("绑定手机号成功", sure("13900000022", code));
        assertTrue(activity.isFinishing());
        // Binding replaces the username in the local UserInfo as well as on the server.
        assertEquals("13900000022", UserInfo.INSTANCE.getUsername());
        assertEquals("13900000022", Backend.call("GET", "user/v3/info/all", token, null)
                .getAsJsonObject().get("username").getAsString());
    }
}
