/*
 * Runs the security-canceled check on the io dispatcher, then passes its result to
 * ResetPinTutorialLambda on the main dispatcher, keeping the preference read off the main thread.
 */
package app.hilt.fragment

import kotlinx.coroutines.withContext

class SecurityCheckFlow(private val viewModel: VaultHomeViewModel) {
    suspend operator fun invoke() {
        val shouldTriggerTutorial =
            withContext(viewModel.dispatcherProvider.io) { SecurityCanceledCheck(viewModel)() }
        withContext(viewModel.dispatcherProvider.main) {
            ResetPinTutorialLambda(shouldTriggerTutorial, viewModel, null).invoke(this, null)
        }
    }
}
