/*
 * Maps an avatar index to one of seven bundled drawables.
 */
package avatar

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import calculator.vault.hide.app.lock.photos.free.R

/** The built-in avatars a user can pick; stored as "avatar_<index>". */
val BUILT_IN_AVATARS = intArrayOf(
    R.drawable.avatar_0, R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3,
    R.drawable.avatar_4, R.drawable.avatar_5, R.drawable.avatar_6
)

/**
 * An index outside 0..6 falls back to the placeholder instead of throwing; for example, 7 or -1
 * gives ic_placeholder_avatar.
 */
fun getAvatarDrawable(context: Context, index: Int): Drawable? =
    ContextCompat.getDrawable(context, BUILT_IN_AVATARS.getOrElse(index) { R.drawable.ic_placeholder_avatar })
