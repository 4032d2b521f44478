package app.session

import android.content.Context
import app.util.AppUtils

/** Counts the app's sessions (one per process start), for the ad and rater thresholds. */
class SessionTracker(context: Context) {
    private val prefs = AppUtils.getDefaultSharedPreferences(context)

    init {
        synchronized(SessionTracker::class.java) {
            if (!counted) {
                counted = true
                prefs.edit().putLong(KEY, getSessionCount() + 1).apply()
            }
        }
    }

    fun getSessionCount(): Long = prefs.getLong(KEY, 0L)

    fun sessionCount() = getSessionCount()

    private companion object {
        const val KEY = "app.usagecounter.sessions"
        var counted = false
    }
}
