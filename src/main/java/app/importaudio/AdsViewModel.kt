/*
 * Presenter for the audio import screen. It loads the device's audios through a task, and runs
 * import and permission actions through a click listener built with a numeric code. It navigates
 * up on close and keeps the import button enabled only while the fragment's adapter reports a
 * selection. The view-driven methods cast the attached view to ImportAudioFragment.
 */
package app.importaudio

import app.ads2.InterstitialController
import androidx.navigation.fragment.findNavController
import app.base.BasePresenter
import app.domain.model.AudioInfo
import com.garlano.calculatorvault.screens.main.listaudios.importaudio.ImportAudioFragment
import app.bridge.MultiAdapter
import app.logging.AppLogger
import app.vault.media.AudioFileHandler
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import kotlin.properties.Delegates

class ImportAudioPresenter(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val repository: MultiAdapter,
    val audioFileHandler: AudioFileHandler,
    val interstitialController: InterstitialController,
    val crashReporter: AppLogger
    ) : BasePresenter<FragmentOwner>(4) {

    /**
     * This is a not-null delegate, so reading it before a value is assigned throws
     * IllegalStateException.
     */
    var folderId: Long by Delegates.notNull()

    /** Lists the device's audios: the query off the main thread, then the list. */
    suspend fun loadAudios() = LoadImportItemsTask(this).run()

    fun close() {
        (requireView() as ImportAudioFragment).findNavController().navigateUp()
    }

    fun importItems() = ImportAudioClickListener(requireView() as ImportAudioFragment, 1).onClick(null)

    fun openPermissionsScreen() = ImportAudioClickListener(requireView() as ImportAudioFragment, 2).onClick(null)

    /** A row was (de)selected: the import button is enabled while something is selected. */
    fun itemClick(deviceId: Long, isSelected: Boolean) {
        // The safe cast means that with no view, or a view of another type, the call does nothing.
        val fragment = view as? ImportAudioFragment ?: return
        // The count comes from the adapter, not from the arguments, and a missing adapter or
        // selection counts as 0. For example, 2 selected rows enable the button and 0 disables it.
        val count = fragment.adapter?.selectedItems?.size ?: 0
        fragment.binding?.ctaImport?.isEnabled = count > 0
    }
}
