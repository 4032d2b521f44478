/*
 * Settings screen of the vault. onCreateView inflates a ScrollView layout and collects its rows
 * into a SettingsBinding. onViewCreated starts LoadScreenshotPrefTask, which receives the fragment
 * itself, and makes the calculator row open the calculator settings. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.garlano.calculatorvault.screens.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.settings2.LoadScreenshotPrefTask
import app.store.AppSettings
import app.ui.binding.SettingsBinding
import auth.UserAuthenticator
import calculator.vault.hide.app.lock.photos.free.R

/** The vault's settings: screenshots, PIN, security question, app icon, rate, share, privacy, support. */
class VaultSettingsFragment : Fragment() {

    var binding: SettingsBinding? = null

    var allowScreenshots = false

    /** Where data.pref.allow.screenshots is kept: the vault's own preferences. */
    val viewSettingsDataSource by lazy { UserAuthenticator(requireContext()) }

    val appStoreProperties by lazy { AppSettings() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws ClassCastException if the layout's root is not a ScrollView.
        val view = inflater.inflate(R.layout.fragment_vault_settings, container, false) as ScrollView
        // Each row and icon is looked up once here. The argument order must match
        // SettingsBinding's constructor, since swapping two arguments of the same type would still
        // compile.
        val binding = SettingsBinding(
            view, view.findViewById(R.id.settings_root_group), view.findViewById(R.id.settings_screenshots),
            view.findViewById(R.id.settings_version), view.findViewById(R.id.settings_back),
            view.findViewById(R.id.settings_app_icon_icon), view.findViewById(R.id.settings_app_icon),
            view.findViewById(R.id.settings_change_pin), view.findViewById(R.id.settings_change_pin_icon),
            view.findViewById(R.id.settings_security_question), view.findViewById(R.id.settings_security_question_icon),
            view.findViewById(R.id.settings_support), view.findViewById(R.id.settings_support_icon),
            view.findViewById(R.id.settings_title), view.findViewById(R.id.settings_privacy),
            view.findViewById(R.id.settings_privacy_icon), view.findViewById(R.id.settings_version_label),
            view.findViewById(R.id.settings_progress), view.findViewById(R.id.settings_rate),
            view.findViewById(R.id.settings_rate_icon), view.findViewById(R.id.settings_list),
            view.findViewById(R.id.settings_share), view.findViewById(R.id.settings_header)
        )
        this.binding = binding
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view lifecycle's scope, so the work is cancelled when the view is destroyed
        // instead of living as long as the fragment.
        LoadScreenshotPrefTask(this).run(viewLifecycleOwner.lifecycleScope)
        // This row is found directly rather than through the binding; its click follows the
        // navigation graph's action to the calculator settings.
        view.findViewById<View>(R.id.settings_calculator).setOnClickListener {
            findNavController().navigate(R.id.action_vaultSettingsFragment_to_calculatorSettingsFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so the binding is dropped here to
        // avoid holding the old views.
        binding = null
    }
}
