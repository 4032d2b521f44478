package app.vault.calculator

import app.ads.config.AdsConfigRepository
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
import repository.DataRepository
import settings.PreferencesHolder
import tracking.AnalyticsTracker
import welcome.FirstInstallDialog
import kotlin.math.truncate
import kotlin.properties.Delegates

class PasswordCalculatorPresenter(
        private val preferences: PreferencesHolder,
        private val authenticator: UserAuthenticator,
        private val analyticsTracker: AnalyticsTracker,
        private val config: AnalyticsManager,
        private val adsConfigRepository: AdsConfigRepository,
        private val repository: DataRepository) {

    @JvmField
    var view: PasswordView? = null

    /**
     * Throws ViewNotAttachedException when no view is attached, so every display update below
     * needs one.
     */
    fun getView(): PasswordView = view ?: throw ViewNotAttachedException()

    private val cache = ExpressionList()

    var input: String = ""

    /**
     * Reading this before promptPassword takes its not-set-up branch throws IllegalStateException.
     */
    private var isFirstInstall: Boolean by Delegates.notNull()

    fun unlock() {
        // Marked authenticated before the activity finishes; the vault opens only when
        // shouldOpenVault.
        authenticator.authenticated.set(true)
        with(getView() as PasswordCalculatorActivity) {
            if (shouldOpenVault) {
                calculatorTrace?.stop()
                calculatorTrace = null
                startActivity(VaultActivity.newIntent(this))
            }
            finish()
        }
        GlobalScope.launch {
            repository.refresh()
        }
    }

    fun promptPassword() {
        when (authenticator.isSetUp()) {
            true -> CreatePasswordDialog()
            false -> {
                isFirstInstall = true
                FirstInstallDialog()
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
        val delimiter: String = store.sharedPreferences.getString(store.decimalSeparatorKey, ".")!!
        val separatorName: String = store.sharedPreferences.getString(store.thousandsSeparatorKey, "")!!
        // An unknown stored name falls back to a space as grouping mark
        val thousandsSeparator = runCatching { ThousandsSeparator.valueOf(separatorName) }.getOrNull()
                ?: ThousandsSeparator.SPACE
        (calculatorView as PasswordCalculatorActivity).binding.display.text =
                expression.split(".").joinToString(separator = delimiter) {
                    it.replace(",", thousandsSeparator.symbol)
                }
    }

    fun showResult() {
        // Truncates the result to the configured number of decimal places
        val text = cache.evaluate()?.let {
            // A non-numeric stored value throws NumberFormatException from toInt.
            val decimals = preferences.store.sharedPreferences
                    .getString(preferences.store.decimalPlacesKey, "2")!!.toInt()
            // Multiplier is 10^decimals: with 2, 3.14159 gives truncate(314.159) / 100 = 3.14, and
            // -2.567 gives -2.56, since truncation is toward zero.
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
        (calculatorView as PasswordCalculatorActivity).binding.display.text = result
    }
}
