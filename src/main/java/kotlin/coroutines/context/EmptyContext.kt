/*
 * Context with no elements that acts as the identity. get finds nothing, fold returns the initial
 * value untouched, plus returns the other context, and minusKey returns itself. Because it is a
 * single object, CombinedContext and ContextFolder test for it with ===.
 */
package kotlin.coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

public object EmptyCoroutineContext : CoroutineContext, Serializable {
    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        null

    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        initial

    public override fun plus(context: CoroutineContext): CoroutineContext =
        context

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
