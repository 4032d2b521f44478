/*
 * Reads one contact's last-seen timestamp under the owner's rooms entry once.
 */
package app.chat.remote

import kotlinx.coroutines.tasks.await

suspend fun fetchLastSeen(
    database: FirebaseChatRepository,
    ownerId: String,
    contactId: String
): Result<Any?> =
    try {
        val path = database.getRootReference()
            .child(database.roomsPath)
            .child(ownerId)
            .child("usersLastSeenTimestamp")
            .child(contactId)
        val result = path.get()
        // If the read task fails, await throws, and that exception becomes a failure Result.
        Result.success(result.await())
    } catch (exception: Exception) {
        Result.failure(exception)
    }
