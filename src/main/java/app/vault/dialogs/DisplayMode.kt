package app.vault.dialogs

/** Why a message dialog was shown; its OK result carries this name as "data". */
enum class DisplayMode { OK, WRITE_STORAGE }
