/*
 * Always reloads the items first, then checks whether to show the app rater only when the user is
 * authenticated.
 */
package app.hilt.fragment

class SecurityRefreshTask(private val viewModel: VaultHomeViewModel) {
    suspend operator fun invoke() {
        viewModel.loadItems()
        if (viewModel.userAuthenticator.authenticated.get()) {
            viewModel.showAppRaterUseCase.shouldShow()
        }
    }
}
