package app.avatar

import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/** Loads an encrypted picture into a view: placeholder first, then the download, decrypted and decoded off the main thread. */
class AvatarRequest(private val fetcher: UrlDataFetcher, private val url: String) {
    var placeholder: Int = 0
    var placeholderResId: Int
        get() = placeholder
        set(value) {
            placeholder = value
        }
    var placeholderRes: Int
        get() = placeholder
        set(value) {
            placeholder = value
        }
    var options: ImageDisplayOptions? = null
    var displayOptions: ImageDisplayOptions?
        get() = options
        set(value) {
            options = value
        }

    fun d(view: ImageView) = into(view)

    fun into(view: ImageView) {
        if (placeholder != 0) view.setImageResource(placeholder)
        view.tag = url
        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {
                runCatching { URL(url).openStream().use { fetcher.i(view.width, view.height, it) } }.getOrNull()
            }
            // A recycled view may show another picture by now.
            if (bitmap != null && view.tag == url) view.setImageBitmap(bitmap)
            options?.progressView?.visibility = android.view.View.GONE
        }
    }
}
