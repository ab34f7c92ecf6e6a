/*
 * Each test posts through StandInServer as other users, logs the app's own account in, launches
 * the main screen and works the home tab. It covers the latest and following feeds,
 * pull-to-refresh and paging, the following feed's sort picker, the not-interested picker, the
 * category pages, a tag's article list and the interest picker. The static helpers post content
 * and read server state and are shared with ArticleJobsTest. The instance helpers find feeds and
 * rows, drag and draw frames; they wait through this instance's AppRule, so they need it.
 */
package com.quanora.home;

import static com.quanora.app.AppRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanora.app.AppRule;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.home.activity.HomeClassifyActivity;
import com.quanora.home.activity.HomeSortActivity;
import com.quanora.home.activity.InterestActivity;
import com.quanora.home.activity.TagListActivity;
import com.quanora.home.activity.UninterestedActivity;
import com.quanora.home.databinding.IncludeHomeMessageBinding;
import com.quanora.server.StandInServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home tab jobs, each from the app's start (Ann logged in, main screen, home tab) against the
 * stand-in server, with articles another user (Bob) published through the server's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The rule the instance helpers wait through; ArticleJobsTest reaches it through its own
     * instance of this class.
     */
    @Rule public AppRule app = new AppRule();

    @Test
    @Config(qualifiers = "h4000dp")
    public void latestAndFollowingFeedsShowEachKindOfArticle() {
        String bob = StandInServer.createUser("13900000001", "pass1234", "Bob");
        String plain = post(bob, "{'content':'只有文字'}");
        post(bob, "{'content':'一张图','images':" + images(1) + "}");
        post(bob, "{'content':'很多图','images':" + images(5) + "}");
        post(bob, "{'content':'一段视频','showType':2,'video':'" + file("v.mp4") + "','cover':'" + file("c.png") + "'}");
        richPost(bob, "长文标题", "<p>长文正文</p>");
        // A forward of the plain post, the sixth kind of card.
        forward(bob, plain, "转发一下");
        String ann = app.logIn("13800000001", "pass1234", "Ann");
        Activity main = app.launch();

        RecyclerView latest = feed(main, 1);
        // Six articles of six kinds give six cards.
        app.idleUntil(() -> count(latest) == 6);
        // Compared as sets: each card kind must appear, in any order.
        assertEquals(new HashSet<>(Arrays.asList(R.layout.item_home_forward, R.layout.item_home_long, R.layout.item_home_video,
                R.layout.item_home_image_many, R.layout.item_home_image, R.layout.item_home_plainttext)), new HashSet<>(layouts(latest)));
        List<String> seen = new ArrayList<>();
        // Texts of all six rows are pooled, so it does not matter which card shows which text.
        for (int i = 0; i < 6; i++) seen.addAll(textsIn(row(latest, i)));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("转发一下", "@Bob", "长文标题", "一段视频", "很多图", "一张图", "只有文字")));

        // follow Bob from the first card; the following feed then holds his six articles
        IncludeHomeMessageBinding card = DataBindingUtil.getBinding(row(latest, 0).findViewById(R.id.message));
        // Every card has the same author, so the first card's follow button serves.
        card.attentionLayout.performClick();
        long bobId = StandInServer.userId(bob);
        app.idleUntil(() -> following(ann).contains(bobId));
        // Exactly one user is followed, and it is the author.
        assertEquals(Arrays.asList(bobId), following(ann));
        // the following page showed nothing at start; tapping its tab again reloads it
        main.findViewById(R.id.attention).performClick();
        app.idle(300);
        main.findViewById(R.id.attention).performClick();
        // Page 0 of the home tab is the following feed.
        RecyclerView follow = feed(main, 0);
        app.idleUntil(() -> count(follow) == 6);
        // Same articles, so the following feed lists the same card kinds in the same order as the
        // latest one.
        assertEquals(layouts(latest), layouts(follow));
    }

    @Test
    public void latestFeedPullsToRefreshAndLoadsTheNextPage() {
        String bob = StandInServer.createUser("13900000001", "pass1234", "Bob");
        // Twelve posts, more than the feed's first page.
        for (int i = 1; i <= 12; i++) post(bob, "{'content':'第" + i + "条'}");
        app.logIn("13800000001", "pass1234", "Ann");
        Activity main = app.launch();
        frames(main); // the first frames: the home header lays itself out expanded
        RecyclerView latest = feed(main, 1);
        // The first page holds 10 of the 12.
        app.idleUntil(() -> count(latest) == 10);

        // Bob posts again; a pull on the list shows it first
        post(bob, "{'content':'刚发的'}");
        // A 300 px downward drag from near the list's top is the pull.
        drag(latest, 300);
        frames(main); // the spinner's animation runs; at its end the refresh starts
        app.idleUntil(() -> AppRule.texts(latest).contains("刚发的"));
        // Row 0 shows the new post, so the refresh put it first.
        assertTrue(textsIn(row(latest, 0)).contains("刚发的"));

        // swiping up to the end of the list brings the next page
        for (int i = 0; i < 8 && count(latest) == 10; i++) drag(latest, -250);
        // The 12 earlier posts plus the new one make 13.
        app.idleUntil(() -> count(latest) == 13);
        assertEquals(13, count(latest));
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 13; i++) {
            // Keeps only the posts' texts, "第n条" or the new one.
            for (String t : textsIn(row(latest, i))) if (t.matches("第\\d+条|刚发的")) shown.add(t);
        }
        // 13 different texts in 13 rows: the second page repeated none of the first.
        assertEquals(13, shown.size());
    }

    @Test
    public void followingFeedSortPickerNarrowsItToFollowedUsers() {
        String bob = StandInServer.createUser("13900000001", "pass1234", "Bob");
        String carl = StandInServer.createUser("13900000002", "pass1234", "Carl");
        post(bob, "{'content':'Bob的动态'}");
        post(carl, "{'content':'#游戏# 聊聊游戏'}");
        String ann = app.logIn("13800000001", "pass1234", "Ann");
        // The follow of the author and the watch of topic "游戏" are made on the server, so the
        // following feed holds the author's post and the post marked #游戏#.
        StandInServer.check(StandInServer.call("POST", "user/v1/watchUser", ann, "{\"userId\":" + StandInServer.userId(bob) + ",\"optType\":1}"));
        StandInServer.check(StandInServer.call("POST", "topic/v1/watch", ann, "{\"topic\":\"游戏\",\"optType\":1}"));
        Activity main = app.launch();
        main.findViewById(R.id.attention).performClick();
        RecyclerView follow = feed(main, 0);
        // Two posts: one by the followed user, one under the watched topic.
        app.idleUntil(() -> count(follow) == 2);

        // The sort header is the first child of R.id.header, found in the list's grandparent.
        View sortHeader = ((ViewGroup) ((View) follow.getParent().getParent()).findViewById(R.id.header)).getChildAt(0);
        assertTrue(textsIn(sortHeader).contains("全部"));
        sortHeader.performClick();
        Activity picker = app.next();
        assertEquals(HomeSortActivity.class, picker.getClass());
        // The picker offers all, users and topics, in that order.
        assertEquals(Arrays.asList("全部", "用户", "话题"), textsIn(picker.findViewById(R.id.linear)));
        // Picking users closes the picker and reloads the feed with only the followed user's post.
        withText(picker.getWindow().getDecorView(), "用户").performClick();
        assertTrue(picker.isFinishing());
        app.idleUntil(() -> count(follow) == 1);
        assertTrue(textsIn(row(follow, 0)).contains("Bob的动态"));
        // The header keeps showing the choice.
        assertTrue(textsIn(sortHeader).contains("用户"));
    }

    @Test
    public void notInterestedPickerTakesTheCardAway() {
        String bob = StandInServer.createUser("13900000001", "pass1234", "Bob");
        post(bob, "{'content':'旧的'}");
        post(bob, "{'content':'又是旧闻'}");
        app.logIn("13800000001", "pass1234", "Ann");
        Activity main = app.launch();
        RecyclerView latest = feed(main, 1);
        app.idleUntil(() -> count(latest) == 2);
        View card = row(latest, 0);
        // Row 0's text is read from the card rather than assumed, so the test holds for either
        // feed order.
        String text = textsIn(card).contains("又是旧闻") ? "又是旧闻" : "旧的";

        IncludeHomeMessageBinding message = DataBindingUtil.getBinding(card.findViewById(R.id.message));
        message.attentionIcon.performClick(); // the card's close button (binding_15)
        Activity picker = app.next();
        assertEquals(UninterestedActivity.class, picker.getClass());
        withText(picker.getWindow().getDecorView(), "重复、旧闻").performClick();
        assertTrue(picker.isFinishing());
        // No server state is waited on here; 300 ms of looper time lets the removal show.
        app.idle(300);
        assertEquals(1, count(latest));
        // The remaining card is the other post.
        assertFalse(textsIn(row(latest, 0)).contains(text));
        // The toast echoes the chosen reason.
        assertEquals("重复、旧闻", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryTabOpensACategoryPageWithItsArticles() {
        String bob = StandInServer.createUser("13900000001", "pass1234", "Bob");
        post(bob, "{'content':'客户端的事','tagIds':[201]}");
        post(bob, "{'content':'服务端的事','tagIds':[202]}");
        app.logIn("13800000001", "pass1234", "Ann");
        Activity main = app.launch();
        // R.id.classify is the home tab's category tab.
        main.findViewById(R.id.classify).performClick();
        frames(main); // the pager scrolls to the page
        RecyclerView categories = feed(main, 2);
        app.idleUntil(() -> count(categories) > 0);
        // 6 + 4 + 4 + 4 + 3 + 3 + 3 = 27 rows in the category list.
        assertEquals(6 + 4 + 4 + 4 + 3 + 3 + 3, count(categories));

        tap(rowWithText(categories, "客户端"));
        Activity page = app.next();
        assertEquals(HomeClassifyActivity.class, page.getClass());
        // The page's texts include its group name and its tab names.
        assertTrue(AppRule.texts(page).containsAll(Arrays.asList("技术", "客户端", "服务端", "引擎", "工具")));
        ViewPager pages = page.findViewById(R.id.pager);
        // The first tab's list is reached through the pager's adapter, so getItem must return the
        // fragment on screen, whose view is read.
        RecyclerView list = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.recycler);
        app.idleUntil(() -> count(list) == 2);
        // One sort-bar header row, then one plain-text card: the single post of the first
        // category.
        assertEquals(Arrays.asList(R.layout.header_sort_bar, R.layout.item_home_plainttext), layouts(list));
        assertTrue(textsIn(row(list, 1)).contains("客户端的事"));
        // the next tab holds the other category's article
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1).performClick();
        // The tap above hits child 1 of the tab strip, the second tab; frames let the pager scroll
        // to its page.
        frames(page);
        RecyclerView second = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.recycler);
        app.idleUntil(() -> count(second) == 2);
        assertTrue(textsIn(row(second, 1)).contains("服务端的事"));
    }

    @Test
    public void aTagOnACardOpensTheTagsArticleList() {
        String bob = StandInServer.createUser("13900000001", "pass1234", "Bob");
        post(bob, "{'content':'别的','tagIds':[301]}");
        post(bob, "{'content':'也是客户端','tagIds':[201]}");
        post(bob, "{'content':'带客户端标签','tagIds':[201]}");
        app.logIn("13800000001", "pass1234", "Ann");
        Activity main = app.launch();
        RecyclerView latest = feed(main, 1);
        app.idleUntil(() -> count(latest) == 3);

        // Finds the tag text inside the card of the tagged post and taps it.
        withText(rowWithText(latest, "带客户端标签"), "客户端").performClick();
        Activity tagList = app.next();
        assertEquals(TagListActivity.class, tagList.getClass());
        assertTrue(AppRule.texts(tagList).contains("客户端"));
        RecyclerView list = tagList.findViewById(R.id.recycler);
        // Two posts carry the tag; the other post must not appear.
        app.idleUntil(() -> count(list) == 2);
        List<String> seen = new ArrayList<>(textsIn(row(list, 0)));
        seen.addAll(textsIn(row(list, 1)));
        assertTrue(seen.containsAll(Arrays.asList("带客户端标签", "也是客户端")));
        assertFalse(seen.contains("别的"));
    }

    @Test
    public void interestTagsAreSavedAndNoneChosenIsRefused() {
        String ann = app.logIn("13800000001", "pass1234", "Ann");
        app.launch();
        // The interest screen is opened by its ARouter path.
        ARouter.getInstance().build("/home/interest_activity").navigation();
        Activity interests = app.next();
        assertEquals(InterestActivity.class, interests.getClass());
        RecyclerView tags = interests.findViewById(R.id.recycler);
        app.idleUntil(() -> count(tags) > 0);

        // nothing chosen yet: the screen asks for one
        interests.findViewById(R.id.login).performClick();
        assertEquals("至少选择一项", ShadowToast.getTextOfLatestToast());
        // The refused submit saved nothing.
        assertTrue(chosenInterests(ann).isEmpty());

        // Two categories are picked by tapping their rows.
        tap(rowWithText(tags, "客户端"));
        tap(rowWithText(tags, "原画"));
        interests.findViewById(R.id.login).performClick();
        app.idleUntil(() -> chosenInterests(ann).size() == 2);
        // chosenInterests walks the server's category tree, so the expected order is the tree's
        // order of the two names.
        assertEquals(Arrays.asList("客户端", "原画"), chosenInterests(ann));
    }

    // ---- helpers shared with ArticleJobsTest ----

    /** Publishes a short post as the user of token (JSON with ' for "); returns its id. */
    static String post(String token, String json) {
        // Single quotes become double quotes so callers can write JSON in Java without escapes;
        // any apostrophe in the content is turned too.
        return id(StandInServer.call("POST", "article/v1/shortPublish", token, json.replace('\'', '"')));
    }

    /**
     * A titled article with HTML content, built with Gson so its quotes are escaped; returns the
     * new id.
     */
    static String richPost(String token, String title, String html) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", html);
        return id(StandInServer.call("POST", "article/v1/richPublish", token, o.toString()));
    }

    /**
     * Forwards srcId with the given words; returns the new article's id.
     */
    static String forward(String token, String srcId, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("srcArticleId", srcId);
        o.addProperty("content", text);
        return id(StandInServer.call("POST", "article/v1/forward", token, o.toString()));
    }

    private static String id(String response) {
        // Reads articleId from the checked reply.
        return StandInServer.check(response).getAsJsonObject().get("articleId").getAsString();
    }

    /** A file address on the stand-in server. */
    static String file(String name) {
        // For example file("v.mp4") gives baseUrl + "files/v.mp4".
        return StandInServer.baseUrl() + "files/" + name;
    }

    /**
     * n image entries with URLs p0.png to p(n-1).png and a fixed 300 × 200 size; n = 0 gives an
     * empty array.
     */
    static String images(int n) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("imageUrl", file("p" + i + ".png"));
            o.addProperty("width", 300);
            o.addProperty("height", 200);
            a.add(o);
        }
        // Double quotes are turned to single so the array can sit inside post()'s JSON, which
        // turns them back.
        return a.toString().replace('"', '\'');
    }

    /** The ids of the users the user of token follows. */
    static List<Long> following(String token) {
        // The user's id is taken from the token, so the list is that user's follows.
        long me = StandInServer.userId(token);
        // Only page 1 of 50 is read; follows beyond that are not listed.
        JsonArray list = StandInServer.check(StandInServer.call("POST", "user/v1/followingByUserId", token,
                "{\"userId\":" + me + ",\"page\":1,\"pageSize\":50}")).getAsJsonObject().getAsJsonArray("list");
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : list) ids.add(e.getAsJsonObject().get("userId").getAsLong());
        return ids;
    }

    /** The names of the categories the server holds as the user's interests. */
    static List<String> chosenInterests(String token) {
        List<String> out = new ArrayList<>();
        // The tree's top-level entries hold child categories; the cacheKey passed is x.
        for (JsonElement top : StandInServer.check(StandInServer.call("GET", "category/v1/findTree?cacheKey=x", token, null)).getAsJsonArray()) {
            for (JsonElement c : top.getAsJsonObject().getAsJsonArray("child")) {
                // A child whose "zt" is true counts as chosen.
                if (c.getAsJsonObject().get("zt").getAsBoolean()) out.add(c.getAsJsonObject().get("name").getAsString());
            }
        }
        return out;
    }

    /** The list of one page of the home tab (0 following, 1 latest, 2 categories). */
    RecyclerView feed(Activity main, int page) {
        // The main screen's pager holds the tabs; its page 0 is the home fragment, whose own pager
        // holds the feeds.
        ViewPager tabs = main.findViewById(R.id.pager);
        Fragment home = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0);
        ViewPager pages = home.getView().findViewById(R.id.pager);
        // Depends on the adapter's getItem returning the fragment already attached, since its view
        // is read.
        Fragment f = ((FragmentPagerAdapter) pages.getAdapter()).getItem(page);
        return f.getView().findViewById(R.id.recycler);
    }

    static int count(RecyclerView list) {
        // The adapter's count, so rows not laid out count too.
        return list.getAdapter().getItemCount();
    }

    static List<Integer> layouts(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        UniversalAdapter a = (UniversalAdapter) list.getAdapter();
        // Each item model names its layout; header rows such as the sort bar are listed too.
        for (int i = 0; i < a.getItemCount(); i++) out.add(a.getItemModel(i).getLayoutRes());
        return out;
    }

    /** The texts of the shown TextViews under v, in layout order (on screen or not). */
    static List<String> textsIn(View v) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, so its texts are skipped.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Empty texts are left out, so blank labels add nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textsIn(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The shown view under root whose text is text. */
    static View withText(View root, String text) {
        // Returns null when nothing matches; a caller that clicks the result then fails with a
        // NullPointerException.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Depth-first, so the first match in layout order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first row of the list showing text, scrolled into view. */
    View rowWithText(RecyclerView list, String text) {
        // Each row is scrolled into view in turn to read it, since only bound rows have texts.
        for (int i = 0; i < count(list); i++) {
            View r = row(list, i);
            if (textsIn(r).contains(text)) return r;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Scrolls row i into view and returns its view, laid out and bound. */
    View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        // Scrolling only requests a layout; the holder appears after the looper runs.
        app.idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        // Reached when the wait ended without a holder for row i.
        if (h == null) throw new AssertionError("row " + i + " of " + count(list) + " not shown");
        return h.itemView;
    }

    /** A finger drag over the view, dy pixels down (negative: up), in steps. */
    void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The finger starts 20 px inside the edge opposite the drag, so the drag stays over the
        // view; for a 1000 px tall view and dy -250 it goes from 980 to 730 below the top.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + (dy > 0 ? 20 : v.getHeight() - 20);
        // Events go to the root so parents, such as a refresh layout around a list, see them as on
        // a device.
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
        // Ten moves 20 ms apart, each a tenth of dy further.
        for (int i = 1; i <= 10; i++) {
            e = MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        // The finger lifts at 400 ms, after the last move at 200 ms.
        e = MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
        // Frames let the scroll and any animation the drag started run.
        frames(v);
    }

    /**
     * Draws the window for a few frames as a phone does and Robolectric does not: each frame sets
     * the window's drawing time (view animations run by it), tells scroll listeners of scrolls
     * (SmartRefreshLayout starts load-more so) and draws the views.
     */
    void frames(Activity activity) {
        frames(activity.getWindow().getDecorView());
    }

    void frames(View any) {
        View root = any.getRootView();
        // At least 1 × 1, since Bitmap.createBitmap refuses a zero size on a view not yet laid
        // out.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // mAttachInfo is a hidden View field, read by reflection; its mDrawingTime is the frame
        // time view animations read.
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        // Eight frames with 50 ms of looper time each, about 400 ms in all.
        for (int i = 0; i < 8; i++) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            // ViewTreeObserver's hidden dispatchOnScrollChanged tells scroll listeners, as a
            // device does before each draw.
            ReflectionHelpers.callInstanceMethod(root.getViewTreeObserver(), "dispatchOnScrollChanged");
            root.draw(new Canvas(bmp));
            app.idle(50);
        }
    }
}
