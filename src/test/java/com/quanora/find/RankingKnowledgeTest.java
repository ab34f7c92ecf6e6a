/*
 * Calls RankingModel and KnowledgeModel directly, without screens, against the Backend rule, and
 * checks the item models they build from server entities. load turns a model's callback into a
 * return value: it stores the value in an AtomicReference and idles the backend until the UNSET
 * sentinel is replaced. That way a null result, meaning failure, is told apart from no result yet.
 */
package com.quanora.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.quanora.centre.Backend;
import com.quanora.common.fragment.BaseFragment;
import com.quanora.find.knowledge.model.KnowledgeItemModel;
import com.quanora.find.knowledge.model.KnowledgeModel;
import com.quanora.find.topic.model.RankingItemModel;
import com.quanora.find.topic.model.RankingModel;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The topic ranking and the knowledge list, built from the server's entities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankingKnowledgeTest {
    @Rule public Backend backend = new Backend();
    private String me;

    @Before
    public void setUp() {
        me = backend.logIn("13800000041", "pass1234", "Ann");
    }

    /**
     * A marker distinct from null, because a failed load passes null to the callback.
     */
    private static final Object UNSET = new Object();

    /** Runs a model's load and returns what its callback got (null on failure). */
    @SuppressWarnings("unchecked")
    private static <T> T load(Consumer<kotlin.jvm.functions.Function1<T, kotlin.Unit>> call) {
        AtomicReference<Object> result = new AtomicReference<>(UNSET);
        call.accept(value -> {
            result.set(value);
            return kotlin.Unit.INSTANCE;
        });
        // Idles the backend until the callback has run, with either a list or null.
        Backend.idleUntil(() -> result.get() != UNSET);
        return (T) result.get();
    }

    @Test
    public void rankingShowsHotLevelsAsBadgesInRankOrder() {
        String longName = "一二三四五六七八九十甲乙丙丁戊己";
        StringBuilder topics = new StringBuilder("#" + longName + "#");
        // Topics 话题2 to 话题11 plus the long name make eleven topics in one article.
        for (int i = 2; i <= 11; i++) topics.append(" #话题").append(i).append("#");
        Backend.call("POST", "article/v1/shortPublish", me, "{\"content\":\"" + topics + "\"}");
        // The long name appears in a second article, giving it attend count 2 and first place.
        Backend.call("POST", "article/v1/shortPublish", me, "{\"content\":\"#" + longName + "# 再说一次\"}");

        // type 2: the hot ranking, the find tab's first ranking page (综合)
        List<RankingItemModel> list = load(cb -> new RankingModel(new BaseFragment()).getRankingData(2, (kotlin.jvm.functions.Function1) cb));
        assertEquals(11, list.size());
        RankingItemModel first = list.get(0);
        assertEquals(1, first.getRanking());
        // The 16-character name is shown cut to its first 15 characters plus "..." inside the #
        // marks.
        assertEquals("#一二三四五六七八九十甲乙丙丁戊...#", first.getTopic().get());
        assertEquals("2", first.getAttendCount().get());
        for (int i = 0; i < list.size(); i++) {
            assertEquals(i + 1, list.get(i).getRanking());
            // Ranks 1 to 3 show 爆, 4 to 10 show 热, and 11 shows 新.
            assertEquals("rank " + (i + 1), i < 3 ? "爆" : i < 10 ? "热" : "新", list.get(i).getStateText());
        }
    }

    @Test
    public void knowledgeListHoldsTheCategorysLongArticlesOnly() {
        String wanted = Backend.call("POST", "article/v1/richPublish", me,
                "{\"title\":\"引擎入门\",\"content\":\"<p>第一章</p><img src=\\\"http://img.example/1.png\\\">\",\"tagIds\":[203]}")
                .getAsJsonObject().get("articleId").getAsString();
        // A long article in another category (tag 101) and a short one with tag 201 must both be
        // left out.
        Backend.call("POST", "article/v1/richPublish", me, "{\"title\":\"策划\",\"content\":\"<p>别的分类</p>\",\"tagIds\":[101]}");
        Backend.call("POST", "article/v1/shortPublish", me, "{\"content\":\"短内容\",\"tagIds\":[201]}");

        KnowledgeModel model = new KnowledgeModel();
        // Page 1 of category "2": the rich article tagged 203 is the only match, with categoryId
        // 2.
        List<KnowledgeItemModel> list = load(cb -> model.getKnowledgeData(1, "2", (kotlin.jvm.functions.Function1) cb));
        assertEquals(1, list.size());
        KnowledgeItemModel item = list.get(0);
        assertEquals(wanted, item.getArticleId());
        assertEquals(2, item.getCategoryId());
        assertEquals("引擎入门", item.getTitle().get());
        // The subtitle is the content's text without tags, and the image is the first img src.
        assertEquals("第一章", item.getSubTitle().get());
        assertEquals("http://img.example/1.png", item.getImage().get());
        assertEquals(1, model.getPageInfo().getTotalPage());

        // An unknown category gives null, the value a failed load hands to the callback.
        assertNull(load(cb -> new KnowledgeModel().getKnowledgeData(1, "99", (kotlin.jvm.functions.Function1) cb)));
    }
}
