/*
 * Deletes the node at tokensPath/childKey by writing null; invoke suspends until the write settles
 * and returns false on any exception instead of throwing.
 */
package app.chat.remote

import kotlinx.coroutines.tasks.await

class RemoveValueJob(
    private val store: FirebaseChatRepository,
    private val childKey: String,
) {
    suspend operator fun invoke() = try {
        store.getRootReference().child(store.tokensPath).child(childKey).setValue(null).await()
        true
    } catch (_: Exception ) { false }
}
