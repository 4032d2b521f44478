// Stand-ins for Criteo's MRAID internals (controller, interactor, action results) that R8 merged into app/util2; no app path reaches them.
package app.util2

import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.util.concurrent.Executor
import util.TrackedView

interface DocumentsView {
    fun interceptRequest(url: String): WebResourceResponse?
}

interface ListAccess

class ImageWrapper

enum class MraidState { LOADING, DEFAULT, EXPANDED, RESIZED }

enum class MraidPlacement(val value: String) { INLINE("inline") }

abstract class ErrorBase

object Success : ErrorBase()

abstract class ResizeBase

class ResizeSuccess(val width: Int, val height: Int, val offsetX: Int, val offsetY: Int) : ResizeBase()

open class AdInteractor {
    open fun notifyError(message: String, action: String) {}
    open fun notifyMraidEvent(event: String) {}
    open fun notifyReady() {}
    open fun callOnMraidObject(method: String, vararg args: Any?) {}
}

class ViewRegistry {
    fun register(view: View, controller: Any) {}
}

class LayoutTracker {
    val lock = Any()
    val trackedViews = HashMap<View, TrackedView>()
    val handler = Handler(Looper.getMainLooper())
    val scheduler: Executor = Executor { it.run() }
}

class DeviceUtil(private val webView: WebView) {
    fun canHandleIntent(intent: Intent): Boolean =
        webView.context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
}

open class AttachFilePresenter(val adWebView: WebView, val action: AdInteractor) : DocumentsView {
    val executor: Executor = Executor { it.run() }
    val viewRegistry = ViewRegistry()
    val layoutTracker = LayoutTracker()
    val deviceUtil = DeviceUtil(adWebView)
    val placementType = MraidPlacement.INLINE
    var state = MraidState.LOADING
    var resizing = false
    var isMraidEnabled = false

    open fun close() {}
    open fun resize(width: Int, height: Int, offsetX: Int, offsetY: Int) {}
    open fun applyConfiguration(configuration: Configuration) {}
    open fun updateSupports() {}
    open fun run(url: String) {}
    override fun interceptRequest(url: String): WebResourceResponse? = null
}
