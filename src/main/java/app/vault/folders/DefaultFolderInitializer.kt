package app.vault.folders

import android.content.SharedPreferences
import androidx.core.content.edit
import app.config.ApplicationHolder
import database.CreateDefaultFoldersTransaction
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import vault.data.ContentVault
import vault.data.DefaultFolderNames
import vault.data.VaultDataSourceImpl

class DefaultFolderInitializer(
    private val preferences: ApplicationHolder,
    private val vaultDataSource: ContentVault
) {

    /**
     * Runs to completion at most once: the flag is written only after the transaction returns, so
     * a throwing transaction leaves it false and the next call retries. The vault home loads on
     * view creation and again on resume: one call at a time, so the second sees the flag.
     */
    suspend fun createDefaultFolders() = lock.withLock {
        val alreadyCreated =
            (preferences.lazyValue.value as SharedPreferences).getBoolean(DEFAULT_FOLDERS_CREATION_PREFERENCE_KEY, false)
        if (alreadyCreated) return@withLock
        val dataSource = vaultDataSource as VaultDataSourceImpl
        // One timestamp is shared by every folder created in this batch.
        val currentTimeMillis = System.currentTimeMillis()
        val folderNames = dataSource.folderNamesProvider.invoke() as DefaultFolderNames
        dataSource.database.transaction(
            body = CreateDefaultFoldersTransaction(dataSource, folderNames, currentTimeMillis)
        )
        (preferences.lazyValue.value as SharedPreferences).edit {
            putBoolean(DEFAULT_FOLDERS_CREATION_PREFERENCE_KEY, true)
        }
    }

    companion object {
        private val lock = Mutex()

        private const val DEFAULT_FOLDERS_CREATION_PREFERENCE_KEY =
            "data.pref.defaultfolders.created"
    }

}
