/*
 * Supplies values for the password calculator activity according to type: type 0 builds a
 * MediaPlayerHolder from the activity's application, and any other type shows the consent form and
 * returns Unit.
 */
package app.vault.calculator

import app.audio2.MediaPlayerHolder
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import registry.AppRegistry

class CalculatorViewModelProvider(
    val activity: PasswordCalculatorActivity,
    val type: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (type) {
            0 -> {
                // The !! throws NullPointerException if the activity has no application yet.
                MediaPlayerHolder(activity.application!!)
            }
            else -> {
                AppRegistry.instance().consentInfo().showConsentForm(activity, false)
                Unit
            }
        }
    }
}
