package app.vault.calculator

import androidx.lifecycle.lifecycleScope
import app.consent2.ConsentInfo
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import consentconfig.ConsentConfig
import kotlinx.coroutines.launch

/** Once the consent info is up to date, the PIN screen goes on with its consent check. */
class ConsentCheckCallback(
    private val activity: PasswordCalculatorActivity,
    private val consentInfo: ConsentInfo,
    private val checkTimeMillis: Long,
    private val consentConfig: ConsentConfig
) : ConsentInfo.UpdateCallback {
    override fun onReady() {
        activity.lifecycleScope.launch {
            pinCheckCoroutine(consentInfo.isNotRequired(), activity, consentInfo, checkTimeMillis, consentConfig)
        }
    }
}

/** Whether the consent form has to be shown again. */
fun checkConsent(consentInfo: ConsentInfo, checkTimeMillis: Long, consentConfig: ConsentConfig): Boolean =
    consentInfo.needsConsent()
