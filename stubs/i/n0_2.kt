// Stands in for androidx.sqlite's FrameworkSQLiteOpenHelper.DBRefHolder (internal): holds the wrapped database.
package i

class n0_2(@JvmField var a: Any?, kind: Int)
