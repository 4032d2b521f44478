package app.vault.details

/** The dialog FileDetailsRenderer shows a file's information on (FileMetadataDialog). */
interface FileMetadataView
