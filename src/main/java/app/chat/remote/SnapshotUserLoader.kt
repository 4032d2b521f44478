/*
 * Turns a database child snapshot into a user lookup. The snapshot's key is taken as the user id,
 * and a null key is ignored.
 */
package app.chat.remote

import kotlinx.coroutines.channels.ProducerScope

class SnapshotUserLoader(
    private val snapshot: com.google.firebase.database.DataSnapshot,
    private val dataSource: FirebaseChatRepository,
    private val scope: ProducerScope<Result<Any>>,
) {
    suspend fun load() {
        val key = snapshot.key
        if (key != null) {
            MembersLoader.fetchUserModel(dataSource, key, scope)
        }
    }
}
