package logging

import android.util.Log
import app.ads.device.BuildConfigWrapper
import com.criteo.publisher.logging.LogMessage

/**
 * Logger handler for Android OS
 *
 * It logs every message into logcat when the minimal logging level matches.
 */
class LogcatLogHandler(private val buildConfigWrapper: BuildConfigWrapper) : ComponentOwner {
    /**
     * Define the minimal level that must be available in logs.
     *
     * The logging level used is [android.util.Log] logging level.
     */
    var minLogLevel = -1

    override fun log(tag: String, record: LogMessage) {
        // -1 means no level has been set, which falls back to Log.WARN.
        val minLogLevel = if (minLogLevel == -1) null else minLogLevel
        // default minimal level when none is set
        val actualMinLogLevel = minLogLevel ?: Log.WARN

        if (record.level < actualMinLogLevel) {
            return
        }

        // Null parts are dropped before the newline join, and nothing is logged when the result is
        // empty.
        val messageBuffer = arrayOf(record.message, if (record.throwable != null) Log.getStackTraceString(
            record.throwable) else null).filterNotNull().joinToString("\n")

        if (messageBuffer.isNotEmpty()) {
            // The tag is capped at 23 characters, the logcat tag limit on older Android versions.
            val prefixedTag = (tag + "CriteoSdk").take(23)
            Log.println(record.level, prefixedTag, messageBuffer)
        }
    }
}
