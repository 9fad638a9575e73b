/*
 * Checks the area update that logging in schedules: first the job it registers, then three runs of
 * that job. The first run copies the area database into place, the second applies the server's
 * pending change, and the third applies a change added to the server's store during the test.
 * Progress is read from the AreaUpdate shared preferences, whose copy_status and updateTime the
 * runs set, and results are read straight from the copied SQLite file with two small queries.
 */
package cn.com.dalnofen.dalvivik.adc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static cn.com.dalnofen.dalvivik.adc.AdcScreens.await;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.runAreaUpdateJob;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.dalnofen.dalvivik.adc.area.AreaUpdateJobService;
import cn.com.dalnofen.dalvivik.adc.area.local.AreaLocalDataSource;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The area data that the app updates at each start: the database copied first, then the server's changes. */
@RunWith(RobolectricTestRunner.class)
public class AreaUpdateTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void eachStartSchedulesTheUpdateThatCopiesTheAreasAndAppliesTheServersChanges() {
        // The data source's static instance field is reset to null before logging in, so the data
        // source is created anew for this test and not reused from the field.
        ReflectionHelpers.setStaticField(AreaLocalDataSource.class, "instance", null);
        AppDriver.logIn("shop01", "shop1234");
        // Job id 0 is the one registered at login; it must target the update service and accept
        // any network.
        JobInfo job = AppDriver.app().getSystemService(JobScheduler.class).getPendingJob(0);
        assertEquals(AreaUpdateJobService.class.getName(), job.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());

        // first start: the database is copied from the app (the server's change may come before the copy is done)
        runAreaUpdateJob();
        SharedPreferences update = AppDriver.app().getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE);
        // The copy can finish after the job returns, so copy_status reaching 1 is awaited before
        // the file is read.
        await(() -> update.getInt("copy_status", 0) == 1);
        File db = AppDriver.app().getDatabasePath("area.db");
        assertTrue(db.length() > 0);
        assertEquals("东城区", name(db, "0861100010000101"));

        // the next start has the database: the server's change since the last update is applied
        runAreaUpdateJob();
        // The second run is done once updateTime holds the modification time of the server's
        // change; the area that change touches then reads its new name.
        await(() -> "2026-03-01 00:00:00".equals(update.getString("updateTime", null)));
        assertEquals("海珠区", name(db, "0864400010000105"));

        // a later change on the server (a district renamed) reaches the phone at the start after
        JsonObject renamed = server.server().store().list("areaUpdates").get(0).getAsJsonObject().deepCopy();
        renamed.addProperty("areaName", "海珠新区");
        renamed.addProperty("gmtModified", "2026-04-01 00:00:00");
        server.server().store().list("areaUpdates").add(renamed);
        runAreaUpdateJob();
        await(() -> "2026-04-01 00:00:00".equals(update.getString("updateTime", null)));
        assertEquals("海珠新区", name(db, "0864400010000105"));
        // The change replaces the row and adds none, so the area code still has a single row.
        assertEquals(1, count(db, "0864400010000105"));
    }

    /**
     * Name of the area with this code among rows whose status is '1', or null when none match; the
     * database and cursor close on return.
     */
    private static String name(File db, String areaCode) {
        try (SQLiteDatabase area = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = area.rawQuery("SELECT area_name FROM dl_area WHERE area_code = ? AND area_status = '1'", new String[]{areaCode})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /**
     * Counts every row with this code whatever its status, so a duplicate row would show as a
     * count above one.
     */
    private static int count(File db, String areaCode) {
        try (SQLiteDatabase area = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = area.rawQuery("SELECT count(*) FROM dl_area WHERE area_code = ?", new String[]{areaCode})) {
            row.moveToFirst();
            return row.getInt(0);
        }
    }
}
