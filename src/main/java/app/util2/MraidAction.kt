/*
 * Runs one of three actions on an AttachFilePresenter, picked by the kind fixed at construction.
 * Kind 0 closes the presenter, kind 1 queues a ready notification on its executor, and any other
 * kind runs the init sequence that MraidWebViewClient starts with kind 2 after a page loads.
 */
package app.util2

import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference
import util.TrackedView

class MraidAction(private val controller: AttachFilePresenter, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> controller.close()
            1 -> controller.executor.execute {
                controller.action.notifyReady()
            }
            else /* 2 */ -> performInit()
        }
    }

    private fun performInit() {
        // Perform init
        controller.apply {
            viewRegistry.register(adWebView, this)
            // Get-or-create runs under the tracker lock, so callers that use that lock share one
            // TrackedView per web view. A layout already stored on it is applied unless a resize
            // is in progress.
            synchronized(layoutTracker.lock) {
                val trackedView = layoutTracker.trackedViews[adWebView]
                    ?: TrackedView(WeakReference(adWebView), layoutTracker.handler, layoutTracker.scheduler)
                        .also { layoutTracker.trackedViews[adWebView] = it }
                trackedView.controller = this
                trackedView.layoutRunnable?.let {
                    if (!resizing) {
                        resize(it.width, it.height, it.offsetX, it.offsetY)
                    }
                }
            }
            applyConfiguration(adWebView.resources.configuration)
            updateSupports()
            action.callOnMraidObject("setSupports", mapOf(
                "sms" to deviceUtil.canHandleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sms:123456"))),
                "tel" to deviceUtil.canHandleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tel:123456")))
            ))
            // The state is set to DEFAULT before notifyReady is sent to the page.
            state = MraidState.DEFAULT
            action.callOnMraidObject("notifyReady", placementType.value)
        }
    }

}
