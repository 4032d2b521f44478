// Stand-in for a Firebase datatransport internal (the SQLite event store) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class EventStore {
    public static final transport.PayloadEncoding DEFAULT_ENCODING = new transport.PayloadEncoding("proto");
    public StoreConfig config = StoreConfig.DEFAULT;
    public Object clock;
    public javax.inject.Provider<Object> nameProvider;

    public SQLiteDatabase openDatabase() { throw new IllegalStateException("no event store"); }

    public Object inTransaction(StoreFunction function) { return function.apply(openDatabase()); }

    public static Long findContextId(SQLiteDatabase db, runtime.EventDestination destination) { return null; }

    public static Object withCursor(Cursor cursor, Object handler) {
        cursor.close();
        return null;
    }
}
