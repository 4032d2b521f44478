/*
 * Reads the app's ANR exit record from ActivityManager on a background coroutine, cuts its trace
 * down to the main thread's stack, and passes the text and a tag to a callback. extractFromContext
 * gets the ActivityManager, launchExtraction searches the exit records within a 60 s limit, and
 * parseTrace reads and trims the trace. The shared anrExtracted flag is set only after a
 * main-thread excerpt is delivered, so later calls do nothing after that.
 */
package p.haeg.adnetwork

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors

object AnrLogExtractor {

    /**
     * Stays false when only the untrimmed trace was sent, so a later call tries again.
     */
    private val anrExtracted = AtomicBoolean(false)

    fun extractFromContext(
        context: Context,
        taskDispatcher: CoroutineDispatcher,
        anrLogExtractorCallback: (String, String) -> Unit
    ) {
        launchExtraction(
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager,
            taskDispatcher,
            anrLogExtractorCallback
        )
    }

    private fun launchExtraction(
        activityManager: ActivityManager,
        dispatcher: CoroutineDispatcher,
        callback: (String, String) -> Unit
    ) {
        // parseTrace checks the flag again, because two launches can both pass this check before
        // either one sets the flag.
        if (anrExtracted.get()) {
            return
        }
        CoroutineScopeHolder.sharedScope.launch(dispatcher) {
            // The whole lookup and parse must finish within 60 000 ms.
            withTimeout(60000L) {
                try {
                    // A null package, pid 0 and maxNum 0 request every recorded exit of the
                    // calling app. first takes the first ANR record in the returned order and
                    // throws NoSuchElementException if there is none, which is caught below.
                    parseTrace(
                        activityManager.getHistoricalProcessExitReasons(null, 0, 0).first {
                            it.reason == ApplicationExitInfo.REASON_ANR
                        },
                        callback
                    )
                } catch (e: NoSuchElementException) {
                    // No ANR exit record available
                }
            }
        }
    }

    private fun parseTrace(info: ApplicationExitInfo, callback: (String, String) -> Unit) {
        try {
            if (anrExtracted.get()) {
                return
            }
            (info.traceInputStream ?: return).use { traceInputStream ->
                InputStreamReader(traceInputStream).use { streamReader ->
                    BufferedReader(streamReader).use { reader ->
                        val logFileContent = reader.lines().collect(Collectors.joining("\n"))
                        try {
                            // The main thread's section starts at the first line that contains
                            // "main" in quotes. If there is no such line, first throws and the
                            // catch below sends the whole trace.
                            val mainThreadStartingLine = logFileContent.split("\n").first { line ->
                                line.contains("\"main\"")
                            }
                            val fromMainThreadLog = logFileContent
                                .substring(logFileContent.indexOf(mainThreadStartingLine))
                            // The section ends at the line just before the first empty line. For
                            // lines ["\"main\" …", "at a", "at b", ""], the empty line is at index
                            // 3, so the end line is "at b". With no empty line the index is -2,
                            // which throws and leads to the fallback.
                            val mainThreadEndLine = fromMainThreadLog
                                .split("\n").let { lines -> lines[lines.indexOfFirst { it.isEmpty() } - 1] }
                            // This cuts at the first occurrence of the end line's text, so the
                            // excerpt stops before that line.
                            val mainThreadLogs = fromMainThreadLog
                                .substring(0, fromMainThreadLog.indexOf(mainThreadEndLine))
                            callback(
                                "$mainThreadLogs" + "ProcessId = ${info.pid}\n",
                                "ANR"
                            )
                            anrExtracted.set(true)
                        } catch (e: Exception) {
                            // Any failure while trimming sends the full trace tagged
                            // ANR_TRACE_TOTAL and leaves anrExtracted false.
                            callback(
                                logFileContent,
                                "ANR_TRACE_TOTAL"
                            )
                            e.logError()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // Read errors are only logged, and the callback is not called.
            e.logError()
        }
    }
}
