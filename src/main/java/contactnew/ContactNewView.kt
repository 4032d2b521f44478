package contactnew

/** The new/edit contact screen as its presenter sees it. */
interface ContactNewView
