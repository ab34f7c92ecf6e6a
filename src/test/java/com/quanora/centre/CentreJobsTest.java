package com.quanora.centre;

import static com.quanora.app.AppRule.tap;
import static com.quanora.app.AppRule.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import com.quanora.home.databinding.IncludeHomeMessageBinding;
import com.quanora.user.info.ExtraInfo;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.quanora.app.AppRule;
import com.quanora.centre.activity.FansActivity;
import com.quanora.centre.activity.UserActivity;
import com.quanora.server.StandInServer;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Me-tab jobs from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CentreJobsTest {

    @Rule public AppRule app = new AppRule();

    /**
     * The numeric user id behind a token, as a string so it can be spliced straight into a JSON
     * body.
     */
    private static String id(String token) {
        return String.valueOf(StandInServer.userId(token));
    }

    /** The app from its start, on the main screen's Me tab. */
    static Activity meTab(AppRule app) {
        // Clicks the tab's radio button, then settles and idles 500 ms so the tab's fragment is
        // laid out and its first requests have answered before callers read texts.
        Activity main = app.launch();
        main.findViewById(R.id.centre_rb).performClick();
        app.settle(main);
        app.idle(500);
        return main;
    }

    @Test
    public void meTabShowsCountsAndAFanPageFollowsAndUnfollows() {
        // Bob is created only on the server and never logged in; his one post gives his user page
        // a feed item to wait for.
        String bob = StandInServer.createUser("13800000032", "pass1234", "Bob");
        StandInServer.call("POST", "article/v1/shortPublish", bob, "{\"content\":\"Bob的第一篇\"}");
        String ann = app.logIn("13800000031", "pass1234", "Ann");
        // Bob follows Ann (optType 1), so Ann should show 0 followed and 1 fan.
        StandInServer.call("POST", "user/v1/watchUser", bob, "{\"userId\":" + id(ann) + ",\"optType\":1}");
        Activity main = meTab(app);
        List<String> me = AppRule.texts(main);
        // In the text list each count comes right before its label, so the label's index minus one
        // is the count. indexOf takes the first match, and a missing label gives -1, so get(-2)
        // throws.
        assertEquals("0", me.get(me.indexOf("关注") - 1));
        assertEquals("1", me.get(me.indexOf("粉丝") - 1));

        main.findViewById(R.id.core).findViewById(R.id.fans_click).performClick();
        Activity fans = app.next();
        assertEquals(FansActivity.class, fans.getClass());
        RecyclerView list = fans.findViewById(R.id.recycler_fans);
        app.idle(400);
        // Bob is Ann's only fan, so the first row is his, and tapping its avatar opens his
        // UserActivity.
        tap(list.getChildAt(0).findViewById(R.id.user_fans_icon));
        Activity page = app.next();
        assertEquals(UserActivity.class, page.getClass());
        RecyclerView feed = page.findViewById(R.id.recyclerview);
        app.idleUntil(() -> textView(feed, "Bob的第一篇") != null);
        assertTrue(textView(feed, "Bob的第一篇") != null);
        // The feed's first child is the profile header; Bob has no fans yet.
        View header = feed.getChildAt(0);
        assertEquals("0", fansCount(header));

        ((View) textView(header, "关注").getParent()).performClick();
        // Bob already follows Ann, so once Ann follows back the label turns to "互相关注". Waiting for
        // it means the server has answered, and Bob's fan count goes from 0 to 1.
        app.idleUntil(() -> textView(header, "互相关注") != null);
        assertEquals("1", fansCount(header));
        assertTrue(StandInServer.call("GET", "user/v1/following", ann, null).contains("\"nickname\":\"Bob\""));

        ((View) textView(header, "互相关注").getParent()).performClick();
        // Unfollowing asks first; the latest dialog's sure button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        app.idleUntil(() -> textView(header, "互相关注") == null);
        assertEquals("0", fansCount(header));
        assertFalse(StandInServer.call("GET", "user/v1/following", ann, null).contains("Bob"));
    }

    /**
     * Same rule as the Me tab counts: the fan count sits right before the "粉丝" label.
     */
    private static String fansCount(View header) {
        List<String> t = AppRule.texts(header);
        return t.get(t.indexOf("粉丝") - 1);
    }

    @Test
    public void myPostIsDeletedFromMyList() {
        String ann = app.logIn("13800000031", "pass1234", "Ann");
        // Two posts, so the check can show that only the chosen one goes and the other stays.
        StandInServer.call("POST", "article/v1/shortPublish", ann, "{\"content\":\"留着\"}");
        StandInServer.call("POST", "article/v1/shortPublish", ann, "{\"content\":\"要删的\"}");
        Activity main = meTab(app);
        main.findViewById(R.id.dynamic).findViewById(R.id.my_release).performClick();
        Activity mine = app.next();
        RecyclerView list = mine.findViewById(R.id.recycler);
        app.idleUntil(() -> textView(list, "要删的") != null);
        // Counted only after the target row has loaded, so the count includes both posts.
        int before = list.getAdapter().getItemCount();

        // Walks up from the matched text to the list's direct child, which is the row that holds
        // the card.
        View row = textView(list, "要删的");
        while (row.getParent() != list) row = (View) row.getParent();
        IncludeHomeMessageBinding card = cardOf(row);
        // On the user's own post this icon is the one that leads to deletion; a confirmation
        // dialog follows and is accepted.
        card.attentionIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        app.idleUntil(() -> list.getAdapter().getItemCount() < before);

        assertEquals(before - 1, list.getAdapter().getItemCount());
        // Settles the screen so the shown rows match the shrunken adapter before checking that the
        // text is gone.
        app.settle(mine);
        assertTrue(textView(list, "要删的") == null);
        String stored = StandInServer.call("POST", "article/v1/fetchMyArticles", ann, "{\"page\":1}");
        assertFalse(stored.contains("要删的"));
        assertTrue(stored.contains("留着"));
    }

    /**
     * Depth-first search of the view tree for the first view bound as a home message card. It
     * returns null when no view in the tree has that binding.
     */
    private static IncludeHomeMessageBinding cardOf(View v) {
        ViewDataBinding b = DataBindingUtil.getBinding(v);
        if (b instanceof IncludeHomeMessageBinding) return (IncludeHomeMessageBinding) b;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                IncludeHomeMessageBinding c = cardOf(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsDownloadedFromTheMeTabAndHandedToTheInstaller() throws Exception {
        StandInServer.publishVersion(2, "99.0.0", app.url + "files/wanbei.apk", 0);
        app.logIn("13800000031", "pass1234", "Ann");
        Activity main = meTab(app);
        View upload = main.findViewById(R.id.function).findViewById(R.id.upload);
        // The upgrade entry shows only once the version check has answered, so the test waits for
        // it rather than clicking at once.
        app.idleUntil(() -> upload.getVisibility() == View.VISIBLE);
        upload.performClick();

        DownloadManager dm = (DownloadManager) app.app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The app saves the id of the download it queued; the shadow DownloadManager hands back
        // that request so its URI can be checked.
        long id = ExtraInfo.INSTANCE.getLastestDownloadId();
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals(app.url + "files/wanbei.apk", shadowOf(request).getUri().toString());
        // the system finishes the download and announces it
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // With the request marked successful, this completion broadcast carries the matching id;
        // idling lets the app's receiver run.
        app.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        app.idle(200);

        // The installer intent must be a VIEW of an APK whose data path is the download's
        // destination.
        Intent install = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(shadowOf(request).getDestination().getPath(), install.getData().getPath());
    }

    @Test
    public void anotherDownloadFinishingStartsNoInstall() {
        // The saved id is 7 but the broadcast names 8, so the ids differ and nothing should start.
        // Clearing first keeps an earlier start from being read as one.
        ExtraInfo.INSTANCE.saveLastestDownloadId(7L);
        shadowOf(app.app).clearNextStartedActivities();
        app.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 8L));
        app.idle(200);
        assertNull(shadowOf(app.app).getNextStartedActivity());
    }
}
