/*
 * Checks the request signing and token handling of the app's OkHttp client. Each test starts
 * Backend and builds LoginService over ApiClient's builder, with one extra network interceptor
 * that records the outgoing request. It then runs a call and parses the JSON reply. assertSigned
 * recomputes the sign header from that recorded request and compares it with the header that was
 * sent. The login test also checks that no token headers are sent and that the password is
 * encrypted, and the second test checks that the token follows the saved user info.
 */
package com.quanora.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.quanora.common.application.AppInfo;
import com.quanora.user.Backend;
import com.quanora.user.info.UserInfo;
import com.quanora.user.login.LoginService;
import com.quanora.user.net.ApiClient;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** Requests through the app's own OkHttp client (ApiClient) to the stand-in server; the last one is kept as sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInterceptorTest {
    /**
     * Holds only the latest request; each call overwrites it, so read it straight after the call
     * being checked.
     */
    private final AtomicReference<Request> sent = new AtomicReference<>();
    private LoginService service;

    @Before
    public void setUp() {
        Backend.start();
        // OkHttp runs network interceptors after all application interceptors, so the recorded
        // request already has every header those added.
        service = LoginService.Factory.createService(AppInfo.Companion.getHost(), ApiClient.INSTANCE.okHttpBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.set(chain.request());
                    return chain.proceed(chain.request());
                }).build());
    }

    private JSONObject run(Call<okhttp3.ResponseBody> call) throws Exception {
        // Retrofit gives a null body for a non-2xx HTTP status, so this relies on failures such as
        // the 401 below arriving as a JSON code inside a successful response.
        return new JSONObject(call.execute().body().string());
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest non-negative, and %032x pads it with leading zeros. A digest
        // whose first byte is 0x0f would otherwise print only 31 hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }

    private void assertSigned(Request r) throws Exception {
        Buffer body = new Buffer();
        // A GET has a null body, so it adds an empty string to the signed text.
        if (r.body() != null) r.body().writeTo(body);
        HttpUrl url = r.url();
        String timestamp = r.header("timestamp");
        assertNotNull(timestamp);
        // A URL with no query gives null, which must become an empty string rather than the text
        // null.
        String query = url.encodedQuery() == null ? "" : url.encodedQuery();
        // The parts are joined with no separators. For example, path /a, query x=1, body {} and
        // timestamp 123 give md5("/ax=1{}123").
        assertEquals(md5(url.encodedPath() + query + body.readUtf8() + timestamp), r.header("sign"));
    }

    @Test
    public void loginIsSignedCarriesNoTokenAndEncryptsThePassword() throws Exception {
        Backend.signIn("13800000011");
        String body = new JSONObject().put("mobile", "13800000011").put("type", 1).toString();
        JSONObject reply = run(service.login(RequestBody.create(MediaType.parse("application/json"), body),
                new JSONObject().put("password", "abc123").toString()));

        // the server decrypted the password and accepted the sign
        assertEquals(200, reply.getInt("code"));
        Request r = sent.get();
        assertSigned(r);
        assertNull(r.header("token"));
        assertNull(r.header(SignInterceptor.tokenControlHeader));
        String encrypted = new JSONObject(r.url().queryParameter("encryptMap")).getString("password");
        assertNotEquals("abc123", encrypted);
        // The decoded length is 256 bytes, while the password is 6 characters, so plain Base64 of
        // the password would fail this check.
        assertEquals(256, android.util.Base64.decode(encrypted, android.util.Base64.NO_WRAP).length);
    }

    @Test
    public void otherCallsCarryTheSavedTokenWhenThereIsOne() throws Exception {
        String token = Backend.signIn("13800000012");
        JSONObject reply = run(service.getUserInfo());
        assertEquals(200, reply.getInt("code"));
        assertEquals(token, sent.get().header("token"));
        assertSigned(sent.get());

        // The same service instance sent the token above, so the header is read from the saved
        // user info on each request rather than fixed when the client is built.
        UserInfo.INSTANCE.clearUserInfo();
        reply = run(service.getUserInfo());
        assertNull(sent.get().header("token"));
        assertEquals(401, reply.getInt("code"));
    }
}
