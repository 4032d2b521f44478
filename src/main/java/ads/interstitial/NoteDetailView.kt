package ads.interstitial

/** The screen the note-detail presenter shows a note on (NoteDetailFragment). */
interface NoteDetailView
