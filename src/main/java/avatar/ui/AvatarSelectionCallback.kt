package avatar.ui

import android.net.Uri

/** The host of the avatar picker: told the picked avatar ("avatar_<n>" or a picture's Uri), or null for none. */
interface AvatarSelectionCallback {
    fun onAvatarSelected(avatar: Uri?)
}
