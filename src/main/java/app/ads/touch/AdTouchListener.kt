/*
 * Routes touch events from an ad view to one of several ad components, chosen by kind, and returns
 * whether the event was consumed. The cast for each kind must match the target's real type, or
 * onTouch throws ClassCastException.
 */
package app.ads.touch

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.aps.ads.util.adview.g_2
import com.tappx.ads.jb_2
import com.tappx.ads.kb_2
import com.tappx.ads.nb
import widget.TouchHandlingView

// Forwards touches to the handler of the wrapped target; kind tells which type the target is.
class AdTouchListener(
    val target: KeyEvent.Callback,
    val kind: Int,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val activity = target as ApsInterstitialActivity
                // Only the initial press is acted on and consumed; moves and releases return false
                // so they pass on to the view.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    activity.b()
                    true
                } else false
            }
            1 -> {
                val listener = target as g_2
                listener.detectAdClick(event)
            }
            2 -> jb_2.e(target as jb_2, view, event)
            3 -> kb_2.e(target as kb_2, view, event)
            4 -> nb.e(target as nb, view, event)
            else -> {
                // Any kind outside 0 to 4, negatives included, lands here.
                val gestureListener = target as TouchHandlingView
                TouchHandlingView.handleTouch(gestureListener, view, event)
            }
        }
    }
}
