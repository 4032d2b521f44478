/*
 * Reads the screenshot preference on the calling thread, defaulting to false when it is unset, and
 * stores it in the fragment. Only after that does it build the settings views on the main
 * dispatcher, so the switch starts from the loaded value.
 */
package app.settings2

import com.garlano.calculatorvault.screens.main.settings.VaultSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadScreenshotPrefTask(private val fragment: VaultSettingsFragment) {
    fun run(scope: CoroutineScope) {
        val settings = fragment.viewSettingsDataSource
        val allow_screenshots = settings.preferences.getBoolean("data.pref.allow.screenshots", false)
        fragment.allowScreenshots = allow_screenshots
        scope.launch(Dispatchers.Main) {
            SetupSettingsViewTask(fragment).run()
        }
    }
}
