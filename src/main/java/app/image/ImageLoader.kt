package app.image

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/** Loads a picture from a URL into an image view, with a placeholder until it arrives. */
class ImageLoader private constructor(val context: Context) {
    fun create(type: Class<*>): Request = Request()

    class Request {
        var model: String? = null
        var isModelSet = false
        var placeholderId = 0

        fun into(view: ImageView) {
            if (placeholderId != 0) view.setImageResource(placeholderId)
            val url = model?.takeIf { isModelSet && it.contains("://") } ?: return
            view.tag = url
            CoroutineScope(Dispatchers.Main).launch {
                val bitmap = withContext(Dispatchers.IO) {
                    runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                }
                if (bitmap != null && view.tag == url) view.setImageBitmap(bitmap)
            }
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context): ImageLoader = ImageLoader(context)
    }
}
