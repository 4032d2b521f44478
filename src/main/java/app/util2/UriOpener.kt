/*
 * Opens a URI in an external activity when one resolves and calls notifyDismissed on the listener.
 * If an activity to track is given, it also registers a watcher that calls notifyStart on that
 * activity's resume. With no matching activity it calls prepareDisplay instead.
 */
package app.util2

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.bridge.MultiAdapter

class UriOpener(val context: Context) {

    fun openUri(uri: String, trackedActivity: ComponentName?, listener: MultiAdapter) {
        // NEW_TASK allows starting the activity from a non-activity context such as the
        // application.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val packageManager = context.packageManager
        val resInfo = packageManager.queryIntentActivities(activityIntent, PackageManager.MATCH_DEFAULT_ONLY)

        if (resInfo.isNotEmpty()) {
            context.startActivity(activityIntent)
            listener.notifyDismissed()

            if (trackedActivity != null) {
                val application = context.applicationContext as Application
                application.registerActivityLifecycleCallbacks(
                    ActivityResumeWatcher(application, trackedActivity, listener))
            }

        } else {
            listener.prepareDisplay()
        }
    }
}
