package dialogs

/** The vault document detail screen as its presenter sees it. */
interface DocumentDetailView
