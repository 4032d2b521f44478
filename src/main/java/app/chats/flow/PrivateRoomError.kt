package app.chats.flow

/** Why creating a private room failed. */
enum class PrivateRoomError { NOT_SIGNED_IN, SERVER_OR_INTERNET, OTHER_ERROR }
