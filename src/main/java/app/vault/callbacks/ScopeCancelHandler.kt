package app.vault.callbacks

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

import kotlin.jvm.internal.Lambda

class ScopeCancelHandler(arity: Int) : Lambda<Unit>(arity), Function2<Any?, Throwable?, Unit> {
    override fun invoke(t1: Any?, t2: Throwable?) {
        // Only pending updates (given as their acknowledgement) are failed; a null cause becomes a
        // CancellationException with a fixed message.
        if (t1 is CompletableDeferred<*>) {
            val throwable = t2 ?: CancellationException(
                "DataStore scope was cancelled before updateData could complete"
            )
            t1.completeExceptionally(throwable)
        }
    }

    companion object {
        @JvmField
        val instance: ScopeCancelHandler = ScopeCancelHandler(2)
    }
}
