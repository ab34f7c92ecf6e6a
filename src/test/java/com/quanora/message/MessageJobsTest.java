/*
 * Drives the app end to end under Robolectric through AppRule. Each test seeds users and posts on
 * StandInServer, opens screens, waits on the looper with idleUntil or idle, and then checks what
 * the screens and the server show. annPostLikedByBob gives Ann a post that Bob likes, which leaves
 * her one unread praise message, and the first two tests start from it. The log-report test builds
 * its ActivityControllers by hand so it can pause and stop the main screen itself.
 */
package com.quanora.message;

import static com.quanora.app.AppRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.quanora.app.AppRule;
import com.quanora.app.activity.JumpPage;
import com.quanora.home.activity.HomeDetailActivity;
import com.quanora.message.activity.MessageDetailActivity;
import com.quanora.server.StandInServer;
import com.quanora.user.info.MessageType;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Message-tab jobs, deep links and the log report, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Every test reaches the application (app.app), login, screen launches and looper waits
     * through this rule.
     */
    @Rule public AppRule app = new AppRule();

    /**
     * Logs Ann in and creates Bob, keeping both tokens. Ann publishes a short post and Bob likes
     * it with optType 1. Returns the articleId read from the checked publish reply.
     */
    private String annPostLikedByBob() {
        String ann = app.logIn("13800000041", "pass1234", "Ann");
        String bob = StandInServer.createUser("13800000042", "pass1234", "Bob");
        String article = StandInServer.check(StandInServer.call("POST", "article/v1/shortPublish", ann, "{\"content\":\"今晚吃鸡\"}"))
                .getAsJsonObject().get("articleId").getAsString();
        // The like reply is not checked; its effect shows up later as Ann's unread praise count.
        StandInServer.call("POST", "article/v1/like", bob, "{\"articleId\":\"" + article + "\",\"optType\":1}");
        return article;
    }

    @Test
    public void messageTabCountsOpenAListAndItsArticle() {
        String article = annPostLikedByBob();
        Activity main = app.launch();
        main.findViewById(R.id.message_rb).performClick();
        app.settle(main);
        View praise = main.findViewById(R.id.praise);
        // The praise row's texts include its unread count, so waiting for "1" waits for the tab's
        // count fetch to reach the screen.
        app.idleUntil(() -> AppRule.texts(praise).contains("1"));
        assertTrue(AppRule.texts(praise).contains("1"));

        // The list row is found by its tag, which is the MessageType's type string.
        praise.findViewWithTag(MessageType.PRAISE.getType()).performClick();
        Activity list = app.next();
        assertEquals(MessageDetailActivity.class, list.getClass());
        RecyclerView recycler = list.findViewById(R.id.recycler);
        app.idleUntil(() -> recycler.getChildCount() > 0);
        assertTrue(AppRule.texts(recycler).contains("Bob"));
        // Opening the list clears the praise count, on the tab and on the server; the server side
        // is read with Ann's current token.
        app.idleUntil(() -> !AppRule.texts(praise).contains("1"));
        assertEquals(0, StandInServer.check(StandInServer.call("GET", "message/v1/unReadCount", tokenOfAnn(), null))
                .getAsJsonObject().get("praise").getAsInt());

        app.idle(400);
        tap(recycler.getChildAt(0).findViewById(R.id.content_card));
        Activity detail = app.next();
        assertEquals(HomeDetailActivity.class, detail.getClass());
        // The detail screen gets the liked post's id as the articleId extra, the same id
        // annPostLikedByBob returned.
        assertEquals(article, detail.getIntent().getStringExtra("articleId"));
    }

    /**
     * Reads the token of the logged-in user from UserInfo; in these tests that is Ann.
     */
    private static String tokenOfAnn() {
        return com.quanora.user.info.UserInfo.INSTANCE.getToken();
    }

    @Test
    public void deepLinkOpensTheScreenItNames() {
        String article = annPostLikedByBob();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wanbei://1/home/contentDetail?articleId=" + article))
                .setPackage(app.app.getPackageName());
        // setPackage limits resolution to this app, so the first assert checks that the manifest
        // routes the link to JumpPage.
        assertEquals(JumpPage.class.getName(), app.app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // JumpPage is then started directly with the same data. It finishes itself and opens
        // HomeDetailActivity with the articleId taken from the query.
        Activity jump = app.build(link.setClassName(app.app, JumpPage.class.getName()));
        assertTrue(jump.isFinishing());
        Activity detail = app.next();
        assertEquals(HomeDetailActivity.class, detail.getClass());
        assertEquals(article, detail.getIntent().getStringExtra("articleId"));
    }

    @Test
    public void deepLinkWithoutAVersionHostIsIgnored() {
        // The same path without the number host; the test only checks that JumpPage finishes.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wanbei://home/contentDetail?articleId=1"))
                .setClassName(app.app, JumpPage.class.getName());
        assertTrue(app.build(link).isFinishing());
    }

    @Test
    public void eventsOfUsedScreensAreUploadedWhenTheAppGoesToTheBackground() {
        String ann = app.logIn("13800000041", "pass1234", "Ann");
        int before = StandInServer.logReportCount();
        // Starts from the launcher intent. Each activity started next is built, set up and given
        // 200 ms. If it finished itself it is destroyed; the first one that stays open becomes
        // main.
        ActivityController<?> welcome = controller(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        ActivityController<?> main = null;
        while (main == null) {
            app.idleUntil(app::hasStarted);
            ActivityController<?> c = controller(shadowOf(app.app).getNextStartedActivity());
            app.idle(200);
            if (c.get().isFinishing()) c.pause().stop().destroy(); else main = c;
        }
        // Destroying the welcome screen leaves main as the only running screen, so stopping main
        // sends the app to the background.
        welcome.pause().stop().destroy();
        main.get().findViewById(R.id.message_rb).performClick();
        main.get().findViewById(R.id.centre_rb).performClick();
        app.idle(500);
        // Switching tabs records navigation events, but nothing is uploaded while the app is in
        // the foreground.
        assertEquals(before, StandInServer.logReportCount());

        // Once main is stopped a report is expected. Only the reports after the count taken before
        // are searched, for the btn_navigation action and Ann's user id.
        main.pause().stop();
        app.idleUntil(() -> StandInServer.logReportCount() > before);
        assertTrue(StandInServer.logReportCount() > before);
        List<String> reports = StandInServer.logReports();
        String sent = String.join("\n", reports.subList(before, reports.size()));
        assertTrue(sent.contains("\"action\":\"btn_navigation\""));
        assertTrue(sent.contains("\"uid\":\"" + StandInServer.userId(ann) + "\""));
    }

    /**
     * Builds the activity named by the intent's component and runs it through setup (create,
     * start, resume). A class that cannot be loaded fails the test with an AssertionError.
     */
    private static ActivityController<?> controller(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
