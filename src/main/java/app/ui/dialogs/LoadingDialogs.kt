/*
 * Keeps at most one non-cancelable progress dialog per activity in a WeakHashMap, so an activity
 * that is gone can still be collected. show replaces any open dialog and registers an observer
 * that hides it on destroy. The other entry points forward to show or hide.
 */
package app.ui.dialogs

import android.app.Activity
import android.app.ProgressDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

/** The chat's modal "please wait" dialog: one per activity, dismissed when hidden or when the activity is destroyed. */
object LoadingDialogs {
    private val dialogs = WeakHashMap<Activity, ProgressDialog>()

    @JvmStatic
    fun show(activity: Activity, owner: LifecycleOwner, message: String) {
        // Dismisses a dialog already open for this activity, so two show calls leave one dialog
        // rather than two stacked.
        hide(activity)
        @Suppress("DEPRECATION")
        val dialog = ProgressDialog(activity).apply {
            setMessage(message)
            setCancelable(false)
            show()
        }
        dialogs[activity] = dialog
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = hide(activity)
        })
    }

    @JvmStatic
    fun hide(activity: Activity) {
        // remove returns null when nothing is stored, so hiding twice, or on destroy after a
        // manual hide, does nothing.
        dialogs.remove(activity)?.dismiss()
    }

    @JvmStatic
    fun showLoading(activity: Activity, owner: LifecycleOwner, message: String) = show(activity, owner, message)

    @JvmStatic
    fun hideLoading(activity: Activity) = hide(activity)

    @JvmStatic
    fun dismiss(activity: Activity) = hide(activity)
}
