/*
 * Runs the actions of an audio or video detail screen. The integer mediaType decides which
 * fragment type getView() is cast to, and mediaItem holds the vault entry that the data, details,
 * share and result methods read. Data actions call the deleter, restorer or VaultDataQueries on
 * Dispatchers.IO, then launch a nested coroutine on Dispatchers.Main that notifies the fragment.
 * Most dialog methods only show a dialog on the fragment's child fragment manager. Answers arrive
 * through onAudioDeleteResult or onVideoDeleteResult. mediaItem must be assigned first, and the
 * view must match mediaType, or the casts throw.
 */
package app.audio

import androidx.lifecycle.lifecycleScope
import app.vault.dialogs.DeleteConfirmationDialogFragment as ChatRoomCompanion
import app.base.FragmentHolder
import app.scope.CoroutineScopeHolder
import schedulers.SchedulerProvider
import app.util.AppUtils
import app.vault.data.VaultDataQueries
import app.vault.details.FileMetadataDialog
import app.vault.usecase.VaultItemDeleter
import app.vault.usecase.VaultItemRestorer
import com.garlano.calculatorvault.domain.vault.VaultItem
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultVideo
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment
import com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ui.dialog.ProgressDialogFragment

/**
 * mediaType is fixed at construction, so one instance serves only one kind of screen for its whole
 * life.
 */
class DetailPresenter(
    // General
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,

    // Data
    val deleteAudioUseCase: VaultItemDeleter,
    val exportAudioUseCase: VaultItemRestorer,
    val playbackUseCase: VaultDataQueries,

    // Private
    val mediaType: Int
) : FragmentHolder(4) {

    /**
     * Set by the first call to loadAudioData or loadVideoData and never cleared in this class, so
     * playback is started at most once per presenter, whichever of the two runs first.
     */
    var loadStarted = false
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. It must hold a
     * VaultAudio when mediaType is AUDIO and a VaultVideo otherwise, or the casts below throw
     * ClassCastException.
     */
    lateinit var mediaItem: VaultItem

    // -- Data
    fun prepareItem() {
        // Deletes mediaItem through the deleter. For example, mediaType 0 deletes it as a
        // VaultAudio and notifies AudioDetailFragment, while 1 or any other value takes the video
        // branch.
        when (mediaType) {
            AUDIO -> {
                // GlobalScope is not tied to the fragment's lifecycle. The nested launch is a
                // child of this IO coroutine, so onItemDeleted runs on the main thread only after
                // delete has returned.
                GlobalScope.launch(Dispatchers.IO) {
                    deleteAudioUseCase.delete(mediaItem as VaultAudio)
                    launch(Dispatchers.Main) {
                        (getView() as AudioDetailFragment).onItemDeleted()
                    }
                }
            }

            else -> {
                // Same sequence for video. Here the cast also throws if mediaItem is not a
                // VaultVideo.
                GlobalScope.launch(Dispatchers.IO) {
                    deleteAudioUseCase.delete(mediaItem as VaultVideo)
                    launch(Dispatchers.Main) {
                        (getView() as VideoDetailFragment).onItemDeleted()
                    }
                }
            }
        }
    }

    /**
     * Passes the item's id and the given position to changeFileFolder off the main thread, then
     * calls onPositionSaved on the main thread. For example, position 5 on an audio screen sends
     * the audio's id with 5.
     */
    fun setPosition(position: Long) {
        when (mediaType) {
            AUDIO -> {
                GlobalScope.launch(Dispatchers.IO) {
                    playbackUseCase.changeFileFolder((mediaItem as VaultAudio).id, position)
                    launch(Dispatchers.Main) {
                        (getView() as AudioDetailFragment).onPositionSaved()
                    }
                }
            }

            else -> {
                GlobalScope.launch(Dispatchers.IO) {
                    playbackUseCase.changeFileFolder((mediaItem as VaultVideo).id, position)
                    launch(Dispatchers.Main) {
                        (getView() as VideoDetailFragment).onPositionSaved()
                    }
                }
            }
        }
    }

    // -- Dialogs
    fun showDeleteDialog() {
        // Each dialog method follows this pattern: it casts the view by mediaType and shows a
        // newly created dialog on that fragment's child fragment manager with a null tag.
        when (mediaType) {
            AUDIO -> {
                (getView() as AudioDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        DeleteConfirmationDialog()
                            .show(manager, null)
                    }
            }

            else -> {
                (getView() as VideoDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        DeleteConfirmationDialog()
                            .show(manager, null)
                    }
            }
        }
    }

    /**
     * The item is cast to its concrete type before FileMetadataDialog.newInstance, so an item of
     * the wrong kind fails here, before any dialog is created.
     */
    fun showDetailsDialog() {
        when (mediaType) {
            AUDIO -> {
                val view = getView()
                val audio = mediaItem as VaultAudio
                (view as AudioDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        FileMetadataDialog
                            .newInstance(audio)
                            .show(manager, null)
                    }
            }

            else -> {
                val view = getView()
                val video = mediaItem as VaultVideo
                (view as VideoDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        FileMetadataDialog
                            .newInstance(video)
                            .show(manager, null)
                    }
            }
        }
    }


    // -- Playback
    fun loadAudioData() {
        // Returns before touching the view, so a second call has no effect, even when it comes
        // through the other load method.
        if (loadStarted) return
        loadStarted = true

        (getView() as AudioDetailFragment).let { fragment ->
            fragment.lifecycleScope.launch {
                // lifecycleScope dispatches on the main thread, and the launched coroutine is
                // cancelled when the fragment's lifecycle is destroyed.
                fragment.startPlayback()
            }
        }
    }

    /**
     * Video counterpart of loadAudioData. It shares the same loadStarted flag, so the two never
     * both start playback.
     */
    fun loadVideoData() {
        if (loadStarted) return
        loadStarted = true

        (getView() as VideoDetailFragment).let { fragment ->
            fragment.lifecycleScope.launch {
                fragment.startPlayback()
            }
        }
    }

    /**
     * Shows MoveToFolderFragment for the current screen's fragment type.
     */
    fun showMoveToFolderDialog() {
        when (mediaType) {
            AUDIO -> {
                (getView() as AudioDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        MoveToFolderFragment()
                            .show(manager, null)
                    }
            }

            else -> {
                (getView() as VideoDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        MoveToFolderFragment()
                            .show(manager, null)
                    }
            }
        }
    }

    /**
     * Shows CheckWriteStoragePermissionDialog on the matching fragment's child manager.
     */
    fun showWritePermissionDialog() {
        when (mediaType) {
            AUDIO -> {
                (getView() as AudioDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        CheckWriteStoragePermissionDialog()
                            .show(manager, null)
                    }
            }

            else -> {
                (getView() as VideoDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        CheckWriteStoragePermissionDialog()
                            .show(manager, null)
                    }
            }
        }
    }

    /**
     * Shows RestoreConfirmationDialog. Its outcome is not handled in this method.
     */
    fun showRestoreDialog() {
        when (mediaType) {
            AUDIO -> {
                (getView() as AudioDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        RestoreConfirmationDialog()
                            .show(manager, null)
                    }
            }

            else -> {
                (getView() as VideoDetailFragment)
                    .childFragmentManager
                    .let { manager ->
                        RestoreConfirmationDialog()
                            .show(manager, null)
                    }
            }
        }
    }

    // -- Callbacks after dialogs
    fun onAudioDeleteResult(success: Boolean) {
        // On true, shows a progress dialog, restores mediaItem through the restorer in the
        // background, then calls onItemRestored on the main thread. On false, shows
        // ChatRoomCompanion created with newInstance(1).
        if (success) {
            val view = getView()
            // Fails early when no audio has been set
            mediaItem as VaultAudio
            (view as AudioDetailFragment).childFragmentManager.let { manager ->
                ProgressDialogFragment().show(manager, null)
            }

            // Runs in the injected scope holder. The main-thread launch is reached only after
            // restore returns, so onItemRestored always follows a completed restore.
            scope.launch(Dispatchers.IO) {
                exportAudioUseCase.restore(mediaItem as VaultAudio)
                launch(Dispatchers.Main) {
                    (getView() as AudioDetailFragment).onItemRestored()
                }
            }
        } else {
            (getView() as AudioDetailFragment).childFragmentManager
                .let { manager ->
                    ChatRoomCompanion
                        .newInstance(1)
                        .show(manager, null)
                }
        }
    }

    /**
     * Video counterpart of onAudioDeleteResult. Here the restore coroutine is launched in
     * GlobalScope instead of the injected scope.
     */
    fun onVideoDeleteResult(success: Boolean) {
        if (success) {
            val view = getView()
            // Fails early when no video has been set
            mediaItem as VaultVideo
            (view as VideoDetailFragment).childFragmentManager
                .let { manager ->
                    ProgressDialogFragment().show(manager, null)
                }
            // The progress dialog is already showing when this starts. onItemRestored is the only
            // step after it in this method.
            GlobalScope.launch(Dispatchers.IO) {
                exportAudioUseCase.restore(mediaItem as VaultVideo)
                launch(Dispatchers.Main) {
                    (getView() as VideoDetailFragment).onItemRestored()
                }
            }
        } else {
            (getView() as VideoDetailFragment).childFragmentManager
                .let { manager ->
                    ChatRoomCompanion
                        .newInstance(1)
                        .show(manager, null)
                }
        }
    }

    // -- Share
    fun shareItem() {
        when (mediaType) {
            AUDIO -> {
                val view = getView()
                val vaultPath = (mediaItem as VaultAudio).vaultPath
                val name = (mediaItem as VaultAudio).name
                AppUtils.shareFile(
                    (view as AudioDetailFragment).requireActivity(),
                    vaultPath,
                    name,
                    "audio/*"
                )
            }

            else -> {
                val view = getView()
                val vaultPath = (mediaItem as VaultVideo).vaultPath
                val name = (mediaItem as VaultVideo).name
                AppUtils.shareFile(
                    (view as VideoDetailFragment).requireActivity(),
                    vaultPath,
                    name,
                    "video/*"
                )
            }
        }
    }

    companion object {
        // mediaType of the audio screen; any other value is the video screen
        private const val AUDIO = 0
    }

}
