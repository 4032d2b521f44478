package app.logging

import common.AppUtils
import crash.CrashReporter
import format.ErrorFormatter
import log.LogFactory

class AppLogger {
    /**
     * Created on the first log call, so constructing an AppLogger never touches the crash
     * reporter.
     */
    private val logger = lazy { CrashReporter.getInstance() }

    fun logDebug(message: String) {
        val logcat = LogFactory.logger
        if (logcat.isLoggable(2)) {
            logcat.log(2, ErrorFormatter.tag(this), message)
        }
        // Recorded even when logcat filtering skips the line.
        logger.value.recordMessage(message)
    }

    fun logError(value: Throwable?) {
        val logcat = LogFactory.logger
        if (logcat.isLoggable(4)) {
            logcat.log(4, ErrorFormatter.tag(this), AppUtils.stackTraceToString(value))
        }
        logger.value.recordException(value)
    }
}
