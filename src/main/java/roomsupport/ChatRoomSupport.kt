package roomsupport

/** The chat room screen's activity-scoped DI binding. */
class ChatRoomSupport
