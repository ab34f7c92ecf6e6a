/*
 * Feeds HomeItemHelper.setRichContent a text that mixes a topic, a mention, an anchor, two bare
 * URLs and a video tag, with a callback that records each tap's HtmlType and data. The test clicks
 * the resulting spans in text order. It then checks what was reported, the text left on screen,
 * the icon spans, and that the view has a movement method set.
 */
package com.quanora.home.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;
import com.quanora.common.TestApp;
import com.quanora.home.model.include.HtmlType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The marked-up parts of an item's text become tappable spans that report their kind and target. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeItemHelperTest {

    @Test
    public void topicRemindLinkAndVideoBecomeSpansReportingTheirTarget() {
        TextView view = new TextView(TestApp.setUp());
        List<String> taps = new ArrayList<>();
        HomeItemHelper.INSTANCE.setRichContent(view,
                "看#美食#和@Ann 的<a href=\"http://b.cn/p\">标题</a>，还有 https://news.cn/a 和 http://x.cn/b?s=1 和<video>http://v.cn/1.mp4</video>",
                (type, data) -> {
                    taps.add(type + " " + data);
                    return Unit.INSTANCE;
                }, null, -1);

        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start puts the taps in reading order, matching the expected list.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        for (ClickableSpan span : spans) span.onClick(view);
        // The callback gets the raw match with its marks: "#美食#" keeps both hashes, and "@Ann "
        // keeps its trailing space.
        assertEquals(Arrays.asList(HtmlType.TOPIC + " #美食#", HtmlType.REMIND + " @Ann ", HtmlType.LINK + " http://b.cn/p",
                HtmlType.LINK + " https://news.cn/a", HtmlType.LINK + " http://x.cn/b?s=1",
                HtmlType.VIDEO + " http://v.cn/1.mp4"), taps);
        // links and videos are shown as their label behind an icon, the mark-up is gone
        String shown = text.toString().replace("\uFFFC", "");
        assertEquals("看#美食#和@Ann 的网页链接，还有 网页链接 和 网页链接 和视频", shown);
        // Four icons: one for the anchor, one for each of the two bare URLs, and one for the
        // video.
        assertEquals(4, text.getSpans(0, text.length(), ImageSpan.class).length);
        // Without a movement method, a TextView does not pass taps to its ClickableSpans.
        assertTrue(view.getMovementMethod() != null);
    }
}
