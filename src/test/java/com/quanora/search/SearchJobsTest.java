/*
 * Runs search end to end from the find tab against StandInServer, through AppRule and the JobSteps
 * view helpers. On its first call in a test, openSearch logs Ann in, publishes Bob's post with the
 * Games topic and opens the find tab. On every call it taps the search icon and returns the new
 * MainSearchActivity, so later calls reuse the same main screen, which is how the history test
 * reopens search. results types a keyword and returns the ClassifySearchActivity it opens. history
 * reads the newest history entry shown, and topic reads the topic's detail from the server.
 */
package com.quanora.search;

import static com.quanora.find.JobSteps.clickable;
import static com.quanora.find.JobSteps.publish;
import static com.quanora.find.JobSteps.tap;
import static com.quanora.find.JobSteps.text;
import static com.quanora.find.JobSteps.textWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.quanora.app.AppRule;
import com.quanora.centre.activity.UserActivity;
import com.quanora.find.topic.activity.TopicActivity;
import com.quanora.search.activity.ClassifySearchActivity;
import com.quanora.search.activity.MainSearchActivity;
import com.quanora.server.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search, from the find tab's search icon, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Rule public AppRule app = new AppRule();

    /**
     * JUnit makes a new instance for each test, so these start null each time. main being null is
     * what makes openSearch run its setup.
     */
    private String ann;
    private Activity main;

    /** Ann on the main screen, Bob's #Games# published; the find tab's search icon tapped. */
    private Activity openSearch() {
        if (main == null) {
            ann = app.logIn("13800000001", "pass1234", "Ann");
            String bob = StandInServer.createUser("13800000002", "pass1234", "Bob");
            // Bob's post with #Games# is what the suggestion, the topic results and the topic
            // lookups find.
            publish(bob, "one #Games#");
            main = app.launch();
            main.findViewById(R.id.find_rb).performClick();
            app.settle(main);
        }
        main.findViewById(R.id.search_iv).performClick();
        Activity search = app.next();
        assertEquals(MainSearchActivity.class, search.getClass());
        app.settle(search);
        return search;
    }

    /** Types the words into the search box and presses the keyboard's enter key. */
    private void search(Activity screen, String words) {
        EditText box = screen.findViewById(R.id.search);
        box.setText(words);
        // Both the down and the up event are sent, as a real key press sends them.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private Activity results(Activity search, String words) {
        search(search, words);
        Activity results = app.next();
        assertEquals(ClassifySearchActivity.class, results.getClass());
        app.settle(results);
        return results;
    }

    @Test
    public void suggestionOpensTopicResults() {
        Activity search = openSearch();
        // Waits for the Games suggestion to load before tapping it.
        app.idleUntil(() -> text(search, "Games") != null);
        assertNotNull(text(search, "热门搜索"));
        text(search, "Games").performClick();
        Activity results = app.next();
        assertEquals(ClassifySearchActivity.class, results.getClass());
        app.idleUntil(() -> text(results, "#Games#") != null);
        // The results screen opens with Games in its search box and the topic listed with its
        // count text.
        assertEquals("Games", ((EditText) results.findViewById(R.id.search)).getText().toString());
        assertNotNull(text(results, "1讨论"));
        tap(text(results, "#Games#"));
        Activity topic = app.next();
        assertEquals(TopicActivity.class, topic.getClass());
        // The topic screen receives the topicId the server reports for Games.
        assertEquals(topic("Games").get("topicId").getAsString(), topic.getIntent().getStringExtra("topicId"));
    }

    @Test
    public void historyIsKeptAndCleared() {
        Activity search = openSearch();
        // Cancel on the results returns to the search screen, where Games is now the newest
        // history entry. Search is then closed and opened again from main, and the entry is still
        // there.
        results(search, "Games").findViewById(R.id.cancel).performClick();
        app.settle(search);
        assertEquals("Games", history(search));
        search.findViewById(R.id.cancel).performClick();
        Activity again = openSearch();
        assertEquals("Games", history(again));
        // Clearing removes the entry at once, and it stays gone the next time search is opened.
        text(again, "清空").performClick();
        app.settle(again);
        assertNull(history(again));
        again.findViewById(R.id.cancel).performClick();
        Activity third = openSearch();
        assertNull(history(third));
    }

    @Test
    public void followTopicFromAResult() {
        Activity results = results(openSearch(), "Games");
        app.idleUntil(() -> text(results, "#Games#") != null);
        // Tapping follow on the topic result sets isWatch on the server, and the button switches
        // to its followed label.
        tap(results.findViewById(R.id.attention));
        app.idleUntil(() -> topic("Games").get("isWatch").getAsBoolean());
        assertNotNull(text(results, "已关注"));
        assertTrue(topic("Games").get("isWatch").getAsBoolean());
    }

    @Test
    public void userResultsFollowAndOpenAUser() {
        Activity results = results(openSearch(), "Bob");
        // clickable gives the tappable view that holds the users tab label. The users page is the
        // pager's fragment at index 1.
        clickable(text(results, "用户")).performClick();
        app.settle(results);
        View users = ((FragmentPagerAdapter) ((ViewPager) results.findViewById(R.id.pager)).getAdapter()).getItem(1).getView();
        app.idleUntil(() -> text(users, "Bob") != null);
        tap(users.findViewById(R.id.attention));
        // Following is checked on the server: Ann's following list must contain Bob. The user's
        // row then opens UserActivity.
        app.idleUntil(() -> StandInServer.call("GET", "user/v1/following", ann, null).contains("Bob"));
        assertTrue(StandInServer.call("GET", "user/v1/following", ann, null).contains("Bob"));
        assertNotNull(text(users, "已关注"));
        tap(text(users, "Bob"));
        assertEquals(UserActivity.class, app.next().getClass());
    }

    @Test
    public void emptySearchIsRefused() {
        Activity search = openSearch();
        search(search, "");
        app.idle(300);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Drains every started intent and requires that none of them is ClassifySearchActivity;
        // the empty search is not added to history either.
        for (Intent started; (started = shadowOf(app.app).getNextStartedActivity()) != null; ) {
            assertNotEquals(ClassifySearchActivity.class.getName(), started.getComponent().getClassName());
        }
        assertNull(history(search));
    }

    /** The newest entry of the search history shown, or null when none is. */
    private static String history(Activity search) {
        TextView entry = search.findViewById(R.id.content_tv);
        // A missing or hidden view means no history is shown, and both cases return null.
        return entry == null || !entry.isShown() ? null : entry.getText().toString();
    }

    private JsonObject topic(String name) {
        // Looks the topic up by name as Ann, with an empty topicId, and unwraps the checked
        // response.
        return StandInServer.check(StandInServer.call("GET", "topic/v1/detail?topicId=&topic=" + name, ann, null)).getAsJsonObject();
    }
}
