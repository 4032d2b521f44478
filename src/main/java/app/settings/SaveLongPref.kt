/*
 * Sets the first launch time on preferences being edited. SetFirstLaunchTimeSuspend calls it
 * inside a DataStore edit, which saves the change.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveLongPref(private val repository: AppPreferences, private val firstLaunchTime: Long) {

    suspend fun save(preferences: MutablePreferences) {
        preferences[repository.firstLaunchTimeKey] = firstLaunchTime
    }
}
