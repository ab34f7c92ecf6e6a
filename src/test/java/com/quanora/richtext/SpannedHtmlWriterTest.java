/*
 * Checks SpannedHtmlWriter.toHtml on small spanned strings. Heading-size, style and link spans
 * become tags, and topic and remind spans built by SpanFactory keep their text. Newlines, quote
 * blocks and special characters are written as HTML, and Html.fromHtml reads the output back to
 * the same words. html wraps plain text in a SpannableString, and span puts one span over the
 * whole text with exclusive bounds.
 */
package com.quanora.richtext;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import com.quanora.richtext.heading.HeadingSize;
import com.quanora.richtext.html.SpanFactory;
import com.quanora.richtext.html.SpannedHtmlWriter;
import com.quanora.richtext.span.HtmlQuoteSpan;
import com.quanora.richtext.span.HtmlUrlSpan;
import com.quanora.richtext.span.RichTopicSpan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpannedHtmlWriterTest {
    private static String html(CharSequence text) {
        return SpannedHtmlWriter.INSTANCE.toHtml(new SpannableString(text));
    }

    private static SpannableStringBuilder span(String text, Object span) {
        SpannableStringBuilder b = new SpannableStringBuilder(text);
        b.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return b;
    }

    @Test
    public void headingsStylesAndLinksBecomeTags() {
        assertEquals("<H1>Title</H1>", html(span("Title", new AbsoluteSizeSpan(HeadingSize.H1.getSize()))));
        assertEquals("<strong><em>both</em></strong>", html(span("both", new StyleSpan(Typeface.BOLD_ITALIC))));
        assertEquals("<strong>b</strong>", html(span("b", new StyleSpan(Typeface.BOLD))));
        // The & in the href is escaped to &amp;, while the link text is written as it is.
        assertEquals("<a href=\"http://x/?a=1&amp;b=2\">go</a>", html(span("go", new HtmlUrlSpan("http://x/?a=1&b=2", 0, true))));
        // a size that is no heading writes the text only
        assertEquals("small", html(span("small", new AbsoluteSizeSpan(13))));
    }

    @Test
    public void topicAndRemindSpansKeepTheirText() {
        // -1 as maxLength leaves the name uncut. The space in "a b" is dropped, giving #ab#, and
        // the result carries exactly one RichTopicSpan.
        CharSequence topic = SpanFactory.INSTANCE.createTopicSpan("a b", -1, "#", "#", "", "", 0);
        assertEquals("#ab#", html(topic));
        assertEquals(1, new SpannableString(topic).getSpans(0, topic.length(), RichTopicSpan.class).length);
        // maxLength cuts the name and marks the cut
        assertEquals("#ab...#", SpanFactory.INSTANCE.createTopicSpan("abcd", 2, "#", "#", "", "", 0).toString());
        // A remind is written as plain text with its @ prefix and its trailing-space suffix.
        CharSequence remind = SpanFactory.INSTANCE.createRemindSpan("bob", -1, "@", " ", "", "", 0);
        assertEquals("@bob ", html(remind));
    }

    @Test
    public void linesQuotesAndEscapes() {
        assertEquals("", html(""));
        // Each newline becomes its own <br>, so two newlines give two.
        assertEquals("a<br><br>b", html("a\n\nb"));
        // <, & and > in plain text are escaped to entities.
        assertEquals("1 &lt; 2 &amp; &lt;b&gt;", html("1 < 2 & <b>"));
        // a quote block ends at its paragraph's newline, which the block swallows
        SpannableStringBuilder quote = span("q", new HtmlQuoteSpan(0, 0, 0, 2, 2, false));
        quote.append("\nafter");
        assertEquals("<blockquote>q</blockquote>after", SpannedHtmlWriter.INSTANCE.toHtml(quote));
    }

    @Test
    public void htmlReadsBackToTheSameText() {
        SpannableStringBuilder text = span("Head", new AbsoluteSizeSpan(HeadingSize.H2.getSize()));
        text.append("\nbody & more");
        String html = SpannedHtmlWriter.INSTANCE.toHtml(text);
        // Html.fromHtml turns the heading end and the line break into whitespace, so the text is
        // trimmed and runs of whitespace are reduced to one space before comparing.
        assertEquals("Head body & more", Html.fromHtml(html).toString().trim().replaceAll("\\s+", " "));
    }
}
