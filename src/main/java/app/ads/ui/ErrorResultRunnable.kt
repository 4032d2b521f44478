package app.ads.ui

import app.util2.ErrorAction
import mraid.MraidResultCallback
import app.util2.ResizeError

/**
 * Reports to [onResult] that an interstitial ad can't be expanded (kind 0) or resized (any other kind).
 */
class ErrorResultRunnable(
    @JvmField val kind: Int,
    onResult: MraidResultCallback
) : Runnable {

    @JvmField
    val onResult: Function1<Any?, Any?> = onResult

    override fun run() {
        // Every non-zero kind is treated as a resize request.
        if (kind != 0) {
            onResult.invoke(ResizeError("Interstitial ad can't be resized"))
            return
        }
        onResult.invoke(ErrorAction("Interstitial ad can't be expanded", "expand"))
    }
}
