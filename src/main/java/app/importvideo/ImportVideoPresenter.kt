package app.importvideo

import app.ads2.InterstitialController
import app.base.BasePresenter
import app.executor2.SchedulerProvider
import app.logging.AppLogger
import app.media.VideoRepository
import app.scope.CoroutineScopeHolder
import app.vault.media.VideoImporter
import kotlin.properties.Delegates

class ImportVideoPresenter(
    val schedulerProvider: SchedulerProvider,
    val dispatcher: CoroutineScopeHolder,
    val videoRepository: VideoRepository,
    val importRepository: VideoImporter,
    val showInterstitialUseCase: InterstitialController,
    val crashReporter: AppLogger
) : BasePresenter<ImportVideoView>() {

    /**
     * This must be assigned before the import button is clicked. Reading an unset notNull delegate
     * throws IllegalStateException.
     */
    var folderId: Long by Delegates.notNull()
}
