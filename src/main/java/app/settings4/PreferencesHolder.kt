/*
 * Fetches the default SharedPreferences once, at construction, through AppUtils, and keeps them in
 * a public field.
 */
package app.settings4

import android.app.Application
import android.content.SharedPreferences
import app.util.AppUtils

class PreferencesHolder(applicationContext: Application) {
    val preferences: SharedPreferences = AppUtils.getDefaultSharedPreferences(applicationContext)

}
