// Stand-in for sqlite-framework's FrameworkSQLiteDatabase wrapper (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder {
    public final SQLiteDatabase b;

    public DatabaseHolder(SQLiteDatabase b) {
        this.b = b;
    }
}
