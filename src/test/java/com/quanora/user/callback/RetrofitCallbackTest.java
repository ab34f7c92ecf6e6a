package com.quanora.user.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.quanora.common.application.AppInfo;
import com.quanora.common.model2.TextHolder;
import com.quanora.server.StandInServer;
import com.quanora.user.Backend;
import com.quanora.user.info.LoginEntity;
import com.quanora.user.info.UserInfoData;
import com.quanora.user.login.LoginService;
import com.quanora.user.richtext.entity.TagDtoEntity;
import com.quanora.user.richtext.service.UserEditApiService;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** What the callbacks make of the server's error codes: the four-argument onFailure, and for a dead session the logout event BaseApplication listens for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitCallbackTest {
    public static class LogoutEvents {
        final List<String> texts = new ArrayList<>();

        @Subscribe
        public void on(TextHolder event) {
            texts.add(event.getText());
        }
    }

    /**
     * JUnit builds a new test instance for each test method, so this subscriber and the list below
     * start empty in every test.
     */
    private final LogoutEvents logouts = new LogoutEvents();
    /**
     * Each entry is either "success" or the "handled code message" string built by failed, so
     * comparing toString checks order, flags, codes and messages together.
     */
    private final List<String> failures = new ArrayList<>();

    @Before
    public void setUp() {
        // Starts from a reset server with user info cleared, so no token from an earlier test
        // rides along on these requests.
        Backend.start();
        EventBus.getDefault().register(logouts);
    }

    @After
    public void tearDown() {
        // The default EventBus is a process-wide singleton, so without this it would keep this
        // instance and deliver events to it in later tests.
        EventBus.getDefault().unregister(logouts);
    }

    /**
     * For example, handled false, code 400007 and the server's message give "false 400007 "
     * followed by that message.
     */
    private void failed(boolean handled, int code, Throwable t) {
        failures.add(handled + " " + code + " " + t.getMessage());
    }

    @Test
    public void anErrorCodeGoesToOnFailureWithoutLoggingOut() {
        // The mobile has no account on the freshly reset server, so the login call comes back with
        // an error code rather than data.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"mobile\":\"13800000021\",\"type\":1}");
        LoginService.Factory.createService(AppInfo.Companion.getHost(), null).login(body, "").enqueue(new BaseCallback<LoginEntity>(LoginEntity.class) {
            @Override public void onSuccess(Call<ResponseBody> call, JSONObject json, LoginEntity data) {
                failures.add("success");
            }
            @Override public void onFailure(boolean handled, int code, Call<ResponseBody> call, Throwable t) {
                failed(handled, code, t);
            }
        });
        // The reply is handled on another thread; await idles the main looper every 10 ms and
        // fails after 20 s.
        Backend.await(() -> !failures.isEmpty());
        assertEquals("[false 400007 该手机号未注册]", failures.toString());
        // An ordinary error code must not post a logout event.
        assertTrue(logouts.texts.isEmpty());
    }

    @Test
    public void aTokenNoLongerValidLogsOutFromBothCallbacks() {
        // signIn saves a token as a login would, and the server is then told to stop accepting it,
        // so both requests below carry a dead session.
        StandInServer.expireToken(Backend.signIn("13800000022"));
        LoginService.Factory.createService(AppInfo.Companion.getHost(), null).getUserInfo().enqueue(new BaseCallback<UserInfoData>(UserInfoData.class) {
            @Override public void onSuccess(Call<ResponseBody> call, JSONObject json, UserInfoData data) {
                failures.add("success");
            }
            @Override public void onFailure(boolean handled, int code, Call<ResponseBody> call, Throwable t) {
                failed(handled, code, t);
            }
        });
        // A list endpoint goes through BaseListCallback, so both callback kinds are checked
        // against the same code.
        UserEditApiService.Companion.create(AppInfo.Companion.getHost(), null).oftenTag("often").enqueue(new BaseListCallback<TagDtoEntity>(TagDtoEntity.class) {
            @Override public void onSuccess(Call<ResponseBody> call, JSONObject json, List<? extends TagDtoEntity> data) {
                failures.add("success");
            }
            @Override public void onFailure(boolean handled, int code, Call<ResponseBody> call, Throwable t) {
                failed(handled, code, t);
            }
        });
        // The two replies may arrive in either order; because their entries are identical, the
        // assertions below hold either way.
        Backend.await(() -> failures.size() == 2);
        // Unlike 400007 above, this code comes back with handled true.
        assertEquals("[true 400023 登录已失效，请重新登录, true 400023 登录已失效，请重新登录]", failures.toString());
        // One event per failed call: two dead-session replies post two events.
        assertEquals("[登录已失效，请重新登录, 登录已失效，请重新登录]", logouts.texts.toString());
    }
}
