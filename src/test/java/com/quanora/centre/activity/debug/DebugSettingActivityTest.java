/*
 * Tests DebugSettingActivity's host dialog, which opens from the view tagged "1". After confirming
 * or cancelling, each test checks AppInfo's host and the URL that a freshly built KnowledgeModel
 * service uses. The typed-host test first sets a host on a closed port to show that requests fail
 * there, then types the backend URL into the dialog.
 */
package com.quanora.centre.activity.debug;

import static com.quanora.app.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.quanora.centre.Backend;
import com.quanora.common.application.AppInfo;
import com.quanora.find.knowledge.model.KnowledgeModel;
import java.io.IOException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The debug host switch: once confirmed, the next request the app builds goes to the new host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugSettingActivityTest {
    @Rule public Backend backend = new Backend();

    private AlertDialog openHostDialog() {
        DebugSettingActivity activity = backend.start(DebugSettingActivity.class, null);
        activity.getWindow().getDecorView().findViewWithTag("1").performClick();
        // The view tagged "1" opens the host dialog, which getLatestDialog then returns.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** A request through a service the app builds with its own create() (default host). */
    private static retrofit2.Call<okhttp3.ResponseBody> ranking() {
        // A new KnowledgeModel is built on each call, so its service is created after the host
        // change.
        return new KnowledgeModel().getService().topicRanking(1, "ranking");
    }

    private static int rankingCode() throws IOException {
        try {
            // An IOException passes through to show the host did not answer, while a JSON error
            // becomes an AssertionError so it is not mistaken for a connection failure.
            return new JSONObject(ranking().execute().body().string()).getInt("code");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void typedHostTakesTheNextRequest() throws Exception {
        // Nothing listens on loopback port 1, so connecting there throws an IOException.
        String closed = "http://127.0.0.1:1/";
        AppInfo.Companion.getAppInfo().setHost(closed);
        try {
            rankingCode();
            fail("the closed host answered");
        } catch (IOException expected) {
            // nothing listens on the old host
        }
        AlertDialog dialog = openHostDialog();
        find(dialog.findViewById(android.R.id.custom), EditText.class).setText(backend.url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirm handler run before the host is read back.
        Backend.idle();

        assertEquals(backend.url, AppInfo.Companion.getHost());
        assertEquals(200, rankingCode());
    }

    @Test
    public void presetHostIsWhatTheBuiltServiceCalls() {
        AlertDialog dialog = openHostDialog();
        View custom = dialog.findViewById(android.R.id.custom);
        for (View v : custom.getTouchables()) {
            // Every touchable text that contains qahost is clicked to pick that preset.
            if (v instanceof TextView && ((TextView) v).getText().toString().contains("qahost")) v.performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle();

        // request() builds the URL without sending anything, so the preset host can be checked
        // offline.
        assertEquals("http://qahost.example/topic/v1/ranking?type=1&cacheKey=ranking", ranking().request().url().toString());
    }

    @Test
    public void cancelKeepsTheHost() {
        AlertDialog dialog = openHostDialog();
        find(dialog.findViewById(android.R.id.custom), EditText.class).setText("http://other.example/");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.idle();

        // The host is still backend.url, the value it held before the dialog opened.
        assertEquals(backend.url, AppInfo.Companion.getHost());
    }
}
