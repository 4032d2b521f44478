/*
 * Gathers small helpers for okhttp and protocol buffers behind one integer type code. As an
 * ObjectConstructor it builds an empty TreeSet, ArrayList or TreeMap depending on type, and as a
 * list converter it maps raw ints to SessionVerbosity values. The companion adds cipher-suite
 * registration, a helper that strips a response body and a hop-by-hop header filter, while
 * forJavaName caches suite lookups in okhttp's private table.
 */
package app.net.protocol

import com.google.firebase.perf.v1.SessionVerbosity
import com.google.gson.internal.ObjectConstructor
import com.google.protobuf.Internal
import okhttp3.CipherSuite
import okhttp3.Response
import java.util.ArrayList
import java.util.TreeMap
import java.util.TreeSet

class GenericFactory(@JvmField var type: Int) : Internal.ListAdapter.Converter<Any?, Any?>, ObjectConstructor<Any> {

    /**
     * The second argument is ignored, and the first is narrowed by typeFor; for example, 12 stays
     * 12 while 20 or 5 become 1.
     */
    constructor(requestedType: Int, unused: Int) : this(typeFor(requestedType))

    /**
     * Locks this instance while reading and filling the table. On a miss it retries under the
     * other prefix, so TLS_RSA_WITH_AES_128_CBC_SHA is also tried as SSL_RSA_WITH_AES_128_CBC_SHA,
     * and the result is stored under the requested name so the next call hits directly.
     */
    @Synchronized
    fun forJavaName(javaName: String): CipherSuite {
        val map = CipherSuite.instances
        var result = map[javaName]
        if (result == null) {
            val otherName = when {
                javaName.startsWith("TLS_", false) -> "SSL_" + javaName.substring(4)
                javaName.startsWith("SSL_", false) -> "TLS_" + javaName.substring(4)
                else -> javaName
            }
            result = map[otherName]
            if (result == null) {
                // When neither spelling is in the table, okhttp's own forJavaName resolves the
                // name.
                result = CipherSuite.forJavaName(javaName)
            }

            map[javaName] = result
        }
        return result
    }

    override fun construct(): Any {
        // Type 6 gives a TreeSet, 7 an ArrayList, and every other type, including the fallback 1
        // from typeFor, a TreeMap.
        return when (type) {
            6 -> TreeSet<Any>()
            7 -> ArrayList<Any>()
            else -> TreeMap<Any, Any>()
        }
    }

    override fun convert(o: Any?): Any? {
        // The input must be a non-null Int or the cast throws; a number with no matching enum
        // constant maps to SESSION_VERBOSITY_NONE instead of null.
        val sessionVerbosity = SessionVerbosity.forNumber(o as Int)
        return sessionVerbosity ?: SessionVerbosity.SESSION_VERBOSITY_NONE
    }

    companion object {

        @JvmStatic
        fun register(factory: GenericFactory, javaName: String): CipherSuite {
            val cipherSuite = CipherSuite.forJavaName(javaName)
            CipherSuite.instances[javaName] = cipherSuite
            return cipherSuite
        }

        @JvmStatic
        fun requireExclusiveBody(response: Response?): Response? {
            return if (response?.body != null) {
                val builder = response.newBuilder()
                builder.body(null)
                builder.build()
            } else {
                response
            }
        }

        @JvmStatic
        fun isEndToEndHeader(s: String): Boolean {
            return !"Connection".equals(s, ignoreCase = true) &&
                    !"Keep-Alive".equals(s, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(s, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(s, ignoreCase = true) &&
                    !"TE".equals(s, ignoreCase = true) &&
                    !"Trailers".equals(s, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(s, ignoreCase = true) &&
                    !"Upgrade".equals(s, ignoreCase = true)
        }
    }
}

// okhttp keeps its table of cipher suites private: read it by reflection.
@Suppress("UNCHECKED_CAST")
private val CipherSuite.Companion.instances: MutableMap<String, CipherSuite>
    get() = CipherSuite::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableMap<String, CipherSuite>

// Types 2-4, 10-19 and 21-29 are kept as given; any other type falls back to 1.
private fun typeFor(i: Int): Int {
    return when (i) {
        2, 3, 4, in 10..19, in 21..29 -> i
        else -> 1
    }
}
