/*
 * Stores true under the allow-screenshots preference key; apply() updates memory at once and
 * writes to disk in the background.
 */
package app.settings2

import com.garlano.calculatorvault.screens.main.settings.VaultSettingsFragment

class EnableScreenshotsTask(private val fragment: VaultSettingsFragment) {
    fun run() {
        val preferences = fragment.viewSettingsDataSource.preferences
        val editor = preferences.edit()
        editor.putBoolean("data.pref.allow.screenshots", true)
        editor.apply()
    }
}
