/*
 * Reports whether a Bundle lacks a key: invoke casts its argument to String and returns true when
 * the captured bundle does not contain it, for either kind.
 */
package app.contacts.lambdas

import android.os.Bundle
import kotlin.jvm.internal.Lambda

class BundleKeyAbsentLambda(
    @JvmField val kind: Int,
    @JvmField val bundle: Bundle
) : Lambda<Any?>(1), (Any?) -> Any? {
    fun isAbsent(key: String): Boolean = when (kind) {
        0 -> !bundle.containsKey(key)
        else -> !bundle.containsKey(key)
    }

    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> isAbsent(p1 as String)
        else -> isAbsent(p1 as String)
    }
}
