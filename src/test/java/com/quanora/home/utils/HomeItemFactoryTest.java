/*
 * Parses nine lenient JSON articles into Data and passes each through HomeItemFactory.addItems
 * into one shared list. The tests then check which model class and layout each article yields, and
 * what the bound rows show. A separate article's content is turned into clickable spans, and each
 * span's tap is traced to the activity and extra it starts. items() rebuilds the list for each
 * test. HomeEnv.bind returns one ViewHolder per item, so rows[i] shows list.get(i).
 */
package com.quanora.home.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.google.gson.Gson;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.home.HomeEnv;
import com.quanora.home.R;
import com.quanora.home.entity.Data;
import com.quanora.home.model.item.ForwardModel;
import com.quanora.home.model.item.ImageModel;
import com.quanora.home.model.item.LongModel;
import com.quanora.home.model.item.PlaintTextModel;
import com.quanora.home.model.item.VideoModel;
import com.quanora.home.service.HomeItemService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How a feed article (the server's JSON, read into Data) becomes its list item, by showType. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeItemFactoryTest {
    @Rule public HomeEnv env = new HomeEnv();

    /**
     * Each image entry has the same 40x30 size; %s is filled with the image's index.
     */
    private static final String IMG = "{\"imageUrl\":\"http://i.cn/%s.jpg\",\"width\":40,\"height\":30}";

    /**
     * images(3) yields a JSON array with 1.jpg, 2.jpg and 3.jpg, in that order.
     */
    private static String images(int n) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= n; i++) out.add(String.format(IMG, i));
        return "[" + String.join(",", out) + "]";
    }

    /**
     * Builds the resized 60x60 fill address that the factory is expected to give single images and
     * covers.
     */
    private static String thumb(String url) {
        return url + "?x-oss-process=image/resize,m_fill,h_60,w_60,limit_0";
    }

    /**
     * Keys and most values are unquoted, which Gson.fromJson accepts because it reads leniently.
     * The order matters: the last entry adds nothing, so list positions 0..7 match the first eight
     * entries.
     */
    private static final String[] FEED = {
            "{articleId:text,showType:1,title:T,content:'只有文字'}",
            "{articleId:one,showType:1,content:c,images:" + images(1) + "}",
            "{articleId:three,showType:1,content:c,images:" + images(3) + "}",
            "{articleId:many,showType:1,content:c,images:" + images(5) + "}",
            "{articleId:video,showType:2,content:c,cover:'http://i.cn/v.jpg',video:'http://v.cn/1.mp4'}",
            "{articleId:long,showType:3,title:长文,summary:'长文摘要',content:'<p>全文</p>',cover:'http://i.cn/c.jpg'}",
            "{articleId:fwd,showType:1,srcArticleId:o1,content:转发,images:" + images(1) + ","
                    + "originArticle:{articleId:o1,showType:1,content:原文,images:" + images(3) + ",author:{nickname:'@@bob',userId:7}}}",
            "{articleId:fwdlong,showType:4,srcArticleId:o2,content:转发,"
                    + "originArticle:{articleId:o2,showType:3,title:原长文,summary:原摘要,content:'<p>x</p>',cover:'http://i.cn/o.jpg',author:{nickname:ann}}}",
            "{articleId:unknown,showType:4,content:c}",
    };

    /**
     * Every article appends zero or more items to the same list; the service's address is never
     * contacted in these tests.
     */
    private static List<UniversalAdapter.MultiItemModel<?>> items() {
        List<UniversalAdapter.MultiItemModel<?>> list = new ArrayList<>();
        HomeItemService service = HomeItemService.Companion.create("http://127.0.0.1:1/", null);
        for (String json : FEED) {
            HomeItemFactory.INSTANCE.addItems(new Gson().fromJson(json, Data.class), list, service, true, "boutique", false, "", 0L);
        }
        return list;
    }

    @Test
    public void eachShowTypeGetsItsItemAndLayout() {
        List<UniversalAdapter.MultiItemModel<?>> list = items();
        List<Integer> layouts = new ArrayList<>();
        List<Class<?>> models = new ArrayList<>();
        for (UniversalAdapter.MultiItemModel<?> m : list) {
            layouts.add(m.getLayoutRes());
            models.add(m.getData().getClass());
        }
        // the article of unknown showType and no srcArticleId adds nothing
        assertEquals(Arrays.asList(R.layout.item_home_plainttext, R.layout.item_home_image, R.layout.item_home_image_middle,
                R.layout.item_home_image_many, R.layout.item_home_video, R.layout.item_home_long,
                R.layout.item_home_forward, R.layout.item_home_forward), layouts);
        assertEquals(Arrays.asList(PlaintTextModel.class, ImageModel.class, ImageModel.class, ImageModel.class,
                VideoModel.class, LongModel.class, ForwardModel.class, ForwardModel.class), models);
    }

    @Test
    public void boundItemsShowTheirArticle() {
        List<UniversalAdapter.MultiItemModel<?>> list = items();
        // Binding inflates each layout, so the checks below can read both model fields and view
        // text.
        UniversalAdapter.ViewHolder[] rows = HomeEnv.bind(HomeEnv.host(), list);

        PlaintTextModel text = (PlaintTextModel) list.get(0).getData();
        assertEquals("T", text.getTitleText().get());
        assertEquals("只有文字", text(rows[0], R.id.text_content));
        // a lone image gets the thumbnail address, a set of several the originals
        assertEquals(Arrays.asList(thumb("http://i.cn/1.jpg")), ((ImageModel) list.get(1).getData()).getImages());
        assertEquals(Arrays.asList("http://i.cn/1.jpg", "http://i.cn/2.jpg", "http://i.cn/3.jpg"),
                ((ImageModel) list.get(2).getData()).getImages());
        // With five images, only the count is checked: all five are kept.
        assertEquals(5, ((ImageModel) list.get(3).getData()).getImages().size());
        VideoModel video = (VideoModel) list.get(4).getData();
        // The video cover gets the same thumbnail rewrite as a lone image, while the video address
        // stays unchanged.
        assertEquals(thumb("http://i.cn/v.jpg"), video.getVideoCover().get());
        assertEquals("http://v.cn/1.mp4", video.getVideoUrl().get());
        LongModel longItem = (LongModel) list.get(5).getData();
        assertEquals("长文", longItem.getTitleLong().get());
        assertEquals(thumb("http://i.cn/c.jpg"), longItem.getCoverLong().get());
        // A long article's row shows its summary in text_content, not its HTML content.
        assertEquals("长文摘要", text(rows[5], R.id.text_content));
        // a forward shows its own text, then the original's author (one '@'), text and images
        ForwardModel forward = (ForwardModel) list.get(6).getData();
        assertEquals("转发", text(rows[6], R.id.text_content));
        // The nickname '@@bob' is reduced to one '@'.
        assertEquals("@bob", text(rows[6], R.id.forward_title));
        assertEquals("原文", text(rows[6], R.id.forward_content));
        assertEquals(3, forward.getImages().size());
        // a forwarded long article shows its summary and title
        ForwardModel forwardLong = (ForwardModel) list.get(7).getData();
        // A nickname without '@', here 'ann', gets one added, so both forwards read "@name".
        assertEquals("@ann", text(rows[7], R.id.forward_title));
        assertEquals("原摘要", text(rows[7], R.id.forward_content));
        assertEquals("原长文", forwardLong.getTitleLong().get());
        // The forwarded long article has no images, so the forward item's list is empty rather
        // than holding the cover.
        assertEquals(0, forwardLong.getImages().size());
    }

    @Test
    public void tappingTheSpansOfAnItemOpensTheirPages() {
        List<UniversalAdapter.MultiItemModel<?>> list = new ArrayList<>();
        // The content holds a topic, a mention, an anchor and a video tag; the anchor's quotes are
        // escaped inside a single-quoted lenient JSON string.
        HomeItemFactory.INSTANCE.addItems(new Gson().fromJson("{articleId:a,showType:1,content:'"
                        + "#美食# @Ann 看<a href=\\\"http://b.cn/p\\\">这</a>和<video>http://v.cn/1.mp4</video>'}", Data.class),
                list, HomeItemService.Companion.create("http://127.0.0.1:1/", null), true, "boutique", false, "", 0L);
        TextView content = HomeEnv.bind(HomeEnv.host(), list)[0].itemView.findViewById(R.id.text_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans makes no promise of text order, so spans are sorted by start to line up with
        // the expected list.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        List<String> opened = new ArrayList<>();
        for (ClickableSpan span : spans) {
            span.onClick(content);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own tap started.
            Intent intent = shadowOf(env.app).getNextStartedActivity();
            Bundle extras = intent.getExtras();
            // The checked key is the first extra present: topic, then user_name, and otherwise
            // url.
            String key = extras.containsKey("topic") ? "topic" : extras.containsKey("user_name") ? "user_name" : "url";
            // Dropping everything up to the last dot leaves the simple class name, for example
            // "TopicActivity".
            opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + key + "=" + extras.getString(key));
        }
        // the topic and the user are named without their marks; links and videos open in the web page
        assertEquals(Arrays.asList("TopicActivity topic=美食", "UserActivity user_name=Ann",
                "BaseWebActivity url=http://b.cn/p", "BaseWebActivity url=http://v.cn/1.mp4"), opened);
    }

    private static String text(UniversalAdapter.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
