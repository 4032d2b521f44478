/*
 * Stores the first-launch flag: edit runs SaveBooleanPref on a mutable copy of the preferences and
 * suspends until DataStore has written the result.
 */
package app.settings

import androidx.datastore.preferences.core.edit

class SetFirstLaunchSuspend(private val repository: AppPreferences, private val firstLaunch: Boolean) {

    suspend fun setFirstLaunch() {
        repository.dataStoreOf(repository.application).edit {
            SaveBooleanPref(repository, firstLaunch).save(it)
        }
    }
}
