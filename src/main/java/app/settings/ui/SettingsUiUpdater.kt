/*
 * Applies a value pushed from the settings screen's data to its views. In mode 0 it expects a user
 * model and shows the display name and avatar. In any other mode it expects a preview mode string
 * from "1" to "3", then updates the footer text and the checked radio option.
 */
package app.settings.ui

import android.graphics.drawable.Drawable
import android.view.View

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.main.settings.SettingsActivity

import avatar.getAvatarDrawable

class SettingsUiUpdater(
	private val activity: SettingsActivity,
	private val mode: Int,
) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		when (mode) {
			0 -> { val user = p1 as UserFirebaseDBModel
				activity.binding.listContainer.text = user.displayName
				// With a null avatar path the current image stays as it is.
				user.avatarImgUrl?.let { avatarPath ->
				    // Built-in avatars are stored as "avatar_<index>"
				    if (avatarPath.startsWith("avatar_")) {
				        // "avatar_5" gives index 5; a suffix that is not a number makes toInt
				        // throw.
				        val index: Int =
				            avatarPath.removePrefix("avatar_").toInt()
				        val avatar: Drawable? =
				            getAvatarDrawable(activity, index)
				        activity.binding.progressBar.setImageDrawable(null)
				        activity.binding.progressBar.setImageDrawable(avatar)
				    } else {
				        // Any other path is loaded through the image helper, which shows the
				        // placeholder until the load finishes.
				        val request = activity.glideDecoderHelper.loadAvatar(avatarPath)
				        request.placeholderResId = R.drawable.ic_placeholder_avatar
				        request.into(activity.binding.progressBar)
				    }
				}
			}
			else -> { val value = (p1 as String?)?.takeIf { it.isNotEmpty() } ?: return
				// A null or empty value returns early, before this parse.
				val option = value.toInt()
				activity.binding.footerContainer.apply {
					// Mode 1 hides the footer with INVISIBLE, so it still takes up layout space.
					root.visibility =
					    if (option == 1) View.INVISIBLE
					    else View.VISIBLE
					secondOption.text = when (option) {
				    1 -> ""
				    2 -> activity.getString(R.string.TRANS_PUSH_NOTIFICATION_HIDDEN_TEXT)
				    else -> activity.getString(R.string.TRANS_NOTIFICATION_CONTENT_FULL_TEXT_EXAMPLE)
				}
				}
				activity.binding.confirmButton.apply {
					// Modes 2 and 3 check thirdOption and secondOption in that crossed order, and
					// any value outside 1 to 3 leaves the checked state unchanged.
					when (value.toInt()) {
				    1 -> firstOption.isChecked = true
				    2 -> thirdOption.isChecked = true
				    3 -> secondOption.isChecked = true
				}
				} }
		}
	}
}
