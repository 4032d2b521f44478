/*
 * Wraps each message in a LogMessage at debug level and passes it, tagged with the logging class's
 * simple name, to every handler in order. A shared depth guard allows one level of nested logging,
 * so a handler that logs through this logger again still gets through once and deeper calls are
 * dropped. A handler that throws is reported to logcat without stopping the remaining handlers.
 */
package logging

import android.util.Log
import com.criteo.publisher.logging.LogMessage
import handlers.HandlerHolder

/**
 * Logger that dispatches messages to all its handlers.
 */
class SdkLogger internal constructor(klass: Class<*>, private val handlers: List<HandlerHolder>) {

    private val name = klass.simpleName

    /**
     * Log the given message as a throwable to all handlers if and only if their min logging level
     * matches.
     */
    fun logException(message: String, throwable: Throwable) {
        dispatch(
            LogMessage(
                throwable,
                Log.DEBUG,
                message,
                null
            )
        )
    }

    fun logFormat(format: String, vararg args: Any?) {
        dispatch(
            LogMessage(
                null,
                Log.DEBUG,
                String.format(format, *args),
                null
            )
        )
    }

    fun dispatch(record: LogMessage) {
        val guardLevel = reentrancyGuard.get()
        // Depth 0 is a top-level call and 1 is a call made from inside a handler, so a third
        // nested call returns here.
        if (guardLevel > 1) {
            // Prevent infinite reentrancy recursion
            return
        }

        for (handlerHolder in handlers) {
            reentrancyGuard.set(guardLevel + 1)
            try {
                try {
                    handlerHolder.lazyHandler.value.log(name, record)
                } catch (e: Exception) {
                    Log.w(TAG, "Impossible to log with handler: $handlerHolder", e)
                }
            } finally {
                // The depth is restored after each handler, and at depth 0 the guard entry is
                // removed rather than set back to zero.
                if (guardLevel == 0) {
                    reentrancyGuard.remove()
                } else {
                    reentrancyGuard.set(guardLevel)
                }
            }
        }
    }

    companion object {

        private val TAG = ("Logger" + "CriteoSdk").take(23)

        private val reentrancyGuard = ReentrancyGuard(0)

    }
}
