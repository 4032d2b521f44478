package room.members

/** The view a members dialog presenter talks to. */
interface DocumentsView
