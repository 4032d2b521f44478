package app.chats.attach

/** The attach-file dialog as its presenter sees it. */
interface AttachFileView
