/*
 * Works as a (Uri) -> Unit callback. It loads the URI's string form, under the host adapter's chat
 * id, into the target view with the given display options.
 */
package app.chat.room

import android.net.Uri
import android.widget.ImageView
import app.avatar.ImageDisplayOptions

class ImageUriLoader(
    private val host: MessageAdapter,
    private val options: ImageDisplayOptions,
    private val target: ImageView,
    private val mode: Int,
) : (Uri) -> Unit {

    fun loadImage(uri: Uri) {
        // Every mode value, 0 or otherwise, runs the same load steps.
        when (mode) {
            0 -> {
                val fileName = uri.toString()
                val request = host.imageLoader.load(host.chatId, fileName)
                request.options = options
                request.into(target)
            }
            else -> {
                val fileName = uri.toString()
                val request = host.imageLoader.load(host.chatId, fileName)
                request.options = options
                request.into(target)
            }
        }
    }

    override fun invoke(uri: Uri) { loadImage(uri) }
}
