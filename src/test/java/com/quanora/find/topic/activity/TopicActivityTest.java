/*
 * Runs the topic screen against the backend as a logged-in account, after a second user posts text
 * with a #...# topic. The topic's id is looked up by that name and handed to the screen. One tap
 * on the watch button must turn its label to "已关注", raise the count beside it to 1 and make the
 * server report the topic as watched. A second tap must undo all three.
 */
package com.quanora.find.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.quanora.app.AppRule;
import com.quanora.centre.Backend;
import com.quanora.find.R;
import com.quanora.server.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A topic's watch state: the button, the count and the server follow each tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicActivityTest {
    /**
     * The JUnit rule that prepares app and server for each test; logIn and start are called on
     * this instance, while call and idleUntil are used statically.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void watchButtonTogglesTheTopicsWatchStateAndCount() {
        String bob = StandInServer.createUser("13800000052", "pass1234", "Bob");
        Backend.call("POST", "article/v1/shortPublish", bob, "{\"content\":\"#吃鸡# 开黑\"}");
        String me = backend.logIn("13800000051", "pass1234", "Ann");
        // The topic is looked up by the name between the post's # marks; the id it returns is what
        // the screen takes as its "topicId" extra.
        String topicId = Backend.call("GET", "topic/v1/detail?topic=吃鸡", me, null).getAsJsonObject().get("topicId").getAsString();

        TopicActivity activity = backend.start(TopicActivity.class, new Intent().putExtra("topicId", topicId));
        View decor = activity.getWindow().getDecorView();
        // The button's text appears only once the topic's detail has loaded, so nothing below
        // reads the screen earlier.
        Backend.idleUntil(() -> AppRule.textView(decor, "关注") != null);
        View watchLabel = activity.findViewById(R.id.watch_num);
        ViewGroup watchRow = (ViewGroup) watchLabel.getParent();
        // The count has no id of its own; it is taken as the sibling laid out just before
        // R.id.watch_num, so the test depends on that order inside the row.
        TextView watchCount = (TextView) watchRow.getChildAt(watchRow.indexOfChild(watchLabel) - 1);
        assertEquals("0", watchCount.getText().toString());

        ((View) AppRule.textView(decor, "关注").getParent()).performClick();
        // A toast marks that the watch reply was handled; the view and the server are checked only
        // after it.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(AppRule.textView(decor, "已关注"));
        assertEquals("1", watchCount.getText().toString());
        assertTrue(Backend.call("GET", "topic/v1/detail?topicId=" + topicId, me, null).getAsJsonObject().get("isWatch").getAsBoolean());

        ((View) AppRule.textView(decor, "已关注").getParent()).performClick();
        // The first tap already left a toast, so waiting for one would pass at once; this waits
        // instead for the server's isWatch to turn false.
        Backend.idleUntil(() -> !Backend.call("GET", "topic/v1/detail?topicId=" + topicId, me, null).getAsJsonObject().get("isWatch").getAsBoolean());
        assertEquals("0", watchCount.getText().toString());
        assertEquals(0, Backend.call("GET", "topic/v1/detail?topicId=" + topicId, me, null).getAsJsonObject().get("watchCount").getAsInt());
        assertNotNull(AppRule.textView(decor, "关注"));
    }
}
