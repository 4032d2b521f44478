package app.chat.remote

import kotlinx.coroutines.channels.ProducerScope

class SnapshotUserLoader(
    private val snapshot: bi.b_2,
    private val dataSource: FirebaseChatRepository,
    private val scope: ProducerScope<Result<Any>>,
) {
    suspend fun load() {
        val key = snapshot.b.A()
        // Snapshots without a key are ignored, so no user is fetched or emitted.
        if (key != null) {
            MembersLoader.fetchUserModel(dataSource, key, scope)
        }
    }
}
