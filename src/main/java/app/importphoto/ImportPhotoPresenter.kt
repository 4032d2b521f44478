/*
 * Holds the shared state and services of the import screen. The import, load and display functions
 * read them from here. It holds the media source, the file handler, the interstitial controller,
 * the logger, the loaded images and the target folder.
 */
package app.importphoto

import app.ads2.InterstitialController
import app.base.BasePresenter
import app.bridge.MultiAdapter
import app.domain.model.ImageInfo
import app.logging.AppLogger
import app.scope.CoroutineScopeHolder
import app.vault.media.ImageFileHandler
import importphoto.ImportPhotoView
import kotlin.properties.Delegates
import schedulers.SchedulerProvider

class ImportPhotoPresenter(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    /** Data Source */
    val mediaRepository: MultiAdapter,
    /** Use Cases */
    val importFileUseCase: ImageFileHandler,
    val showInterstitialUseCase: InterstitialController,
    val crashReporter: AppLogger,
) : BasePresenter<ImportPhotoView>(4) {

    /**
     * Data
     */
    lateinit var images: List<ImageInfo>

    /**
     * This must be set before importFiles runs. Reading it earlier throws IllegalStateException.
     */
    var folderId: Long by Delegates.notNull()
}
