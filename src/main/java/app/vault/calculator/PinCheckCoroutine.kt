/*
 * Waits for the activity to be resumed: straight away when ref is true, or, when ref is false,
 * only if checkConsent run on the IO dispatcher returns true. A false or null result returns
 * without waiting.
 */
package app.vault.calculator

import app.consent2.ConsentInfo
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import consentconfig.ConsentConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pinCheckCoroutine(
    ref: Boolean,
    activity: PasswordCalculatorActivity,
    consentInfo: ConsentInfo,
    checkTimeMillis: Long,
    consentConfig: ConsentConfig
) {
    if (ref != false) {
        activity.awaitResumed()
    } else {
        val result =
            withContext(Dispatchers.IO) {
                checkConsent(
                    consentInfo, checkTimeMillis, consentConfig
                )
            }
        if (result == true) {
            activity.awaitResumed()
        }
    }
}
