/*
 * Gives callers one place to reach the app's default shared preferences and the string-resource
 * keys for each calculator setting. All keys are resolved once from the supplied context when the
 * store is constructed, and PreferencesHolder reads through these same instances.
 */
package app.settings5

import android.content.Context
import android.content.SharedPreferences
import app.util.AppUtils
import calculator.vault.hide.app.lock.photos.free.R

class PreferenceStore(context: Context) {

    /**
     * This is the one preferences instance that every key below is meant to index into.
     */
    val preferences: SharedPreferences = AppUtils.getDefaultSharedPreferences(context)

    /**
     * Keys come from string resources, so renaming a key in resources changes where the value is
     * read and written.
     */
    val memoryValueKey= context.getString(R.string.memory_value_key)
    val angleUnitKey = context.getString(R.string.angle_unit_key)

    val decimalPlacesKey = context.getString(R.string.general_decimal_places_key)
    val decimalNotationKey = context.getString(R.string.decimal_notation_key)

    val groupingSeparatorKey = context.getString(R.string.grouping_separator_key)

    val hapticFeedbackKey = context.getString(R.string.haptic_feedback_key)
    val buttonSoundKey = context.getString(R.string.button_sound_key)

    val buttonShapeKey = context.getString(R.string.btn_shape_key)

    val buttonThemeKey = context.getString(R.string.btn_theme_key)
}
