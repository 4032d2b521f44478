/*
 * Stateless helpers, exposed as JVM statics so Java callers can reach them without the object
 * instance.
 */
package app.ads.device

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.io.Closeable
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Small shared helpers under one name: scoped coroutines, rounding, drawables, closing. */
object ChatToolbar {
    /**
     * Returns only after every coroutine launched inside the block has finished; a failing child
     * cancels the others and rethrows.
     */
    suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

    /**
     * Rounds half up, e.g. 2.5f gives 3 and -2.5f gives -2; NaN throws.
     */
    @JvmStatic fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic fun loadDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * Closes like Kotlin's use: with no earlier exception a close failure propagates, otherwise it
     * is attached to cause as suppressed.
     */
    @JvmStatic fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) closeable.close() else try { closeable.close() } catch (e: Throwable) { cause.addSuppressed(e) }
    }

}
