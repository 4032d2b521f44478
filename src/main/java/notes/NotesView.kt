package notes

/** The screen NotesViewModel shows the notes on (ListNotesFragment). */
interface NotesView
