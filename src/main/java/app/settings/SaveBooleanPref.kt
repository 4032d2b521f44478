/*
 * Sets the first-launch flag on preferences being edited. SetFirstLaunchSuspend calls it inside a
 * DataStore edit, which saves the change.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences

class SaveBooleanPref(private val repository: AppPreferences, private val enabled: Boolean) {

    suspend fun save(preferences: MutablePreferences) {
        preferences[repository.isFirstLaunchKey] = enabled
    }
}
