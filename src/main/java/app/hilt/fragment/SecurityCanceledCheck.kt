/*
 * Returns true only when security is disabled and no cancellation has been recorded; a missing
 * preference counts as not cancelled.
 */
package app.hilt.fragment

class SecurityCanceledCheck(private val viewModel: VaultHomeViewModel) {
    suspend operator fun invoke(): Boolean =
        !viewModel.userAuthenticator.isSecurityEnabled &&
                !viewModel.settingsHolder.preferences.getBoolean(
                    "data.pref.vault.security.canceled",
                    false
                )
}
