package app.chats.flow

/** How much of a message a push notification shows. */
enum class NotificationVisibility { VISIBLE, HIDDEN }
