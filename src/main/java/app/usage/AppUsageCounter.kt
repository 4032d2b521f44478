package app.usage

import android.app.Application
import app.util.AppUtils

/** The preferences that hold the app's usage counters (app.usagecounter.*). */
class AppUsageCounter(application: Application) {
    val prefs = AppUtils.getDefaultSharedPreferences(application)

    fun get() = prefs
}
