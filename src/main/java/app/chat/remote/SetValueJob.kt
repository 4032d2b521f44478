/*
 * Stores value under tokensPath/childKey; invoke returns true on success, and false for any
 * exception raised while building the path or writing.
 */
package app.chat.remote

import kotlinx.coroutines.tasks.await

/**
 * Writes [value] at <tokensPath>/<childKey>.
 */
class SetValueJob(private val store: FirebaseChatRepository,private val childKey :String,private val value:String) {
    suspend operator fun invoke()=
        try {
            val rootRef = store.getRootReference()
                .child(store.tokensPath)
                .child(childKey)
            // Awaiting the task makes a rejected write throw here, so invoke cannot return true
            // before the write has actually finished.
            rootRef.setValue(value).await()
            true
        } catch (e: Exception) {
            false
        }
}
