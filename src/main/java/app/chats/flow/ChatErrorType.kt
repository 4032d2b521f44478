package app.chats.flow

/** Why a chat room operation failed. */
enum class ChatErrorType { SERVER_OR_INTERNET, OTHER_ERROR, GENERAL_ERROR }
