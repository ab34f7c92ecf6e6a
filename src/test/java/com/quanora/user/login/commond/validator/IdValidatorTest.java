package com.quanora.user.login.commond.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import com.quanora.common.activity.BaseActivity;
import com.quanora.server.StandInServer;
import com.quanora.user.Backend;
import com.quanora.user.R;
import com.quanora.user.login.commond.model.IdentiCodeModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdValidatorTest {
    private static final IdValidator V = IdValidator.INSTANCE;
    /**
     * Twenty characters, the upper bound of the nickname length rule; CN20 + "x" makes 21.
     */
    private static final String CN20 = "一二三四五六七八九十一二三四五六七八九十";

    @Test
    public void mobileIsElevenDigitsFrom13To19() {
        for (String ok : new String[]{"13800000000", "19912345678", "15000000001"}) {
            assertTrue(ok, V.matchesFirstRule(ok));
        }
        // Failing cases: empty, second digit 2 or 0, ten digits, twelve digits, spaces, a plus
        // sign, a letter and a first digit of 2.
        for (String bad : new String[]{"", "12800000000", "10800000000", "1380000000", "138000000001",
                "138 0000 000", "+8613800000", "a3800000000", "23800000000"}) {
            assertFalse(bad, V.matchesFirstRule(bad));
        }
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        for (String ok : new String[]{"abc123", "ABCDEF", "123456", "abcdefgh12345678"}) {
            assertTrue(ok, V.matchesFourthRule(ok));
        }
        // Failing cases: five characters, seventeen characters, a space, punctuation and non-Latin
        // letters.
        for (String bad : new String[]{"", "abc12", "abcdefgh123456789", "abc 123", "abc12!", "密码密码密码"}) {
            assertFalse(bad, V.matchesFourthRule(bad));
        }
    }

    @Test
    public void nicknameRules() {
        // characters: Chinese, letters, digits only (any length)
        assertTrue(V.matchesSecondRule("小明Tom2"));
        // Forty characters pass, because the character rule does not check length.
        assertTrue(V.matchesSecondRule(CN20 + CN20));
        for (String bad : new String[]{"", "小 明", "tom!", "a_b", "😀"}) {
            assertFalse(bad, V.matchesSecondRule(bad));
        }
        // length: 1 to 20 of anything
        assertTrue(V.matchesThirdRule("!"));
        // Ten letters and ten spaces make exactly 20, and the length rule ignores which characters
        // they are.
        assertTrue(V.matchesThirdRule("a b c d e f g h i j "));
        assertFalse(V.matchesThirdRule(""));
        assertFalse(V.matchesThirdRule(CN20 + "x"));
        // whole nickname: both at once
        assertTrue(V.matchesFifthRule("小明Tom2"));
        // Exactly 20 characters pass both checks; the 21-character case below fails.
        assertTrue(V.matchesFifthRule(CN20));
        for (String bad : new String[]{"", CN20 + "x", "小 明", "tom!"}) {
            assertFalse(bad, V.matchesFifthRule(bad));
        }
    }

    @Test
    public void verificationCodeIsAskedOnlyForAValidMobile() {
        Backend.start();
        StandInServer.createUser("13800000077", "abc123", "nick");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        IdentiCodeModel model = new IdentiCodeModel(activity);
        // A plain View carrying the identi_code id is enough to reach the code-request path of
        // onClick.
        View button = new View(activity);
        button.setId(R.id.identi_code);

        // With no account set, the input-phone message is shown.
        model.onClick(button);
        assertEquals(activity.getString(R.string.string_login_input_phone), ShadowToast.getTextOfLatestToast());

        model.setAccount("1380000007");
        model.onClick(button);
        assertEquals(activity.getString(R.string.string_login_phone_format), ShadowToast.getTextOfLatestToast());
        // Ten digits fail the format check, so no code is requested from the server.
        assertNull(StandInServer.smsCode("1380000007"));

        model.setAccount("13800000077");
        model.onClick(button);
        // identiState turns true after the request succeeds; await pumps the main looper until
        // then.
        Backend.await(() -> model.getIdentiState().get());
        // A type "1" login code now exists for the registered number.
        assertNotNull(StandInServer.smsCode("13800000077", "1"));
    }
}
