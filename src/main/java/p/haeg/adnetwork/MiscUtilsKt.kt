/*
 * Collects standalone helpers that share no state, covering coroutine error handling, string and
 * version checks, a numeric statistic and logging shortcuts.
 */
@file:JvmName("MiscUtilsKt")
package p.haeg.adnetwork

import android.webkit.CookieManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * When installed in a coroutine context, it receives uncaught exceptions and drops them without
 * logging, so a failing coroutine does not crash the process.
 */
internal val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Exceptions are ignored
    }
}

internal fun isBase64(str: String?): Boolean {
    val regex = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$".toRegex()
    // Null and empty input return false, and the length must be a multiple of 4 with padding only
    // at the end. For example "abcd" and "ab==" pass, while "abc" fails on length.
    return str != null && str.length % 4 == 0 && regex.matches(str)
}

internal fun getPlayStoreUrl(packageName: String?): String {
    return "https://play.google.com/store/apps/details?id=" + packageName
}

val isCookieManagerAvailable: Boolean
    get() {
        // Runs again on every read, catching any Throwable from getInstance and turning it into
        // false.
        val result = runCatching {
            CookieManager.getInstance()
        }
        return result.isSuccess
    }

/**
 * Returns the population standard deviation truncated to Long, and 0 for an empty list. For
 * [2,4,4,4,5,5,7,9] the mean is 5 and the variance is 32/8 = 4, so the result is 2.
 */
fun standardDeviation(listOfNumbers: List<Long>): Long {
    if (listOfNumbers.isEmpty()) return 0
    val mean = listOfNumbers.sum().toDouble() / listOfNumbers.size
    val sumOfSquaredDiffs = listOfNumbers.asSequence()
        .map { (it - mean) * (it - mean) } // (each - mean)^2
        .sum()
    val variance = sumOfSquaredDiffs / listOfNumbers.size
    return kotlin.math.sqrt(variance).toLong()
}

/**
 * Compares the numeric dot-separated parts from left to right, so "1.10" is greater than "1.9". If
 * the shared prefix is equal, the version with more parts wins, so "1.2.0" is greater than "1.2".
 * A non-numeric part throws NumberFormatException.
 */
fun compareVersions(firstVersion: String, secondVersion: String): Int {
    if (firstVersion == secondVersion) return 0

    val parts1 = firstVersion.split(".")
    val parts2 = secondVersion.split(".")

    val length = min(parts1.size, parts2.size)

    for (i in 0 until length) {
        val part1 = parts1[i].toInt()
        val part2 = parts2[i].toInt()

        if (part1 > part2) return 1
        if (part1 < part2) return -1
    }

    return when {
        parts1.size > parts2.size -> 1
        parts1.size < parts2.size -> -1
        else -> 0
    }
}

fun wrapInList(strData: String): List<String> = listOf(strData)

/** Logs a caught exception through the SDK's logger. */
fun Throwable.logError() = ErrorLogger.logError(this)

/** Logs a message as an error through the SDK's logger. */
fun String.logError() = ErrorLogger.error(this)
