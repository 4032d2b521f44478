/*
 * Uses the captured text by kind: it compares it with a nullable string or with a pair's second
 * element, runs it as SQL and returns null, or else prepends it, so "a" with "b" gives "ab".
 */
package app.contacts.lambdas

import kotlin.jvm.internal.Lambda
import sqlite.SqlCallbackDb

class StringMatchLambda(
    @JvmField val text: String,
    @JvmField val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as String?) == text
        1 -> (p1 as Pair<*, *>).second == text
        2 -> {
            (p1 as SqlCallbackDb).execSql(text)
            null
        }
        else -> text + p1 as String
    }
}
