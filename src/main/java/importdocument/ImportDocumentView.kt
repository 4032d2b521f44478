package importdocument

/** The import-document screen as its presenter sees it. */
interface ImportDocumentView
