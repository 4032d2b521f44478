/*
 * Context key tied to a base key, holding a safeCast function that narrows an element to E or
 * returns null.
 */
package kotlin.coroutines.context

import kotlin.coroutines.CoroutineContext

@Suppress("UNCHECKED_CAST")
public abstract class AbstractContextKey<B : CoroutineContext.Element, out E: B>(
    baseKey: CoroutineContext.Key<B>,
    public val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    /**
     * Follows nested keys to their root. If C's base is B and B's base is the plain key A, then
     * C.topLevelKey is A.
     */
    public val topLevelKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractContextKey<*, *>) baseKey.topLevelKey else baseKey
}
