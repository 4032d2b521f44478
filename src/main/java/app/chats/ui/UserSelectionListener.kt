package app.chats.ui

/** The host of the exit-chats dialog (the chat settings screen). */
interface UserSelectionListener
