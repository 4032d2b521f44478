package app.chats.ui

/** A chat screen that the sign-in run reports its result to. */
interface ChatUiHost
