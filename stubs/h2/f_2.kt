// Stands in for androidx.sqlite's FrameworkSQLiteOpenHelper.OpenHelper (internal): the framework helper under it.
package h2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Create and upgrade are no-ops here; androidx.sqlite's helper forwards both to callback.
 */
class f_2(
    context: Context,
    name: String?,
    @JvmField val dbRef: i.n0_2,
    @JvmField val callback: SupportSQLiteOpenHelper.Callback,
    @JvmField val allowDataLossOnRecovery: Boolean
) : SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onCreate(db: SQLiteDatabase) {}
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
