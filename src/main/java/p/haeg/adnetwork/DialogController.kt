// Follows the dialog a Prebid interstitial shows its creative in: its events go to the ad's event bus, and the
// dialog is held weakly until release.
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class DialogController(private val adNetworkParams: AdNetworkParams) {
    private var dialogRef: WeakReference<Any>? = null

    fun onEvent(event: AdEvent, dialog: Any) {
        dialogRef = WeakReference(dialog)
        adNetworkParams.eventBus.post(event, dialog)
    }

    /** A new showing follows a new dialog: the one held from before is dropped. */
    fun start() = release()

    fun release() {
        dialogRef?.clear()
        dialogRef = null
    }
}
