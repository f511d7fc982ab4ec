package com.wd.cn;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Job 17 in a class of its own: Umeng keeps the first application it is given for the whole
 * process, and each test class runs in a process of its own (see the pom), as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest extends AppTestCase {

    @Test
    public void job17Analytics() throws Exception {
        // Umeng was set up at start from the manifest's key, with the channel "Umeng".
        assertTrue(logged("UMConfigure", "current appkey is sample_umeng_key"));
        assertTrue(logged("UMConfigure", "channel is Umeng"));
        action(134, "level_up");
        assertTrue(logged("AppLog", "onEventV3 level_up {}"));
        // Umeng keeps the event in its local store once the page is left.
        controller.pause();
        await(() -> umengEvents("level_up") == 1);
        RangersUtils.getInstance().SendRangersPurchase();
        assertTrue(logged("AppLog", "onEventV3 purchase {\"content_type\":\"ads\",\"content_name\":\"flower\""));
    }

    private int umengEvents(String name) {
        // Umeng's local store; it may not exist until the first write.
        File store = app.getDatabasePath("ua.db");
        if (!store.exists()) {
            return 0;
        }
        // Opened read-only, so the check never changes what Umeng stored.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select count(*) from __et where __e = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (RuntimeException tableNotYetMade) {
            return 0;
        }
    }
}
