/*
 * Starts with the stored value (false when missing), re-reads it on each activation, and listens
 * for changes only while it has active observers.
 */
package livedata

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/** A Boolean shared preference as LiveData, updated whenever the preference changes. */
class BooleanPreferenceLiveData(
    private val preferences: SharedPreferences,
    private val key: String
) : LiveData<Boolean>(preferences.getBoolean(key, false)) {

    /**
     * Kept in a field because SharedPreferences holds listeners weakly. Changes to other keys are
     * ignored.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
        if (changed == key) value = prefs.getBoolean(key, false)
    }

    override fun onActive() {
        // Re-read here because changes made while inactive were not heard.
        value = preferences.getBoolean(key, false)
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
