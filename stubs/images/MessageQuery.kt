// Stand-in for a library query run under a lock (called from app/contacts/lambdas/DispatchLambda.kt, library code R8 merged in).
package images

interface MessageQuery {
    fun execute(): Any?
}
