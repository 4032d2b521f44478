package app.settings

/** The app's common settings store (the DataStore behind AppPreferences). */
interface SettingsStore
