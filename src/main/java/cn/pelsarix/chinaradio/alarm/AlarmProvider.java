/*
 * Serves the alarms table of the SQLite database alarms.db to content resolvers under the
 * cn.pelsarix.chinaradio2 authority, the same one used in Alarm.AlarmColumns.CONTENT_URI. The
 * static matcher sorts incoming URIs into the whole collection or a single row addressed by
 * numeric id, and each operation accepts only the forms it supports. DatabaseHelper creates the
 * table on first open and adds the newer columns on upgrade. Each successful write posts
 * notifyChange on its URI, and query cursors register for notifications on theirs, so open cursors
 * can react to writes.
 */
package cn.pelsarix.chinaradio.alarm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import cn.soltetro.utils.CommUtils;

import com.kobais.common.Tool;

/**
 * Content provider over the alarms table in alarms.db, served at authority cn.pelsarix.chinaradio2.
 */
public class AlarmProvider extends ContentProvider {

    private static final int MATCH_ALARMS = 1;
    private static final int MATCH_ALARM_ID = 2;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI("cn.pelsarix.chinaradio2", "alarm", MATCH_ALARMS);
        // The # wildcard only matches a numeric path segment, so alarm/5 maps to MATCH_ALARM_ID
        // while alarm/abc matches neither pattern.
        sURIMatcher.addURI("cn.pelsarix.chinaradio2", "alarm/#", MATCH_ALARM_ID);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "alarms.db";

        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database the
         * next time it is opened.
         */
        private static final int DATABASE_VERSION = 9;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE alarms (" +
                    "_id INTEGER PRIMARY KEY," +
                    "hour INTEGER, " +
                    "minutes INTEGER, " +
                    "daysofweek INTEGER, " +
                    "alarmtime INTEGER, " +
                    "enabled INTEGER, " +
                    "message TEXT, " +
                    "address TEXT, " +
                    "ihour INTEGER, " +
                    "iminutes INTEGER, " +
                    "enabledinterval INTEGER, " +
                    "enabledrecord INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Tool.logger().log("Upgrading alarms database from version " +
                    oldVersion + " to " + newVersion + ", which will destroy all old data");
            try
            {
                db.execSQL("ALTER TABLE alarms ADD column enabledrecord INTEGER");
                db.execSQL("ALTER TABLE alarms ADD column ihour INTEGER");
                db.execSQL("ALTER TABLE alarms ADD column iminutes INTEGER");
                db.execSQL("ALTER TABLE alarms ADD column enabledinterval INTEGER");
            }catch (SQLException ex)
            {
                Tool.logger().log(ex);
            }
        }
    }

    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri url, String[] projectionIn, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        int match = sURIMatcher.match(url);
        switch (match) {
            case MATCH_ALARMS:
                qb.setTables("alarms");
                break;
            case MATCH_ALARM_ID:
                qb.setTables("alarms");
                // For alarm/5 the path segments are alarm and 5, so this adds _id=5, which
                // SQLiteQueryBuilder ANDs with any caller selection.
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + url);
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor ret = qb.query(db, projectionIn, selection, selectionArgs, null, null,
                sortOrder);

        if (ret == null) {
            Tool.logger().log("Alarms.query: failed");
        } else {
            // Lets the cursor observe later notifyChange calls on this URI from update, insert and
            // delete.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }

        return ret;
    }

    @Override
    public String getType(Uri url) {
        int match = sURIMatcher.match(url);
        switch (match) {
            case MATCH_ALARMS:
                return "vnd.android.cursor.dir/alarms";
            case MATCH_ALARM_ID:
                return "vnd.android.cursor.item/alarms";
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
    }

    /**
     * Only single-row URIs are accepted. The where and whereArgs arguments are not used; the row
     * is chosen only by the id in the path. Returns the number of rows changed, 0 when no row has
     * that id, and notifyChange is posted either way.
     */
    @Override
    public int update(Uri url, ContentValues values, String where, String[] whereArgs) {
        int count = 0;
        int match = sURIMatcher.match(url);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (match) {
            case MATCH_ALARM_ID:
                String alarmId = url.getPathSegments().get(1);
                long rowId = CommUtils.toLong(alarmId);
                count = db.update("alarms", values, Alarm.AlarmColumns._ID + "=" + rowId, null);

                Tool.logger().log("*** notifyChange() rowId: " + rowId + " url " + url);
                getContext().getContentResolver().notifyChange(url, null);
                break;
            default:
                throw new UnsupportedOperationException("Cannot update URL: " + url);
        }

        return count;
    }

    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        // Validate the requested uri
        if (sURIMatcher.match(url) != MATCH_ALARMS) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }

        ContentValues values = new ContentValues(initialValues);

        // Passing MESSAGE as the null-column hack lets an empty values set still insert a row,
        // with message stored as NULL.
        long rowId = mOpenHelper.getWritableDatabase().insert(
                "alarms", Alarm.AlarmColumns.MESSAGE, values);
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }

        Tool.logger().log("Added alarm rowId = " + rowId);

        // The returned URI is the collection URI with the row id appended, ending in alarm/7 for
        // rowId 7, and observers of that URI are notified.
        Uri newUrl = ContentUris.withAppendedId(Alarm.AlarmColumns.CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(newUrl, null);
        return newUrl;
    }

    @Override
    public int delete(Uri url, String where, String[] whereArgs) {

        int count = 0;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (sURIMatcher.match(url)) {
            case MATCH_ALARM_ID:
                String alarmId = url.getPathSegments().get(1);
                CommUtils.toLong(alarmId);
                // The caller's where clause is parenthesised and ANDed after the id test, so an OR
                // inside it cannot reach rows other than this id.
                count = db.delete("alarms", TextUtils.isEmpty(where)
                                ? "_id=" + alarmId
                                : "_id=" + alarmId + " AND (" + where + ")",
                        whereArgs);
                break;
            case MATCH_ALARMS:
                // A null where deletes every alarm row.
                count = db.delete("alarms", where, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: " + url);
        }

        // The notification is posted even when count is 0.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }
}
