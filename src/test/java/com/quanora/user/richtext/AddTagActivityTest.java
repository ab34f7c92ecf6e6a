/*
 * Exercises the tag picker AddTagActivity against a running Backend. It is opened from a
 * BaseActivity with an initial choice and a callback that records whatever list the screen hands
 * back. searchAndPick types a word, waits until the adapter's first row equals the expected tag,
 * lays the RecyclerView out at a fixed size and sends a down/up pair near its top-left corner so
 * the first row is hit; chips reads the chosen tags back from the flexbox in display order. The
 * tests cover deduplication, the cap of three, removal by a chip's close button, reporting an
 * unknown tag and the null result when nothing is chosen.
 */
package com.quanora.user.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quanora.common.activity.BaseActivity;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.server.StandInServer;
import com.quanora.user.Backend;
import com.quanora.user.R;
import com.quanora.user.richtext.activity.AddTagActivity;
import com.quanora.user.richtext.model.TagModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTagActivityTest {
    private Application app;
    private String token;
    /**
     * Each value the screen passes to its callback, in order; the tests compare this list's
     * toString.
     */
    private final List<Object> results = new ArrayList<>();
    private ActivityController<BaseActivity> editor;

    @Before
    public void setUp() {
        // ARouter is initialised on the application Backend returns before any screen is started
        // through it.
        app = Backend.start();
        ARouter.init(app);
        // The signed-in token is needed later to query the server directly.
        token = Backend.signIn("13800000061");
    }

    private AddTagActivity open(List<TagModel> chosen) {
        // The host screen the picker is started from; kept in a field so tearDown can destroy it.
        editor = Robolectric.buildActivity(BaseActivity.class).setup();
        // The callback is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        AddTagActivity.Companion.start(editor.get(), chosen, tags -> {
            results.add(tags);
            return Unit.INSTANCE;
        });
        // Under Robolectric, start only records an intent; the next started activity is taken from
        // the shadow application and built to get the real screen.
        return Robolectric.buildActivity(AddTagActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The editor that opened the screen goes, and with it what it left for the screen. */
    @After
    public void tearDown() {
        editor.destroy();
    }

    private static List<String> chips(AddTagActivity screen) {
        ViewGroup flexbox = screen.findViewById(R.id.flexbox);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flexbox.getChildCount(); i++) {
            names.add(((TextView) flexbox.getChildAt(i).findViewById(R.id.item_tag_tx)).getText().toString());
        }
        return names;
    }

    /** Types a search word and taps the first tag found. */
    private static void searchAndPick(AddTagActivity screen, String word, TagModel expected) {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        UniversalAdapter adapter = (UniversalAdapter) recycler.getAdapter();
        ((EditText) screen.findViewById(R.id.edit)).setText(word);
        // The search answers asynchronously, so this waits until the first adapter item equals the
        // expected TagModel, not merely until the list is non-empty.
        Backend.await(() -> adapter.getItemCount() > 0 && expected.equals(adapter.getItemData(0)));
        // Without measure and layout the RecyclerView has no child views to receive the touch; at
        // 1080 by 1920 the first row lies under the point (10, 10).
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        SystemClock.sleep(1000); // apart enough not to make a double tap
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and are 50 ms apart, short enough to count as a single
        // tap.
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void atMostThreeTagsAndNoneTwice() {
        // The same tag passed twice shows as one chip.
        AddTagActivity screen = open(Arrays.asList(new TagModel(101, "策划"), new TagModel(101, "策划")));
        assertEquals(Arrays.asList("策划"), chips(screen));

        searchAndPick(screen, "客户", new TagModel(201, "客户端"));
        // Picking a tag that is already chosen adds nothing, as the chip check below shows.
        searchAndPick(screen, "策划", new TagModel(101, "策划"));
        assertEquals(Arrays.asList("策划", "客户端"), chips(screen));
        // The search field is cleared after each pick.
        assertEquals("", ((EditText) screen.findViewById(R.id.edit)).getText().toString());

        searchAndPick(screen, "引擎", new TagModel(203, "引擎"));
        // A fourth pick is refused with the max-tag toast and the chips stay at three.
        searchAndPick(screen, "特效", new TagModel(304, "特效"));
        assertEquals(Arrays.asList("策划", "客户端", "引擎"), chips(screen));
        assertEquals(screen.getString(R.string.string_user_max_tag), ShadowToast.getTextOfLatestToast());

        // a chip's close button takes the tag back out
        ViewGroup flexbox = screen.findViewById(R.id.flexbox);
        // Child 1 is the second chip, 客户端, so the result keeps 策划 and 引擎.
        flexbox.getChildAt(1).findViewById(R.id.item_tag_close).performClick();
        // The top-right action hands the chosen list to the callback and finishes the screen.
        screen.findViewById(R.id.right_text_layout).performClick();
        assertEquals("[[TagModel(id=101, tag=策划), TagModel(id=203, tag=引擎)]]", results.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTagNotFoundCanBeSubmittedAndNothingChosenGivesNull() {
        AddTagActivity screen = open(null);
        // With nothing chosen the submit text starts disabled, yet its surrounding layout still
        // takes the click made at the end.
        assertFalse(screen.findViewById(R.id.right_text).isEnabled());
        View report = screen.findViewById(R.id.not_tag);
        ((EditText) screen.findViewById(R.id.edit)).setText("新标签");
        // The not-found row appears only once the search for the new word has come back.
        Backend.await(() -> report.getVisibility() == View.VISIBLE);

        report.performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已上报", ShadowToast.getTextOfLatestToast());
        // A direct search on the server finds the reported tag, so the report was stored there.
        String found = StandInServer.call("POST", "tag/v1/search", token, "{\"tag\":\"新标签\",\"page\":1,\"pageSize\":10}");
        assertTrue(found, found.contains("\"name\":\"新标签\""));

        screen.findViewById(R.id.right_text_layout).performClick();
        // An empty choice reaches the callback as null, not as an empty list.
        assertEquals("[null]", results.toString());
    }
}
