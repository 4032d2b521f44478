/*
 * Replaces the loading indicator with the video icon and shows the bitmap; call it on the main
 * thread.
 */
package app.chat.room

import android.graphics.Bitmap
import ui.hide
import ui.show

internal fun updateImageDisplay(holder: MessageSummaryItemViewHolder, bitmap: Bitmap) {
    holder.binding.imageLoading.hide()
    holder.binding.iconVideo.show()
    holder.binding.image.setImageBitmap(bitmap)
}
