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
                if (!prefs.contains(FIRST_KEY)) prefs.edit().putLong(FIRST_KEY, System.currentTimeMillis()).apply()
            }
        }
    }

    fun getSessionCount(): Long = prefs.getLong(KEY, 0L)

    fun sessionCount() = getSessionCount()

    /** Whole minutes since the first counted session. */
    fun elapsedTime(): Long = (System.currentTimeMillis() - prefs.getLong(FIRST_KEY, System.currentTimeMillis())) / 60000L

    private companion object {
        const val KEY = "app.usagecounter.sessions"
        const val FIRST_KEY = "app.usagecounter.first_session_time"
        var counted = false
    }
}
