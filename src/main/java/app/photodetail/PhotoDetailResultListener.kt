/*
 * Handles fragment results from the photo detail dialogs, with one instance per dialog chosen by
 * the integer resultType, and also handles toolbar popup menu clicks. Each result Bundle carries
 * its action under "data", either as an enum name or as a serialized move-to-folder action.
 * Confirmed actions call into the fragment's presenter, and file work is launched on the io
 * context. The flows chain together: a menu item opens a confirmation dialog, and its result
 * either goes to a permission check or is reported straight to the presenter.
 */
package app.photodetail

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentResultListener
import app.vault.dialogs.DisplayMode
import app.dialogs.DialogResults.getAction as getDisplayMode
import app.dialogs.DialogResults.getResultCode
import android.widget.PopupMenu
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog
import com.garlano.calculatorvault.screens.main.common.movetofolder.CancelMoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderAction
import com.garlano.calculatorvault.screens.main.common.movetofolder.MoveToFolderFragment
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.PermissionsManager

/**
 * Handles the results of the dialogs opened from the photo detail screen and the clicks
 * on its toolbar menu. [resultType] selects which dialog result is handled.
 */
class PhotoDetailResultListener(private val listener: PhotoDetailFragment, private val resultType: Int) :
	PopupMenu.OnMenuItemClickListener,
	FragmentResultListener {

	override fun onFragmentResult(requestKey: String, result: Bundle) {
		when (resultType) {
			0 -> {
				// Only result code 1 is acted on, and its display mode must be non-null or the
				// force-unwrap throws; every mode other than WRITE_STORAGE is ignored.
				if (getResultCode(result) == 1) {
					when (getDisplayMode(result)!!) {
						DisplayMode.WRITE_STORAGE -> {
							val fragment = listener.presenter.view as PhotoDetailFragment
							CheckWriteStoragePermissionDialog().show(fragment.childFragmentManager, null)
						}

						else -> {}
					}
				}
			}

			1 -> {
				// A missing "data" string throws NullPointerException, and valueOf throws
				// IllegalArgumentException for an unknown name, so a malformed result crashes
				// instead of being ignored.
				when (DeleteConfirmationDialog.Action.valueOf(
					result.getString("data") ?: throw NullPointerException("Action result from fragment can't be null!")
				)) {
					DeleteConfirmationDialog.Action.OK -> {
						val presenter = listener.presenter
						// State is read on the main thread before the coroutine starts; a null
						// state throws here.
						val state = presenter.state!!
						GlobalScope.launch(presenter.schedulerProvider.io) {
							presenter.rotateUseCase.delete(state.photo)
							// The refresh is switched back to the main context only after the
							// delete finishes, so the view is updated on the UI thread.
							withContext(presenter.schedulerProvider.main) {
								presenter.viewModelRefresh()
							}
						}
					}

					else -> {}
				}
			}

			2 -> {
				when (RestoreConfirmationDialog.Action.valueOf(
					result.getString("data") ?: throw NullPointerException("Action result from fragment can't be null!")
				)) {
					RestoreConfirmationDialog.Action.OK -> {
						val activity = listener.requireActivity()
						// Permission status is read at the moment of confirmation and passed to
						// the presenter to act on.
						val shouldShowRationale = PermissionsManager.shouldShowRationale(
							activity,
							StorageContentType.IMAGES
						)
						val hasWritePermission = PermissionsManager.hasWritePermission(activity)
						listener.presenter.onRestorePermissionResult(hasWritePermission, shouldShowRationale)
					}

					else -> {}
				}
			}

			3 -> {
				// API 33 added the typed getSerializable overload. Older versions use the untyped
				// call with a safe cast, so a value of the wrong type becomes null and then throws
				// NullPointerException.
				val action = (if (Build.VERSION.SDK_INT >= 33) {
						result.getSerializable("data", MoveToFolderFragment.Action::class.java)
					} else {
						result.getSerializable("data") as? MoveToFolderFragment.Action
					})
					?: throw NullPointerException("Action result from fragment can't be null!")

				// A cancel action is skipped, and any action that is neither cancel nor a
				// MoveToFolderAction is ignored as well.
				if (action != CancelMoveToFolderAction.INSTANCE) {
					if (action is MoveToFolderAction) {
						val presenter = listener.presenter
						val folderId = action.folderId
						val state = presenter.state!!
						GlobalScope.launch(presenter.schedulerProvider.io) {
							presenter.moveItemsToFolder(state, folderId)
						}
					}
				}
			}

			else -> {
				// Any resultType outside 0 to 3 handles the write-permission dialog. Only GRANTED
				// re-checks permission and reports to the presenter, exactly as a confirmed
				// restore does.
				when (CheckWriteStoragePermissionDialog.PermissionResult.valueOf(
					result.getString("data") ?: throw NullPointerException("Action result from fragment can't be null!")
				)) {
					CheckWriteStoragePermissionDialog.PermissionResult.GRANTED -> {
						val activity = listener.requireActivity()
						val shouldShowRationale = PermissionsManager.shouldShowRationale(
							activity,
							StorageContentType.IMAGES
						)
						val hasWritePermission = PermissionsManager.hasWritePermission(activity)
						listener.presenter.onRestorePermissionResult(hasWritePermission, shouldShowRationale)
					}

					else -> {}
				}
			}
		}
	}

	/**
	 * Returning true marks the item as handled; unknown ids return false.
	 */
	override fun onMenuItemClick(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.delete -> {
				val fragment = listener.presenter.view as PhotoDetailFragment
				DeleteConfirmationDialog().show(fragment.childFragmentManager, null)
				true
			}

			R.id.reset_image_zoom -> {
				// Telling the adapter that the current page changed rebinds that page, which is
				// how this item resets the zoom.
				val pager = (listener.presenter.view as PhotoDetailFragment).binding!!.viewPager
				pager.adapter?.notifyItemChanged(pager.currentItem)
				true
			}

			R.id.restore_image -> {
				val presenter = listener.presenter
				// The dialog opens only when a photo is loaded, but the click is reported as
				// handled either way.
				if (presenter.state?.photo != null) {
					val fragment = presenter.view as PhotoDetailFragment
					RestoreConfirmationDialog().show(
						fragment.childFragmentManager,
						null
					)
				}
				true
			}

			else -> false
		}
	}

}
