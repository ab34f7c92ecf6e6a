/*
 * Checks what EditApiServiceImpl sends for each kind of post, reading every result back through
 * StandInServer's article detail. shortEditor and longEditor build the real editor screens to get
 * their models; longEditor captures the LongEditModel from the openEditor callback and then builds
 * the started activity. Each publish call appends its boolean outcome to results, and a test waits
 * on that list's size before fetching the article by the model's aid, so a second publish in one
 * test must wait for two entries. The cases cover text formatting per kind, media sent only with
 * uploaded URLs, a failed image upload, fitting a wide image and where a quote and a link land.
 */
package com.quanora.user.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.quanora.richtext.html.SpanFactory;
import com.quanora.richtext.span.RichTopicSpan;
import com.quanora.richtext.span.UploadImageSpan;
import com.quanora.server.StandInServer;
import com.quanora.user.Backend;
import com.quanora.user.R;
import com.quanora.user.richtext.activity.LongEditActivity;
import com.quanora.user.richtext.activity.ShortEditActivity;
import com.quanora.user.richtext.model.LongEditModel;
import com.quanora.user.richtext.model.ShortEditModel;
import com.quanora.user.richtext.service.EditApiServiceImpl;
import com.quanora.user.widget.EmojiRichEditText;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What EditApiServiceImpl makes of an editor's content, per kind of post; the whole publishing job is PublishJobsTest's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = Backend.NumericAddresses.class)
public class EditorPublishTest {
    /**
     * Holds the PNG files written with ImageIO; JUnit deletes the folder after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private String token;
    /**
     * One entry per publish that has answered; tests wait on how many there are.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = Backend.start();
        token = Backend.signIn("13800000051");
    }

    /**
     * Builds the same content each time: a first line, a blank line, a topic span and " 三". Short
     * posts must send it as text with newlines, long ones as HTML with br tags.
     */
    private static Editable text() {
        Editable text = SpanFactory.INSTANCE.toEditable("第一行\n\n");
        text.append(SpanFactory.INSTANCE.createTopicSpan("话题", -1, "#", "#", "", "", RichTopicSpan.Companion.getDefaultColor()));
        return text.append(" 三");
    }

    private ShortEditModel shortEditor() {
        // setup takes the activity through its start-up; its data-binding model is what the
        // service reads the post from.
        return Robolectric.buildActivity(ShortEditActivity.class).setup().get().binding.getModel();
    }

    private LongEditModel longEditor() {
        // ARouter is initialised on the application before openEditor starts anything through it.
        ARouter.init(app);
        // A one-element array lets the lambda pass the model out.
        LongEditModel[] model = new LongEditModel[1];
        LongEditActivity.Companion.openEditor(null, null, true, (pending, shortModel, longModel) -> {
            model[0] = longModel;
            return Unit.INSTANCE;
        }, null);
        // The editor is built from the intent openEditor started; model[0] is read only after
        // that.
        Robolectric.buildActivity(LongEditActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return model[0];
    }

    private JsonObject publishShort(ShortEditModel model, Editable text) {
        // Adding to a list always returns true, so both branches give Unit; the add itself is what
        // counts.
        EditApiServiceImpl.INSTANCE.postShortEdit(text, model, ok -> results.add(ok) ? Unit.INSTANCE : Unit.INSTANCE, false);
        Backend.await(() -> !results.isEmpty());
        return article(model.getAid());
    }

    private JsonObject article(String id) {
        // check unwraps the server's reply and the article comes back as a JSON object.
        return StandInServer.check(StandInServer.call("GET", "article/v1/detail?articleId=" + id, token, null)).getAsJsonObject();
    }

    @Test
    public void shortPostsSendNewlinesLongOnesKeepHtmlBreaks() {
        JsonObject post = publishShort(shortEditor(), text());
        // showType 1 for a plain short post; the video post below gets 2 and a long article 3.
        assertEquals(1, post.get("showType").getAsInt());
        // The topic span is written as #话题# and both newlines are kept.
        assertEquals("第一行\n\n#话题# 三", post.get("content").getAsString());
        // no tags chosen: none sent
        assertEquals(0, post.getAsJsonArray("tags").size());

        LongEditModel model = longEditor();
        EditApiServiceImpl.INSTANCE.postLongEdit(text(), model, ok -> results.add(ok) ? Unit.INSTANCE : Unit.INSTANCE, false);
        // Two entries now: the short post's and this one's.
        Backend.await(() -> results.size() == 2);
        post = article(model.getAid());
        assertEquals(3, post.get("showType").getAsInt());
        // Each newline becomes a br tag in a long article.
        assertEquals("第一行<br><br>#话题# 三", post.get("content").getAsString());
        // no title and no cover: none sent
        assertEquals("", post.get("title").getAsString());
        assertEquals("", post.get("cover").getAsString());
    }

    @Test
    public void mediaIsSentOnlyWithItsUploadedUrls() throws Exception {
        ShortEditModel model = shortEditor();
        ShortEditActivity editor = model.getActivity();
        File picture = folder.newFile("a.png");
        // A real 40 by 30 PNG on disk, so the picked image can be read.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // A mutable list holding the one picked picture.
        List<MediaBean> picked = new ArrayList<>(Collections.singletonList(new MediaBean(picture.getPath(), 40, 30)));
        model.setImages((FlexboxLayout) editor.findViewById(R.id.images), (ImageView) editor.findViewById(R.id.image_iv),
                new ImageMultipleResultEvent(picked));
        // pictures picked but never uploaded: no request (it would open the progress dialog)
        EditApiServiceImpl.INSTANCE.postShortEdit(text(), model, ok -> results.add(ok) ? Unit.INSTANCE : Unit.INSTANCE, false);
        // No dialog at all shows the service returned before any request was made.
        assertNull(ShadowDialog.getLatestDialog());

        // The picture is removed so the video checks start without one.
        model.removeImage();
        model.isVideo().set(true);
        model.setCoverUrl("http://127.0.0.1/cover.png");
        // a cover without its video
        EditApiServiceImpl.INSTANCE.postShortEdit(text(), model, ok -> results.add(ok) ? Unit.INSTANCE : Unit.INSTANCE, false);
        assertNull(ShadowDialog.getLatestDialog());
        // With a cover but no video URL, the service clears the video flag and drops the cover.
        assertFalse(model.isVideo().get());
        assertNull(model.getCoverUrl());

        model.isVideo().set(true);
        model.setCoverUrl("http://127.0.0.1/cover.png");
        model.setVideoUrl("http://127.0.0.1/video.mp4");
        // With both URLs set the post goes out as a video post.
        JsonObject post = publishShort(model, text());
        assertEquals(2, post.get("showType").getAsInt());
        assertEquals("http://127.0.0.1/cover.png", post.get("cover").getAsString());
        assertEquals("http://127.0.0.1/video.mp4", post.get("video").getAsString());
        assertEquals("第一行\n\n#话题# 三", post.get("content").getAsString());
    }

    @Test
    public void anImageWhoseUploadFailsLeavesTheLongEditor() throws Exception {
        LongEditModel model = longEditor();
        EmojiRichEditText rich = model.getActivity().findViewById(R.id.rich);
        rich.setText("正文");
        rich.setSelection(rich.length());
        File picture = folder.newFile("b.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Expiring the token makes the request for upload credentials fail.
        StandInServer.expireToken(token); // no upload credentials to be had

        // The picture arrives as a single cropped pick, as if chosen in the gallery.
        model.uploadImage(rich, new ImageRadioResultEvent(new ImageCropBean(picture.getPath(), null, 40, 30)));
        Backend.await(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The [image] placeholder put in for the upload is taken out again.
        Backend.await(() -> !rich.getText().toString().contains("[image]"));
        assertFalse(rich.isUploading());
        // Nothing reached the server's storage.
        assertTrue(StandInServer.storedKeys().isEmpty());
    }

    @Test
    public void aPhotoWiderThanTheLongEditorIsFittedIntoIt() throws Exception {
        // Uploads go to the server here, so this one succeeds.
        Backend.pointUploadsAtServer();
        LongEditModel model = longEditor();
        EmojiRichEditText rich = model.getActivity().findViewById(R.id.rich);
        File picture = folder.newFile("wide.png");
        // 2000 by 100 is wider than the editor can show.
        ImageIO.write(new BufferedImage(2000, 100, BufferedImage.TYPE_INT_RGB), "png", picture);

        model.uploadImage(rich, new ImageRadioResultEvent(new ImageCropBean(picture.getPath(), null, 2000, 100)));
        Backend.await(() -> rich.getText().getSpans(0, rich.length(), UploadImageSpan.class).length == 1);
        Rect bounds = rich.getText().getSpans(0, rich.length(), UploadImageSpan.class)[0].getDrawable().getBounds();
        assertTrue(rich.getWidth() > 0);
        // The image is scaled to the editor's width with its aspect kept; for an editor 1000 wide
        // the height is 100 * 1000 / 2000 = 50.
        assertEquals(new Rect(0, 0, rich.getWidth(), 100 * rich.getWidth() / 2000), bounds);
    }

    @Test
    public void aQuoteOnTheSecondLineHoldsOnlyThatLineAndALinkAboveItStaysThere() {
        LongEditModel model = longEditor();
        EmojiRichEditText rich = model.getActivity().findViewById(R.id.rich);
        rich.setText("first\nquoted");
        // "quoted" starts at offset 6, so offset 8 lies inside the second line and the quote
        // covers only that line.
        rich.setSelection(8);
        model.getActivity().findViewById(R.id.quote_iv).performClick();
        // Offset 5 is the end of "first", where the link is inserted.
        rich.setSelection(5);
        model.getActivity().findViewById(R.id.link_iv).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.link_et)).setText("https://example.com");
        ((EditText) link.findViewById(R.id.title_et)).setText("L");
        link.findViewById(R.id.common_dialog_sure).performClick();

        EditApiServiceImpl.INSTANCE.postLongEdit(rich.getText(), model, ok -> results.add(ok) ? Unit.INSTANCE : Unit.INSTANCE, false);
        Backend.await(() -> !results.isEmpty());
        // The link and a space stay on the first line before the br tag, and the blockquote holds
        // only "quoted".
        assertEquals("first<a href=\"https://example.com\">L</a> <br><blockquote>quoted</blockquote>",
                article(model.getAid()).get("content").getAsString());
    }
}
