// Stands in for androidx.sqlite's FrameworkSQLiteOpenHelper (internal): the settings its lazy helper is built from.
package h2

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class g_2(
    @JvmField val b: Context,
    @JvmField val c: String?,
    @JvmField val d: SupportSQLiteOpenHelper.Callback,
    @JvmField val f: Boolean,
    @JvmField val g: Boolean
) {
    @JvmField var i = false
}
