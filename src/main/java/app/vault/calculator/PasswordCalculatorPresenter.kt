/*
 * Runs the calculator screen that locks the vault: it draws the cached expression and its result
 * on the attached activity, opens the PIN setup, PIN creation and security-question dialogs, and
 * unlocks into the vault. Screen methods reach the activity through getView, so view must be set
 * first, and the three delegated names all share the one isSettingPin flag.
 */
package app.vault.calculator

import app.ads.config.AdsConfigRepository
import app.ads2.CheckInterstitialCoroutine
import app.ads2.InterstitialDependencies
import app.analytics.AnalyticsManager
import auth.UserAuthenticator
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import com.garlano.calculatorvault.screens.main.VaultActivity
import errors.ViewNotAttachedException
import calc.expression.ExpressionList
import format.ThousandsSeparator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.password.dialogs.CreatePasswordDialog
import app.security.question2.SecurityQuestionDialog
import app.settings5.PreferencesHolder
import passwordcalculator.PasswordCalculatorView
import pinsetup.PinSetupDialog
import kotlin.math.truncate
import kotlin.properties.Delegates

class PasswordCalculatorPresenter(
        val preferences: PreferencesHolder,
        val authenticator: UserAuthenticator,
        val cache: ExpressionList,
        val config: AnalyticsManager,
        private val adsConfigRepository: AdsConfigRepository,
        private val repository: InterstitialDependencies) {

    @JvmField
    var view: PasswordCalculatorView? = null

    /**
     * Throws ViewNotAttachedException while view is null instead of handing back a missing view.
     */
    fun getView(): PasswordCalculatorView = view ?: throw ViewNotAttachedException()

    fun requireView() = getView()

    var input: String = ""

    /** While true, = takes the entry as a new PIN (first run, or after the security question). */
    var isSettingPin = false
    /**
     * A property-reference delegate, so reading or writing this name reads or writes isSettingPin
     * itself rather than a value of its own.
     */
    var isPasswordSetupNeeded by this::isSettingPin
    var firstInstallFlag by this::isSettingPin

    /** The first entry of a new PIN, waiting for its confirmation. */
    var pinToConfirm = ""

    /**
     * Set by promptPassword's not-set-up branch; the same flag as isSettingPin.
     */
    private var isFirstInstall: Boolean by this::isSettingPin

    /**
     * Authentication is set before leaving, and the activity always finishes; only with
     * navigateToVault set does it first stop and drop calculatorTrace and open the vault. The
     * interstitial check runs in GlobalScope, so finishing the activity does not cancel it.
     */
    fun unlock() {
        authenticator.authenticated.set(true)
        with(getView() as PasswordCalculatorActivity) {
            if (navigateToVault) {
                calculatorTrace?.stop()
                calculatorTrace = null
                startActivity(VaultActivity.newIntent(this))
            }
            finish()
        }
        GlobalScope.launch {
            CheckInterstitialCoroutine(repository).invoke(this)
        }
    }

    /**
     * An authenticator that is already set up gets CreatePasswordDialog, otherwise the shared
     * setup flag is raised and PinSetupDialog is shown; in both cases the tokens are then cleared
     * and both displays redrawn.
     */
    fun promptPassword() {
        when (authenticator.isSetUp()) {
            true -> CreatePasswordDialog()
            false -> {
                isFirstInstall = true
                PinSetupDialog()
            }
        }.show((getView() as PasswordCalculatorActivity).supportFragmentManager, null)
        cache.tokens.clear()
        showInput()
        showResult()
    }

    fun showInput() {
        val calculatorView = getView()
        val expression = cache.asText()
        val store = preferences.store
        val delimiter: String = store.preferences.getString(store.decimalNotationKey, ".")!!
        val separatorName: String = store.preferences.getString(store.groupingSeparatorKey, "")!!
        // An unknown stored name falls back to a space as grouping mark
        val thousandsSeparator = runCatching { ThousandsSeparator.valueOf(separatorName) }.getOrNull()
                ?: ThousandsSeparator.SPACE
        (calculatorView as PasswordCalculatorActivity).binding.calculatorText.text =
                expression.split(".").joinToString(separator = delimiter) {
                    // Commas are replaced inside each dot-split piece before joining, so a comma
                    // delimiter is never turned into the grouping mark: with delimiter "," the
                    // text 1,234.5 becomes 1, then the mark, then 234,5.
                    it.replace(",", thousandsSeparator.symbol)
                }
    }

    fun showResult() {
        // Truncates the result to the configured number of decimal places
        val text = cache.getScore()?.let {
            val decimals = preferences.store.preferences
                    .getString(preferences.store.decimalPlacesKey, "2")!!.toInt()
            var multiplier = 1.0
            repeat(decimals) { multiplier *= 10 }
            (truncate(it * multiplier) / multiplier).toString()
        } ?: "0"
        val calculatorView = getView()
        // Whichever of ',' and '.' comes last is kept as the decimal mark, the others are dropped
        val separator = if (text.lastIndexOf(',') > text.lastIndexOf('.')) "," else "."
        val parts = text.split(separator)
        val result = parts[0].replace(",", "").replace(".", "") +
                (if (parts.size == 2) separator + parts[1] else "")
        (calculatorView as PasswordCalculatorActivity).binding.resultText.text = result
    }

    /** The forgot-PIN entries (long press, 0000=) open the security question once one is saved. */
    fun showPasswordDialog() {
        // Without a saved recovery option the forgot-PIN gestures do nothing.
        if (authenticator.isPasswordRecoveryAvailable())
            SecurityQuestionDialog().show((getView() as PasswordCalculatorActivity).supportFragmentManager, null)
    }

    fun onForgotPasswordLongClick() = showPasswordDialog()

    fun onLongPress() = showPasswordDialog()

    fun initRemoteConfig() = adsConfigRepository.fetchConfig()
}
