/*
 * Tests the message tab's unread counts per type, held in MessageCounter, and the message lists
 * per type. The Backend rule handles login, server calls, activity starts and looper waits. setUp
 * gives Ann one message of each of four types. Every count is cleared before and after each test,
 * because MessageCounter is one shared INSTANCE whose values would otherwise carry into the next
 * test. The tests cover the tab fragment's counts and reading one row, what each list maps from
 * the server's items and which count it clears, and a failed fetch that hands null to its
 * callback.
 */
package com.quanora.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import com.quanora.centre.Backend;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.common.application.AppInfo;
import com.quanora.message.activity.MessageDetailActivity;
import com.quanora.message.databinding.FragmentMessageBinding;
import com.quanora.message.fragment.MessageFragment;
import com.quanora.message.model.MessageDetailModel;
import com.quanora.message.model.MessageItemDetailModel;
import com.quanora.message.model.MessageModel;
import com.quanora.server.StandInServer;
import com.quanora.user.info.MessageCounter;
import com.quanora.user.info.MessageType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The message tab's unread counts per type and the message lists: each list fetches its own type,
 * maps its items, and clears only its own count once delivered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListTest {
    @Rule public Backend backend = new Backend();
    /**
     * Ann's token, used for every server call made as her.
     */
    private String me;

    /** Ann gets one message of each kind from Bob: a like, a comment, a mention; and the welcome notice. */
    @Before
    public void setUp() {
        for (MessageType t : MessageType.values()) MessageCounter.INSTANCE.clearCount(t);
        me = backend.logIn("13800000001", "pass1234", "Ann");
        String bob = StandInServer.createUser("13800000002", "pass1234", "Bob");
        String article = Backend.call("POST", "article/v1/shortPublish", me, "{\"content\":\"今晚吃鸡\"}")
                .getAsJsonObject().get("articleId").getAsString();
        Backend.call("POST", "article/v1/like", bob, "{\"articleId\":\"" + article + "\",\"optType\":1}");
        Backend.call("POST", "comment/v1/save", bob, "{\"articleId\":\"" + article + "\",\"content\":\"好文\"}");
        // Bob's post names Ann after @, which gives her the REMIND message. The like gives PRAISE,
        // the comment gives COMMENT, and the welcome notice gives NOTIFY.
        Backend.call("POST", "article/v1/shortPublish", bob, "{\"content\":\"@Ann 来看\"}");
    }

    @After
    public void clearCounts() {
        for (MessageType t : MessageType.values()) MessageCounter.INSTANCE.clearCount(t);
    }

    /**
     * Maps each type to its own MessageCounter counter; any type not named here reads the letter
     * count.
     */
    private static long count(MessageType type) {
        switch (type) {
            case REMIND: return MessageCounter.INSTANCE.getRemindCount().get();
            case COMMENT: return MessageCounter.INSTANCE.getCommentCount().get();
            case FORWARD: return MessageCounter.INSTANCE.getForwardCount().get();
            case PRAISE: return MessageCounter.INSTANCE.getPraiseCount().get();
            case NOTIFY: return MessageCounter.INSTANCE.getNotifyCount().get();
            default: return MessageCounter.INSTANCE.getLetterCount().get();
        }
    }

    /**
     * Reads one box of Ann's unread counts on the server, for example "comment" or "praise".
     */
    private int serverUnread(String box) {
        return Backend.call("GET", "message/v1/unReadCount", me, null).getAsJsonObject().get(box).getAsInt();
    }

    @Test
    public void tabCountsComeFromTheServerAndReadingARowClearsOnlyIt() {
        // Hosts MessageFragment in a plain FragmentActivity, so only the fragment's own loading
        // runs. A total of 4 means the counts for all four seeded messages have arrived.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Backend.idleUntil(() -> MessageCounter.INSTANCE.getTotalCount().get() == 4);

        assertEquals(1, count(MessageType.REMIND));
        assertEquals(1, count(MessageType.COMMENT));
        assertEquals(1, count(MessageType.PRAISE));
        assertEquals(1, count(MessageType.NOTIFY));
        assertEquals(0, count(MessageType.FORWARD));

        MessageModel model = DataBindingUtil.<FragmentMessageBinding>getBinding(fragment.getView()).getMessageModel();
        // clickRead is called on the comment row's model directly rather than by tapping a view.
        // Afterwards only the comment count drops, locally and on the server, so the total goes
        // from 4 to 3 and praise stays at 1.
        model.getComment().clickRead();
        Backend.idleUntil(() -> serverUnread("comment") == 0);

        assertEquals(0, count(MessageType.COMMENT));
        assertEquals(0, serverUnread("comment"));
        assertEquals(1, count(MessageType.PRAISE));
        assertEquals(1, serverUnread("praise"));
        assertEquals(3, MessageCounter.INSTANCE.getTotalCount().get());
    }

    /**
     * Starts MessageDetailActivity with the type string as the "type" extra. It waits until the
     * adapter has rows, then returns each row's model in order.
     */
    private List<MessageItemDetailModel> openList(MessageType type) {
        Bundle extras = new Bundle();
        extras.putString("type", type.getType());
        MessageDetailActivity activity = backend.start(MessageDetailActivity.class, new android.content.Intent().putExtras(extras));
        UniversalAdapter adapter = (UniversalAdapter) ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter();
        Backend.idleUntil(() -> adapter.getItemCount() > 0);
        List<MessageItemDetailModel> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) items.add((MessageItemDetailModel) adapter.getItemData(i));
        return items;
    }

    @Test
    public void eachListShowsItsOwnTypeAndClearsOnlyItsCount() {
        // Setting every count to 1 first shows which counts each list clears. Types whose list is
        // never opened, such as FORWARD, must stay at 1.
        for (MessageType t : MessageType.values()) MessageCounter.INSTANCE.updateCount(t, 1, false);

        List<MessageItemDetailModel> praise = openList(MessageType.PRAISE);
        assertEquals(1, praise.size());
        // A praise row has its praise flag set. Its card shows the liked post, with the author
        // after @ as the title.
        assertTrue(praise.get(0).getPraise().get());
        assertEquals("Bob", praise.get(0).getNick().get());
        assertEquals("@Ann", praise.get(0).getCardTitle().get());
        assertEquals("今晚吃鸡", praise.get(0).getCardContent().get());
        assertEquals(0, count(MessageType.PRAISE));
        assertEquals(1, count(MessageType.COMMENT));

        List<MessageItemDetailModel> comments = openList(MessageType.COMMENT);
        assertEquals(1, comments.size());
        // A comment row has no praise flag and puts the comment's text in its summary.
        assertFalse(comments.get(0).getPraise().get());
        assertEquals("好文", comments.get(0).getSummary().get());
        assertEquals(0, count(MessageType.COMMENT));

        assertEquals("Bob", openList(MessageType.REMIND).get(0).getNick().get());

        List<MessageItemDetailModel> notices = openList(MessageType.NOTIFY);
        // The notice row has a fixed title, and unlike the rows from Bob it has no message bean
        // and no card detail.
        assertEquals("系统通知", notices.get(0).getCardTitle().get());
        assertNull(notices.get(0).getMessageBean());
        assertNull(notices.get(0).getCardDetail().get());
        assertEquals(0, count(MessageType.NOTIFY));
        assertEquals(1, count(MessageType.FORWARD));
    }

    @Test
    public void failedListGivesNullAndKeepsTheCount() {
        MessageCounter.INSTANCE.updateCount(MessageType.PRAISE, 2, false);
        // With the host pointed at port 1 on localhost the request cannot connect. The callback
        // must still run, with null instead of a list, and the praise count of 2 must stay.
        AppInfo.Companion.getAppInfo().setHost("http://127.0.0.1:1/");
        AtomicBoolean called = new AtomicBoolean();
        // Starts as a non-null marker, so a null at the end can only have come from the callback.
        AtomicReference<Object> result = new AtomicReference<>("unset");
        // getMessageData is given 1 and a Kotlin function callback, which has to return Unit when
        // written in Java.
        new MessageDetailModel(MessageType.PRAISE.getType()).getMessageData(1, list -> {
            called.set(true);
            result.set(list);
            return kotlin.Unit.INSTANCE;
        });
        Backend.idleUntil(called::get);

        assertTrue(called.get());
        assertNull(result.get());
        assertEquals(2, count(MessageType.PRAISE));
    }
}
