/*
 * Represents a coroutine context of two or more elements as a chain of nodes. Each node holds one
 * element plus a left part, which is another node or, as containsAll assumes, a single element.
 * Lookups walk from the outermost node leftward, while fold visits the innermost element first.
 * Equality ignores order, and the additive hashCode matches that.
 */
package kotlin.coroutines.context

import app.coroutines.CoroutineLauncher
import java.io.Serializable
import kotlin.coroutines.CoroutineContext

internal class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Returns the first match found from the outermost element inward, so if two elements shared a
     * key, the outer one would win.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    private fun size(): Int {
        var cur = this
        // Starts at 2 because this node holds its own element plus a left part of at least one
        // element.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean = this[element.key] == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * Unrolls to the sum of all element hashes, so equal contexts in a different order hash alike.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing was removed keeps identity and avoids a new node. A
            // remainder that became empty collapses to the bare element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    private fun toString(folded: String) = "[$folded]"

    /**
     * For elements A and B, the fold yields "A, B" and the result prints as "[A, B]".
     */
    override fun toString(): String = toString(fold("", ContextFolder.joinElements) as String)

    override fun plus(context: CoroutineContext): CoroutineContext =
      CoroutineLauncher.defaultPlus(this, context)
}
