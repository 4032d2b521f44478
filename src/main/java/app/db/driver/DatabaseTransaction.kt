package app.db.driver

import com.squareup.sqldelight.Transacter

/** A transaction on SqlDatabase; the outermost one commits or rolls back the database. */
class DatabaseTransaction(
    override val enclosingTransaction: Transacter.Transaction?,
    private val database: SqlDatabase,
) : Transacter.Transaction() {
    override fun endTransaction(successful: Boolean) {
        if (enclosingTransaction == null) {
            if (successful) database.getDatabase().setTransactionSuccessful()
            database.getDatabase().endTransaction()
        }
        database.transactions.set(enclosingTransaction)
    }
}
