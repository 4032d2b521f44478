/*
 * Routes a button click on the photo detail screen to the fragment's presenter, picking the action
 * by the integer it was built with. 0 shows an interstitial if one is ready and re-initializes the
 * presenter. 1 starts a rotation behind a progress dialog, 2 opens the move-to-folder picker, and
 * 3 shows file metadata. Any other value opens the photo in an external app. Branches 1 to 4 read
 * the presenter's current state and do nothing when no photo is loaded or, for rotation, when
 * rotating isn't allowed.
 */
package app.photodetail

import android.view.View
import app.vault.details.FileMetadataDialog
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import kotlinx.coroutines.launch
import ui.dialog.ProgressDialogFragment
import app.util.AppUtils

/**
 * Handles the clicks on the buttons of the photo detail screen; [clickType] selects the button.
 */
class PhotoDetailClickListener(private val listener: PhotoDetailFragment, private val clickType: Int) : View.OnClickListener {

	override fun onClick(view: View?) {
		when (clickType) {
			0 -> {
				val presenter = listener.presenter
				presenter.scope.launch {
					presenter.showInterstitialUseCase.showIfReady()
				}
				presenter.initialize()
			}

			1 -> {
				val presenter = listener.presenter
				val state = presenter.state
				// Rotation needs a loaded state that permits it; otherwise the click is ignored.
				if (state != null && state.canRotate) {
					val fragment = presenter.view as PhotoDetailFragment
					// The tag lookup stops repeated clicks from stacking a second progress dialog
					// while one is already shown.
					if (fragment.childFragmentManager.findFragmentByTag(
							"TAG_RESTORE_PROGRESS") == null) {
						ProgressDialogFragment().show(
							fragment.childFragmentManager,
							"TAG_RESTORE_PROGRESS"
						)
					}
					// Rotation is launched on the io context from the presenter's scheduler
					// provider, so the image work stays off the main thread.
					presenter.scope.launch(presenter.schedulerProvider.io) {
						presenter.rotateImage(state)
					}
				}
			}

			2 -> {
				val presenter = listener.presenter
				if (presenter.state?.photo != null) {
					val fragment = presenter.view as PhotoDetailFragment
					MoveToFolderFragment().show(
						fragment.childFragmentManager,
						null
					)
				}
			}

			3 -> {
				val presenter = listener.presenter
				presenter.state?.photo?.let {
					val fragment = presenter.view as PhotoDetailFragment
					FileMetadataDialog
						.newInstance(it)
						.show(fragment.childFragmentManager, "file-info")
				}
			}

			else -> {
				val presenter = listener.presenter
				presenter.state?.photo?.let {
					val fragment = presenter.view as PhotoDetailFragment
					// Any clickType outside 0 to 3, negative ones included, lands here. It hands
					// the photo's vault path and name to another app under a generic image MIME
					// type.
					AppUtils.openWith(
						fragment.requireActivity(),
						it.vaultPath,
						it.name,
						"image/*"
					)
				}
			}
		}
	}

}
