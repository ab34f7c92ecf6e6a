/*
 * Checks the business log store end to end under Robolectric. Events go through LogReportManager
 * into the SQLite table behind LogDBManager and are read back with queryBusinessInfo. They are
 * handed in one batch to the registered uploader and deleted only when its callback reports true.
 * Stored rows outlive a single test, so setUp first deletes every row and each count below refers
 * only to the current test's events. The buffered path (report) is checked apart from the direct
 * path (reportNow), and one test shares the helper's open database with a write.
 */
package com.quanora.common.logreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.telephony.TelephonyManager;
import com.quanora.common.TestApp;
import com.quanora.common.logreport.entity.db.BusinessInfoEntity;
import com.quanora.common.logreport.storage.CacheUploader;
import com.quanora.common.logreport.storage.LogDBHelper;
import com.quanora.common.logreport.storage.LogDBManager;
import com.quanora.common.logreport.table.BusinessInfoTable;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The business log store: events completed by LogReportManager, kept in SQLite, read back in a
 * batch for the registered uploader and deleted once it reports success. (UploadCacheTable's
 * fail_count column is created but nothing in the code writes it, so no failure count is tested.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogReportStoreTest {
    private static final LogDBManager DB = LogDBManager.INSTANCE;

    @Before
    public void setUp() {
        Application app = TestApp.setUp();
        // a device without SIM answers "" here; Robolectric's shadow answers null
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        DB.deleteBusinessInfo(stored().toArray(new BusinessInfoEntity[0]));
    }

    private static List<BusinessInfoEntity> stored() {
        // Null page and action with a limit of -1 read every row, which the count checks rely on.
        // With the same null filters, a limit of 1 returns one row even when two match.
        return DB.queryBusinessInfo(null, null, -1);
    }

    /**
     * Sets only page and action; the reporting path adds the other fields, such as fc and time,
     * that the first test finds in the stored map.
     */
    private static BusinessInfoEntity event(String page, String action) {
        BusinessInfoEntity e = new BusinessInfoEntity();
        e.setPage(page);
        e.setAction(action);
        return e;
    }

    @Test
    public void eventIsStoredReadInABatchAndDeletedOnlyAfterASuccessfulUpload() throws Exception {
        BusinessInfoEntity click = event("home", "click");
        click.setParam("{\"id\":7}");
        // reportNow writes without the buffer, so the rows can be queried right away with no wait
        // or poll.
        LogReportManager.INSTANCE.reportNow(click);
        LogReportManager.INSTANCE.reportNow(event("mine", "view"));

        List<BusinessInfoEntity> home = DB.queryBusinessInfo("home", "click", -1);
        assertEquals(1, home.size());
        // Neither fc nor time was set by the test, so these checks show the stored row is the
        // completed event, not just the entity passed in.
        assertEquals("wanbei", home.get(0).getMap().get("fc"));
        assertTrue((Long) home.get(0).getMap().get("time") > 0);
        // The limit caps the result at 1 even though both stored rows match the null filters.
        assertEquals(1, DB.queryBusinessInfo(null, null, 1).size());

        List<List<? extends JSONObject>> batches = new ArrayList<>();
        // A one-element array lets the lambda read a flag the test flips between the failing and
        // the succeeding upload round.
        boolean[] success = {false};
        LogReportManager.INSTANCE.registerUploader((list, done) -> {
            batches.add(list);
            if (success[0]) {
                // stored while the batch is on its way: not part of it, so it must stay
                LogReportManager.INSTANCE.reportNow(event("late", "view"));
            }
            // done(false) leaves the sent rows in place and done(true) deletes them. The
            // assertions right after uploadPending read the outcome without waiting, so each round
            // finishes before uploadPending returns.
            done.invoke(success[0]);
            return Unit.INSTANCE;
        });

        CacheUploader.INSTANCE.uploadPending();
        assertEquals(1, batches.size());
        assertEquals(2, batches.get(0).size());
        // Each batch item wraps the stored event under context.data. The order of the two items is
        // not fixed, so the page is checked to pick out the home event.
        JSONObject first = batches.get(0).get(0).getJSONObject("context").getJSONObject("data");
        JSONObject sent = "home".equals(first.getString("page")) ? first
                : batches.get(0).get(1).getJSONObject("context").getJSONObject("data");
        assertEquals("click", sent.getString("action"));
        // The param stored as JSON text comes back as a nested object, so id 7 is read with
        // getInt.
        assertEquals(7, sent.getJSONObject("param").getInt("id"));
        assertEquals("failed upload keeps the rows", 2, stored().size());

        success[0] = true;
        // Success round: the batch holds only the two earlier rows, and only those are deleted.
        // The late event stored during the upload stays, so one row with page late remains.
        CacheUploader.INSTANCE.uploadPending();
        assertEquals(2, batches.size());
        List<BusinessInfoEntity> left = stored();
        assertEquals(1, left.size());
        assertEquals("late", left.get(0).getMap().get("page"));
    }

    @Test
    public void reportedEventsWaitInTheBufferUntilItIsFull() throws Exception {
        // With a buffer of 2, the first two reported events stay in memory; the third overflows it
        // and leads to a write of all three.
        LogReportConfig.INSTANCE.setBufferSize(2);
        try {
            LogReportManager.INSTANCE.report(event("a", "view"));
            LogReportManager.INSTANCE.report(event("b", "view"));
            // report does not write on the caller's thread. The 200 ms pause gives any flush that
            // started early time to land, so a zero count shows the buffer really held both
            // events.
            Thread.sleep(200); // time for a flush started too early to write
            assertEquals(0, stored().size());

            LogReportManager.INSTANCE.report(event("c", "view"));
            // Polls for up to 5 seconds in 20 ms steps, because the flush runs off the test
            // thread.
            long end = System.currentTimeMillis() + 5000;
            while (stored().size() < 3 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(3, stored().size());
        } finally {
            // Restored in finally so a failed assertion does not leave later tests with a buffer
            // of 2.
            LogReportConfig.INSTANCE.setBufferSize(20);
        }
    }

    @Test
    public void aWriteLeavesTheSharedDatabaseOpenForAnotherUser() {
        // use runs the block on the helper's open database. The insert inside goes through
        // LogDBManager on the same shared helper, and the count afterwards still succeeds on db.
        // That shows the insert left the database open for the outer user.
        long rows = LogDBHelper.Companion.getInstance().use(db -> {
            DB.insertBusinessInfo(event("home", "click"));
            return DatabaseUtils.queryNumEntries(db, BusinessInfoTable.INSTANCE.getTableName());
        });
        assertEquals(1, rows);
    }
}
