/*
 * Runs the find tab's user jobs through the real activities against StandInServer. Data is seeded
 * by direct server calls made with Ann's or Bob's token, and AppRule launches the main screen.
 * JobSteps then taps rows, tabs and sheet items, and idleUntil waits for views or server state to
 * change. Outcomes are checked both on screen and by reading the server back, such as a topic's
 * isWatch or an article's isTop. Shared helpers lead from the main screen to a topic page, or put
 * Ann, the topic's master, on Bob's article.
 */
package com.quanora.find;

import static com.quanora.find.JobSteps.publish;
import static com.quanora.find.JobSteps.tab;
import static com.quanora.find.JobSteps.tap;
import static com.quanora.find.JobSteps.clickable;
import static com.quanora.find.JobSteps.text;
import static com.quanora.find.JobSteps.textWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.quanora.app.AppRule;
import com.quanora.find.topic.activity.TopicActivity;
import com.quanora.find.topic.activity.TopicDetailActivity;
import com.quanora.find.topic.activity.TopicEditActivity;
import com.quanora.home.activity.HomeDetailActivity;
import com.quanora.server.StandInServer;
import com.quanora.user.info.ExtraInfo;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The find tab's jobs, from the main screen, against the stand-in server. A tall screen, so a
 * list's first rows are all in sight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FindJobsTest {

    /**
     * Handles login, launching, handing over started activities with next, and the idle and settle
     * loops every step relies on.
     */
    @Rule public AppRule app = new AppRule();

    /**
     * Tokens from app.logIn and StandInServer.createUser, passed as the token argument of server
     * calls.
     */
    private String ann;
    private String bob;

    /** Chooses the find tab of the main screen; returns the find page's view. */
    private View findTab(Activity main) {
        // settle lets the page fragments build their views before the find page's view is read.
        main.findViewById(R.id.find_rb).performClick();
        app.settle(main);
        ViewPager pager = main.findViewById(R.id.pager);
        // Index 1 of the main pager is the find page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    /** The main screen, the find tab, the ranking row that shows the topic tapped: the topic page. */

    private Activity openTopicFromRanking(String shown) {
        Activity main = app.launch();
        View find = findTab(main);
        // Waits for the ranking rows, which are filled after the page's server call returns.
        app.idleUntil(() -> text(find, shown) != null);
        tap(text(find, shown));
        // next hands back the activity the tap started; the class check fails early if the tap
        // landed elsewhere.
        Activity topic = app.next();
        assertEquals(TopicActivity.class, topic.getClass());
        app.idleUntil(() -> text(topic, shown) != null);
        // Settles after the text appears so later taps hit laid-out views.
        app.settle(topic);
        return topic;
    }

    private static JsonObject topic(String token, String name) {
        // topicId is left empty and the topic is looked up by name. The token picks whose view of
        // it, such as isWatch, comes back.
        return StandInServer.check(StandInServer.call("GET", "topic/v1/detail?topicId=&topic=" + name, token, null)).getAsJsonObject();
    }

    @Test
    public void rankingListsTopicsByHeatAndOpensOne() {
        ann = app.logIn("13800000001", "pass1234", "Ann");
        bob = StandInServer.createUser("13800000002", "pass1234", "Bob");
        // Games gets two articles and Music one, so the heat ranking must list Games above Music.
        publish(bob, "one #Music#");
        publish(bob, "one #Games#");
        publish(bob, "two #Games#");
        Activity main = app.launch();
        View find = findTab(main);
        app.idleUntil(() -> text(find, "#Music#") != null);
        List<String> texts = AppRule.texts(find);
        // Order in the flattened text list stands for row order on screen. Both topics must be
        // present, and Games must come before Music.
        assertTrue(texts.indexOf("#Games#") >= 0 && texts.indexOf("#Games#") < texts.indexOf("#Music#"));
        tap(text(find, "#Music#"));
        Activity topic = app.next();
        assertEquals(TopicActivity.class, topic.getClass());
        // Waits for both the 话题主 line naming Bob and Bob's article before asserting.
        app.idleUntil(() -> text(topic, "话题主：Bob") != null && textWith(topic, "one #Music#") != null);
        assertNotNull(text(topic, "#Music#"));
        assertNotNull(textWith(topic, "one #Music#"));
    }

    @Test
    public void newTopicsRankingListsTheNewestFirst() throws InterruptedException {
        app.logIn("13800000001", "pass1234", "Ann");
        bob = StandInServer.createUser("13800000002", "pass1234", "Bob");
        publish(bob, "one #Games#");
        publish(bob, "two #Games#");
        // The pause gives Music a later publish time, so the newest list must put Music first
        // although Games has more articles.
        Thread.sleep(20);
        publish(bob, "one #Music#");
        Activity main = app.launch();
        View find = findTab(main);
        ViewPager pages = find.findViewById(R.id.pager);
        // The find page's first fragment holds its own pager of ranking lists; inner switches
        // between them.
        ViewPager inner = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.pager);
        inner.setCurrentItem(1); // a swipe to 新晋
        app.settle(main);
        // Index 1 of the inner pager is the 新晋 list.
        View newest = ((FragmentPagerAdapter) inner.getAdapter()).getItem(1).getView();
        app.idleUntil(() -> text(newest, "#Games#") != null);
        List<String> texts = AppRule.texts(newest);
        assertTrue(texts.indexOf("#Music#") >= 0 && texts.indexOf("#Music#") < texts.indexOf("#Games#"));
        // The tab label's color is checked after the page change, alongside the list content.
        assertEquals(0xFF111111, text(find, "新晋").getCurrentTextColor());
        tap(text(newest, "#Music#"));
        Activity topic = app.next();
        assertEquals(TopicActivity.class, topic.getClass());
        app.idleUntil(() -> textWith(topic, "one #Music#") != null);
        assertNotNull(textWith(topic, "one #Music#"));
    }

    @Test
    public void knowledgeCategoryListsItsArticles() {
        app.logIn("13800000001", "pass1234", "Ann");
        bob = StandInServer.createUser("13800000002", "pass1234", "Bob");
        // a long article with the label 客户端 (201) of the category 技术
        String id = StandInServer.check(StandInServer.call("POST", "article/v1/richPublish", bob,
                "{\"title\":\"Shader tips\",\"content\":\"<p>Use half floats</p>\",\"tagIds\":[201]}"))
                .getAsJsonObject().get("articleId").getAsString();
        Activity main = app.launch();
        View find = findTab(main);
        ((ViewPager) find.findViewById(R.id.pager)).setCurrentItem(1); // a swipe to 知识
        app.settle(main);
        // Taps the 技术 category tab inside the knowledge page; the following settle lets its list
        // reload.
        tab(find, "技术");
        app.settle(main);
        app.idleUntil(() -> text(find, "Shader tips") != null);
        // The body text under the title shows the row renders the article content too.
        assertNotNull(text(find, "Use half floats"));
        tap(text(find, "Shader tips"));
        Activity detail = app.next();
        assertEquals(HomeDetailActivity.class, detail.getClass());
        // The detail screen gets the article through the articleId intent extra.
        assertEquals(id, detail.getIntent().getStringExtra("articleId"));
        app.idleUntil(() -> text(detail, "Bob") != null);
        // Label 201 appears as 客户端 on the detail page.
        assertNotNull(text(detail, "客户端"));
    }

    @Test
    public void topicPageShowsLatestArticlesAndEssence() {
        ann = app.logIn("13800000001", "pass1234", "Ann");
        bob = StandInServer.createUser("13800000002", "pass1234", "Bob");
        String first = publish(bob, "first post #Games#");
        // A 100 ms gap makes the second post strictly newer, which fixes the order checked in the
        // latest list.
        app.idle(100);
        publish(bob, "second post #Games#");
        // The topicId is read by name because publish returns only the article id. optType 1 marks
        // the first post, which is then expected in the essence list.
        StandInServer.check(StandInServer.call("POST", "topic/v1/enlightenArticle", bob,
                "{\"topicId\":\"" + topic(bob, "Games").get("topicId").getAsString() + "\",\"articleId\":\"" + first + "\",\"optType\":1}"));
        TopicActivity topic = (TopicActivity) openTopicFromRanking("#Games#");
        // Fragment 0 of the topic page is the latest list and fragment 1 the essence list.
        View home = topic.getFragments().get(0).getView();
        app.idleUntil(() -> textWith(home, "first post") != null);
        List<String> latest = AppRule.texts(home);
        // Newest first: the second post must come before the first.
        assertTrue(latest.indexOf("second post #Games#") >= 0 && latest.indexOf("second post #Games#") < latest.indexOf("first post #Games#"));
        tab(topic.getWindow().getDecorView(), "精华");
        app.settle(topic);
        View essence = topic.getFragments().get(1).getView();
        app.idleUntil(() -> textWith(essence, "first post") != null);
        assertNotNull(textWith(essence, "first post"));
        // Only the marked post is in essence.
        assertNull(textWith(essence, "second post"));
    }

    @Test
    public void watchAndUnwatchTopic() {
        ann = app.logIn("13800000001", "pass1234", "Ann");
        bob = StandInServer.createUser("13800000002", "pass1234", "Bob");
        publish(bob, "one #Games#");
        Activity topic = openTopicFromRanking("#Games#");
        // clickable climbs from the label to the view that holds the click listener.
        clickable(text(topic, "关注")).performClick();
        // Waits on the server's isWatch for Ann rather than on the screen, then checks that the
        // label switched to 已关注.
        app.idleUntil(() -> topic(ann, "Games").get("isWatch").getAsBoolean());
        assertNotNull(text(topic, "已关注"));
        clickable(text(topic, "已关注")).performClick();
        app.idleUntil(() -> !topic(ann, "Games").get("isWatch").getAsBoolean());
        assertFalse(topic(ann, "Games").get("isWatch").getAsBoolean());
        // Once unwatched, the 已关注 label is gone from the page.
        assertNull(text(topic, "已关注"));
    }

    @Test
    public void ownerEditsAnnouncementOnAdminPage() {
        ann = app.logIn("13800000001", "pass1234", "Ann");
        // Ann publishes the only #Games# article, making her the topic's master, so the admin page
        // offers 编辑.
        publish(ann, "hello #Games#");
        Activity topic = openTopicFromRanking("#Games#");
        // Tapping the topic name on the topic page opens the admin page.
        clickable(text(topic, "#Games#")).performClick();
        Activity admin = app.next();
        assertEquals(TopicDetailActivity.class, admin.getClass());
        app.idleUntil(() -> text(admin, "编辑") != null);
        app.settle(admin);
        text(admin, "编辑").performClick();
        app.settle(admin);
        clickable(text(admin, "暂无公告")).performClick();
        // The announcement editor is started for a result, so the test waits for the start request
        // and builds the editor from that intent itself.
        app.idleUntil(app::hasStarted);
        Intent asked = shadowOf(app.app).getNextStartedActivity();
        Activity edit = app.build(asked);
        assertEquals(TopicEditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.edit)).setText("Meetups on Friday");
        // The title bar's right action stores the text as the result and finishes the editor.
        edit.findViewById(R.id.right_text_layout).performClick();
        assertTrue(edit.isFinishing());
        // the system hands the editor's result back to the page that asked for it
        shadowOf(admin).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        app.settle(admin);
        // The new text shows on the admin page before it is sent; 完成 sends it, and the server copy
        // is then awaited.
        assertNotNull(text(admin, "Meetups on Friday"));
        text(admin, "完成").performClick();
        app.idleUntil(() -> topic(ann, "Games").get("announcement").getAsString().equals("Meetups on Friday"));
        assertEquals("Meetups on Friday", topic(ann, "Games").get("announcement").getAsString());
    }

    /** Ann, master of #Games#, opens Bob's article from the topic page: the article screen. */
    private Activity bobsArticleSeenByOwner() {
        ann = app.logIn("13800000001", "pass1234", "Ann");
        bob = StandInServer.createUser("13800000002", "pass1234", "Bob");
        publish(ann, "hello #Games#");
        app.idle(100);
        // Ann published the topic's first article, so she is its master. Bob's article, published
        // 100 ms later, is the one she manages.
        publish(bob, "Bob take #Games#");
        // the share switch the login screen caches from the server (ANDROID_EXTERNAL_SHARE_ON = 1)
        ExtraInfo.INSTANCE.saveThirdShareOn(1);
        TopicActivity topic = (TopicActivity) openTopicFromRanking("#Games#");
        View home = topic.getFragments().get(0).getView();
        app.idleUntil(() -> textWith(home, "Bob take") != null);
        clickable(textWith(home, "Bob take")).performClick();
        Activity detail = app.next();
        assertEquals(HomeDetailActivity.class, detail.getClass());
        app.idleUntil(() -> textWith(detail, "Bob take") != null);
        return detail;
    }

    /** Opens the article's "more" sheet and taps the labels in turn (each may open the next sheet). */
    private Dialog choose(Activity detail, String... labels) {
        // Opens the article's more sheet from the title bar's right image.
        detail.findViewById(R.id.right_image_layout).performClick();
        for (String label : labels) {
            // Each label may open a further sheet, so after a short idle the newest dialog is
            // searched again.
            app.idle(300);
            View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            app.idleUntil(() -> text(root, label) != null);
            tap(text(root, label));
        }
        app.idle(300);
        // Returns the last dialog shown, so the caller can search it further.
        return ShadowDialog.getLatestDialog();
    }

    private JsonObject article(String articleId, String topicId) {
        // Read as Ann and scoped to the topic, so isTop, isEssential and topicIds match what she
        // manages.
        return StandInServer.check(StandInServer.call("GET", "article/v1/detail?articleId=" + articleId + "&topicId=" + topicId, ann, null)).getAsJsonObject();
    }

    @Test
    public void ownerPinsAndMarksEssenceFromTheSheet() {
        Activity detail = bobsArticleSeenByOwner();
        String articleId = detail.getIntent().getStringExtra("articleId");
        String topicId = detail.getIntent().getStringExtra("topicId");
        // 管理 opens the management sheet and 置顶 pins the article.
        choose(detail, "管理", "置顶");
        app.idleUntil(() -> article(articleId, topicId).get("isTop").getAsBoolean());
        assertTrue(article(articleId, topicId).get("isTop").getAsBoolean());
        // After pinning, 管理 offers 取消置顶 instead; 加精 is tapped on that same sheet.
        Dialog sheet = choose(detail, "管理");
        View root = sheet.getWindow().getDecorView();
        app.idleUntil(() -> text(root, "取消置顶") != null);
        assertNotNull(text(root, "取消置顶"));
        tap(text(root, "加精"));
        app.idleUntil(() -> article(articleId, topicId).get("isEssential").getAsBoolean());
        assertTrue(article(articleId, topicId).get("isEssential").getAsBoolean());
    }

    @Test
    public void ownerTakesArticleOutOfTopicAndRelatesItAgain() {
        Activity detail = bobsArticleSeenByOwner();
        String articleId = detail.getIntent().getStringExtra("articleId");
        String topicId = detail.getIntent().getStringExtra("topicId");
        // 取消关联 removes the topic from the article and 关联话题 adds it back; both are confirmed on the
        // server.
        choose(detail, "管理", "取消关联");
        app.idleUntil(() -> !inTopic(articleId, topicId));
        assertFalse(inTopic(articleId, topicId));
        choose(detail, "管理", "关联话题");
        app.idleUntil(() -> inTopic(articleId, topicId));
        assertTrue(inTopic(articleId, topicId));
    }

    private boolean inTopic(String articleId, String topicId) {
        // Matches the topic id against the JSON text of topicIds.
        return article(articleId, topicId).get("topicIds").toString().contains(topicId);
    }
}
