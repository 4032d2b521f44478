/*
 * Routes each value from a collected flow into its owner's state according to classId. Kinds 0, 1
 * and 2 expect a Result: on success they set the main view model's avatar URL, apply a user-added
 * or user-removed event to a chat room's user map, or set the settings user. Kind 3 drops every
 * value, and any other kind forwards each value to a SendChannel held as owner. The owner must
 * match the classId, because it is cast without a check.
 */
package app.chats.ui

import com.garlano.chats.domain.UserFirebaseDBModel
import com.garlano.chats.screens.main.ChatsMainActivityViewModel
import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel
import com.garlano.chats.screens.main.settings.SettingsViewModel

import app.chats.flow.AddUserFlowOp as UserAdded
import app.chats.flow.FlowOp as RoomUserEvent
import app.chats.flow.RemoveUserFlowOp as UserRemoved

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

// One collector class shared by several flows; classId selects the owner type and the handling.
class ChatsFlowCollector(val owner: Any?, val classId: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                val result = value as Result<*>
                if (result.isSuccess) {
                    (owner as ChatsMainActivityViewModel).avatarUrl.value = result.getOrNull() as String?
                }
            }
            1 -> {
                val result = value as Result<*>
                if (result.isSuccess) {
                    val event = result.getOrNull() as RoomUserEvent?
                    if (event != null) {
                        if (event is UserAdded) {
                            val model = owner as ChatRoomViewModel
                            // The map read from users is modified and then set on mutableUsers to
                            // publish it. When users holds nothing, a fresh LinkedHashMap is used,
                            // which keeps users keyed by id in the order they were added.
                            val map = (model.users.value as LinkedHashMap<String, UserFirebaseDBModel>?)
                                ?: LinkedHashMap()
                            val user = event.userFirebaseDBModel
                            // A user without an id throws here, before the map is changed.
                            val id = user.id!!
                            map[id] = user
                            model.mutableUsers.value = map
                        } else if (event is UserRemoved) {
                            val model = owner as ChatRoomViewModel
                            val map = (model.users.value as LinkedHashMap<String, UserFirebaseDBModel>?)
                                ?: LinkedHashMap()
                            map.remove(event.userId)
                            model.mutableUsers.value = map
                        }
                    }
                } else {
                    // Only this kind prints failures; the other Result kinds ignore them.
                    result.exceptionOrNull()?.printStackTrace()
                }
            }
            2 -> {
                val result = value as Result<*>
                if (result.isSuccess) {
                    (owner as SettingsViewModel).userName.value = result.getOrNull() as UserFirebaseDBModel
                }
            }
            3 -> {
                Unit
            }
            else -> {
                // Null values are replaced by the flow's null marker before being sent on.
                (owner as SendChannel<Any?>).send(value)
            }
        }
    }
}
