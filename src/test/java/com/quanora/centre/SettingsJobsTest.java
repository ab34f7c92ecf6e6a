package com.quanora.centre;

import static com.quanora.app.AppRule.find;
import static com.quanora.app.AppRule.textView;
import static com.quanora.centre.CentreJobsTest.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.quanora.app.AppRule;
import com.quanora.centre.activity.AccountActivity;
import com.quanora.centre.activity.AccountEditActivity;
import com.quanora.centre.activity.ModifyActivity;
import com.quanora.centre.activity.UserActivity;
import com.quanora.centre.activity.debug.DebugSettingActivity;
import com.quanora.common.application.AppInfo;
import com.quanora.common.extend.Md5ExtKtKt;
import com.quanora.find.knowledge.model.KnowledgeModel;
import com.quanora.server.StandInServer;
import com.quanora.user.info.UserInfo;
import com.quanora.user.login.LoginService;
import com.quanora.user.login.login.LoginActivity;
import java.lang.reflect.Field;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's settings and account jobs from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String MOBILE = "13800000041";

    @Rule public AppRule app = new AppRule();

    private Activity settings() {
        meTab(app).findViewById(R.id.settings_iv).performClick();
        return app.next();
    }

    /** Settings → 账号与安全 → the given row → its edit screen. */
    private Activity accountEdit(int row) {
        settings().findViewById(R.id.setting_account).performClick();
        app.next().findViewById(row).performClick();
        Activity edit = app.next();
        assertEquals(AccountEditActivity.class, edit.getClass());
        return edit;
    }

    /**
     * Each account edit row holds its EditText as its first child.
     */
    private static EditText field(Activity edit, int row) {
        return (EditText) ((ViewGroup) edit.findViewById(row)).getChildAt(0);
    }

    /**
     * A plain text match on the response: true only when the body contains "code":200.
     */
    private static boolean answers(String path, String token) {
        return StandInServer.call("GET", path, token, null).contains("\"code\":200");
    }

    /** Password log-in through the app's LoginService (passwords go RSA-encrypted); the server's code. */
    private static int logInCode(String mobile, String password) throws Exception {
        // Mobile and type go in the JSON request body, while the password goes to login as a
        // separate JSON string. Only the server's code is returned, whatever it is.
        String body = new JSONObject().put("mobile", mobile).put("type", 1).toString();
        String text = LoginService.Factory.createService(AppInfo.Companion.getHost(), null)
                .login(RequestBody.create(MediaType.parse("application/json"), body),
                        new JSONObject().put("password", password).toString())
                .execute().body().string();
        return new JSONObject(text).getInt("code");
    }

    @Test
    public void nicknameEditedFromMyPageIsStoredAndShownThere() {
        String token = app.logIn(MOBILE, "pass1234", "Ann");
        // The homepage entry opens the user's own page; the test waits for the current nickname
        // before editing.
        meTab(app).findViewById(R.id.core).findViewById(R.id.homepage).performClick();
        Activity page = app.next();
        assertEquals(UserActivity.class, page.getClass());
        View decor = page.getWindow().getDecorView();
        app.idleUntil(() -> textView(decor, "Ann") != null);

        textView(decor, "编辑").performClick();
        Activity modify = app.next();
        assertEquals(ModifyActivity.class, modify.getClass());
        ((TextView) modify.findViewById(R.id.nickname)).setText("安妮");
        // Saving finishes the modify screen. Once it finishes, the server must hold the new
        // nickname, and the page underneath must show it after reloading.
        modify.findViewById(R.id.right_text_layout).performClick();
        app.idleUntil(modify::isFinishing);

        assertTrue(StandInServer.call("GET", "user/v3/info/all", token, null).contains("\"nickname\":\"安妮\""));
        app.idleUntil(() -> textView(decor, "安妮") != null);
        assertTrue(textView(decor, "安妮") != null);
    }

    @Test
    public void logoutCancelledKeepsTheUserAndConfirmedEndsTheSession() {
        String token = app.logIn(MOBILE, "pass1234", "Ann");
        Activity settings = settings();
        settings.findViewById(R.id.signout).performClick();
        // Cancelling must leave the screen open, the local account in place and the token still
        // accepted by the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_cancel).performClick();
        app.idle(300);
        assertFalse(settings.isFinishing());
        assertTrue(UserInfo.INSTANCE.hasLoginAccount());
        assertTrue(answers("user/v3/info/all", token));

        settings.findViewById(R.id.signout).performClick();
        // Confirming must open the log-in screen, clear the local account and make the server
        // refuse the old token.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        assertEquals(LoginActivity.class, app.next().getClass());
        assertFalse(UserInfo.INSTANCE.hasLoginAccount());
        assertFalse(answers("user/v3/info/all", token));
    }

    @Test
    public void passwordChangedFromTheAccountPageIsTheOneThatLogsIn() throws Exception {
        app.logIn(MOBILE, "pass1234", "Ann");
        Activity edit = accountEdit(R.id.account_password);
        // The old password goes in the first field, the new one in the second.
        field(edit, R.id.edit_first).setText("pass1234");
        field(edit, R.id.edit_second).setText("newpass99");
        edit.findViewById(R.id.sure).performClick();
        app.idleUntil(edit::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the new password logs in afterwards; the old one gets a code other than 200.
        assertEquals(200, logInCode(MOBILE, "newpass99"));
        assertNotEquals(200, logInCode(MOBILE, "pass1234"));
    }

    @Test
    public void phoneChangedFromTheAccountPageWithTheCodeSentToIt() {
        String token = app.logIn(MOBILE, "pass1234", "Ann");
        settings().findViewById(R.id.setting_account).performClick();
        // The account screen is built from the started intent rather than taken through
        // app.next(), so the test keeps its controller and can pause and later resume it as the
        // system would.
        ActivityController<AccountActivity> account =
                Robolectric.buildActivity(AccountActivity.class, shadowOf(app.app).getNextStartedActivity()).setup();
        assertTrue(AppRule.texts(account.get()).contains(MOBILE));
        account.get().findViewById(R.id.account_phone).performClick();
        // Paused here as it would be behind the edit screen, so the later resume is a real return
        // to this page.
        account.pause();
        Activity edit = app.next();
        assertTrue(AppRule.texts(edit).contains("更换手机号"));
        String mobile = "13900000042";
        field(edit, R.id.edit_first).setText(mobile);
        textView(edit.findViewById(R.id.edit_second), "获取验证码").performClick();
        app.idleUntil(() -> StandInServer.smsCode(mobile) != null);
        field(edit, R.id.edit_second).setText(StandInServer.smsCode(mobile));
        edit.findViewById(R.id.sure).performClick();
        app.idleUntil(edit::isFinishing);

        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        // The new number must replace the username both locally and on the server.
        assertEquals(mobile, UserInfo.INSTANCE.getUsername());
        assertTrue(StandInServer.call("GET", "user/v3/info/all", token, null).contains("\"username\":\"" + mobile + "\""));

        account.resume(); // back on the account page
        app.idle(200);
        assertTrue(AppRule.texts(account.get()).contains(mobile));
    }

    @Test
    public void hostSwitchedFromTheHiddenDebugEntryTakesTheNextRequest() throws Exception {
        app.logIn(MOBILE, "pass1234", "Ann");
        // the build names the accounts let into the debug settings (md5 of "(username)")
        Field marks = AppInfo.class.getDeclaredField("debugUser");
        marks.setAccessible(true);
        // Sets the build's debug account mark to the md5 of "(" + MOBILE + ")", so the hidden
        // debug entry shows for this user.
        marks.set(AppInfo.Companion.getAppInfo(), Md5ExtKtKt.md5("(" + MOBILE + ")"));
        View entry = settings().findViewById(R.id.debug_tx);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Activity debug = app.next();
        assertEquals(DebugSettingActivity.class, debug.getClass());

        // The view tagged "1" opens the host dialog; its custom view holds the EditText for the
        // new host.
        debug.getWindow().getDecorView().findViewWithTag("1").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String chosen = app.url.replace("127.0.0.1", "localhost");
        find(dialog.findViewById(android.R.id.custom), EditText.class).setText(chosen);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Switching the host sends the app to the log-in screen.
        assertEquals(LoginActivity.class, app.next().getClass());
        // A freshly built service must already use the chosen host, and a real call through it
        // must still get code 200.
        retrofit2.Call<okhttp3.ResponseBody> next = new KnowledgeModel().getService().topicRanking(1, "ranking");
        assertTrue(next.request().url().toString().startsWith(chosen));
        assertEquals(200, new JSONObject(next.execute().body().string()).getInt("code"));
    }
}
