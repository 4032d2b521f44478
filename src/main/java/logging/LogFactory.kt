package logging

import android.util.Log

/** The app's log sink (square logcat's LogcatLogger shape): priorities as android.util.Log ints. */
interface Logger2 {
    fun isLoggable(priority: Int): Boolean = true
    fun log(priority: Int, tag: String, message: String) { Log.println(priority, tag, message) }
    companion object
}

/** Holds the installed logger. */
object LogFactory {
    @JvmField val logger: Logger2 = object : Logger2 {}
    @JvmStatic val current: Logger2 get() = logger
}

/** Log tags: the simple name of the outer class of the object that logs. */
object ErrorFormatter {
    @JvmStatic fun tagOf(owner: Any): String {
        val name = owner.javaClass.name
        val outer = name.substringBefore('$').substringAfterLast('.')
        return if (outer.isEmpty()) name else outer.removeSuffix("Kt")
    }
    @JvmStatic fun tag(owner: Any): String = tagOf(owner)
    @JvmStatic fun outerSimpleName(owner: Any): String = tagOf(owner)
}
