/*
 * Checks that ClassifySearchActivity splits one keyword's results between a topics page and a
 * users page, and that both reload when a new keyword is entered. shown collects the item text
 * from the RecyclerView adapter of each fragment of the given page class. A TopicModel gives its
 * topic name; any other item is cast to RemindModel and gives its nick.
 */
package com.quanora.search.activity;

import static com.quanora.app.AppRule.find;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import com.quanora.centre.Backend;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.search.R;
import com.quanora.search.fragment.TopicSearchFragment;
import com.quanora.search.fragment.UserSearchFragment;
import com.quanora.server.StandInServer;
import com.quanora.user.richtext.model.RemindModel;
import com.quanora.user.richtext.model.TopicModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search results split into a topics page and a users page, both following a new keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassifySearchActivityTest {
    @Rule public Backend backend = new Backend();

    private static List<String> shown(ClassifySearchActivity activity, Class<? extends Fragment> page) {
        List<String> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!page.isInstance(f)) continue;
            UniversalAdapter adapter = (UniversalAdapter) find(f.getView(), RecyclerView.class).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Object item = adapter.getItemData(i);
                out.add(item instanceof TopicModel ? ((TopicModel) item).getTopic().get() : ((RemindModel) item).getNick().get());
            }
        }
        return out;
    }

    @Test
    public void topicsAndUsersGoToTheirOwnPagesForEachKeyword() {
        // A topic and a user whose names share the keyword character are seeded, along with Bob,
        // whose name does not contain it. Ann logs in last, and the results open with "keyword"
        // set as an extra.
        String bob = StandInServer.createUser("13800000062", "pass1234", "Bob");
        StandInServer.createUser("13800000063", "pass1234", "星星");
        Backend.call("POST", "article/v1/shortPublish", bob, "{\"content\":\"#星际争霸# 开黑\"}");
        backend.logIn("13800000061", "pass1234", "Ann");
        ClassifySearchActivity activity = backend.start(ClassifySearchActivity.class, new Intent().putExtra("keyword", "星"));
        // The two pages load separately, so the wait covers both. Each page must then hold only
        // the match of its own kind.
        Backend.idleUntil(() -> !shown(activity, TopicSearchFragment.class).isEmpty() && !shown(activity, UserSearchFragment.class).isEmpty());
        assertEquals(Arrays.asList("#星际争霸#"), shown(activity, TopicSearchFragment.class));
        assertEquals(Arrays.asList("星星"), shown(activity, UserSearchFragment.class));

        EditText box = activity.findViewById(R.id.search);
        box.setText("Bob");
        // Only the down event is sent here. With "Bob" no topic matches, so the topics page
        // empties and the users page shows only Bob.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Backend.idleUntil(() -> shown(activity, TopicSearchFragment.class).isEmpty() && shown(activity, UserSearchFragment.class).contains("Bob"));
        assertEquals(Arrays.asList(), shown(activity, TopicSearchFragment.class));
        assertEquals(Arrays.asList("Bob"), shown(activity, UserSearchFragment.class));
    }
}
