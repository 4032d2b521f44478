/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, when the object
 * is first used. The result is kept in addSuppressedMethod, which stays null if no match exists.
 */
package app.reflect

import java.lang.reflect.Method

object SuppressedMethodLookup {
    @JvmField
    val addSuppressedMethod: Method?

    private fun findGetSuppressedMethod(): Method? {
        for (method in Throwable::class.java.methods) {
            if (method.name == "getSuppressed") {
                return method
            }
        }
        return null
    }

    private fun findAddSuppressedMethod(): Method? {
        for (method in Throwable::class.java.methods) {
            // Checking for a single Throwable parameter pins the exact overload, not just the
            // name.
            if (method.name == "addSuppressed" && method.parameterTypes.size == 1 && method.parameterTypes[0] == Throwable::class.java) {
                return method
            }
        }
        return null
    }

    init {
        findGetSuppressedMethod()
        addSuppressedMethod = findAddSuppressedMethod()
    }
}
