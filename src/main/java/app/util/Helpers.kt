/*
 * Gathers small static helpers that share no state. These include mappings from integer codes to
 * constant names, a name-to-code lookup, string building, logging shortcuts, and map and list
 * insertions. Two loaders create an Android coroutine class by reflection and report any failure
 * as ServiceConfigurationError. For unknown codes, some name mappings return the text "null" and
 * others throw NullPointerException.
 */
package app.util

import android.util.Log
import android.util.Pair
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.jvm.internal.Intrinsics
import p.haeg.adnetwork.jf_2
import p.haeg.adnetwork.l1_2
import java.util.ServiceConfigurationError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.internal.MainDispatcherFactory

object Helpers {
    /**
     * Codes 1 to 5 map to names. Any other code yields the four-letter string "null", not a null
     * reference.
     */
    fun childEventName(type: Int): String {
        return when (type) {
            1 -> "CHILD_REMOVED"
            2 -> "CHILD_ADDED"
            3 -> "CHILD_MOVED"
            4 -> "CHILD_CHANGED"
            5 -> "VALUE"
            else -> "null"
        }
    }

    /**
     * Codes outside 1 to 4 give the text "null".
     */
    fun taskStateName(type: Int): String {
        return when (type) {
            1 -> "IDLE"
            2 -> "QUEUING"
            3 -> "QUEUED"
            4 -> "RUNNING"
            else -> "null"
        }
    }

    fun versionName(type: Int): String {
        return when (type) {
            1 -> "V1"
            2 -> "V2"
            else -> "null"
        }
    }

    /**
     * Matching is exact and case-sensitive: the two known names give 1 and 2. Null throws
     * NullPointerException, and any other name throws IllegalArgumentException with the name in
     * the message.
     */
    fun tokenTypeValueOf(s: String?): Int {
        if (s == null) {
            throw NullPointerException("Name is null")
        }
        if (s.equals("DEFAULT_APP_CHECK_TOKEN")) {
            return 1
        }
        if (s.equals("UNKNOWN_APP_CHECK_TOKEN")) {
            return 2
        }
        throw IllegalArgumentException("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.$s")
    }

    fun requireAdSdk(adNetworkParams: l1_2, s: String): AdSdk {
        return adNetworkParams.i().i()
    }

    fun createGson(): Gson = GsonBuilder().create()

    /**
     * i counts from the end. With size 5, i = 1 gives index 4, the last element. i = 0 or i above
     * size throws IndexOutOfBoundsException.
     */
    fun elementFromEnd(list: ArrayList<Any?>, i: Int): Any? {
        return list[list.size - i]
    }

    /**
     * Uses the runtime class. For example, 3 passed as Number is a boxed Integer, giving
     * "java.lang.Integer" followed by s.
     */
    fun prefixWithClassName(number: Number, s: String): String {
        return number.javaClass.name + s
    }

    fun concatWithInt(s: String, i: Int): String {
        return StringBuilder(s).append(i).toString()
    }

    fun concatWithIntAndSuffix(s: String, i: Int, s1: String): String {
        return StringBuilder(s).append(i).append(s1).toString()
    }

    /**
     * The fragment contributes its toString text.
     */
    fun concatWithFragment(s: String, fragment: androidx.fragment.app.Fragment, s1: String): String {
        return StringBuilder(s).append(fragment).append(s1).toString()
    }

    fun concatFourStrings(s: String, s1: String, s2: String, s3: String): String {
        return StringBuilder(s).append(s1).append(s2).append(s3).toString()
    }

    fun concatFiveStrings(s: String, s1: String, s2: String, s3: String, s4: String): String {
        return StringBuilder(s).append(s1).append(s2).append(s3).append(s4).toString()
    }

    /**
     * Returns the builder itself so callers can keep appending.
     */
    fun newStringBuilder(s: String, i: Int, s1: String): StringBuilder {
        return StringBuilder(s).append(i).append(s1)
    }

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun loadServiceIterator(): Iterator<MainDispatcherFactory> {
        return try {
            arrayOf(Class.forName("kotlinx.coroutines.android.AndroidDispatcherFactory").newInstance() as MainDispatcherFactory).asList().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    /**
     * Only type 0 reaches the check. Because the checked value is null, that call always throws
     * NullPointerException; other types return quietly.
     */
    fun requireNonNullMessage(type: Int, message: String) {
        if (type == 0) {
            // builds the parameter-is-null message and drops Intrinsics frames from the trace
            Intrinsics.checkNotNullParameter(null, message)
        }
    }

    /**
     * s is written before s1, so when they are equal the value i1 remains.
     */
    fun putTwoEntries(i: Int, map: java.util.HashMap<String, Int>, s: String, i1: Int, s1: String) {
        map[s] = i
        map[s1] = i1
    }

    /**
     * Only null passes; any non-null value throws ClassCastException.
     */
    fun checkNullCast(a: Any?) {
        if (a != null) {
            throw ClassCastException()
        }
    }

    /**
     * s1 is the tag and s plus i the message. For example, ("count=", 3, "Tag") logs "count=3"
     * under Tag at debug level.
     */
    fun logFormattedInt(s: String, i: Int, s1: String) {
        Log.d(s1, StringBuilder(s).append(i).toString())
    }

    fun logConcatenated(s: String, s1: String, s2: String) {
        Log.d(s2, StringBuilder(s).append(s1).toString())
    }

    fun addPair(s: String, s1: String, list: ArrayList<Pair<String, String>>) {
        list.add(Pair(s, s1))
    }

    /**
     * A null integer is stored as a null value. s1 is written second, so it wins when both keys
     * are equal.
     */
    fun putIntegerAndInt(map: HashMap<String, Int?>, s: String, integer: Int?, i: Int, s1: String) {
        map[s] = integer
        map[s1] = i
    }

    fun configureAdSdk(adInfo: jf_2, map: Map<*, *>, format: AdFormat, s: String, sdk: AdSdk) {
        adInfo.a(map, format)
        adInfo.b(s)
        adInfo.a(sdk)
    }

    /**
     * True when second's Java class equals, extends or implements receiver's class.
     */
    fun isAssignable(receiver: kotlin.jvm.internal.ClassReference, receiverName: String, first: kotlin.reflect.KClass<*>, firstName: String, second: kotlin.reflect.KClass<*>): Boolean {
        return receiver.jClass.isAssignableFrom(second.java)
    }

    /**
     * Same pattern as loadServiceIterator: a reflective failure becomes ServiceConfigurationError.
     */
    fun loadRuntimeServiceIterator(): Iterator<CoroutineExceptionHandler> {
        return try {
            arrayOf(Class.forName("kotlinx.coroutines.android.AndroidExceptionPreHandler").newInstance() as CoroutineExceptionHandler).asList().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    /**
     * Same message layout as logFormattedInt, but logged at warning level.
     */
    fun logWarning(s: String, i: Int, s1: String) {
        Log.w(s1, StringBuilder(s).append(i).toString())
    }

    /**
     * Unknown codes throw NullPointerException instead of returning "null".
     */
    fun resetReasonName(i: Int): String {
        return when (i) {
            1 -> "SERVER_RESET"
            2 -> "OTHER"
            else -> throw NullPointerException()
        }
    }

    /**
     * Codes 1 to 5 map to names; anything else throws NullPointerException.
     */
    fun logLevelName(i: Int): String {
        return when (i) {
            1 -> "FATAL"
            2 -> "ERROR"
            3 -> "INFO"
            4 -> "WARN"
            5 -> "DEBUG"
            else -> throw NullPointerException()
        }
    }

    fun eventTypeName(i: Int): String {
        return when (i) {
            1 -> "EXCEPTION"
            2 -> "LOG"
            else -> throw NullPointerException()
        }
    }

    /**
     * Any code other than 1 or 2 gives the text "null".
     */
    fun actorName(i: Int): String {
        return when (i) {
            1 -> "User"
            2 -> "Server"
            else -> "null"
        }
    }
}
