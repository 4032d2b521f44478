package app.chats.flow

/** A change to a room's member list, sent by the members listener. */
sealed class FlowOp
