package app.database

import com.squareup.sqldelight.Transacter

/** The vault database: its query groups run in SQLDelight transactions (VaultQueries). */
interface AppEntryPoint : Transacter
