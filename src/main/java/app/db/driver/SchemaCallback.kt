/*
 * Creates the version 1 schema when the open helper makes a new database file. It builds seven
 * tables: systemContacts with its data rows, vaultFiles with vaultFolders, vaultContactPerson with
 * vaultContactRow, and vaultNotes. Every statement runs through a SqlDatabase wrapped around the
 * given database with a null key. As a result, each compiled statement is closed right after it
 * runs and nothing is cached. onUpgrade wraps the database the same way.
 */
package app.db.driver

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.compare.CallbackComparator
import app.support.ElementChecks
import app.vault.VaultRowMapper

/**
 * Callback(1) sets the schema version. The helper calls onCreate for a new database and onUpgrade
 * when the stored version is lower.
 */
class SchemaCallback : SupportSQLiteOpenHelper.Callback(1) {
    val dialect: dbcursor.RowMapper = VaultRowMapper.INSTANCE
    /**
     * The array starts empty, so onUpgrade takes its else branch.
     */
    val callbacks = arrayOf<com.squareup.sqldelight.db.AfterVersion>()

    override fun onCreate(db: SupportSQLiteDatabase) {
        // Passing db and no helper satisfies the exactly-one check in SqlDatabase's init. A cache
        // size of 1 has no effect here because every key is null.
        val driver = SqlDatabase(driver = null, database = db, cacheSize = 1)
        // A null key makes useStatement compile a fresh statement and close it after execute. The
        // null binder means nothing is bound.
        driver.executeSql(null, """
            |CREATE TABLE systemContacts (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |    name TEXT NOT NULL,
            |    account_name TEXT NOT NULL,
            |    account_type TEXT NOT NULL,
            |    imported_timestamp INTEGER NOT NULL,
            |    phone_contacts TEXT NOT NULL
            |)""".trimMargin(), null)
        // ON DELETE CASCADE removes a contact's data rows only when foreign key enforcement is
        // switched on for the SQLite connection.
        driver.executeSql(null, """
            |CREATE TABLE systemContactsDataRows(
            |    contact_id INTEGER NOT NULL,
            |    mimetype TEXT NOT NULL,
            |    is_primary INTEGER NOT NULL,
            |    is_super_primary INTEGER NOT NULL,
            |    data1 TEXT,
            |    data2 TEXT,
            |    data3 TEXT,
            |    data4 TEXT,
            |    data5 TEXT,
            |    data6 TEXT,
            |    data7 TEXT,
            |    data8 TEXT,
            |    data9 TEXT,
            |    data10 TEXT,
            |    data11 TEXT,
            |    data12 TEXT,
            |    data13 TEXT,
            |    data14 TEXT,
            |    data15 TEXT,
            |    sync1 TEXT,
            |    sync2 TEXT,
            |    sync3 TEXT,
            |    sync4 TEXT,
            |    FOREIGN KEY(contact_id) REFERENCES systemContacts(id) ON DELETE CASCADE
            |)""".trimMargin(), null)
        // vaultFolders is created later in this method. SQLite still accepts the reference, since
        // it checks foreign keys only when rows change, not at CREATE TABLE.
        driver.executeSql(null, """
            |CREATE TABLE vaultFiles (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |    folderId INTEGER NOT NULL,
            |    name TEXT NOT NULL,
            |    category TEXT NOT NULL,
            |    imported_timestamp INTEGER NOT NULL,
            |    vault_path TEXT NOT NULL,
            |    original_path TEXT NOT NULL,
            |    from_content_provider INTEGER NOT NULL,
            |
            |    -- Beware, Android sometimes doesn't respect CASCADE on foreign keys
            |    FOREIGN KEY (folderId) REFERENCES vaultFolders(id) ON DELETE CASCADE
            |)""".trimMargin(), null)
        driver.executeSql(null, """
            |CREATE TABLE vaultContactPerson (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |    name TEXT NOT NULL,
            |    relationship TEXT NOT NULL,
            |    imported_timestamp INTEGER NOT NULL
            |)""".trimMargin(), null)
        // Each row belongs to one vaultContactPerson through personId.
        driver.executeSql(null, """
            |CREATE TABLE vaultContactRow (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |    personId INTEGER NOT NULL,
            |    contact TEXT NOT NULL,
            |    type TEXT NOT NULL,
            |
            |    -- Beware, Android sometimes doesn't respect CASCADE on foreign keys
            |    FOREIGN KEY (personId) REFERENCES vaultContactPerson(id) ON DELETE CASCADE
            |)""".trimMargin(), null)
        driver.executeSql(null, """
            |CREATE TABLE vaultNotes (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |    timestamp INTEGER NOT NULL,
            |    title TEXT NOT NULL,
            |    content TEXT NOT NULL
            |)""".trimMargin(), null)
        driver.executeSql(null, """
            |CREATE TABLE vaultFolders (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |    name TEXT NOT NULL,
            |    creation_timestamp INTEGER NOT NULL
            |)""".trimMargin(), null)
    }

    /**
     * With callbacks empty, only the else branch runs. It wraps db and executes no SQL, so the
     * tables stay as onCreate made them.
     */
    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (callbacks.isNotEmpty()) {
            SqlDatabase(driver = null, database = db, cacheSize = 1)
            val callbacks = this.callbacks.copyOf()
            val matching = ArrayList<com.squareup.sqldelight.db.AfterVersion>()
            if (callbacks.isNotEmpty()) {
                callbacks[0]
                throw NullPointerException()
            }
            val iterator = matching.sortedWith(CallbackComparator(14)).iterator()
            if (iterator.hasNext()) {
                ElementChecks.verify(iterator.next())
                throw NullPointerException()
            }
        }
        else {
            SqlDatabase(driver = null, database = db, cacheSize = 1)
        }
    }
}
