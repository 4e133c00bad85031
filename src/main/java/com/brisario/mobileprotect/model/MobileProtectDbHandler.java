/*
 * Stores SDK events in one SQLite table and hands them back in batches. SdkEvent queues inserts,
 * and callers read up to 200 rows and then delete those rows by id. getInstance gives one shared
 * handler per process, and inserts run on a single-thread executor, so they happen in submission
 * order off the caller's thread. Queued inserts, reads and deletes all take the handler's monitor,
 * and each one opens the database and closes it when done. Errors in each operation are logged and
 * swallowed, so callers get an empty or partial list, or no change, instead of an exception.
 */
package com.brisario.mobileprotect.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MobileProtectDbHandler extends SQLiteOpenHelper {
    /**
     * Created on first use, and guarded by the class lock that getInstance takes.
     */
    private static MobileProtectDbHandler mpDbHandlerInstance;
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "mobileprotect_db";
    // Sdk Event table name
    private static final String TABLE_SDK_EVENT = "sdk_event";

    // Sdk Event Table Columns names
    private static final String KEY_EVENT_ID = "eventId";
    /**
     * The timestamp is stored as TEXT, and getAllSdkEvents turns it back into a long with
     * Long.parseLong.
     */
    private static final String KEY_EVENT_TIMESTAMP = "event_timestamp";
    private static final String KEY_EVENT_TYPE = "event_type";
    private static final String KEY_EVENT_CONTEXT = "event_context";
    /**
     * One worker thread, so queued inserts run one at a time in the order they were submitted.
     */
    private final ExecutorService databaseWriteExecutor = Executors.newSingleThreadExecutor();

    private MobileProtectDbHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized MobileProtectDbHandler getInstance(Context context) {
        if (mpDbHandlerInstance == null) {
            // Uses the application context, so the long-lived singleton keeps no reference to an
            // Activity passed in by a caller.
            mpDbHandlerInstance = new MobileProtectDbHandler(context.getApplicationContext());
        }
        return mpDbHandlerInstance;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // eventId is the primary key, so a row with a repeated id is rejected;
        // SQLiteDatabase.insert reports that by returning -1 instead of throwing.
        String CREATE_SDK_EVENT_TABLE = "CREATE TABLE " + TABLE_SDK_EVENT + "("
                + KEY_EVENT_ID + " TEXT PRIMARY KEY," + KEY_EVENT_TIMESTAMP + " TEXT,"
                + KEY_EVENT_TYPE + " TEXT," + KEY_EVENT_CONTEXT + " TEXT" + ")";
        db.execSQL(CREATE_SDK_EVENT_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SDK_EVENT);
        // Create tables again
        onCreate(db);
    }

    // Adding new sdk event
    synchronized void insertSdkEvent(SdkEvent sdkEvent) {
        // Submits a task to the database thread for internal execution.
        databaseWriteExecutor.execute(() -> {
            // The lambda runs later, so the caller returns before the row is written. Failures are
            // only logged. It holds the handler's lock like the reads and deletes, so none of them
            // closes the shared database while another uses it.
            synchronized (this) {
                // try-with-resources closes the database once each insert has finished.
                try (SQLiteDatabase db = this.getWritableDatabase()) {
                    ContentValues values = new ContentValues();
                    values.put(KEY_EVENT_ID, sdkEvent.getEventId());
                    values.put(KEY_EVENT_TIMESTAMP, sdkEvent.getEventTimeStamp());
                    values.put(KEY_EVENT_TYPE, sdkEvent.getEventType());
                    // The context is saved as JSON text; a null context throws here and the
                    // exception is logged, so that event is never written.
                    values.put(KEY_EVENT_CONTEXT, sdkEvent.getEventContext().getEventContextJson().toString());
                    // Inserting Row
                    db.insert(TABLE_SDK_EVENT, null, values);
                } catch (Exception ex) {
                    LogInstrumentation.d("MP_ANDROID", ex.getMessage());
                }
            }
        });
    }

    // Get maximum 200 events
    public synchronized List<SdkEvent> getAllSdkEvents() {
        List<SdkEvent> lstSdkEvent = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SDK_EVENT + " LIMIT 200";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    SdkEvent sdkEvent = new SdkEvent();
                    sdkEvent.setEventId(cursor.getString(0));
                    // SELECT * returns the columns in the order onCreate declared them, so indexes
                    // 0 to 3 are id, timestamp, type and context.
                    sdkEvent.setEventTimeStamp(Long.parseLong(cursor.getString(1)));
                    sdkEvent.setEventType(cursor.getString(2));
                    sdkEvent.setEventContext(EventContext.getEventContextFromJson(new JSONObject(cursor.getString(3))));
                    // Adding event to list
                    lstSdkEvent.add(sdkEvent);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // If a row fails to parse, the rows already read stay in the list, so the caller gets
            // a partial batch.
            LogInstrumentation.d("MP_ANDROID", ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return lstSdkEvent;
    }

    public synchronized void deleteMultipleSdkEvents(List<SdkEvent> listofSdkEvents) {
        SQLiteDatabase db = null;
        try {
            // A null list throws here and is logged. An empty list makes makePlaceholders(0) ask
            // for a capacity of -1, which throws, so nothing is deleted.
            int numSdkEvents = listofSdkEvents.size();
            String[] sdkEventIds = new String[numSdkEvents];
            for (int idx = 0; idx < numSdkEvents; idx++) {
                sdkEventIds[idx] = listofSdkEvents.get(idx).getEventId();
            }
            db = this.getWritableDatabase();
            // The ids are bound as parameters, one "?" for each id, so no id text is ever spliced
            // into the SQL.
            db.execSQL("DELETE FROM " + TABLE_SDK_EVENT +
                    " WHERE " + KEY_EVENT_ID + " IN (" + makePlaceholders(numSdkEvents) + ")", sdkEventIds);
        } catch (Exception ex) {
            LogInstrumentation.d("MP_ANDROID", ex.getMessage());
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Example: len 3 gives "?,?,?", five characters, which matches the capacity 3*2-1 = 5.
     */
    String makePlaceholders(int len) {
        StringBuilder sb = new StringBuilder(len * 2 - 1);
        sb.append("?");
        for (int i = 1; i < len; i++) {
            sb.append(",").append("?");
        }
        return sb.toString();
    }

}
