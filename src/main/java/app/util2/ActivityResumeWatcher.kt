/*
 * Waits for the tracked activity to resume, then calls notifyStart on the stored callback once and
 * unregisters itself from the application's lifecycle callbacks.
 */
package app.util2

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import app.bridge.MultiAdapter
import lifecycle.ActivityLifecycleAdapter
import mraid.AdEventListener

class ActivityResumeWatcher(
    val application: Application,
    val trackedActivity: ComponentName,
    callback: MultiAdapter?
) : ActivityLifecycleAdapter() {

    var callback: AdEventListener? = callback

    override fun onActivityResumed(activity: Activity) {
        if (trackedActivity != activity.componentName) {
            return
        }

        val callback = this.callback ?: return
        callback.notifyStart()

        application.unregisterActivityLifecycleCallbacks(this)
        // Clearing the field makes any later resume return early, so notifyStart runs once.
        this.callback = null
    }
}
