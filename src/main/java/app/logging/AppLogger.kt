/*
 * Writes debug messages and throwables both to a LogFactory logger, when its level check passes,
 * and to Firebase Crashlytics, whose instance is fetched on first use.
 */
package app.logging

import app.util.AppUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.ErrorFormatter
import logging.LogFactory

class AppLogger {
    private val logger = lazy { FirebaseCrashlytics.getInstance() }

    fun logDebug(message: String) {
        val logcat = LogFactory.logger
        if (logcat.isLoggable(2)) {
            logcat.log(2, ErrorFormatter.tag(this), message)
        }
        logger.value.log(message)
    }

    fun logError(value: Throwable?) {
        val logcat = LogFactory.logger
        if (logcat.isLoggable(4)) {
            logcat.log(4, ErrorFormatter.tag(this), AppUtils.stackTraceToString(value))
        }
        // A null throwable still goes to the local log but is not recorded in Crashlytics.
        if (value != null) logger.value.recordException(value)
    }
}
