// Kotlin's generateSequence under R8's short name (called from app/contacts/lambdas/DispatchLambda.kt kind 0).
package collections

object SequenceHelpers {
    @JvmStatic
    fun <T : Any> generate(seed: T?, next: (T) -> T?): Sequence<T> = generateSequence(seed, next)
}
