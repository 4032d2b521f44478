// Stand-in for Criteo's MRAID view-layout tracking entry (a weakly held ad view and its pending layout); no app path reaches it.
package util

import android.os.Handler
import android.view.View
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

class TrackedView(val view: WeakReference<out View>, val handler: Handler, val scheduler: Executor) {
    var controller: Any? = null
    var layoutRunnable: PendingLayout? = null
}

class PendingLayout(val offsetX: Int, val offsetY: Int, val width: Int, val height: Int)
