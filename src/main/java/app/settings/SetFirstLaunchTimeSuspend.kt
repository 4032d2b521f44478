/*
 * Stores the first launch time: edit runs SaveLongPref on a mutable copy of the preferences and
 * suspends until DataStore has written it.
 */
package app.settings

import androidx.datastore.preferences.core.edit

class SetFirstLaunchTimeSuspend(private val repository: AppPreferences, private val time: Long) {

    suspend fun setFirstLaunchTime() {
        repository.dataStoreOf(repository.application).edit {
            SaveLongPref(repository, time).save(it)
        }
    }
}
