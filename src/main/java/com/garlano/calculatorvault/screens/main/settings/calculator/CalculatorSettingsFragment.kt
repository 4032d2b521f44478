package com.garlano.calculatorvault.screens.main.settings.calculator

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.settings5.PreferenceStore
import app.theme.ThemeCatalog
import calculator.vault.hide.app.lock.photos.free.R

/** The calculator's theme, key shape and number format, as the calculator screen reads them. */
class CalculatorSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.calculator_preferences, rootKey)
        // The calculator reads the key shape as an int (CornerStyle.id), which a list preference cannot store.
        val store = PreferenceStore(requireContext())
        findPreference<ListPreference>(store.buttonShapeKey)!!.apply {
            value = store.preferences.getInt(store.buttonShapeKey, ThemeCatalog.cornerStyle.id).toString()
            setOnPreferenceChangeListener { _, newValue ->
                store.preferences.edit().putInt(store.buttonShapeKey, (newValue as String).toInt()).apply()
                true
            }
        }
    }
}
