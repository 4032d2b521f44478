/*
 * Gives one helper that copies any collection into a new read-only list in iteration order.
 */
package collectionutil

// Collection helpers.
object CollectionUtils {
    fun <T> snapshotOf(items: Collection<T>): List<T> = items.toList()
}
