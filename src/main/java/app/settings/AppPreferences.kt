/*
 * Holds the preferences DataStore and the two keys that every settings reader and writer shares:
 * the first-launch flag and the first launch time. Callers get the store through dataStoreOf and
 * pass these keys to read or write the entries.
 */
package app.settings


import kotlinx.coroutines.CoroutineDispatcher
import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import calculator.vault.hide.app.lock.photos.free.R

class AppPreferences(
    val application: Application,
    coroutineScope: CoroutineDispatcher
) : SettingsStore {

    companion object {
        private const val DATASTORE_NAME = "calculator_vault_common_store"
    }

    val coroutineScope: CoroutineDispatcher = coroutineScope

    /**
     * Key names come from string resources. If a resource string changes, the key points at a new
     * entry, and values stored under the old name are no longer read.
     */
    val isFirstLaunchKey = booleanPreferencesKey(application.getString(R.string.pref_key_is_first_launch))
    val firstLaunchTimeKey = longPreferencesKey(application.getString(R.string.pref_key_first_launch_time))

    /**
     * Backs dataStoreOf. The store's file is named by DATASTORE_NAME.
     */
    private val Application.dataStore: DataStore<Preferences> by preferencesDataStore(name = DATASTORE_NAME)

    fun dataStoreOf(application: Application): DataStore<Preferences> = application.dataStore

}
