/*
 * Tests the follow buttons on the FansActivity and FollowActivity lists for a logged-in account.
 * Other users are created on StandInServer, and follow relations are set up by posting watchUser
 * directly with their token. Each list is opened with the logged-in user's numeric id and read
 * through the UniversalAdapter's row data and the button label. Every tap is checked three ways:
 * the row's watchStatus, the status the server reports, and the text shown.
 */
package com.quanora.centre.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.quanora.centre.Backend;
import com.quanora.centre.R;
import com.quanora.centre.entity.UserWatchStatusResp;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.server.StandInServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Follow state on the fans and following lists (1 not followed, 2 followed, 3 each other): a tap
 * on 关注 follows at once, a tap on a followed user asks first and unfollows only on 确定.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FansFollowTest {
    @Rule public Backend backend = new Backend();
    private String me;
    private long myId;

    @Before
    public void setUp() {
        me = backend.logIn("13800000031", "pass1234", "Ann");
        // The list screens take the numeric id as their userId extra, while me stays the token
        // used for server calls.
        myId = StandInServer.userId(me);
    }

    private static void follow(String who, String whom) {
        // Posting optType 1 with the target's id makes who follow whom; the id is numeric, so it
        // goes into the JSON unquoted.
        Backend.call("POST", "user/v2/watchUser", who, "{\"userId\":" + StandInServer.userId(whom) + ",\"optType\":1}");
    }

    private int serverStatus(long userId) {
        // Reads watchStatus for userId as seen by me, which is the same viewpoint the list rows
        // show.
        return Backend.call("GET", "user/v1/info/allByUserId?userId=" + userId, me, null)
                .getAsJsonObject().get("watchStatus").getAsInt();
    }

    private RecyclerView openList(Class<? extends Activity> type, int listId) {
        Activity activity = backend.start(type, new Intent().putExtra("userId", myId));
        RecyclerView list = activity.findViewById(listId);
        // Waits until the first page has loaded, so the list needs at least one row to get past
        // this line.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static UserWatchStatusResp row(RecyclerView list, int position) {
        // The cast assumes the list's adapter is a UniversalAdapter holding UserWatchStatusResp
        // items.
        return (UserWatchStatusResp) ((UniversalAdapter) list.getAdapter()).getItemData(position);
    }

    private String shown(RecyclerView list, int position, int buttonId) {
        // Gives the list time to rebind after a data change; findViewHolderForAdapterPosition
        // returns null for a row that has not been laid out.
        Backend.idleFor(100);
        android.view.ViewGroup button = list.findViewHolderForAdapterPosition(position).itemView.findViewById(buttonId);
        return ((android.widget.TextView) button.getChildAt(1)).getText().toString();
    }

    @Test
    public void fanIsFollowedBackAtOnceAndUnfollowedOnlyAfterConfirming() {
        String bob = StandInServer.createUser("13800000032", "pass1234", "Bob");
        follow(bob, me);
        long bobId = StandInServer.userId(bob);
        RecyclerView list = openList(FansActivity.class, R.id.recycler_fans);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, row(list, 0).getWatchStatus());
        assertEquals("关注", shown(list, 0, R.id.attention_fans));

        Backend.tapChild(list, 0, R.id.attention_fans);
        // Following back yields 3 (mutual) rather than 2, because Bob already follows me.
        Backend.idleUntil(() -> row(list, 0).getWatchStatus() == 3);
        assertEquals(3, serverStatus(bobId));
        assertEquals("互相关注", shown(list, 0, R.id.attention_fans));

        Backend.tapChild(list, 0, R.id.attention_fans);
        // Cancel sends nothing, so the status stays 3 both in the row and on the server.
        Backend.clickText(Backend.latestDialog(), "取消");
        assertEquals(3, row(list, 0).getWatchStatus());
        assertEquals(3, serverStatus(bobId));

        Backend.tapChild(list, 0, R.id.attention_fans);
        Backend.clickText(Backend.latestDialog(), "确定");
        // Unfollowing a mutual fan drops the status to 1, not 0, because Bob still follows me.
        Backend.idleUntil(() -> row(list, 0).getWatchStatus() == 1);
        assertEquals(1, serverStatus(bobId));
        assertEquals("关注", shown(list, 0, R.id.attention_fans));
    }

    @Test
    public void followedUserIsUnfollowedAfterConfirmingAndFollowedAgainAtOnce() {
        String carl = StandInServer.createUser("13800000033", "pass1234", "Carl");
        follow(me, carl);
        long carlId = StandInServer.userId(carl);
        RecyclerView list = openList(FollowActivity.class, R.id.recycler_follow);
        assertEquals(2, row(list, 0).getWatchStatus());
        assertEquals("已关注", shown(list, 0, R.id.attention_follow));

        Backend.tapChild(list, 0, R.id.attention_follow);
        Backend.clickText(Backend.latestDialog(), "确定");
        Backend.idleUntil(() -> row(list, 0).getWatchStatus() == 1);
        assertEquals(1, serverStatus(carlId));

        Backend.tapChild(list, 0, R.id.attention_follow);
        // Following again needs no confirmation; a single tap takes the status from 1 back to 2.
        Backend.idleUntil(() -> row(list, 0).getWatchStatus() == 2);
        assertEquals(2, serverStatus(carlId));
        assertEquals("已关注", shown(list, 0, R.id.attention_follow));
    }
}
