/*
 * Tests ModifyActivity's profile editing against the Backend rule's server. Each test edits views,
 * presses the title bar's right-hand button, and waits for the activity to finish. It then reads
 * appUser from user/v3/info/all and compares it with UserInfo. The avatar test points OssUploader
 * and its client configuration at the backend URL for the upload, and passes a generated PNG to
 * the cropAfter callback. It then waits for the object to be stored and restores the uploader
 * settings before submitting.
 */
package com.quanora.centre.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import cn.finalteam.rxgalleryfinal.ui.a;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.google.gson.JsonObject;
import com.quanora.app.AppRule;
import com.quanora.centre.Backend;
import com.quanora.centre.R;
import com.quanora.server.StandInServer;
import com.quanora.user.info.UserInfo;
import com.quanora.user.oss.OssUploader;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile editing: the nickname rules checked before anything is sent, the gender, identity and
 * job choices, and the avatar, which is submitted only once its upload has succeeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyActivityTest {
    @Rule public Backend backend = new Backend();
    private String token;
    private ModifyActivity activity;

    @Before
    public void setUp() {
        token = backend.logIn("13800000011", "pass1234", "Ann");
        // The screen starts right after login, so it loads the profile of the account just logged
        // in; no intent is passed.
        activity = backend.start(ModifyActivity.class, null);
    }

    private JsonObject serverProfile() {
        return Backend.call("GET", "user/v3/info/all", token, null).getAsJsonObject().getAsJsonObject("appUser");
    }

    private void submit() {
        activity.findViewById(R.id.right_text_layout).performClick();
        // Waits for finish, so this fits valid input only; a refused submit never finishes and
        // would leave the wait running.
        Backend.idleUntil(activity::isFinishing);
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void nicknameOutsideTheRulesIsRefusedBeforeSending() {
        // Each case pairs a nickname with the toast expected for it; both cases are refused before
        // anything is sent.
        String[][] cases = {
                {"", "昵称的长度应在1~20之间"},
                {"Ann Lee", "您的昵称中不可以出现特殊符号以及空格"},
        };
        for (String[] c : cases) {
            text(R.id.nickname).setText(c[0]);
            // The button is clicked directly instead of through submit, because a refused submit
            // never finishes the activity.
            activity.findViewById(R.id.right_text_layout).performClick();
            Backend.idle();
            // Passing c[0] as the assertion message makes a failure name the nickname that caused
            // it.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // The server still holds the login nickname, which proves neither refusal was sent.
        assertEquals("Ann", serverProfile().get("nickname").getAsString());

        text(R.id.nickname).setText("安妮2");
        submit();
        assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("安妮2", serverProfile().get("nickname").getAsString());
        assertEquals("安妮2", UserInfo.INSTANCE.getNickname());
    }

    @Test
    public void genderIdentityAndJobChoicesAreShownAndSubmitted() {
        // These are the values the screen shows for this account before any change.
        assertEquals("男", text(R.id.xingbie).getText().toString());
        assertEquals("从业人员", text(R.id.shenfenname).getText().toString());

        activity.findViewById(R.id.xingbie).performClick();
        Backend.latestDialog().findViewById(R.id.girl).performClick();
        assertEquals("女", text(R.id.xingbie).getText().toString());

        activity.findViewById(R.id.shenfen).performClick();
        Backend.latestDialog().findViewById(R.id.gameiv).performClick();
        assertEquals("玩家", text(R.id.shenfenname).getText().toString());
        // Choosing 玩家 hides the job and company rows.
        assertEquals(View.GONE, activity.findViewById(R.id.zhiwei).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gongsi).getVisibility());

        activity.findViewById(R.id.shenfen).performClick();
        Backend.latestDialog().findViewById(R.id.congye).performClick();
        assertEquals("从业人员", text(R.id.shenfenname).getText().toString());
        // Switching back to 从业人员 shows the job row again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zhiwei).getVisibility());

        activity.findViewById(R.id.zhiwei).performClick();
        // The job dialog is given time to fill its list before its rows are looked up.
        Backend.idleFor(100);
        View dialog = Backend.latestDialog();
        for (String job : new String[]{"美术/设计", "策划/产品"}) {
            // The checkbox is a sibling of the label, so every CompoundButton in the label's
            // parent row is clicked, toggling it on.
            ViewGroup row = (ViewGroup) AppRule.textView(dialog, job).getParent();
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof CompoundButton) row.getChildAt(i).performClick();
            }
        }
        Backend.clickText(dialog, "完成");
        // The jobs are shown as 策划/产品 then 美术/设计, joined by 、, although they were ticked in the
        // other order.
        assertEquals("策划/产品、美术/设计", text(R.id.zhiw).getText().toString());

        submit();
        JsonObject profile = serverProfile();
        assertEquals(2, profile.get("sex").getAsInt());
        assertEquals(1, profile.get("profession").getAsInt());
        // On the server, 女 is stored as sex 2, 从业人员 as profession 1, and the two ticked jobs as
        // professionInfos [1,3].
        assertEquals("[1,3]", profile.get("professionInfos").toString());
        assertEquals(2, UserInfo.INSTANCE.getSex());
    }

    @Test
    public void croppedAvatarIsSubmittedOnceUploaded() throws Exception {
        // Uploads go to the stand-in server; under Robolectric the SDK takes the loopback endpoint
        // for an IP, so its client configuration needs the Host header for it.
        String endpoint = OssUploader.INSTANCE.getEndpoint();
        Field confField = OssUploader.class.getDeclaredField("conf$delegate");
        confField.setAccessible(true);
        // The Kotlin lazy delegate is read from its backing field, and getValue creates the shared
        // configuration if it does not exist yet.
        ClientConfiguration conf = (ClientConfiguration) ((kotlin.Lazy<?>) confField.get(null)).getValue();
        OssUploader.INSTANCE.setEndpoint(backend.url);
        // The host name is the backend URL without its trailing slash.
        OssUploader.INSTANCE.setHostName(backend.url.substring(0, backend.url.length() - 1));
        // Removing the scheme and the trailing slash leaves only host:port.
        conf.setIpWithHeader(backend.url.replaceAll("^http://|/$", ""));
        try {
            File picture = new File(backend.app.getCacheDir(), "face.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Field listener = a.class.getDeclaredField("radioListener");
            // The listener lives in a private field, and cropAfter is handed the PNG's path
            // directly.
            listener.setAccessible(true);
            ((a.c) listener.get(a.Companion.getInstance())).cropAfter(picture.getPath());
            // Waits until at least one object has been stored.
            Backend.idleUntil(() -> !StandInServer.storedKeys().isEmpty());
            long settled = System.currentTimeMillis() + 1000;
            // Keeps the looper running for one more second after storage, before the settings are
            // restored and the submit runs.
            Backend.idleUntil(() -> System.currentTimeMillis() > settled);
        } finally {
            // Restoring in finally puts the original endpoint back even when the upload wait
            // fails.
            OssUploader.INSTANCE.setEndpoint(endpoint);
            OssUploader.INSTANCE.setHostName(null);
            conf.setIpWithHeader(null);
        }
        submit();
        String key = StandInServer.storedKeys().get(0);
        // The avatar the server and UserInfo hold is the backend URL followed by the stored
        // object's key.
        assertEquals(backend.url + key, serverProfile().get("avatar").getAsString());
        assertEquals(backend.url + key, UserInfo.INSTANCE.getAvatar());
    }
}
