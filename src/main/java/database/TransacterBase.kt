package database

import app.database.BaseQuery
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/** Base of the vault's query groups: SQLDelight transactions on the driver, and notification of the queries a statement changed. */
open class TransacterBase(driver: SqlDriver) : Transacter by Transactions(driver) {
    private class Transactions(driver: SqlDriver) : TransacterImpl(driver)

    fun notifyQueries(identifier: Int, queryList: () -> List<BaseQuery<*>>) {
        queryList().forEach { it.notifyListeners() }
    }

    fun a(identifier: Int, queryList: () -> List<BaseQuery<*>>) = notifyQueries(identifier, queryList)
}
