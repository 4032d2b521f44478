/*
 * Used by showInterstitialOnce; calls showIfReady on the presenter's interstitial controller.
 */
package app.folder.ui

internal suspend fun showInterstitialOnceCoroutine(presenter: FolderFilesPresenter) {
    presenter.showInterstitialUseCase.showIfReady()
}
