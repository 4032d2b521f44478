/*
 * Swaps the progress bar for the settings content and wires each control either to its
 * SettingsClickListener action index or to the screenshot switch listener. It then shows the app
 * version in the title. Because it reads fragment.binding, it must run on the main thread while
 * the fragment's view exists, as LoadScreenshotPrefTask arranges.
 */
package app.settings2

import com.garlano.calculatorvault.screens.main.settings.VaultSettingsFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import app.di.executors.ChatMediaUtils
import views.ViewFinder

class SetupSettingsViewTask(private val fragment: VaultSettingsFragment) {
    fun run() {
        val binding = fragment.binding!!
        ViewFinder.hide(binding.progressBar)
        ViewFinder.show(binding.containerLayout)
        val binding1 = fragment.binding!!
        with(binding1) {
            closeButton.setOnClickListener(SettingsClickListener(fragment, 0))
            fourthButton.setOnClickListener(SettingsClickListener(fragment, 1))
            sixthButton.setOnClickListener(SettingsClickListener(fragment, 2))
            val screenshotSwitch = firstButton as SwitchMaterial
            // The checked state is set before the listener is attached, so restoring the saved
            // value does not fire a toggle.
            screenshotSwitch.setChecked(fragment.allowScreenshots)

            screenshotSwitch.setOnCheckedChangeListener(ScreenshotSwitchListener(fragment))
            thirdButton.setOnClickListener(SettingsClickListener(fragment, 3))
            editField.setOnClickListener(SettingsClickListener(fragment, 4))
            frameOne.setOnClickListener(SettingsClickListener(fragment, 5))
            tenthButton.setOnClickListener(SettingsClickListener(fragment, 6))
            eighthButton.setOnClickListener(SettingsClickListener(fragment, 7))
            titleView.text = ChatMediaUtils.getAppVersion(fragment.requireContext())
        }
    }
}
