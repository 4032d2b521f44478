package db

import app.vault.VaultFileQueries

/** The vault database as the file lists read it. */
interface FileStore {
    val fileDao: VaultFileQueries
}
