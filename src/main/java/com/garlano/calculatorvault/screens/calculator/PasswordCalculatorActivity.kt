/*
 * Runs a calculator screen that also gates a PIN-protected vault. onCreate inflates and checks the
 * layout, builds a PasswordCalculatorPresenter and attaches this activity as its view. It then
 * paints the background and keys from the saved theme and corner style, writing defaults on first
 * run, and uses the stored PIN to decide between showing PinSetupDialog and showing the
 * forgot-password button. Every key tap goes through one shared click listener, and
 * lifecycle-bound coroutines show an app-open ad and run the consent check. The theming steps
 * reach the views through presenter.requireView(), so the presenter must exist before them, and
 * onDestroy detaches it again.
 */
package com.garlano.calculatorvault.screens.calculator

import app.ads2.InterstitialDependencies
import app.analytics.AnalyticsManager
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import auth.UserAuthenticator
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.MyApplication
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import app.settings.AppPreferences as AdsHelper
import app.ads.config.AdsConfigRepository
import app.audio2.MediaPlayerHolder
import app.vault.calculator.CalculatorButtonClickListener
import app.vault.calculator.CalculatorViewModelProvider
import app.vault.calculator.consentCheckCoroutine
import calc.expression.ExpressionList
import android.content.Context
import android.content.Intent
import databinding.FragmentCalculatorVaultBinding
import dialogs.DialogHostListener
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import app.vault.calculator.PasswordCalculatorPresenter
import passwordcalculator.PasswordCalculatorView
import pinsetup.PinSetupDialog
import pinsetup.PinSetupDialogHost
import pinsetup.PinSetupListener
import app.settings5.PreferenceStore
import app.settings5.PreferencesHolder
import app.theme.CornerStyle
import app.theme.ThemeCatalog
import utils.DateFormatter

class PasswordCalculatorActivity : Hilt_PasswordCalculatorActivity(), PasswordCalculatorView, PinSetupDialogHost,
    PinSetupListener, DialogHostListener {

    @Inject
    lateinit var userAuthenticator: UserAuthenticator

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var adsHelper: AdsHelper

    @Inject
    lateinit var appConfig: AdsConfigRepository

    @Inject
    lateinit var initRemoteConfig: AdsConfigRepository

    @Inject
    lateinit var showCalculatorInterstitialUseCase: InterstitialDependencies

    /** The common DataStore (ConsentCheckCoroutine) and remote config under the names the coroutines read. */
    val sharedDataStoreDataSource get() = adsHelper
    val remoteConfig get() = appConfig

    lateinit var binding: FragmentCalculatorVaultBinding

    lateinit var presenter: PasswordCalculatorPresenter

    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns it
     * from the launch intent.
     */
    var navigateToVault: Boolean by Delegates.notNull()

    /**
     * Started only on a fresh creation and set back to null in onPause, so it is null whenever no
     * trace is held.
     */
    var calculatorTrace: Trace? = null

    /**
     * Defers the read of the lateinit presenter; calling value before onCreate assigns it throws,
     * and after the first read the same instance is returned.
     */
    val lazyPresenter = lazy { presenter }

    val keyClickListener = CalculatorButtonClickListener(this, 0)

    /** Plays the key sound (CalculatorButtonClickListener). */
    val mediaPlayerHolder by lazy { CalculatorViewModelProvider(this, 0)() as MediaPlayerHolder }

    var isFakeVault = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading decorView makes the window build its decor before super.onCreate runs;
        // runCatching discards any exception this raises.
        runCatching { window.decorView }
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and bound by hand, so each required view is
        // checked below.
        val view = LayoutInflater.from(this).inflate(R.layout.fragment_calculator_vault, null, false)
        // Holds the ID of the view being looked up, so when a lookup fails the exception message
        // names that view's resource.
        var id = R.id.back_key
        val inflatedBinding = run bind@{
            val backKey = ViewBindings.findChildViewById<View>(view, R.id.back_key) as ImageButton? ?: return@bind null
            id = R.id.banner_container
            // banner_container, calculator_text and guideline2 are only checked for presence; none
            // of them goes into the binding.
            ViewBindings.findChildViewById<View>(view, R.id.banner_container) as FrameLayout? ?: return@bind null
            id = R.id.calculator_text
            ViewBindings.findChildViewById<View>(view, R.id.calculator_text) as TextView? ?: return@bind null
            id = R.id.clear_key
            val clearKey = ViewBindings.findChildViewById<View>(view, R.id.clear_key) as Button? ?: return@bind null
            id = R.id.decimal_separator_key
            val decimalSeparatorKey = ViewBindings.findChildViewById<View>(view, R.id.decimal_separator_key) as Button? ?: return@bind null
            id = R.id.divide_key
            val divideKey = ViewBindings.findChildViewById<View>(view, R.id.divide_key) as Button? ?: return@bind null
            id = R.id.eight_key
            val eightKey = ViewBindings.findChildViewById<View>(view, R.id.eight_key) as Button? ?: return@bind null
            id = R.id.equal_key
            val equalKey = ViewBindings.findChildViewById<View>(view, R.id.equal_key) as Button? ?: return@bind null
            id = R.id.five_key
            val fiveKey = ViewBindings.findChildViewById<View>(view, R.id.five_key) as Button? ?: return@bind null
            id = R.id.forgot_password
            val forgotPassword = ViewBindings.findChildViewById<View>(view, R.id.forgot_password) as ImageButton? ?: return@bind null
            id = R.id.four_key
            val fourKey = ViewBindings.findChildViewById<View>(view, R.id.four_key) as Button? ?: return@bind null
            id = R.id.guideline2
            ViewBindings.findChildViewById<View>(view, R.id.guideline2) as Guideline? ?: return@bind null
            // The root ConstraintLayout is passed twice to the binding, as root and as the layout
            // that later receives the gradient background.
            val root = view as ConstraintLayout
            id = R.id.minus_key
            val minusKey = ViewBindings.findChildViewById<View>(view, R.id.minus_key) as Button? ?: return@bind null
            id = R.id.multiply_key
            val multiplyKey = ViewBindings.findChildViewById<View>(view, R.id.multiply_key) as Button? ?: return@bind null
            id = R.id.nine_key
            val nineKey = ViewBindings.findChildViewById<View>(view, R.id.nine_key) as Button? ?: return@bind null
            id = R.id.number_bg_container
            val numberBgContainer = ViewBindings.findChildViewById<View>(view, R.id.number_bg_container) as View? ?: return@bind null
            id = R.id.one_key
            val oneKey = ViewBindings.findChildViewById<View>(view, R.id.one_key) as Button? ?: return@bind null
            id = R.id.percentage_key
            val percentageKey = ViewBindings.findChildViewById<View>(view, R.id.percentage_key) as Button? ?: return@bind null
            id = R.id.plus_key
            val plusKey = ViewBindings.findChildViewById<View>(view, R.id.plus_key) as Button? ?: return@bind null
            id = R.id.plus_minus_key
            val plusMinusKey = ViewBindings.findChildViewById<View>(view, R.id.plus_minus_key) as Button? ?: return@bind null
            id = R.id.result_text
            val resultText = ViewBindings.findChildViewById<View>(view, R.id.result_text) as TextView? ?: return@bind null
            id = R.id.seven_key
            val sevenKey = ViewBindings.findChildViewById<View>(view, R.id.seven_key) as Button? ?: return@bind null
            id = R.id.six_key
            val sixKey = ViewBindings.findChildViewById<View>(view, R.id.six_key) as Button? ?: return@bind null
            id = R.id.skinny_bar
            val skinnyBar = ViewBindings.findChildViewById<View>(view, R.id.skinny_bar) as View? ?: return@bind null
            id = R.id.three_key
            val threeKey = ViewBindings.findChildViewById<View>(view, R.id.three_key) as Button? ?: return@bind null
            id = R.id.top_bg_container
            val topBgContainer = ViewBindings.findChildViewById<View>(view, R.id.top_bg_container) as View? ?: return@bind null
            id = R.id.two_key
            val twoKey = ViewBindings.findChildViewById<View>(view, R.id.two_key) as Button? ?: return@bind null
            id = R.id.zero_key
            val zeroKey = ViewBindings.findChildViewById<View>(view, R.id.zero_key) as Button? ?: return@bind null
            FragmentCalculatorVaultBinding(
                root,
                backKey,
                clearKey,
                decimalSeparatorKey,
                divideKey,
                eightKey,
                equalKey,
                fiveKey,
                forgotPassword,
                fourKey,
                root,
                minusKey,
                multiplyKey,
                nineKey,
                numberBgContainer,
                oneKey,
                percentageKey,
                plusKey,
                plusMinusKey,
                resultText,
                sevenKey,
                sixKey,
                skinnyBar,
                threeKey,
                topBgContainer,
                twoKey,
                zeroKey
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = inflatedBinding
        setContentView(inflatedBinding.root)
        // The extra key matches the one that newIntent writes; an intent without it gives false.
        navigateToVault = intent.getBooleanExtra("arg.garlano.navigate_vault", false)

        supportActionBar?.hide()

        // A restored activity (savedInstanceState not null) starts no new trace, so a recreation
        // does not restart the timing.
        if (savedInstanceState == null) {
            calculatorTrace = FirebasePerformance.startTrace("CALCULATOR_CREATED_TO_VAULT")
        }

        val preferenceStore = PreferenceStore(applicationContext)
        val preferencesHolder = PreferencesHolder(preferenceStore)
        val presenter = PasswordCalculatorPresenter(
            preferencesHolder,
            userAuthenticator,
            ExpressionList(),
            analyticsManager,
            initRemoteConfig,
            showCalculatorInterstitialUseCase
        )
        this.presenter = presenter
        // From here on requireView() returns this activity, which the casts to
        // PasswordCalculatorActivity below depend on.
        presenter.view = this
        val themedView = presenter.requireView()

        // On first launch the default theme and corner style are saved
        val savedTheme = preferencesHolder.getSavedTheme()
        val cornerStyleKey = preferenceStore.buttonShapeKey
        val preferences = preferenceStore.preferences
        // The two apply() calls update the in-memory preferences at once, even though the disk
        // write is asynchronous, and the !! read of the saved theme below depends on that.
        if (savedTheme == null) {
            val defaultTheme = ThemeCatalog.defaultTheme
            val themeEditor = preferences.edit()
            themeEditor.putString(preferenceStore.buttonThemeKey, defaultTheme.key)
            themeEditor.apply()
            val defaultCornerStyle = ThemeCatalog.cornerStyle
            val cornerStyleEditor = preferences.edit()
            cornerStyleEditor.putInt(cornerStyleKey, defaultCornerStyle.id)
            cornerStyleEditor.apply()
        }
        val theme = preferencesHolder.getSavedTheme()!!
        val savedCornerStyle = preferences.getInt(cornerStyleKey, 0)
        // An id that matches no CornerStyle falls back to CIRCLE. For example, a stored 7 with no
        // such id yields CIRCLE, and so does a missing value, read as 0, unless some CornerStyle
        // has id 0.
        val cornerStyle = CornerStyle.values().firstOrNull { it.id == savedCornerStyle } ?: CornerStyle.CIRCLE

        val activity = themedView as PasswordCalculatorActivity
        val backgroundStartColor = ContextCompat.getColor(activity, theme.topBackgroundFillTop)
        val backgroundEndColor = ContextCompat.getColor(activity, theme.topBackgroundFillBottom)
        val resultTextColor = ContextCompat.getColor(activity, theme.topFontRegular)
        val backgroundBinding = activity.binding
        // The gradient runs from the theme's top fill colour at the top-left corner to its bottom
        // fill colour at the bottom-right; dithering reduces visible colour banding.
        val background = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(backgroundStartColor, backgroundEndColor)
        )
        background.setDither(true)
        backgroundBinding.mainLayout.background = background
        backgroundBinding.resultText.setTextColor(resultTextColor)

        val operatorKeyColor = ContextCompat.getColor(activity, theme.centerOperationsFill)
        val operatorKeySecondaryColor = ContextCompat.getColor(activity, theme.centerOperationsStroke)
        val operatorKeyFontColor = ContextCompat.getColor(activity, theme.centerOperationsFont)
        val operatorBinding = activity.binding
        // zeroKey takes the number colours below, not the operator colours.
        for (key in listOf<View>(
            operatorBinding.clearKey,
            operatorBinding.backKey,
            operatorBinding.percentageKey,
            operatorBinding.divideKey,
            operatorBinding.multiplyKey,
            operatorBinding.minusKey,
            operatorBinding.plusKey
        )) {
            // backKey is an ImageButton and not a TextView, so the safe cast skips the text colour
            // for it while it still gets the operator background.
            key.background = DateFormatter.createKeyBackground(operatorKeyColor, operatorKeySecondaryColor, cornerStyle)
            (key as? TextView)?.setTextColor(operatorKeyFontColor)
        }

        val numberKeyColor = ContextCompat.getColor(activity, theme.centerNumbersFill)
        val numberKeySecondaryColor = ContextCompat.getColor(activity, theme.centerNumbersStroke)
        val numberKeyFontColor = ContextCompat.getColor(activity, theme.centerNumbersFont)
        val numberBinding = activity.binding
        for (key in listOf(
            numberBinding.zeroKey,
            numberBinding.oneKey,
            numberBinding.twoKey,
            numberBinding.threeKey,
            numberBinding.fourKey,
            numberBinding.fiveKey,
            numberBinding.sixKey,
            numberBinding.sevenKey,
            numberBinding.eightKey,
            numberBinding.nineKey,
            numberBinding.decimalSeparatorKey,
            numberBinding.plusMinusKey
        )) {
            // decimalSeparatorKey and plusMinusKey are styled as number keys here, not as
            // operators.
            key.background = DateFormatter.createKeyBackground(numberKeyColor, numberKeySecondaryColor, cornerStyle)
            key.setTextColor(numberKeyFontColor)
        }

        val equalKeyColor = ContextCompat.getColor(activity, theme.centerEqualFill)
        val equalKeySecondaryColor = ContextCompat.getColor(activity, theme.centerEqualStroke)
        val equalBinding = activity.binding
        equalBinding.equalKey.background =
            DateFormatter.createKeyBackground(equalKeyColor, equalKeySecondaryColor, cornerStyle)
        equalBinding.equalKey.setTextColor(ContextCompat.getColor(activity, theme.centerEqualFont))

        val separatorStore = preferenceStore
        // Falls back to "." when no separator is stored, and the key's label shows whichever
        // string is returned.
        val decimalSeparator = separatorStore.preferences.getString(separatorStore.decimalNotationKey, ".")!!
        activity.binding.decimalSeparatorKey.text = decimalSeparator

        val authenticator = userAuthenticator
        // runCatching makes a failed read count as no PIN. Traced: an exception gives
        // getOrDefault(false), so hasPin is false and isPasswordSetupNeeded becomes true.
        val hasPin = runCatching { authenticator.preferences.getString("data.pref.vault.pin", null) != null }
        presenter.isPasswordSetupNeeded = !hasPin.getOrDefault(false)
        if (presenter.isPasswordSetupNeeded) {
            // No PIN saved yet: the user is asked to create one
            val forgotPassword = (presenter.requireView() as PasswordCalculatorActivity).binding.forgotPassword
            forgotPassword.visibility = View.GONE
            val dialogHost = presenter.requireView() as PasswordCalculatorActivity
            // The dialog is shown with a null tag, so nothing here checks whether a setup dialog
            // is already showing.
            PinSetupDialog().show(dialogHost.supportFragmentManager, null)
        } else {
            // With a PIN set, the forgot-password button is visible only when the authenticator
            // reports that recovery is available.
            val recoveryAvailable = authenticator.isPasswordRecoveryAvailable()
            val forgotPassword = (presenter.requireView() as PasswordCalculatorActivity).binding.forgotPassword
            forgotPassword.visibility = if (recoveryAvailable) View.VISIBLE else View.GONE
        }

        val keysBinding = binding
        // All twenty keys share one listener, which tells them apart itself; forgotPassword is
        // left out and answers only to the long click below.
        for (key in listOf<View>(
            keysBinding.clearKey,
            keysBinding.percentageKey,
            keysBinding.divideKey,
            keysBinding.multiplyKey,
            keysBinding.minusKey,
            keysBinding.plusKey,
            keysBinding.decimalSeparatorKey,
            keysBinding.plusMinusKey,
            keysBinding.zeroKey,
            keysBinding.oneKey,
            keysBinding.twoKey,
            keysBinding.threeKey,
            keysBinding.fourKey,
            keysBinding.fiveKey,
            keysBinding.sixKey,
            keysBinding.sevenKey,
            keysBinding.eightKey,
            keysBinding.nineKey,
            keysBinding.backKey,
            keysBinding.equalKey,
        )) {
            key.setOnClickListener(keyClickListener)
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        binding.forgotPassword.setOnLongClickListener {
            presenter.onForgotPasswordLongClick()
            true
        }

        // The callback takes over back handling and just finishes this activity.
        onBackPressedDispatcher.addCallback {
            finish()
        }

        // Calls the private companion overload that takes the activity. withResumed suspends until
        // the lifecycle reaches RESUMED and then shows the app-open ad, and lifecycleScope cancels
        // the wait if the activity is destroyed first.
        lifecycleScope.launch {
            awaitResumed(this@PasswordCalculatorActivity)
        }
        // The consent form is (re)shown here once it is due (consentCheckCoroutine).
        lifecycleScope.launch { consentCheckCoroutine(this@PasswordCalculatorActivity) }
    }

    override fun onDestroy() {
        // Detaches the presenter before the activity is torn down, so the presenter stops holding
        // a destroyed view.
        presenter.view = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The trace is dropped without calling stop(), so it records nothing past this point.
        calculatorTrace = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including each return to the foreground, not just on the first
        // creation.
        presenter.initRemoteConfig()
    }

    /** Shows the consent form once this screen is resumed (pinCheckCoroutine). */
    suspend fun awaitResumed() = lifecycle.withResumed { CalculatorViewModelProvider(this, 1)() }

    companion object {
        /**
         * Writes the same extra key that onCreate reads into navigateToVault.
         */
        fun newIntent(context: Context, navigateToVault: Boolean) =
            Intent(context, PasswordCalculatorActivity::class.java).putExtra("arg.garlano.navigate_vault", navigateToVault)

        /**
         * Private, so it is reached only from onCreate's launch; the ad is requested only while
         * the activity is at least resumed.
         */
        private suspend fun awaitResumed(activity: PasswordCalculatorActivity) {
            activity.lifecycle.withResumed {
                MyApplication.instance.adsComponent.appOpenAdManager.show(activity, false)
            }
        }
    }
}
