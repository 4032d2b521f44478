/*
 * Toggles screenshot permission when the settings switch changes. The branch follows
 * fragment.allowScreenshots rather than isChecked. When that field is false, the listener clears
 * FLAG_SECURE on the activity window and persists true; otherwise it sets FLAG_SECURE and persists
 * false. In both cases it then flips the field.
 */
package app.settings2

import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.widget.CompoundButton
import com.garlano.calculatorvault.screens.main.settings.VaultSettingsFragment
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class ScreenshotSwitchListener(private val fragment: VaultSettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    private companion object {
        /**
         * A single thread shared by all instances runs the preference writes one at a time, in
         * launch order.
         */
        val prefWriter = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!fragment.allowScreenshots) {
            fragment.activity?.window?.clearFlags(FLAG_SECURE)
            CoroutineScope(prefWriter).launch {
                EnableScreenshotsTask(fragment).run()
            }
            fragment.allowScreenshots = true
        } else {
            fragment.activity?.window?.setFlags(FLAG_SECURE, FLAG_SECURE)
            CoroutineScope(prefWriter).launch {
                DisableScreenshotsTask(fragment).run()
            }
            fragment.allowScreenshots = false
        }
    }
}
