package audio

/** The vault audio detail screen as its presenter sees it. */
interface AudioDetailView
