// Kotlin's emptyList() under R8's short name (called from app/contacts/lambdas/AdImageLambda.kt).
package collections

object EmptyCollections {
    @JvmField val list: List<Any?> = emptyList()
}
