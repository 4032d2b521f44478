package app.importaudio

/** The import-audio screen as its presenter sees it. */
interface FragmentOwner
