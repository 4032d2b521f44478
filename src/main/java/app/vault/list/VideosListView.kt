package app.vault.list

/** The screen the video list presenter shows the videos on (VaultListVideosFragment). */
interface VideosListView
