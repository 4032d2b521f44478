package app.contacts

/** The vault contacts list as its presenter sees it. */
interface ContactsView
