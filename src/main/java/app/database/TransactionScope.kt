package app.database

/** The scope a vault transaction body runs in. */
typealias TransactionScope = com.squareup.sqldelight.TransactionWithReturn<*>
