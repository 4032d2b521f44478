/*
 * Acts as a two-argument cancellation handler, shared through a single instance. It fails the
 * deferred held by a matching message with the given cause, or with a CancellationException when
 * no cause is supplied. Messages of any other type are ignored.
 */
package app.vault.callbacks

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

import kotlin.jvm.internal.Lambda

class ScopeCancelHandler(arity: Int) : Lambda<Unit>(arity), Function2<q_2, Throwable?, Unit> {
    override fun invoke(t1: q_2, t2: Throwable?) {
        if (t1 is p_2) {
            // A null cause still fails the deferred, by using a fresh CancellationException that
            // names the cancelled scope.
            val throwable = t2 ?: CancellationException(
                "DataStore scope was cancelled before updateData could complete"
            )
            (t1.b as CompletableDeferred<*>).completeExceptionally(throwable)
        }
    }

    companion object {
        /**
         * It is stateless, so one instance with arity 2 serves all callers.
         */
        @JvmField
        val instance: ScopeCancelHandler = ScopeCancelHandler(2)
    }
}
