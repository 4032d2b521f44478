// The SDK's SQLite database: abnormal-ad displays and their per-creative aggregates.
package p.haeg.adnetwork;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FileManager extends SQLiteOpenHelper {
    private static final String NAME = "ge_storage.db";

    public FileManager(@NonNull Context context) {
        // Schema version 1: onCreate builds the three tables only when the database file does not
        // exist yet.
        super(context, NAME, null, 1);
    }

    @NonNull
    public static FileManager create(@NonNull Context context) {
        // Prefers the application context so the helper never keeps the caller's context, which
        // may be an Activity, alive; it falls back to the given context when there is none.
        return new FileManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE abnormal_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, puuid TEXT, iuuid TEXT, cid TEXT,"
                + " uid TEXT, adt INTEGER, adf INTEGER, adfc TEXT, ab TEXT, anv TEXT, clicked INTEGER DEFAULT 0,"
                + " closed INTEGER DEFAULT 0, killed INTEGER DEFAULT 0, blocked INTEGER DEFAULT 0, blocked_triggers TEXT,"
                + " clicks INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, dt INTEGER, et INTEGER DEFAULT -1,"
                + " rt INTEGER DEFAULT -1, bt INTEGER DEFAULT -1)");
        db.execSQL("CREATE TABLE abnormal_agg_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, guuid TEXT, cid TEXT, uid TEXT,"
                + " adt INTEGER, adf INTEGER, adfc TEXT, ads INTEGER DEFAULT 0, last_seen INTEGER DEFAULT 0,"
                + " previous_seen INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE levelplay_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, ad_format INTEGER, total_ads INTEGER,"
                + " missed_ads INTEGER, initial_time INTEGER, collection_time INTEGER, instance_name TEXT, last_synced_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the query's values, unless a row already matches its selection. */
    @NonNull
    public synchronized InsertResult insert(@NonNull SqlQueryBuilder q) {
        // All public methods except queryOne are synchronized on this helper, so the
        // check-then-write steps here and in save don't interleave with other calls on the same
        // instance.
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The existence check runs only for a non-empty selection; without one, every call
            // inserts a new row.
            if (q.getSelection() != null && !q.getSelection().isEmpty()) {
                // Asks for at most one _id matching the selection, since finding any row is enough
                // to skip the insert.
                try (Cursor c = db.query(q.getTable(), new String[]{"_id"}, q.getSelection(), q.getValues(), null, null, null, "1")) {
                    if (c.moveToFirst()) return InsertResult.ALREADY_EXISTS;
                }
            }
            // SQLiteDatabase.insert returns the new row id, or -1 on error, which maps to FAILED.
            return db.insert(q.getTable(), null, q.getContentValues()) >= 0 ? InsertResult.INSERTED : InsertResult.FAILED;
        } catch (SQLiteException e) {
            ErrorLogger.log(e);
            // SQLiteExceptions are logged and turned into a result here and in the other methods
            // (FAILED, 0 or a list) rather than thrown to the caller.
            return InsertResult.FAILED;
        }
    }

    public synchronized int update(@NonNull SqlQueryBuilder q) {
        try {
            ContentValues values = q.getContentValues();
            // The per-row path needs both a limit and an order column; for example, limit "1"
            // ordered by dt changes just the first matching row by dt, while without either every
            // row matching the selection is updated.
            if (q.getLimit() != null && q.orderColumn != null) {
                // Only the first row by the query's order is updated.
                try (Cursor c = getReadableDatabase().query(q.getTable(), new String[]{"_id"}, q.getSelection(), q.getValues(), null, null, q.getOrderBy(), q.getLimit())) {
                    int n = 0;
                    while (c.moveToNext()) n += getWritableDatabase().update(q.getTable(), values, "_id=?", new String[]{c.getString(0)});
                    // The count is the sum of rows changed across the per-_id updates.
                    return n;
                }
            }
            return getWritableDatabase().update(q.getTable(), values, q.getSelection(), q.getValues());
        } catch (SQLiteException e) {
            ErrorLogger.log(e);
            return 0;
        }
    }

    public synchronized int delete(@NonNull SqlQueryBuilder q) {
        try {
            return getWritableDatabase().delete(q.getTable(), q.getSelection(), q.getValues());
        } catch (SQLiteException e) {
            ErrorLogger.log(e);
            return 0;
        }
    }

    /** Rows of the query; a query without a table is a whole SELECT statement. */
    @NonNull
    public synchronized <T> List<T> queryList(@NonNull SqlQueryBuilder q, @NonNull BaseCursorMapper<T> mapper) {
        List<T> rows = new ArrayList<>();
        // A null table sends the selection straight to rawQuery as a full SQL statement, with
        // getValues as its bind arguments; ordering is applied only when an order column is set.
        try (Cursor c = q.getTable() == null
                ? getReadableDatabase().rawQuery(q.getSelection(), q.getValues())
                : getReadableDatabase().query(q.getTable(), null, q.getSelection(), q.getValues(), null, null,
                q.orderColumn != null ? q.getOrderBy() : null, q.getLimit())) {
            while (c.moveToNext()) {
                T row = mapper.fromCursor(c);
                // Rows the mapper returns as null are dropped, so the list can be shorter than the
                // cursor.
                if (row != null) rows.add(row);
            }
        } catch (SQLiteException e) {
            ErrorLogger.log(e);
        }
        // After an SQLiteException mid-read, the rows mapped before it are still returned.
        return rows;
    }

    @Nullable
    /** Updates the row the query selects, or inserts one when none does. */
    public synchronized void save(@NonNull SqlQueryBuilder q) {
        // An update follows only when insert saw a matching row; a FAILED insert is not retried as
        // an update.
        if (insert(q) == InsertResult.ALREADY_EXISTS) update(q);
    }

    public <T> T queryOne(@NonNull SqlQueryBuilder q, @NonNull BaseCursorMapper<T> mapper) {
        List<T> rows = queryList(q, mapper);
        // Null when the query matched nothing; otherwise the first mapped row, so the query's
        // order decides which one.
        return rows.isEmpty() ? null : rows.get(0);
    }
}
