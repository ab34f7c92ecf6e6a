/*
 * Runs whole publishing journeys through the real screens, starting from MainActivity via AppRule
 * and checking the outcome both through StandInServer calls and in the rendered views. setUp seeds
 * two users, a follow, one earlier post and a gallery of two PNGs, points OssUploader at the
 * rule's server and registers Gallery as the "media" provider the picker reads. The helpers chain
 * screens: open clicks a view and returns the activity it started, tap and tapRow wait for a list
 * row before touching it, submit waits out the editors' three-second guard and awaitDialog waits
 * for a new result dialog. Gallery's lists are static and are cleared in setUp before each test.
 */
package com.quanora.user.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanora.app.AppRule;
import com.quanora.app.activity.MainActivity;
import com.quanora.home.activity.HomeDetailActivity;
import com.quanora.home.fragment.BoutiqueFragment;
import com.quanora.home.fragment.HomeFragment;
import com.quanora.server.StandInServer;
import com.quanora.user.Backend;
import com.quanora.user.R;
import com.quanora.user.oss.OssUploader;
import com.quanora.user.richtext.activity.AddTagActivity;
import com.quanora.user.richtext.activity.CommentEditActivity;
import com.quanora.user.richtext.activity.LongEditActivity;
import com.quanora.user.richtext.activity.ReleaseActivity;
import com.quanora.user.richtext.activity.RichRemindActivity;
import com.quanora.user.richtext.activity.RichTopicActivity;
import com.quanora.user.richtext.activity.ShortEditActivity;
import com.quanora.user.widget.EmojiRichEditText;
import com.tencent.smtt.sdk.WebView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing, as a user does it from the main screen's "+" (ReleaseActivity) and the latest feed,
 * against the stand-in server: short post, long article, comment editor, tags; and the empty post
 * the short editor refuses. The phone around the app: the gallery stand-in reads the device's
 * pictures and videos from MediaStore (here a provider for "media" over two PNGs in DCIM/Camera
 * and the videos a test adds); Robolectric takes "localhost" for an IP address, which a device
 * does not (the OSS SDK would then send no Host header), hence the NumericAddresses shadow. The
 * editors have no emoji panel (their emoji button is never shown), so emoji come from the
 * keyboard, typed into the field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Backend.NumericAddresses.class)
public class PublishJobsTest {

    /**
     * The rule launches the app, hands over the next started activity, idles the looper and knows
     * the server URL.
     */
    @Rule public AppRule app = new AppRule();

    private String annToken;
    private String bobToken;

    /**
     * Ann is logged in and follows Bob; Bob has posted about #游戏# with the tag 策划, so the topic
     * picker, the @ picker and the frequent tags have something to offer. Uploads go to the
     * stand-in server's storage; the gallery holds two pictures.
     */
    @Before
    public void setUp() throws Exception {
        // The logged-in user's token, used for the feed and comment queries.
        annToken = app.logIn("13800000131", "pass1234", "Ann");
        // The second user exists only on the server; its token is used to read its remind list and
        // to post.
        bobToken = StandInServer.createUser("13800000132", "pass1234", "Bob");
        StandInServer.check(StandInServer.call("POST", "user/v1/watchUser", annToken,
                "{\"userId\":" + StandInServer.userId(bobToken) + ",\"optType\":1}"));
        // Tag id 101 is the one later found as 策划 and asserted on the long article.
        StandInServer.check(StandInServer.call("POST", "article/v1/shortPublish", bobToken,
                "{\"showType\":1,\"content\":\"#游戏# 周末开黑\",\"tagIds\":[101]}"));
        // The trailing slash is stripped so the URI yields its port and the host name carries no
        // slash.
        String base = app.url.replaceAll("/$", "");
        // The endpoint names localhost with the server's port, which the NumericAddresses shadow
        // resolves.
        OssUploader.INSTANCE.setEndpoint("http://localhost:" + URI.create(base).getPort());
        OssUploader.INSTANCE.setHostName(base);
        // Static lists outlive each test, so they are emptied before the gallery is filled again.
        Gallery.pictures.clear();
        Gallery.videos.clear();
        Gallery.pictures.add(picture("IMG_1.png", 64, 48));
        Gallery.pictures.add(picture("IMG_2.png", 40, 30));
        // Registers Gallery under the authority "media", so queries on the MediaStore content URIs
        // reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    @Test
    public void shortPostWithImagesTopicAndRemindShowsInTheLatestFeed() throws Exception {
        MainActivity main = (MainActivity) app.launch();
        // The dongtai entry of the chooser opens the short editor.
        ShortEditActivity editor = (ShortEditActivity) open(publishChooser(main), R.id.dongtai);
        // The editor's open time, which submit needs for its wait.
        long opened = System.currentTimeMillis();
        EmojiRichEditText rich = editor.findViewById(R.id.rich);
        type(rich, "周末去玩 ");
        // The topic picker offers #游戏# from the post made in setUp.
        pick(open(editor, R.id.topic_iv), RichTopicActivity.class, "游戏");
        type(rich, " 约 ");
        pick(open(editor, R.id.remind_iv), RichRemindActivity.class, "Bob");
        MediaActivity gallery = (MediaActivity) open(editor, R.id.image_iv);
        ListView photos = find(gallery, ListView.class);
        // Both gallery rows must be laid out before they can be clicked.
        app.idleUntil(() -> photos.getChildCount() == 2);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        button(gallery, "确定").performClick();
        assertEquals(3, ((FlexboxLayout) editor.findViewById(R.id.images)).getChildCount()); // two pictures and "+"

        submit(editor, opened);
        Dialog done = awaitDialog();
        // The result dialog says the post was published and the editor is closing.
        assertTrue(texts(done).contains("发布成功"));
        assertTrue(editor.isFinishing());

        // The newest post comes first in the latest feed.
        JsonObject post = latest().get(0).getAsJsonObject();
        // The topic is sent as #游戏# and the remind as @ followed by the display name and a space.
        assertEquals("周末去玩 #游戏# 约 @Bob ", post.get("content").getAsString());
        assertEquals(1, post.getAsJsonArray("topicIds").size());
        JsonArray images = post.getAsJsonArray("images");
        assertEquals(2, images.size());
        // Two stored objects, one per picture; key 0 belongs to the first picture and the first
        // image entry.
        List<String> keys = StandInServer.storedKeys();
        assertEquals(2, keys.size());
        assertEquals(app.url + keys.get(0), images.get(0).getAsJsonObject().get("imageUrl").getAsString());
        assertEquals(64, images.get(0).getAsJsonObject().get("width").getAsInt());
        // The first picture is stored as is: the stored object has the source file's byte count.
        assertEquals(new File((String) Gallery.pictures.get(0)[0]).length(), StandInServer.storedFile(keys.get(0)).length);
        // The mentioned user has one remind.
        assertEquals(1, StandInServer.check(StandInServer.call("POST", "message/v1/remindList", bobToken,
                "{\"page\":1,\"pageSize\":10}")).getAsJsonObject().getAsJsonArray("list").size());

        done.findViewById(R.id.common_dialog_cancel).performClick();
        main.findViewById(R.id.home_rb).performClick(); // Home again: the feed reloads
        BoutiqueFragment feed = latestFeed(main);
        // The reload is asynchronous, so this waits until the new post's text is shown.
        app.idleUntil(() -> shown(feed.getView()).contains("周末去玩"));
        assertTrue(shown(feed.getView()), shown(feed.getView()).contains("周末去玩"));
    }

    @Test
    public void longArticleWithTitleCoverImageAndLinkShowsAsALongArticle() throws Exception {
        MainActivity main = (MainActivity) app.launch();
        LongEditActivity editor = (LongEditActivity) open(publishChooser(main), R.id.wenzhang);
        long opened = System.currentTimeMillis();
        MediaActivity covers = (MediaActivity) open(editor, R.id.add_cover);
        tapRow(find(covers, ListView.class), 0); // cropped to 2:1 and uploaded
        // The cover row turns visible once the cropped cover has uploaded.
        app.idleUntil(() -> editor.findViewById(R.id.add_cover_rv).getVisibility() == View.VISIBLE);
        ((EditText) editor.findViewById(R.id.add_title_et)).setText("关卡设计笔记");
        EmojiRichEditText rich = editor.findViewById(R.id.rich);
        type(rich, "第一关要短");
        // The second gallery row becomes the image in the article body.
        tapRow(find(open(editor, R.id.image_iv), ListView.class), 1);
        // Two stored keys: the cover first, then the body image; the editor must also have
        // finished uploading.
        app.idleUntil(() -> StandInServer.storedKeys().size() == 2 && !rich.isUploading());
        editor.findViewById(R.id.link_iv).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.link_et)).setText("https://example.com/levels");
        ((EditText) link.findViewById(R.id.title_et)).setText("参考");
        link.findViewById(R.id.common_dialog_sure).performClick();
        AddTagActivity tags = (AddTagActivity) open(editor, R.id.add_tag);
        tap(tags.findViewById(R.id.recycler), "策划"); // a frequent tag
        tags.findViewById(R.id.right_text_layout).performClick();
        // The editor shows the chosen tag's name on its tag button.
        assertEquals("策划", ((TextView) editor.findViewById(R.id.add_tag)).getText().toString());

        submit(editor, opened);
        Dialog done = awaitDialog();
        done.findViewById(R.id.common_dialog_sure).performClick(); // 查看发布内容
        HomeDetailActivity detail = (HomeDetailActivity) app.next();
        JsonObject post = latest().get(0).getAsJsonObject();
        WebView page = detail.findViewById(R.id.web); // a long article is its web page
        app.idleUntil(() -> page.getUrl() != null);
        // The detail screen loads the article's contentUrl from the server.
        assertEquals(post.get("contentUrl").getAsString(), page.getUrl());

        assertEquals(3, post.get("showType").getAsInt());
        // The cover URL is the server URL followed by the first stored key.
        assertEquals(app.url + StandInServer.storedKeys().get(0), post.get("cover").getAsString());
        String html = post.get("content").getAsString();
        assertTrue(html, html.startsWith("第一关要短"));
        assertTrue(html, html.contains(app.url + StandInServer.storedKeys().get(1)));
        assertTrue(html, html.contains("https://example.com/levels"));
        // The tag sent is id 101, the frequent tag picked above.
        assertEquals(101, post.getAsJsonArray("tags").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void commentWithEmojiAndRemindShowsUnderItsArticle() throws Exception {
        MainActivity main = (MainActivity) app.launch();
        BoutiqueFragment feed = latestFeed(main);
        RecyclerView list = feed.getView().findViewById(R.id.recycler);
        // Waits until the feed's first row has a view holder.
        app.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first row is the post made in setUp, the only one in the feed.
        View bobsPost = list.findViewHolderForAdapterPosition(0).itemView;
        CommentEditActivity editor = (CommentEditActivity) open(bobsPost, R.id.comment_tv);
        long opened = System.currentTimeMillis();
        EmojiRichEditText small = editor.findViewById(R.id.edit_small);
        // The escape is one emoji written as a UTF-16 surrogate pair.
        type(small, "算我一个\uD83D\uDE00 ");
        pick(open(editor, R.id.remind_iv), RichRemindActivity.class, "Bob");

        // The comment editor's send button is issue, not right_text.
        submit(editor.findViewById(R.id.issue), opened);
        Dialog done = awaitDialog();
        assertTrue(texts(done).contains("评论成功"));
        done.findViewById(R.id.common_dialog_cancel).performClick();

        bobsPost.performClick();
        HomeDetailActivity detail = (HomeDetailActivity) app.next();
        View page = detail.getWindow().getDecorView();
        app.idleUntil(() -> shown(page).contains("算我一个"));
        // The detail page shows the comment with the emoji and the remind.
        assertTrue(shown(page), shown(page).contains("算我一个\uD83D\uDE00 @Bob"));
        String articleId = latest().get(0).getAsJsonObject().get("articleId").getAsString();
        JsonObject comment = StandInServer.check(StandInServer.call("POST", "comment/v1/list", annToken,
                "{\"articleId\":\"" + articleId + "\",\"page\":1,\"pageSize\":20}")).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // startsWith, because the stored content may carry more after the remind.
        assertTrue(comment.toString(), comment.get("content").getAsString().startsWith("算我一个\uD83D\uDE00 @Bob"));
        assertEquals(1, StandInServer.check(StandInServer.call("POST", "message/v1/remindList", bobToken,
                "{\"page\":1,\"pageSize\":10}")).getAsJsonObject().getAsJsonArray("list").size());
    }

    @Test
    public void tagsAreSearchedPickedAddedAndCappedAtThree() {
        MainActivity main = (MainActivity) app.launch();
        ShortEditActivity editor = (ShortEditActivity) open(publishChooser(main), R.id.dongtai);
        AddTagActivity screen = (AddTagActivity) open(editor, R.id.add_tag);
        EditText search = screen.findViewById(R.id.edit);
        RecyclerView found = screen.findViewById(R.id.recycler);
        FlexboxLayout chosen = screen.findViewById(R.id.flexbox);

        // "策" finds 策划.
        search.setText("策");
        tap(found, "策划");
        search.setText("独立游戏"); // no such tag yet: the screen offers to report it
        View report = screen.findViewById(R.id.not_tag);
        app.idleUntil(() -> report.getVisibility() == View.VISIBLE);
        report.performClick();
        app.idleUntil(() -> "已上报".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Enter searches again, so the newly reported tag shows as a row to tap.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        tap(found, "独立游戏");
        search.setText("交");
        tap(found, "交互");
        search.setText("数");
        tap(found, "数值"); // a fourth one is refused
        assertEquals(screen.getString(R.string.string_user_max_tag), ShadowToast.getTextOfLatestToast());
        assertEquals(3, chosen.getChildCount());

        screen.findViewById(R.id.right_text_layout).performClick();
        // The editor lists the chosen tags joined with 、 in pick order.
        assertEquals("策划、独立游戏、交互", ((TextView) editor.findViewById(R.id.add_tag)).getText().toString());
    }

    @Test
    public void anEmptyShortPostIsNotSent() {
        MainActivity main = (MainActivity) app.launch();
        ShortEditActivity editor = (ShortEditActivity) open(publishChooser(main), R.id.dongtai);
        long opened = System.currentTimeMillis();
        TextView send = editor.findViewById(R.id.right_text);
        // The send text is grey while the post is empty.
        assertEquals(editor.getResources().getColor(R.color.gray_user_c3c5cc), send.getCurrentTextColor());
        submit(editor, opened);
        // Gives any request 500 ms in which to happen before checking that the editor stayed open.
        app.idle(500);
        assertFalse(editor.isFinishing());
        assertEquals(1, latest().size()); // Bob's post only
    }

    @Test
    public void aVideoWhoseFrameCannotBeReadIsStillPickedInTheShortEditor() throws Exception {
        // An empty file, so no video frame can be read from it.
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/VID_1.mp4");
        video.createNewFile();
        // The video's row reports width and height 0.
        Gallery.videos.add(new Object[] {video.getPath(), 0, 0});
        MainActivity main = (MainActivity) app.launch();
        ShortEditActivity editor = (ShortEditActivity) open(publishChooser(main), R.id.dongtai);
        editor.findViewById(R.id.video_iv).performClick();
        // The dialog's local-video choice opens the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.local_video).performClick();
        tapRow(find(app.next(), ListView.class), 0);

        View tile = editor.findViewById(R.id.video_rv);
        app.idleUntil(() -> tile.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tile.getVisibility());
    }

    // ---------------------------------------------------------------------------------------

    /** The device's pictures and videos, as MediaStore answers for them (the gallery reads path, width, height). */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test share the same rows;
         * each row is path, width and height.
         */
        static final List<Object[]> pictures = new ArrayList<>();
        static final List<Object[]> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns match the order of each row's values.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT});
            // Prefix matching lets URIs below the content URI match too; any other URI gets an
            // empty cursor.
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                for (Object[] row : pictures) c.addRow(row);
            } else if (uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                for (Object[] row : videos) c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert gives null, delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picture in the camera folder, as its MediaStore row: path, width, height. */
    private static Object[] picture(String name, int w, int h) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Creates DCIM/Camera under external storage if it is missing.
        dir.mkdirs();
        File f = new File(dir, name);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // A gradient, so the PNG is not uniform: red grows with x and green with y, e.g. pixel
        // (10, 5) gets red 40 and green 20; with width 64 red peaks at 252, inside a byte.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, (x * 4) << 16 | (y * 4) << 8);
        ImageIO.write(img, "png", f);
        return new Object[] {f.getPath(), w, h};
    }

    private Activity publishChooser(MainActivity main) {
        // The "+" tab opens ReleaseActivity, the chooser of what to publish.
        main.findViewById(R.id.tab_add).performClick();
        Activity release = app.next();
        assertEquals(ReleaseActivity.class, release.getClass());
        return release;
    }

    /** Clicks the view and returns the screen it opens. */
    private Activity open(Activity from, int id) {
        // Id 0 means the found view itself is clicked.
        return open(from.findViewById(id), 0);
    }

    private Activity open(View root, int id) {
        (id == 0 ? root : root.findViewById(id)).performClick();
        // The activity the click started, or null when nothing was started.
        Activity next = app.next();
        if (next == null) throw new AssertionError("nothing opened");
        return next;
    }

    private static void type(EditText field, String text) {
        // Inserts at the cursor, or at the end when there is no selection (-1), then moves the
        // cursor to the end so the next typing follows on.
        field.getText().insert(field.getSelectionEnd() < 0 ? field.length() : field.getSelectionEnd(), text);
        field.setSelection(field.length());
    }

    private void pick(Activity picker, Class<? extends Activity> type, String label) {
        assertEquals(type, picker.getClass());
        tap(picker.findViewById(R.id.recycler), label);
        // A picker closes after a pick.
        assertTrue(picker.isFinishing());
    }

    /** A tap on the row showing label, once it shows (the lists hear taps through a gesture detector). */
    private void tap(RecyclerView list, String label) {
        // Waits until the row exists and the list has settled.
        app.idleUntil(() -> row(list, label) != null);
        View item = row(list, label); // as shown now, after the last turn of the looper
        if (item == null) throw new AssertionError("no row " + label + " in " + AppRule.texts(list));
        // The touch goes to the centre of the row.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up carry the same time, making a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        app.idle(ViewConfiguration.getDoubleTapTimeout() + 100); // the next tap is not a double tap
    }

    /** The row showing label, when what the list shows is its adapter's data (no change pending). */
    private static View row(RecyclerView list, String label) {
        // While updates or a layout are pending, the child views may not match the adapter data,
        // so no row is returned.
        if (list.hasPendingAdapterUpdates() || list.isLayoutRequested()) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // contains, so the label may be part of a longer row text.
            for (String t : AppRule.texts(list.getChildAt(i))) if (t.contains(label)) return list.getChildAt(i);
        }
        return null;
    }

    private void tapRow(ListView rows, int position) {
        // Waits until enough rows are laid out for the position to exist.
        app.idleUntil(() -> rows.getChildCount() > position);
        rows.performItemClick(rows.getChildAt(position), position, position);
    }

    /** The editors take a submit 3 s after they opened at the earliest. */
    private void submit(Activity editor, long opened) {
        submit(editor.findViewById(R.id.right_text), opened);
    }

    private void submit(View button, long opened) {
        while (System.currentTimeMillis() - opened <= 3100) app.idle(100);
        button.performClick();
    }

    private Dialog awaitDialog() {
        // The previous dialog is remembered so an older one is not taken as the result.
        Dialog before = ShadowDialog.getLatestDialog();
        // The result dialog is a new, showing dialog that has a sure button.
        app.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog; last toast: " + ShadowToast.getTextOfLatestToast(), d != before && d.isShowing());
        return d;
    }

    private static String shown(View v) {
        // All texts in the view tree joined with "|", for contains checks and readable failure
        // messages.
        return String.join("|", AppRule.texts(v));
    }

    private static List<String> texts(Dialog d) {
        return AppRule.texts(d.getWindow().getDecorView());
    }

    /**
     * The first page of the latest feed, as the logged-in user sees it.
     */
    private JsonArray latest() {
        return StandInServer.check(StandInServer.call("POST", "feed/v1/latest", annToken, "{\"page\":1,\"pageSize\":10}"))
                .getAsJsonObject().getAsJsonArray("list");
    }

    private BoutiqueFragment latestFeed(MainActivity main) {
        // The latest feed is a BoutiqueFragment inside HomeFragment's child fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof BoutiqueFragment) return (BoutiqueFragment) c;
                }
            }
        }
        throw new AssertionError("no latest feed");
    }

    private static <T extends View> T find(Activity a, Class<T> type) {
        // Searches depth first from the window's decor view and takes the first match.
        T v = find(a.getWindow().getDecorView(), type, null);
        if (v == null) throw new AssertionError("no " + type.getSimpleName());
        return v;
    }

    private static Button button(Activity a, String text) {
        return find(a.getWindow().getDecorView(), Button.class, text);
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // The text is compared only when one is given; the view is then read as a TextView.
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are searched in order, so the first match in depth-first order wins.
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
