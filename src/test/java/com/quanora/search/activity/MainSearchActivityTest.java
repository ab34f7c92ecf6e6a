/*
 * Tests MainSearchActivity's search history both on the screen and through
 * MainSearchModel.getLocalHistory, which a new model reads from storage. search types a keyword,
 * presses enter and waits until the stored history starts with that keyword. history reads the
 * entries shown under the clear row's section, and storedAs waits for the whole stored list and
 * then asserts it. Opening a new screen with open checks that what was stored is what a fresh
 * screen shows.
 */
package com.quanora.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.quanora.app.AppRule;
import com.quanora.centre.Backend;
import com.quanora.search.R;
import com.quanora.search.model.MainSearchModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search history: each search is kept newest first (a repeat moves to the front, ten at most,
 * two shown until unfolded), and an entry removed is gone from the screen and the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainSearchActivityTest {
    @Rule public Backend backend = new Backend();

    private MainSearchActivity open() {
        return backend.start(MainSearchActivity.class, null);
    }

    private static void search(MainSearchActivity activity, String keyword) {
        EditText box = activity.findViewById(R.id.search);
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Backend.idle();
        // the history is written in the background; a person types the next search after that
        if (!keyword.isEmpty()) {
            Backend.idleUntil(() -> {
                List<?> stored = new MainSearchModel().getLocalHistory();
                return stored != null && !stored.isEmpty() && keyword.trim().equals(stored.get(0));
            });
        }
    }

    private static ViewGroup historyRoot(MainSearchActivity activity) {
        View clear = AppRule.textView(activity.getWindow().getDecorView(), "清空");
        // Starts from the clear label: its parent's parent holds the section, and the history rows
        // sit in that container's second child.
        return (ViewGroup) ((ViewGroup) clear.getParent().getParent()).getChildAt(1);
    }

    /**
     * Takes each row's content_tv text in display order, hidden rows included.
     */
    private static List<String> history(MainSearchActivity activity) {
        List<String> out = new ArrayList<>();
        ViewGroup root = historyRoot(activity);
        for (int i = 0; i < root.getChildCount(); i++) {
            out.add(((TextView) root.getChildAt(i).findViewById(R.id.content_tv)).getText().toString());
        }
        return out;
    }

    /** Waits until the stored history (read as a new screen's model reads it) is expected. */
    private static void storedAs(List<String> expected) {
        Backend.idleUntil(() -> expected.equals(new MainSearchModel().getLocalHistory()));
        assertEquals(expected, new MainSearchModel().getLocalHistory());
    }

    @Test
    public void searchesAreKeptNewestFirstAndOpenTheResults() {
        MainSearchActivity activity = open();
        search(activity, "kotlin");
        Intent results = shadowOf(backend.app).getNextStartedActivity();
        assertEquals(ClassifySearchActivity.class.getName(), results.getComponent().getClassName());
        // The first search starts ClassifySearchActivity with the keyword as the "keyword" extra.
        assertEquals("kotlin", results.getStringExtra("keyword"));

        search(activity, "java");
        // A repeat with spaces around it is trimmed and moved to the front instead of being added
        // again, giving kotlin, java.
        search(activity, " kotlin ");
        assertEquals(Arrays.asList("kotlin", "java"), history(activity));

        // Nine more searches make eleven distinct ones. java, the oldest, is dropped, leaving ten
        // with k9 first and kotlin last. Row 1 is visible and row 2 is gone, so two rows show
        // until the list is unfolded.
        for (int i = 1; i <= 9; i++) search(activity, "k" + i);
        List<String> shown = history(activity);
        assertEquals(10, shown.size());
        assertEquals("k9", shown.get(0));
        assertEquals("kotlin", shown.get(9));
        assertEquals(View.VISIBLE, historyRoot(activity).getChildAt(1).getVisibility());
        assertEquals(View.GONE, historyRoot(activity).getChildAt(2).getVisibility());
        storedAs(shown);

        assertEquals(shown, history(open()));
    }

    @Test
    public void removedEntryIsGoneFromTheListAndTheStore() {
        MainSearchActivity activity = open();
        search(activity, "a");
        search(activity, "b");
        search(activity, "c");
        // Closes the second row, b, in the list c, b, a; the screen, the store and a reopened
        // screen then all hold c, a.
        historyRoot(activity).getChildAt(1).findViewById(R.id.close_iv).performClick();
        assertEquals(Arrays.asList("c", "a"), history(activity));
        storedAs(Arrays.asList("c", "a"));
        assertEquals(Arrays.asList("c", "a"), history(open()));
    }
}
