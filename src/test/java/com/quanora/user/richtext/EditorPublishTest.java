package com.quanora.user.richtext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.quanora.common.activity.BaseActivity;
import com.quanora.richtext.span.RichRemindSpan;
import com.quanora.richtext.span.RichTopicSpan;
import com.quanora.server.StandInServer;
import com.quanora.user.Backend;
import com.quanora.user.R;
import com.quanora.user.richtext.activity.LongEditActivity;
import com.quanora.user.richtext.activity.ReleaseActivity;
import com.quanora.user.richtext.activity.ShortEditActivity;
import com.quanora.user.richtext.model.LongEditModel;
import com.quanora.user.richtext.model.ShortEditModel;
import com.quanora.user.richtext.model.TagModel;
import com.quanora.user.richtext.service.EditApiServiceImpl;
import com.quanora.user.widget.EmojiRichEditText;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = Backend.NumericAddresses.class)
public class EditorPublishTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private String token;
    private String base;

    @Before
    public void setUp() {
        app = Backend.start();
        ARouter.init(app);
        token = Backend.signIn("13800000051");
        base = Backend.pointUploadsAtServer();
    }

    private <T extends android.app.Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private File png(String name, int w, int h) throws Exception {
        File f = folder.newFile(name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    private JsonObject article(String id) {
        return StandInServer.check(StandInServer.call("GET", "article/v1/detail?articleId=" + id, token, null)).getAsJsonObject();
    }

    private static void insertTopicAndRemind(EmojiRichEditText rich) {
        rich.append("今天");
        rich.setSelection(rich.length());
        rich.insertTopic("新闻", -1, "#", "#", "", "", RichTopicSpan.Companion.getDefaultColor());
        rich.append(" 见");
        rich.setSelection(rich.length());
        rich.insertRemind("bob", -1, "@", " ", "", "", RichRemindSpan.Companion.getDefaultColor());
        rich.append("\n好");
    }

    /** The editors take a submit 3 s after they opened at the earliest. */
    private static void waitOutTheSubmitThrottle(long openedAt) throws InterruptedException {
        Thread.sleep(Math.max(0, openedAt + 3100 - System.currentTimeMillis()));
    }

    @Test
    public void shortPostSendsItsTextWithTopicAndRemindAndTheUploadedImages() throws Exception {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ReleaseActivity.Launcher.launch(home, null);
        ReleaseActivity release = opened(ReleaseActivity.class);
        release.click(release.findViewById(R.id.dongtai));
        long openedAt = System.currentTimeMillis();
        ShortEditActivity editor = opened(ShortEditActivity.class);
        ShortEditModel model = editor.binding.getModel();
        insertTopicAndRemind(editor.binding.etContent);
        File image = png("a.png", 40, 30);
        // what the gallery hands over for one picked image
        List<MediaBean> picked = new ArrayList<>(Collections.singletonList(new MediaBean(image.getPath(), 40, 30)));
        model.setImages((FlexboxLayout) editor.findViewById(R.id.images), (ImageView) editor.findViewById(R.id.image_iv),
                new ImageMultipleResultEvent(picked));
        model.setTags(Collections.singletonList(new TagModel(101, "策划")));

        waitOutTheSubmitThrottle(openedAt);
        editor.findViewById(R.id.right_text).performClick();
        Backend.await(() -> model.getAid() != null);

        JsonObject a = article(model.getAid());
        assertEquals(1, a.get("showType").getAsInt());
        assertEquals("今天#新闻# 见@bob \n好", a.get("content").getAsString());
        assertEquals(101, a.getAsJsonArray("tags").get(0).getAsJsonObject().get("id").getAsInt());
        // the stored object and the URL the post carries are the same upload
        String key = StandInServer.storedKeys().get(0);
        assertArrayEquals(Files.readAllBytes(image.toPath()), StandInServer.storedFile(key));
        JsonObject sent = a.getAsJsonArray("images").get(0).getAsJsonObject();
        assertEquals(base + "/" + key, sent.get("imageUrl").getAsString());
        assertEquals(40, sent.get("width").getAsInt());
        assertEquals(30, sent.get("height").getAsInt());
        assertEquals(a.getAsJsonArray("topicIds").size(), 1);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void longPostSendsHtmlWithTitleCoverAndTheUploadedImage() throws Exception {
        LongEditModel[] model = new LongEditModel[1];
        boolean[] published = new boolean[1];
        // the caller's part, as ReleaseActivity does it
        LongEditActivity.Companion.openEditor("文章", null, true, (pending, shortModel, longModel) -> {
            model[0] = longModel;
            return Unit.INSTANCE;
        }, (pending, text, shortModel, longModel) -> {
            EditApiServiceImpl.INSTANCE.postLongEdit(text, longModel, ok -> {
                published[0] = ok;
                return Unit.INSTANCE;
            }, false);
            return Unit.INSTANCE;
        });
        long openedAt = System.currentTimeMillis();
        LongEditActivity editor = opened(LongEditActivity.class);
        model[0].setTags(Collections.singletonList(new TagModel(102, "交互")));
        model[0].uploadCover(png("cover.png", 60, 30).getPath(), ok -> Unit.INSTANCE);
        ((EditText) editor.findViewById(R.id.add_title_et)).setText("标题");
        EmojiRichEditText rich = editor.findViewById(R.id.rich);
        insertTopicAndRemind(rich);
        rich.setSelection(rich.length());
        model[0].uploadImage(rich, new ImageRadioResultEvent(new ImageCropBean(png("b.png", 40, 30).getPath(), null, 40, 30)));
        Backend.await(() -> !model[0].getCoverUrl().isEmpty() && rich.getText().toString().contains("img") && !rich.isUploading());

        waitOutTheSubmitThrottle(openedAt);
        rich.append("\n");
        editor.findViewById(R.id.right_text).performClick();
        Backend.await(() -> published[0]);

        JsonObject a = article(model[0].getAid());
        assertEquals(3, a.get("showType").getAsInt());
        assertEquals("标题", a.get("title").getAsString());
        assertEquals(model[0].getCoverUrl(), a.get("cover").getAsString());
        assertEquals(102, a.getAsJsonArray("tags").get(0).getAsJsonObject().get("id").getAsInt());
        String html = a.get("content").getAsString();
        assertTrue(html, html.startsWith("今天#新闻# 见@bob <br>好<br>"));
        List<String> urls = new ArrayList<>();
        for (String key : StandInServer.storedKeys()) urls.add(base + "/" + key);
        assertTrue(urls.remove(model[0].getCoverUrl()));
        assertTrue(html, html.contains(urls.get(0)));
    }
}
