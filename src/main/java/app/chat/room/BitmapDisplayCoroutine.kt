package app.chat.room

import android.graphics.Bitmap
import android.widget.ImageView

import kotlinx.coroutines.CoroutineScope

import ui.hide
import ui.show

// Coroutine block that puts a decoded bitmap into the media item
internal fun bitmapDisplayCoroutine(
    owner: MediaItemViewHolder,
    bitmap: Bitmap,
): suspend CoroutineScope.() -> Unit = {
    owner.binding.imageLoading.hide()
    owner.binding.iconVideo.show()
    owner.binding.image.setImageBitmap(bitmap)
}
