// Stand-in for the Criteo SDK's image-load resource handle (called from app/contacts/lambdas/AdImageLambda.kt; no app path reaches it).
package resources

interface ResourceScope {
    fun release()
}
