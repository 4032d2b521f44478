/*
 * Registers itself as a global layout listener when built and, on construction and on every layout
 * pass, queues a runnable on the UI executor that passes the view to layoutCallback.check. The
 * view is held weakly, so a collected view makes the runnable do nothing.
 */
package app.ads.device

import android.view.View
import android.view.ViewTreeObserver
import app.ads.concurrent.RunOnUiThreadExecutor
import java.lang.ref.WeakReference

internal class ViewLayoutListener(
  private val viewRef: WeakReference<View>,
  private val executor: RunOnUiThreadExecutor,
  private val deviceUtil: DeviceUtil
) : ViewTreeObserver.OnGlobalLayoutListener {
  @Volatile var layoutCallback: LayoutCallback? = null
  private var scheduledCallback: ScheduledCallback? = null
  private val layoutRunnable = Runnable {
    viewRef.get()?.let { view ->
      layoutCallback?.check(view)
    }
  }

  init {
    val view = viewRef.get()
    if (view != null && view.viewTreeObserver.isAlive) {
      viewRef.get()?.viewTreeObserver?.addOnGlobalLayoutListener(this)
      // Any run of the same runnable still pending on the handler is removed before queuing again,
      // so it is not left waiting beside the new one.
      executor.handler.removeCallbacks(layoutRunnable)
      executor.execute(layoutRunnable)
    }
  }


  override fun onGlobalLayout() {
    executor.handler.removeCallbacks(layoutRunnable)
    executor.execute(layoutRunnable)
  }
}
