package videodetail

/** The vault video detail screen as its presenter sees it. */
interface VideoDetailView
