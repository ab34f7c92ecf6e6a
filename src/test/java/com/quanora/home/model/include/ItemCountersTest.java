/*
 * Sets up one article that carries two likes, one of them from the logged-in user. It takes the
 * item for that article from the logged-in user's latest feed, builds it with HomeItemFactory, and
 * binds it into one row. Each test taps a view in that row. It then checks the model's observable
 * text at once, and uses stored() to check the article detail on StandInServer. Server-side
 * changes land later than the model's, so the checks poll with HomeEnv.idleUntil.
 */
package com.quanora.home.model.include;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.home.HomeEnv;
import com.quanora.home.R;
import com.quanora.home.entity.Data;
import com.quanora.home.service.HomeItemService;
import com.quanora.home.utils.HomeItemFactory;
import com.quanora.server.StandInServer;
import com.quanora.user.richtext.activity.CommentEditActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A feed item's like and comment counters follow the user's taps and what the server stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemCountersTest {
    /**
     * Supplies the login, the host activity, binding and idling helpers used below.
     */
    @Rule public HomeEnv env = new HomeEnv();
    private String ann;
    private String article;
    private HomeItemModel model;
    private UniversalAdapter.ViewHolder row;

    /** Bob's post, liked by Cat and by Ann, as Ann's latest feed shows it. */
    @Before
    public void setUp() {
        ann = env.logIn("13800000021", "pass1234", "Ann");
        String bob = StandInServer.createUser("13800000022", "pass1234", "Bob");
        String cat = StandInServer.createUser("13800000023", "pass1234", "Cat");
        article = HomeEnv.post(bob, "新店开张");
        // Both likes are posted before the feed is read, so the item arrives with a count of 2 and
        // with the viewer's own like set.
        for (String who : new String[]{cat, ann}) {
            StandInServer.check(StandInServer.call("POST", "article/v1/like", who, "{\"articleId\":\"" + article + "\",\"optType\":1}"));
        }
        // Only the first entry of the first page is used; the test takes it to be the article just
        // posted.
        JsonObject item = StandInServer.check(StandInServer.call("POST", "feed/v1/latest", ann, "{\"page\":1,\"pageSize\":10}"))
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        List<UniversalAdapter.MultiItemModel<?>> list = new ArrayList<>();
        // The service points at StandInServer's base URL, so likes and comments sent from the row
        // reach the same server that stored() reads back.
        HomeItemFactory.INSTANCE.addItems(new Gson().fromJson(item, Data.class), list, HomeItemService.Companion.create(
                StandInServer.baseUrl(), null), true, "boutique", true, "", -1L);
        row = HomeEnv.bind(HomeEnv.host(), list)[0];
        model = (HomeItemModel) list.get(0).getData();
    }

    /**
     * Reads the article detail as the logged-in user, so isLiked reflects that user's own like.
     */
    private JsonObject stored() {
        return StandInServer.check(StandInServer.call("GET", "article/v1/detail?articleId=" + article, ann, null)).getAsJsonObject();
    }

    @Test
    public void likeTapTogglesTheCountAndTheServersLike() {
        // already liked: the count is the server's, not one more
        assertTrue(model.isPraise().get());
        assertEquals("2", model.getPraiseText().get());

        // Unliking drops the model at once, before any server reply is awaited: from liked with
        // "2" to not liked with "1".
        row.itemView.findViewById(R.id.praise_ll).performClick();
        assertFalse(model.isPraise().get());
        assertEquals("1", model.getPraiseText().get());
        // The server applies the change later, so the test polls until the stored count reaches 1.
        HomeEnv.idleUntil(() -> stored().get("likeCount").getAsInt() == 1);
        assertFalse(stored().get("isLiked").getAsBoolean());

        // A second tap likes again: the count goes from 1 back to 2, in the model first and then
        // on the server.
        row.itemView.findViewById(R.id.praise_ll).performClick();
        assertEquals("2", model.getPraiseText().get());
        HomeEnv.idleUntil(() -> stored().get("likeCount").getAsInt() == 2);
        assertTrue(stored().get("isLiked").getAsBoolean());
    }

    @Test
    public void sentCommentRaisesTheCommentCount() throws InterruptedException {
        assertEquals("0", model.getCommentText().get());
        row.itemView.findViewById(R.id.comment_tv).performClick();
        // The comment tap starts CommentEditActivity, and Robolectric records the intent without
        // running it. The editor is then built from that intent, so it receives the extras the row
        // put in.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(com.quanora.user.R.id.edit_small)).setText("恭喜");
        Thread.sleep(3100); // the editor takes no submit in its first 3 s (of wall-clock time)
        editor.findViewById(com.quanora.user.R.id.right_text_layout).performClick();

        // The editor finishing is taken as the sign that the submit completed. After that, the
        // server count and the row's counter must both read 1.
        HomeEnv.idleUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());
        assertEquals(1, stored().get("commentCount").getAsInt());
        assertEquals("1", model.getCommentText().get());
    }
}
