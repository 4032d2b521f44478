/*
 * Holds the import-video screen's dependencies; its behaviour lives in extension functions that
 * load, store and report on videos.
 */
package app.importvideo

import app.ads2.InterstitialController
import app.base.BasePresenter
import schedulers.SchedulerProvider
import app.logging.AppLogger
import app.bridge.MultiAdapter
import app.scope.CoroutineScopeHolder
import app.vault.media.VideoRemover
import kotlin.properties.Delegates

class ImportVideoPresenter(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val videoRepository: MultiAdapter,
    val importRepository: VideoRemover,
    val showInterstitialUseCase: InterstitialController,
    val crashReporter: AppLogger
) : BasePresenter<ImportVideoView>() {

    /**
     * Reading this before it is assigned throws IllegalStateException, so it must be set before an
     * import starts.
     */
    var folderId: Long by Delegates.notNull()
}
