/*
 * Records the security-canceled flag as true, after which SecurityCanceledCheck returns false; the
 * edit extension applies the change asynchronously by default.
 */
package app.hilt.fragment

import androidx.core.content.edit

class SetSecurityCanceledTask(private val viewModel: VaultHomeViewModel) {
    suspend operator fun invoke() =
        viewModel.settingsHolder.preferences.edit {
            putBoolean(
                "data.pref.vault.security.canceled",
                true
            )
        }
}
