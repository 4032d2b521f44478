/*
 * Suspends until the fragment's lifecycle is at least resumed, then goes back one navigation step;
 * if the fragment is already resumed, the block runs at once.
 */
package app.settings2

import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.screens.main.settings.VaultSettingsFragment

class NavigateUpWhenResumed(private val fragment: VaultSettingsFragment) {
    suspend fun run() {
        val state = fragment.lifecycle
        state.withResumed {
            fragment.findNavController().navigateUp()
        }
    }
}
