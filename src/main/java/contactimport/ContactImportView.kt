package contactimport

/** The import-contacts screen as its presenter sees it. */
interface ContactImportView
