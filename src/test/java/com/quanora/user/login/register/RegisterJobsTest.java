/*
 * Covers registration through the real screens and the profile a new account completes. In the
 * invite flow, the server supplies an existing user's invite code and a config switch turns invite
 * codes on. The invite screen's result is then handed back to the login screen by hand. The
 * profile test registers through a direct LoginService call and points OssUploader at the server.
 * It also applies the numeric-address shadow and registers a MediaStore provider holding one
 * picture. It then logs in, picks an avatar, fills the profile and checks the server's stored user
 * and uploaded object. OssUploader.INSTANCE is shared state, so its endpoint is put back after
 * each test.
 */
package com.quanora.user.login.register;

import static com.quanora.app.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import com.google.gson.JsonObject;
import com.quanora.app.AppRule;
import com.quanora.app.activity.MainActivity;
import com.quanora.common.application.AppInfo;
import com.quanora.server.StandInServer;
import com.quanora.user.Backend;
import com.quanora.user.R;
import com.quanora.user.info.UserInfo;
import com.quanora.user.login.LoginService;
import com.quanora.user.login.invite.InviteCodeActivity;
import com.quanora.user.login.login.LoginActivity;
import com.quanora.user.login.login.PasswordLoginFragment;
import com.quanora.user.oss.OssUploader;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration from the login screen (invite code, SMS code, password) and the profile a new
 * account completes before it reaches the main screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    private static final String MOBILE = "13800000031";

    @Rule public AppRule app = new AppRule();
    /**
     * Read when the test instance is created, before any test changes it, so restoreUploadSettings
     * can put it back.
     */
    private final String endpoint = OssUploader.INSTANCE.getEndpoint();

    @After
    public void restoreUploadSettings() {
        OssUploader.INSTANCE.setEndpoint(endpoint);
        // The host name is cleared rather than restored.
        OssUploader.INSTANCE.setHostName(null);
    }

    @Test
    public void registerWithInviteAndSmsCodeOpensProfileCreation() {
        // The invite code belongs to an existing user.
        String invite = StandInServer.inviteCode(StandInServer.createUser("13800000032", "pass1234", "Friend"));
        StandInServer.setConfig("ANDROID_INVITE_STATUS", "1"); // the server asks for invite codes
        LoginActivity login = (LoginActivity) app.launch();
        // right_text_layout starts registration; with invite codes switched on, it opens
        // InviteCodeActivity first.
        login.findViewById(R.id.right_text_layout).performClick();
        InviteCodeActivity inviteScreen = (InviteCodeActivity) app.next();
        ((EditText) inviteScreen.findViewById(R.id.edit_invite)).setText(invite);
        inviteScreen.findViewById(R.id.sure).performClick();
        app.idleUntil(inviteScreen::isFinishing);
        // Robolectric does not deliver a finished activity's result on its own, so the invite
        // screen's result code and intent are handed to the login screen, which then opens
        // RegisterActivity.
        shadowOf(login).receiveResult(inviteScreen.getIntent(),
                shadowOf(inviteScreen).getResultCode(), shadowOf(inviteScreen).getResultIntent());

        RegisterActivity register = (RegisterActivity) app.next();
        View root = register.getWindow().getDecorView();
        type(root, R.id.account_edit, R.id.name, MOBILE);
        root.findViewById(R.id.identi_edit).findViewById(R.id.identi_code).performClick();
        // Type "2" is the registration code.
        app.idleUntil(() -> StandInServer.smsCode(MOBILE, "2") != null);
        type(root, R.id.identi_edit, R.id.edit_identi_code, StandInServer.smsCode(MOBILE, "2"));
        type(root, R.id.password_edit, R.id.edit_password, "pass1234");
        register.findViewById(R.id.sure).performClick();

        // The new account has a token but no profile, so the profile-creation screen opens and the
        // profile flag stays false.
        assertEquals(CreateUserActivity.class, app.next().getClass());
        String token = UserInfo.INSTANCE.getToken();
        assertNotEquals(0, StandInServer.userId(token));
        assertFalse(UserInfo.INSTANCE.isCreatUserInfo());
    }

    @Test
    public void withInviteCodesSwitchedOffRegistrationOpensAtOnce() {
        // Without the invite config set, the same button goes straight to RegisterActivity.
        LoginActivity login = (LoginActivity) app.launch();
        login.findViewById(R.id.right_text_layout).performClick();
        assertEquals(RegisterActivity.class, app.next().getClass());
    }

    @Test
    @Config(shadows = Backend.NumericAddresses.class)
    public void profileCreatedWithAvatarFromTheGalleryOpensMain() throws Exception {
        registerWithoutProfile(MOBILE, "pass1234");
        String base = app.url.substring(0, app.url.length() - 1);
        OssUploader.INSTANCE.setEndpoint("http://localhost:" + base.substring(base.lastIndexOf(':') + 1));
        OssUploader.INSTANCE.setHostName(base);
        // Any MediaStore query now answers with the one picture.
        galleryWithOnePicture();

        // the registered user left before completing the profile, and logs in again
        LoginActivity login = (LoginActivity) app.launch();
        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(0).select();
        app.idle(200);
        View page = fragment(login, PasswordLoginFragment.class).getView();
        type(page, R.id.account_edit, R.id.name, MOBILE);
        type(page, R.id.password_edit, R.id.edit_password, "pass1234");
        login.findViewById(R.id.login).performClick();
        // Logging in as a user without a profile opens CreateUserActivity.
        CreateUserActivity create = (CreateUserActivity) app.next();

        create.findViewById(R.id.select_image).performClick();
        MediaActivity gallery = (MediaActivity) app.next();
        ListView list = find(gallery.getWindow().getDecorView(), ListView.class);
        // Tapping the only row finishes the gallery, which hands the picture to the profile
        // screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(gallery.isFinishing());

        EditText name = create.findViewById(R.id.name);
        name.setText("Ann Lee");
        // girl, congye and the fourth row in the list are what the server later reports as sex 2,
        // profession 1 and professionInfos [2].
        create.findViewById(R.id.girl).performClick();
        create.findViewById(R.id.congye).performClick();
        RecyclerView posts = create.findViewById(R.id.recyclerview);
        // The fourth row (position 3) must already be laid out; its text is checked before its
        // radio is picked.
        View post = posts.getLayoutManager().findViewByPosition(3);
        assertEquals("程序开发", ((TextView) post.findViewById(R.id.text)).getText().toString());
        post.findViewById(R.id.radio).performClick();
        // a space in the nickname: the screen refuses it and sends nothing
        create.findViewById(R.id.sure).performClick();
        assertEquals("您的昵称中不可以出现特殊符号以及空格", ShadowToast.getTextOfLatestToast());
        // No stored object means the avatar is not uploaded until the nickname passes the check.
        assertTrue(StandInServer.storedKeys().isEmpty());

        name.setText("AnnLee");
        create.findViewById(R.id.sure).performClick();
        // With a valid nickname, the avatar is uploaded, the profile is sent and MainActivity
        // opens.
        assertEquals(MainActivity.class, app.next().getClass());

        // The user is read back from the server with the saved token, so these values are what was
        // actually stored.
        JsonObject user = StandInServer.check(StandInServer.call("GET", "user/v3/info/all", UserInfo.INSTANCE.getToken(), null))
                .getAsJsonObject().getAsJsonObject("appUser");
        assertEquals("AnnLee", user.get("nickname").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals(1, user.get("profession").getAsInt());
        assertEquals("[2]", user.get("professionInfos").toString());
        // Exactly one object was uploaded, and the avatar URL is the host-name base, a "/" and
        // that object's key.
        assertEquals(1, StandInServer.storedKeys().size());
        assertEquals(base + "/" + StandInServer.storedKeys().get(0), user.get("avatar").getAsString());
        assertTrue(StandInServer.storedFile(StandInServer.storedKeys().get(0)).length > 0);
        assertTrue(UserInfo.INSTANCE.isCreatUserInfo());
    }

    /** A user who registered (SMS code and password) but has no profile yet. */
    private static void registerWithoutProfile(String mobile, String password) throws Exception {
        // Requests a type 2 code so the register body below can quote it.
        StandInServer.check(StandInServer.call("GET", "register/v1/sendSms?mobile=" + mobile + "&type=2", null, null));
        String body = "{\"mobile\":\"" + mobile + "\",\"verificationsCode\":\"" + StandInServer.smsCode(mobile, "2") + "\"}";
        // Runs synchronously with execute on the test thread, so the user exists before the test
        // goes on; the password is passed as plain JSON.
        String reply = LoginService.Factory.createService(AppInfo.Companion.getHost(), null)
                .register(RequestBody.create(MediaType.parse("application/json"), body), "{\"password\":\"" + password + "\"}")
                .execute().body().string();
        // check fails the test if the server answered with an error code.
        StandInServer.check(reply);
    }

    /** The phone's gallery (MediaStore) holds one picture. */
    private void galleryWithOnePicture() throws Exception {
        File picture = new File(app.app.getCacheDir(), "face.jpg");
        // A real 300 by 200 JPEG on disk, so the gallery and the uploader read actual image bytes.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Registered under MediaStore's authority, so content queries there reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The caller's projection becomes the columns, and the single row supplies the
                // path, 300 and 200 in that order; addRow throws unless the projection has exactly
                // three columns.
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[] {picture.getPath(), 300, 200});
                return cursor;
            }
            // The remaining provider methods change nothing and return null or 0.
            @Override public String getType(Uri uri) { return "image/jpeg"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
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
     * Finds the include first and then the field inside it, because inner ids such as name repeat
     * across includes.
     */
    private static void type(View root, int include, int field, String text) {
        ((EditText) root.findViewById(include).findViewById(field)).setText(text);
    }
}
