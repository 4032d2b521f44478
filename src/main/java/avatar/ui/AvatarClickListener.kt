/*
 * Handles two kinds of clicks for a ChangeAvatarFragment, chosen by mode: mode 0 opens an activity
 * to pick a picture, and any other mode treats the clicked view as a built-in avatar whose
 * UserAvatarImg it reads from the view tag. It then updates the list selection and preview through
 * the fragment's members, and reports the choice to avatarSelectionCallback.
 */
package avatar.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import avatar.getAvatarDrawable
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.UserAvatarImg
import com.garlano.chats.screens.common.ChangeAvatarFilePickerActivity
import com.garlano.chats.screens.main.changeavatar.ChangeAvatarActivity

class AvatarClickListener(
    val fragment: ChangeAvatarFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> fragment.apply {
                val intent = if (ChangeAvatarFilePickerActivity.Companion.type == 22) {
                    Intent(requireContext(), ChangeAvatarFilePickerActivity::class.java)
                } else {
                    Intent(requireContext(), ChangeAvatarActivity::class.java)
                }
                // Whichever activity opens, its result comes back to the fragment's
                // onPicturePicked.
                activityLauncher.launch(intent)
            }

            else -> fragment.apply {
                // The adapter must tag each item view with its UserAvatarImg, or this cast throws.
                val item = v.tag as UserAvatarImg
                clearSelection()
                if (item.id != ChangeAvatarFragment.DEFAULT_INDEX) {
                    item.isSelected = !item.isSelected
                    // The item id serves as the adapter position, which holds because onCreateView
                    // submits ids 0 to 6 in order.
                    userAvatarsAdapter.notifyItemChanged(item.id)

                    val drawable = getAvatarDrawable(requireContext(), item.id)
                    binding.content.setImageDrawable(drawable)
                    avatarSelectionCallback?.let { callback ->
                        val avatarUri = Uri.parse("avatar_${item.id}")
                        callback.onAvatarSelected(avatarUri)
                    }
                } else {
                    binding.content.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_placeholder_avatar)
                    )
                    // Id 0 shows the placeholder image and reports null instead of a URI.
                    avatarSelectionCallback?.let { callback ->
                        callback.onAvatarSelected(null)
                    }
                }
            }
        }
    }
}
