package app.chat.remote

import kotlinx.coroutines.tasks.await

/**
 * Writes [value] at <tokensPath>/<childKey>.
 */
class SetValueJob(private val store: FirebaseChatRepository,private val childKey :String,private val value:String) {
    /**
     * Any exception, including a rejected write, gives false instead of propagating.
     */
    suspend operator fun invoke()=
        try {
            val rootRef = store.getRootReference()
                .z(store.tokensPath)
                .z(childKey)
            rootRef.C(value).await()
            true
        } catch (e: Exception) {
            false
        }
}
