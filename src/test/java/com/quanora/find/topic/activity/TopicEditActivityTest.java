/*
 * Opens the topic text editor with different extras and checks how it limits and returns the text.
 * The limit comes from "Contant_Max", or is 30 without it; text set past the limit is cut and the
 * counter shows used / limit. Tapping the right-hand action sets a result whose code follows
 * "type": 1111 for 1 and 1112 for 2. With no extras the result is RESULT_CANCELED and the screen
 * finishes.
 */
package com.quanora.find.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.quanora.app.AppRule;
import com.quanora.centre.Backend;
import com.quanora.find.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Topic text editing: the length limit (given, or 30), the counter, and the result code per type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicEditActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Starts the editor through the rule with the given extras, which may be null.
     */
    private TopicEditActivity open(Intent extras) {
        return backend.start(TopicEditActivity.class, extras);
    }

    /**
     * Builds s repeated n times; for n of zero or less the loop never runs and the result is
     * empty.
     */
    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }

    @Test
    public void textIsCutToTheLimitAndReturnedUnderTheTypesCode() {
        TopicEditActivity activity = open(new Intent().putExtra("Contant_Content", "旧简介").putExtra("Contant_Max", 10).putExtra("type", 1));
        EditText edit = activity.findViewById(R.id.edit);
        assertEquals("旧简介", edit.getText().toString());

        // Fourteen characters against a limit of 10: the editor keeps the first 10, and the
        // counter below reads "10 / 10".
        edit.setText(repeat("话", 14));
        Backend.idle();
        assertEquals(repeat("话", 10), edit.getText().toString());
        assertNotNull("counter shows 10 / 10", AppRule.textView(activity.getWindow().getDecorView(), "10 / 10"));

        // R.id.right_text_layout is the action that returns the kept text under the "name" extra.
        activity.findViewById(R.id.right_text_layout).performClick();
        assertEquals(1111, shadowOf(activity).getResultCode());
        assertEquals(repeat("话", 10), shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void withoutALimitThirtyHoldsAndOnlyTypesOneAndTwoAnswer() {
        // Type 2 with no "Contant_Max", so the limit of 30 applies: 40 characters set, 30 kept.
        TopicEditActivity announcement = open(new Intent().putExtra("type", 2));
        EditText edit = announcement.findViewById(R.id.edit);
        edit.setText(repeat("a", 40));
        Backend.idle();
        assertEquals(30, edit.getText().length());
        announcement.findViewById(R.id.right_text_layout).performClick();
        assertEquals(1112, shadowOf(announcement).getResultCode());

        // A null Intent sets no extras, so neither limit nor type is given.
        TopicEditActivity other = open(null);
        other.findViewById(R.id.right_text_layout).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }
}
