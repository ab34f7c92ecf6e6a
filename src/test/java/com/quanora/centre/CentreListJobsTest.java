package com.quanora.centre;

import static com.quanora.app.AppRule.tap;
import static com.quanora.app.AppRule.textView;
import static com.quanora.centre.CentreJobsTest.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.quanora.app.AppRule;
import com.quanora.centre.activity.FollowActivity;
import com.quanora.centre.activity.FollowTopicActivity;
import com.quanora.centre.activity.PraiseListActivity;
import com.quanora.centre.activity.UserActivity;
import com.quanora.find.topic.activity.TopicActivity;
import com.quanora.home.activity.HomeDetailActivity;
import com.quanora.server.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's lists (following, followed topics, my likes) from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CentreListJobsTest {

    @Rule public AppRule app = new AppRule();

    /** Taps the entry (inside the Me tab's section) and returns the list screen it opens, loaded. */
    private Activity open(Activity main, int section, int entry, Class<? extends Activity> type) {
        // Looks the entry up inside its section's view rather than on the whole screen, then
        // expects the next started activity to be of the given type.
        main.findViewById(section).findViewById(entry).performClick();
        Activity list = app.next();
        assertEquals(type, list.getClass());
        app.idle(300);
        return list;
    }

    /**
     * shortPublish's data object carries the new post's articleId, so a test can like it by id.
     */
    private static String articleId(String response) {
        return StandInServer.check(response).getAsJsonObject().get("articleId").getAsString();
    }

    @Test
    public void followingListShowsWhomIFollowAndOpensTheirPage() {
        String carl = StandInServer.createUser("13800000033", "pass1234", "Carl");
        StandInServer.call("POST", "article/v1/shortPublish", carl, "{\"content\":\"Carl说的话\"}");
        String ann = app.logIn("13800000031", "pass1234", "Ann");
        // Ann follows Carl on the server side, so the following list should have exactly one row:
        // Carl's.
        StandInServer.call("POST", "user/v1/watchUser", ann,
                "{\"userId\":" + StandInServer.userId(carl) + ",\"optType\":1}");
        Activity main = meTab(app);

        Activity following = open(main, R.id.core, R.id.follow_click, FollowActivity.class);
        RecyclerView list = following.findViewById(R.id.recycler_follow);
        app.idleUntil(() -> textView(list, "Carl") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row marks Carl as already followed.
        assertNotNull(textView(list.getChildAt(0), "已关注"));

        // Tapping the avatar opens Carl's UserActivity, whose feed must show both his name and his
        // post.
        tap(list.getChildAt(0).findViewById(R.id.user_follow_icon));
        Activity page = app.next();
        assertEquals(UserActivity.class, page.getClass());
        RecyclerView feed = page.findViewById(R.id.recyclerview);
        app.idleUntil(() -> textView(feed, "Carl说的话") != null);
        assertNotNull(textView(feed, "Carl"));
        assertNotNull(textView(feed, "Carl说的话"));
    }

    @Test
    public void followedTopicsListShowsMyTopicsAndOpensOne() {
        String bob = StandInServer.createUser("13800000032", "pass1234", "Bob");
        // Two posts carry different topics in #…# markers; Ann watches only the first by name, so
        // the list must hold one topic and never the other.
        StandInServer.call("POST", "article/v1/shortPublish", bob, "{\"content\":\"去看海 #海边旅行#\"}");
        StandInServer.call("POST", "article/v1/shortPublish", bob, "{\"content\":\"别的 #不关注的#\"}");
        String ann = app.logIn("13800000031", "pass1234", "Ann");
        StandInServer.check(StandInServer.call("POST", "topic/v1/watch", ann, "{\"topic\":\"海边旅行\",\"optType\":1}"));
        Activity main = meTab(app);

        Activity topics = open(main, R.id.core, R.id.topic_click, FollowTopicActivity.class);
        RecyclerView list = topics.findViewById(R.id.topic);
        app.idleUntil(() -> textView(list, "海边旅行") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(textView(list, "不关注的") == null);

        tap(list.getChildAt(0));
        Activity topic = app.next();
        assertEquals(TopicActivity.class, topic.getClass());
        // The topic's id is read back from Ann's watch list on the server; the screen must have
        // been opened with that same id in its "topicId" extra.
        String id = StandInServer.check(StandInServer.call("POST", "topic/v1/watchListByUserId", ann, "{\"page\":1}"))
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
        assertEquals(id, topic.getIntent().getStringExtra("topicId"));
        // Matches with contains, since the topic's text on screen can carry more than the bare
        // name; the assertion message lists every text if it fails.
        app.idleUntil(() -> AppRule.texts(topic).stream().anyMatch(t -> t.contains("海边旅行")));
        assertTrue(AppRule.texts(topic).toString(), AppRule.texts(topic).stream().anyMatch(t -> t.contains("海边旅行")));
    }

    @Test
    public void myLikesListsThePostsILikedAndOpensOne() {
        String bob = StandInServer.createUser("13800000032", "pass1234", "Bob");
        // Only the first post is liked; the second must stay out of the likes list.
        String liked = articleId(StandInServer.call("POST", "article/v1/shortPublish", bob, "{\"content\":\"赞过的帖子\"}"));
        StandInServer.call("POST", "article/v1/shortPublish", bob, "{\"content\":\"没赞的帖子\"}");
        String ann = app.logIn("13800000031", "pass1234", "Ann");
        StandInServer.check(StandInServer.call("POST", "article/v1/like", ann, "{\"articleId\":\"" + liked + "\",\"optType\":1}"));
        Activity main = meTab(app);

        Activity likes = open(main, R.id.dynamic, R.id.my_like, PraiseListActivity.class);
        RecyclerView list = likes.findViewById(R.id.recycler);
        app.idleUntil(() -> textView(list, "赞过的帖子") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(textView(list, "没赞的帖子") == null);

        tap(list.getChildAt(0));
        Activity detail = app.next();
        assertEquals(HomeDetailActivity.class, detail.getClass());
        // The detail screen must be opened with the liked post's id in its "articleId" extra.
        assertEquals(liked, detail.getIntent().getStringExtra("articleId"));
        app.idleUntil(() -> AppRule.texts(detail).contains("赞过的帖子"));
        assertTrue(AppRule.texts(detail).contains("赞过的帖子"));
    }

    @Test
    public void noLikesShowsTheEmptyPageAndHoldsThePull() {
        // Ann has liked nothing, so the list stays empty.
        app.logIn("13800000031", "pass1234", "Ann");
        Activity main = meTab(app);

        Activity likes = open(main, R.id.dynamic, R.id.my_like, PraiseListActivity.class);
        app.idleUntil(() -> AppRule.texts(likes).contains("暂无数据"));
        assertTrue(AppRule.texts(likes).contains("暂无数据"));
        assertEquals(0, ((RecyclerView) likes.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // With no data the refresh view is disabled, so a pull does nothing.
        assertFalse(likes.findViewById(R.id.refresh).isEnabled());
    }
}
