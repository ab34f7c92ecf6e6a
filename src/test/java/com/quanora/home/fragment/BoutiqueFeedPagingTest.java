/*
 * Publishes twelve posts from one user, attaches BoutiqueFragment to a host activity, and follows
 * the adapter's rows through three loads. The first load shows the newest ten. The next-page call
 * appends the last two. A further call changes nothing. Rows are compared as article ids in
 * adapter order, taken by rows().
 */
package com.quanora.home.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.quanora.common.activity.BaseActivity;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.home.HomeEnv;
import com.quanora.home.model.include.HomeItemModel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The latest feed pages through the server ten at a time: next page appends, past the last adds nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoutiqueFeedPagingTest {
    @Rule public HomeEnv env = new HomeEnv();

    /**
     * Maps each adapter item to its article id, in adapter order; it casts every item's data to
     * HomeItemModel, so an item of another type would throw ClassCastException.
     */
    private static List<String> rows(UniversalAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (UniversalAdapter.MultiItemModel<?> m : adapter.getItemModels()) {
            ids.add(((HomeItemModel) m.getData()).getArticleId$quanora_app());
        }
        return ids;
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilTheLast() throws InterruptedException {
        String bob = env.logIn("13800000011", "pass1234", "Bob");
        List<String> newestFirst = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Inserting at index 0 keeps the list newest first: after the loop, index 0 holds post
            // 12's id and index 11 holds post 1's id.
            newestFirst.add(0, HomeEnv.post(bob, "第" + i + "条"));
            Thread.sleep(2); // each a later publish time
        }

        BaseActivity host = HomeEnv.host();
        BoutiqueFragment feed = new BoutiqueFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        UniversalAdapter adapter = feed.getAdapter();
        // The fragment loads on its own after commitNow, so the test waits for the first rows to
        // arrive before reading them.
        HomeEnv.idleUntil(() -> adapter.getItemCount() > 0);
        // The first page is ten posts: entries 0..9, that is posts 12 down to 3.
        assertEquals(newestFirst.subList(0, 10), rows(adapter));

        feed.loadData(false, feed.getBinding().refresh);
        // Waiting for more than ten rows is what shows the call appended rather than replaced: 10
        // + 2 = 12, so all of newestFirst.
        HomeEnv.idleUntil(() -> adapter.getItemCount() > 10);
        assertEquals(newestFirst, rows(adapter));

        // past the last page the list stays as it is
        feed.loadData(false, feed.getBinding().refresh);
        // There is no row change to wait for here, so the test idles for a fixed time and then
        // checks that the twelve rows are unchanged.
        HomeEnv.idle(1000);
        assertEquals(newestFirst, rows(adapter));
    }
}
