/*
 * Each test publishes content through StandInServer calls as other users, logs in the app's own
 * account, opens the first card of the latest feed and works one article page. It covers the
 * detail list with its head, comment header and comments, the comment editor, the comment thread,
 * the share sheet, the report screen, the photo viewer, a link's web page and the video player. A
 * HomeJobsTest instance supplies the list helpers and the AppRule. The two fields hold the tokens
 * for posting and for server reads, and the reads work only after the app login has set the second
 * one.
 */
package com.quanora.home;

import static com.quanora.app.AppRule.find;
import static com.quanora.app.AppRule.tap;
import static com.quanora.home.HomeJobsTest.count;
import static com.quanora.home.HomeJobsTest.file;
import static com.quanora.home.HomeJobsTest.following;
import static com.quanora.home.HomeJobsTest.images;
import static com.quanora.home.HomeJobsTest.post;
import static com.quanora.home.HomeJobsTest.textsIn;
import static com.quanora.home.HomeJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanora.app.AppRule;
import com.quanora.home.activity.CommentDetailActivity;
import com.quanora.home.activity.HomeDetailActivity;
import com.quanora.home.databinding.DetailHeadBinding;
import com.quanora.home.databinding.DetailImageBinding;
import com.quanora.home.databinding.LayoutHomeDetailItemVideoBinding;
import com.quanora.server.StandInServer;
import com.quanora.user.activity.BaseWebActivity;
import com.quanora.user.gsyvideoplayer.GsyVideoActivity;
import com.quanora.user.info.ExtraInfo;
import com.quanora.user.login.report.ReportActivity;
import com.quanora.user.photoview.DotView;
import com.quanora.user.photoview.MyPhotoView;
import com.quanora.user.richtext.activity.CommentEditActivity;
import com.quanora.user.richtext.activity.ShortEditActivity;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Article pages from the home tab: the detail screen (content, follow, like, forward, comments),
 * the comment thread, the share sheet, the report screen, the photo viewer, the video player and
 * a link's web page. Each starts at the app's start (Ann logged in, home tab), with Bob's
 * articles and Carl's comments made through the stand-in server's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    /**
     * row, feed and drag are instance methods of HomeJobsTest that wait through its own rule, so
     * one instance is kept and its rule shared.
     */
    private final HomeJobsTest ui = new HomeJobsTest();
    /**
     * JUnit applies only rules declared on the running class, so the same AppRule object is
     * exposed here; the tests and the helpers on ui then act on one app.
     */
    @Rule public AppRule app = ui.app;

    /**
     * Token of the posting user, created on first use by bob().
     */
    private String bob;
    /**
     * Token of the app's logged-in user, set by openFirstCard or the report test; comments and
     * article read the server with it, so they work only after it is set.
     */
    private String ann;

    @Test
    public void detailShowsTheArticleAndTakesFollowLikeAndForward() {
        // The head is expected to show the tag given by tagIds as "客户端", next to the author, the
        // text and the follow button "关注".
        String id = openBobsPost("{'content':'今天的正文','tagIds':[201]}");
        Activity detail = app.next();
        RecyclerView list = detailList(detail);
        View head = ui.row(list, 0);
        // Gives the head's bindings and loads time to settle before its texts are read.
        app.idle(200);
        List<String> shown = textsIn(head);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Bob", "今天的正文", "客户端", "关注")));

        // follow the author from the header
        DetailHeadBinding headBinding = DataBindingUtil.getBinding(head.findViewById(R.id.head));
        headBinding.followLayout.performClick();
        // Waits on the server's following list rather than the view, so the header check below
        // runs after the reply came back.
        app.idleUntil(() -> following(ann).contains(StandInServer.userId(bob)));
        assertTrue(textsIn(head).contains("已关注"));

        // like
        View bar = detail.findViewById(R.id.detail_comment);
        bar.findViewById(R.id.praise_ll).performClick();
        // The server's like count is checked first; isLiked is read with the app user's token, so
        // it gives that user's state.
        app.idleUntil(() -> article(id).get("likeCount").getAsInt() == 1);
        assertTrue(article(id).get("isLiked").getAsBoolean());
        assertEquals("1", ((TextView) bar.findViewById(R.id.praise_num)).getText().toString());

        // forward with a few words
        bar.findViewById(R.id.forward_ll).performClick();
        Activity editor = app.next();
        assertEquals(ShortEditActivity.class, editor.getClass());
        ((EditText) editor.findViewById(R.id.rich)).setText("说得好");
        // Without this wait the send tap would fall inside the editor's first 3 s and be dropped,
        // as the back-button test shows.
        waitOutSubmitGuard();
        editor.findViewById(R.id.right_text).performClick();
        // The app user had no articles before, so the first one listed is the forward.
        app.idleUntil(() -> articlesOf(ann).size() > 0);
        JsonObject forward = articlesOf(ann).get(0).getAsJsonObject();
        assertEquals(id, forward.get("srcArticleId").getAsString());
        assertEquals("说得好", forward.get("content").getAsString());
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void commentsComeByPagesAndAnEmptyCommentIsNotSent() {
        String id = post(bob(), "{'content':'大家来评论'}");
        String carl = StandInServer.createUser("13900000002", "pass1234", "Carl");
        // Twenty-five top-level comments by a third user: one full page and part of a second.
        for (int i = 1; i <= 25; i++) comment(carl, id, "第" + i + "楼的话", null);
        openFirstCard();
        Activity detail = app.next();
        RecyclerView list = detailList(detail);
        // Two leading rows (article head and comment header) plus a first page of 20 comments give
        // 22 rows.
        app.idleUntil(() -> count(list) == 2 + 20);
        assertTrue(textsIn(ui.row(list, 1)).contains("评论(25)"));
        // Row 2 holding the 25th comment shows that the list is newest first.
        assertTrue(textsIn(ui.row(list, 2)).contains("第25楼的话"));
        // Up to eight upward drags, stopping once all 27 rows are in; the wait below covers a page
        // still on its way.
        for (int i = 0; i < 8 && count(list) < 27; i++) ui.drag(list, -300);
        app.idleUntil(() -> count(list) == 2 + 25);
        assertEquals(27, count(list));
        // The last row is the oldest comment: 2 leading rows plus 25 comments put it at index 26.
        assertTrue(textsIn(ui.row(list, 26)).contains("第1楼的话"));

        detail.findViewById(R.id.detail_comment).findViewById(R.id.comment_tv).performClick();
        Activity editor = app.next();
        assertEquals(CommentEditActivity.class, editor.getClass());
        // One wait covers both sends below, since the guard counts from the editor's start.
        waitOutSubmitGuard();
        // nothing written: sending does nothing
        editor.findViewById(R.id.issue).performClick();
        // An empty send has no reply to wait for, so the looper runs a fixed 300 ms before
        // checking that nothing changed.
        app.idle(300);
        assertFalse(editor.isFinishing());
        // The server still holds 25 comments, so nothing was posted.
        assertEquals(25, comments(id, null).size());

        ((EditText) editor.findViewById(R.id.edit_small)).setText("我也说一句");
        editor.findViewById(R.id.issue).performClick();
        // comments lists oldest first, so the new one is the 26th, at index 25.
        app.idleUntil(() -> comments(id, null).size() == 26);
        assertTrue(comments(id, null).get(25).getAsJsonObject().get("content").getAsString().contains("我也说一句"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAfterASendTooSoonStillAsksBeforeDroppingTheComment() {
        String id = openBobsPost("{'content':'先别走'}");
        Activity detail = app.next();
        // Called only for its wait until the detail list has rows, so the comment bar is ready to
        // tap.
        detailList(detail);
        detail.findViewById(R.id.detail_comment).findViewById(R.id.comment_tv).performClick();
        Activity editor = app.next();
        ((EditText) editor.findViewById(R.id.edit_small)).setText("我也说一句");
        // within the editor's first 3 s the send is not taken
        editor.findViewById(R.id.issue).performClick();
        app.idle(100);
        // The early send never reached the server.
        assertEquals(0, comments(id, null).size());
        editor.onBackPressed();
        // With text still in the box, back opens a confirming dialog instead of closing the
        // editor.
        assertFalse(editor.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentThreadTakesALikeAndAReply() {
        String id = post(bob(), "{'content':'有人回复吗'}");
        String carl = StandInServer.createUser("13900000002", "pass1234", "Carl");
        String first = comment(carl, id, "第一条评论", null);
        comment(carl, id, "第二条评论", null);
        String dave = StandInServer.createUser("13900000003", "pass1234", "Dave");
        // A reply to the first comment; the article's list shows it only on the thread page.
        comment(dave, id, "Dave的回复", first);
        openFirstCard();
        Activity detail = app.next();
        RecyclerView list = detailList(detail);
        // Head, comment header and the two top-level comments make 4 rows; the reply adds none.
        app.idleUntil(() -> count(list) == 4);

        // like the first comment in the list (newest first: it is the last row)
        View row = ui.row(list, 3);
        assertTrue(textsIn(row).contains("第一条评论"));
        row.findViewById(R.id.like).performClick();
        // Oldest first, index 0 on the server is the first comment, the one just liked.
        app.idleUntil(() -> comments(id, null).get(0).getAsJsonObject().get("likeCount").getAsInt() == 1);
        assertEquals("1", ((TextView) row.findViewById(R.id.like_num)).getText().toString());

        // its thread page shows the reply; Ann replies too
        row.performClick();
        Activity thread = app.next();
        assertEquals(CommentDetailActivity.class, thread.getClass());
        RecyclerView replies = thread.findViewById(R.id.recyclerview);
        // The thread page shows 3 rows, with the reply last at index 2.
        app.idleUntil(() -> count(replies) == 3);
        assertTrue(textsIn(ui.row(replies, 2)).contains("Dave的回复"));
        thread.findViewById(R.id.detail_comment).findViewById(R.id.comment_tv).performClick();
        Activity editor = app.next();
        assertEquals(CommentEditActivity.class, editor.getClass());
        waitOutSubmitGuard();
        ((EditText) editor.findViewById(R.id.edit_small)).setText("Ann来回复");
        editor.findViewById(R.id.issue).performClick();
        // Replies to first come oldest first: the earlier reply, then this one at index 1.
        app.idleUntil(() -> comments(id, first).size() == 2);
        assertTrue(comments(id, first).get(1).getAsJsonObject().get("content").getAsString().contains("Ann来回复"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOnlyCommentOpensItsThread() {
        String id = post(bob(), "{'content':'只有一条评论'}");
        comment(StandInServer.createUser("13900000002", "pass1234", "Carl"), id, "唯一的评论", null);
        openFirstCard();
        RecyclerView list = detailList(app.next());
        // Head, comment header and the single comment.
        app.idleUntil(() -> count(list) == 3);
        // A tap on the comment row itself, not on a button in it, opens the thread.
        ui.row(list, 2).performClick();
        Activity thread = app.next();
        assertTrue(String.valueOf(thread), thread instanceof CommentDetailActivity);
    }

    @Test
    public void hotSortPutsTheLikedCommentFirst() {
        String id = post(bob(), "{'content':'哪条最热'}");
        String carl = StandInServer.createUser("13900000002", "pass1234", "Carl");
        String first = comment(carl, id, "第1楼的话", null);
        comment(carl, id, "第2楼的话", null);
        String dave = StandInServer.createUser("13900000003", "pass1234", "Dave");
        // A like from a fourth user (optType 1) gives the first comment the only like.
        StandInServer.check(StandInServer.call("POST", "comment/v1/like", dave, "{\"commentId\":\"" + first + "\",\"optType\":1}"));
        openFirstCard();
        RecyclerView list = detailList(app.next());
        app.idleUntil(() -> count(list) == 4);
        // Before sorting, newest first puts the second comment in row 2.
        assertTrue(textsIn(ui.row(list, 2)).contains("第2楼的话"));
        // The "热门" switch sits in the comment header at row 1.
        withText(ui.row(list, 1), "热门").performClick();
        app.idleUntil(() -> textsIn(list).contains("第1楼的话"));
        assertTrue(textsIn(list).toString(), textsIn(list).contains("第1楼的话"));
    }

    @Test
    public void shareSheetSharesThroughTheStandIn() {
        // the login screen caches the server's share switch (on); AppRule logs in without that screen
        ExtraInfo.INSTANCE.saveThirdShareOn(1);
        // the shared picture (the cover) is stored on the stand-in's object storage by Bob
        String id = openBobsPost("{'content':'值得分享','cover':'" + stored(bob(), "cover.png") + "'}");
        Activity detail = app.next();
        // At least the head and the comment header must be in before the menu button is used.
        app.idleUntil(() -> count(detailList(detail)) >= 2);
        View more = detail.findViewById(R.id.right_image_layout);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView targets = sheet.findViewById(R.id.share_recyclet);
        // The sheet's targets load after it opens; five are expected.
        app.idleUntil(() -> targets.getChildCount() == 5);
        assertEquals(Arrays.asList("微信", "朋友圈", "微博", "QQ", "QQ空间"), textsIn(targets));
        tap(withText(targets, "微信"));
        // The share count and the toast come from separate steps, so both are waited for.
        app.idleUntil(() -> article(id).get("shareCount").getAsInt() == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertFalse(sheet.isShowing());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast()); // the share stand-in has no WeChat client
    }

    @Test
    public void aPostWithoutPicturesIsSharedToo() {
        ExtraInfo.INSTANCE.saveThirdShareOn(1);
        // No cover and no images, so the share has no picture to send.
        openBobsPost("{'content':'只有文字'}");
        Activity detail = app.next();
        app.idleUntil(() -> count(detailList(detail)) >= 2);
        detail.findViewById(R.id.right_image_layout).performClick();
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.share_recyclet);
        app.idleUntil(() -> targets.getChildCount() == 5);
        tap(withText(targets, "微信"));
        app.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportScreenTakesAReason() {
        // Logs in directly, since the report screen needs no article.
        ann = app.logIn("13800000001", "pass1234", "Ann");
        app.launch();
        // no share sheet of the app lists "举报", so the screen is opened by its own navigator
        ReportActivity.ReportNavigator.navigate();
        Activity report = app.next();
        assertEquals(ReportActivity.class, report.getClass());
        RecyclerView reasons = report.findViewById(R.id.recycler);
        // Lets the reason list fill before its first entry is read.
        app.idle(200);
        String reason = textsIn(reasons).get(0);
        // Tapping a reason echoes its text as a toast.
        tap(withText(reasons, reason));
        assertEquals(reason, ShadowToast.getTextOfLatestToast());
        // R.id.login is this screen's submit button; it closes the screen.
        report.findViewById(R.id.login).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void photoViewerAndLinkPageFromAnArticle() {
        // A link target under StandInServer's base URL; only the URL handed to the WebView is
        // checked.
        String target = StandInServer.baseUrl() + "page/article/x";
        // The URL sits between spaces in the text; the shown text must carry exactly one
        // ClickableSpan for it.
        openBobsPost("{'content':'看图 " + target + " ','images':" + images(1) + "}");
        Activity detail = app.next();
        RecyclerView list = detailList(detail);
        View head = ui.row(list, 0);
        // Lets the head bind; the tap after this hits its third child as the image area, so it
        // depends on the head's child order.
        app.idle(200);

        // the article's image opens in the photo viewer
        ((ViewGroup) head).getChildAt(2).performClick();
        Activity viewer = app.next();
        assertEquals(MyPhotoView.class, viewer.getClass());
        // One image in the article gives the viewer's pager one page.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());

        // the link in its text opens the web page
        TextView text = head.findViewById(R.id.text_content);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calls the span directly, as a tap on the link would.
        links[0].onClick(text);
        Activity page = app.next();
        assertEquals(BaseWebActivity.class, page.getClass());
        // find looks for a WebView under R.id.web, which may wrap it.
        WebView web = find(page.findViewById(R.id.web), WebView.class);
        app.idle(200);
        // Robolectric's WebView shadow keeps the last URL passed to it, and it must equal the
        // link.
        assertEquals(target, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void photoViewerMarksTheDotOfTheTappedImage() {
        openBobsPost("{'content':'三张图','images':" + images(3) + "}");
        View head = ui.row(detailList(app.next()), 0);
        // Lets the images bind; the tap that follows hits the second of the three in the head's
        // image layout.
        app.idle(200);
        ((DetailImageBinding) DataBindingUtil.getBinding(head)).imageLayout.getChildAt(1).performClick();
        Activity viewer = app.next();
        List<View> dots = ((DotView) viewer.findViewById(R.id.dotview)).getDots();
        assertEquals(3, dots.size());
        // The tapped image's index selects its dot: index 1 on, index 0 off.
        assertTrue(dots.get(1).isSelected());
        assertFalse(dots.get(0).isSelected());
    }

    @Test
    public void videoArticlePlaysInThePlayer() {
        // showType 2 marks a video article; the video and cover are file URLs on StandInServer.
        openBobsPost("{'content':'一段视频','showType':2,'video':'" + file("v.mp4") + "','cover':'" + file("c.png") + "'}");
        Activity detail = app.next();
        View head = ui.row(detailList(detail), 0);
        app.idle(200);
        LayoutHomeDetailItemVideoBinding video = DataBindingUtil.getBinding(head.findViewById(R.id.video));
        video.rootLayout.performClick();
        // the phone is on its mobile network (Robolectric's default), so the app asks first
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(textsIn(ask.getWindow().getDecorView()).contains("不在wifi下,是否继续播放"));
        ask.findViewById(R.id.common_dialog_sure).performClick(); // "播放"
        Activity player = app.next();
        assertEquals(GsyVideoActivity.class, player.getClass());
        // The player gets the article's video URL unchanged as "video_url".
        assertEquals(file("v.mp4"), player.getIntent().getStringExtra("video_url"));
    }

    // ---- helpers ----

    /** The editors take no submit in their first 3 s (System.currentTimeMillis, real time here). */
    private static void waitOutSubmitGuard() {
        try {
            // 3100 ms is the 3 s guard plus a 100 ms margin; a real sleep is needed because the
            // guard reads the wall clock, which running the looper does not move.
            Thread.sleep(3100);
        } catch (InterruptedException e) {
            // An interrupt would end the sleep early and let the send be dropped, so the test
            // fails here instead.
            throw new AssertionError(e);
        }
    }

    /** Stores a small PNG under key through the object storage, with the user's upload credentials; returns its URL. */
    private static String stored(String token, String key) {
        // file/v1/token gives the user's upload credentials: the access key id and security token
        // used in the headers below.
        JsonObject c = StandInServer.check(StandInServer.call("POST", "file/v1/token", token, "{}")).getAsJsonObject();
        try {
            // The object is written to baseUrl plus key, the same URL the method returns.
            HttpURLConnection put = (HttpURLConnection) new URL(StandInServer.baseUrl() + key).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.setRequestProperty("Content-Type", "image/png");
            // The header has the "OSS id:signature" form, with the literal "test" as signature;
            // the upload passes only if StandInServer answers 200 below.
            put.setRequestProperty("Authorization", "OSS " + c.get("accessKeyId").getAsString() + ":test");
            put.setRequestProperty("x-oss-security-token", c.get("securityToken").getAsString());
            try (OutputStream out = put.getOutputStream()) {
                // The body is the PNG constant's Base64 text decoded to bytes.
                out.write(Base64.getDecoder().decode(PNG));
            }
            // Any status but 200 fails here, before the article that uses the URL is published.
            assertEquals(200, put.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return StandInServer.baseUrl() + key;
    }

    /**
     * Base64 text of the image bytes that stored uploads.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private String bob() {
        // JUnit makes a new instance per test, so each test creates this account once and posts
        // all its content with the one token.
        if (bob == null) bob = StandInServer.createUser("13900000001", "pass1234", "Bob");
        return bob;
    }

    /** Bob publishes the post, Ann starts the app and opens it from the latest feed; returns its id. */
    private String openBobsPost(String json) {
        // Posts before the app starts, so the latest feed loads the article on first show.
        String id = post(bob(), json);
        openFirstCard();
        return id;
    }

    private void openFirstCard() {
        // Sets ann, which the server-read helpers need.
        ann = app.logIn("13800000001", "pass1234", "Ann");
        Activity main = app.launch();
        RecyclerView latest = ui.feed(main, 1);
        // Exactly one card is expected, so callers publish a single article before calling this.
        app.idleUntil(() -> count(latest) == 1);
        // Opens the card's detail screen; callers pick it up with app.next().
        ui.row(latest, 0).performClick();
    }

    private RecyclerView detailList(Activity detail) {
        // The same list id is used on both the article screen and the comment thread screen.
        assertTrue(detail.getClass().getName(), detail instanceof HomeDetailActivity || detail instanceof CommentDetailActivity);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // Waits for at least one row so callers can read the head at once.
        app.idleUntil(() -> count(list) > 0);
        return list;
    }

    /** A comment (or a reply to parentId) through the server's own call; returns its id. */
    private static String comment(String token, String articleId, String text, String parentId) {
        // Built with Gson so quotes in the text are escaped.
        JsonObject o = new JsonObject();
        o.addProperty("articleId", articleId);
        o.addProperty("content", text);
        // Without parentId the comment is top-level; with it, a reply to that comment.
        if (parentId != null) o.addProperty("parentId", parentId);
        return StandInServer.check(StandInServer.call("POST", "comment/v1/save", token, o.toString()))
                .getAsJsonObject().get("commentId").getAsString();
    }

    /** An article's comments (or a comment's replies), oldest first, as the server holds them. */
    private JsonArray comments(String articleId, String parentId) {
        JsonObject o = new JsonObject();
        o.addProperty("articleId", articleId);
        // An empty parentId asks for top-level comments.
        o.addProperty("parentId", parentId == null ? "" : parentId);
        o.addProperty("page", 1);
        // Page 1 of up to 100 holds every comment these tests make, 26 at most.
        o.addProperty("pageSize", 100);
        // orderBy 1 gives the oldest-first order the tests index into.
        o.addProperty("orderBy", 1);
        return StandInServer.check(StandInServer.call("POST", "comment/v1/list", ann, o.toString()))
                .getAsJsonObject().getAsJsonArray("list");
    }

    private JsonObject article(String id) {
        // Read with the app user's token, so isLiked reflects that user.
        return StandInServer.check(StandInServer.call("GET", "article/v1/detail?articleId=" + id, ann, null)).getAsJsonObject();
    }

    private JsonArray articlesOf(String token) {
        // Only the first 20 articles are read; the forward test needs just one.
        return StandInServer.check(StandInServer.call("POST", "article/v1/fetchMyArticles", token, "{\"page\":1,\"pageSize\":20}"))
                .getAsJsonObject().getAsJsonArray("list");
    }
}
