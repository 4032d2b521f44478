/*
 * Sends an add operation for one user id through fetchUserModel. A failed lookup sends nothing.
 */
package app.chat.remote

import kotlinx.coroutines.channels.ProducerScope

class UserLoader(
    private val dataSource: FirebaseChatRepository,
    private val userId: String,
    private val scope: ProducerScope<Result<Any>>,
) {
    suspend fun load() {
        MembersLoader.fetchUserModel(dataSource, userId, scope)
    }
}
