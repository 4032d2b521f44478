package app.photodetail

import app.ads2.InterstitialController
import analytics.AnalyticsTracker
import androidx.lifecycle.lifecycleScope
import app.ads.touch.ChatRoomCompanion
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import app.vault.dialogs.DeleteConfirmationDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging.AppLogger
import presenter.FragmentHolder
import ui.dialog.ProgressDialogFragment
import app.vault.data.VaultDataQueries
import scheduler.SchedulerProvider
import app.scope.CoroutineScopeHolder
import app.vault.usecase.VaultItemDeleter
import app.vault.usecase.VaultItemRestorer
import vault.data.ContentVault

/**
 * Presenter for the photo detail screen. It holds the last load result shared with
 * RotationStateUpdater.
 */
class PhotoDetailPresenter(
    private val schedulerProvider: SchedulerProvider,
    private val vaultRepository: CoroutineScopeHolder,
    private val rotateUseCase: VaultItemDeleter,
    private val restoreUseCase: VaultItemRestorer,
    private val permissionRepository: VaultDataQueries,
    private val fileStorage: AnalyticsTracker,
    private val crashReporter: AppLogger,
    private val showInterstitialUseCase: InterstitialController,
    private val dataSource: ContentVault,

) : FragmentHolder() {

    /**
     * When null, RotationStateUpdater returns early and onRestorePermissionResult throws.
     */
    var state: LoadResult? = null
    /**
     * Makes initialize run its body once; later calls return without launching again.
     */
    var initialized = false

    /**
     * Any exception from the check is logged with the image name and treated as unsupported, so
     * the screen shows the disabled rotate button instead of failing.
     */
    suspend fun checkRotationSupported(photo: VaultImage): Boolean {
        val readResult = runCatching {
            fileStorage.isRotationSupported(photo.vaultPath)
        }
        readResult.exceptionOrNull()?.let {
            crashReporter.logError(
                RuntimeException(
                    "Rotation is disabled for image (name=${photo.name})",
                    it
                )
            )
        }
        return readResult.getOrDefault(false)
    }

    fun initialize() {
        if (initialized) {
            return
        }

        initialized = true
        // The host must be a PhotoDetailFragment; otherwise the cast throws.
        val host = host() as PhotoDetailFragment

        host.lifecycleScope.launch {
        }
    }

    fun onRestorePermissionResult(hasWritePermission: Boolean, hasReadPermission: Boolean) {
        // Requires a stored load result and throws NullPointerException without one.
        val state = state!!

        // Without write permission, a dialog is shown and the method stops; read permission is
        // only logged.
        if (!hasWritePermission) {
            with(host() as PhotoDetailFragment) {
                val deleteAction = DeleteConfirmationDialogFragment.ACTION_OK
                ChatRoomCompanion.newInstance(1).show(childFragmentManager, null)
            }
            return
        }

        crashReporter.logDebug("PhotoDetailPresenter")
        crashReporter.logDebug("restoreFile hasWritePermission $hasWritePermission")
        crashReporter.logDebug("restoreFile hasReadPermission $hasReadPermission")

        val photo = state.photo

        with(host() as PhotoDetailFragment) {
            // The progress dialog is shown before the background work is launched.
            ProgressDialogFragment().show(childFragmentManager, null)
        }

        // Runs in GlobalScope, so the work is not cancelled when the fragment is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
        }
    }

}
