package contactdetail

/** The contact detail screen as its presenter sees it. */
interface ContactDetailView
