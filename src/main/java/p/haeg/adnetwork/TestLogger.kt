/*
 * Writes every message under one tag at info level; logError appends lastMessage and raises an
 * error flag that nothing here resets.
 */
package p.haeg.adnetwork

import android.util.Log

abstract class TestLogger {
    private val tag = "[ExampleSDKTest]"
    var error: Boolean = false
        private set
    var lastMessage: String = ""

    fun logInfo(text: String) {
        Log.i(tag, text)
    }

    fun logError(text: String) {
        Log.i(tag, LogLevel.ERROR.label() + text + " " + lastMessage)
        error = true
    }
}
