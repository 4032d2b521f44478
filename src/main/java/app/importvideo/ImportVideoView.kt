package app.importvideo

/** The import-video screen as its presenter sees it. */
interface ImportVideoView
