package app.importphoto

import data.MediaDataSource
import importer.ImportFileUseCase
import interstitial.ShowInterstitialUseCase
import kotlin.properties.Delegates
import media.MediaFile
import presenter.BasePresenter
import reporting.CrashReporter
import repository.MediaRepository
import schedulers.SchedulerProvider

/**
 * images is lateinit and is set by showImages. Reading it earlier throws.
 */
class ImportPhotoPresenter(
    val schedulerProvider: SchedulerProvider,
    /** Data Source */
    val mediaDataSource: MediaDataSource,
    val mediaRepository: MediaRepository,
    /** Use Cases */
    val importFileUseCase: ImportFileUseCase,
    val showInterstitialUseCase: ShowInterstitialUseCase,
    val crashReporter: CrashReporter,
) : BasePresenter<ImportPhotoView>(4) {

    /**
     * Data
     */
    lateinit var images: List<MediaFile>

    /**
     * importFiles reads this. Reading it before it is set throws IllegalStateException.
     */
    var folderId: Long by Delegates.notNull()
}
