package vault

import com.garlano.chats.domain.PrivateRoomFirebaseDBModel

/** EventBus events of the chat: messages forwarded, a room created, SMS invite not available. */
class ForwardedMessagesEvent(val messages: List<*>)

class PrivateRoomCreatedEvent(val room: PrivateRoomFirebaseDBModel?)

class InviteSmsNotAvailableEvent

/** A vault file picked to send in the open chat room. */
class ChatFileSelectedEvent(val vaultPath: String, val originalPath: String, val type: String)
