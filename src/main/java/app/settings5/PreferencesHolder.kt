/*
 * Reads the saved button theme key and returns the matching catalog theme. A blank, missing or
 * unmatched key returns null.
 */
package app.settings5

import app.theme.ThemeCatalog
import app.theme.ThemeItem

class PreferencesHolder(val store: PreferenceStore) {
    fun getSavedTheme(): ThemeItem? {
        val themeKey =
            store.preferences.getString(store.buttonThemeKey, "")
        return if (themeKey.isNullOrBlank()) {
            null
        } else {
            ThemeCatalog.themes
                .firstOrNull { it.key == themeKey }
        }
    }
}
