package app.importaudio

import app.ads2.InterstitialController
import base.FragmentHolder
import app.bridge.MultiAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import app.logging.AppLogger
import app.vault.media.AudioFileHandler
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import kotlin.properties.Delegates

class AdsViewModel(
    private val schedulerProvider: SchedulerProvider,
    internal val preferences: CoroutineScopeHolder,
    private val vaultRepository: MultiAdapter,
    private val folderRepository: AudioFileHandler,
    private val showInterstitialUseCase: InterstitialController,
    private val crashReporter: AppLogger
    ) : FragmentHolder(4) {
    private val scope: CoroutineScope = GlobalScope

    /**
     * Has no default value; reading it before the first assignment throws IllegalStateException.
     */
    private var folderId: Long by Delegates.notNull()
}
