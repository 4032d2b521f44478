/*
 * Calls showIfReady on the presenter's interstitial controller and suspends until it returns.
 */
package app.folder.ui

internal suspend fun showInterstitialCoroutine(presenter: FolderFilesPresenter) {
    presenter.showInterstitialUseCase.showIfReady()
}
