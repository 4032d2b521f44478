/*
 * Reads the groups node under the owner's user entry once. It returns the snapshot, or any
 * exception thrown while awaiting, as a Result.
 */
package app.chat.remote

import kotlinx.coroutines.tasks.await

suspend fun fetchGroups(database: FirebaseChatRepository, ownerId: String): Result<Any?> =
    try {
        val task = database.getRootReference().child(database.usersPath).child(ownerId).child("groups").get()
        Result.success(task.await())
    } catch (exception: Exception) {
        Result.failure(exception)
    }
