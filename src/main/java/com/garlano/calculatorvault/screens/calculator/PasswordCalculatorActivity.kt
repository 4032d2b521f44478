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
import config.AdsHelper
import config.InitRemoteConfig
import databinding.FragmentCalculatorVaultBinding
import dialogs.DialogHostListener
import engine.CalculatorEngine
import g0.k_2
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import app.vault.calculator.PasswordCalculatorPresenter
import passwordcalculator.PasswordCalculatorView
import pinsetup.PinSetupDialog
import pinsetup.PinSetupDialogHost
import pinsetup.PinSetupListener
import preferences.PreferenceStore
import preferences.PreferencesHolder
import settings.SettingsProvider
import app.theme.CornerStyle
import app.theme.ThemeCatalog
import utils.DateFormatter
import z1.d_2

class PasswordCalculatorActivity : Hilt_PasswordCalculatorActivity(), PasswordCalculatorView, PinSetupDialogHost,
    PinSetupListener, DialogHostListener {

    @Inject
    lateinit var userAuthenticator: UserAuthenticator

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var adsHelper: AdsHelper

    @Inject
    lateinit var appConfig: SettingsProvider

    @Inject
    lateinit var initRemoteConfig: InitRemoteConfig

    @Inject
    lateinit var showCalculatorInterstitialUseCase: InterstitialDependencies

    lateinit var binding: FragmentCalculatorVaultBinding

    lateinit var presenter: PasswordCalculatorPresenter

    var navigateToVault: Boolean by Delegates.notNull()

    var calculatorTrace: Trace? = null

    /**
     * Reading value before onCreate assigns presenter throws. After the first read, the result is
     * cached.
     */
    val lazyPresenter = lazy { presenter }

    /**
     * presenter is read only when a key is clicked, so this listener can be built before onCreate
     * assigns presenter.
     */
    val keyClickListener = View.OnClickListener { key -> presenter.onKeyPressed(key.id) }

    override fun onCreate(savedInstanceState: Bundle?) {
        runCatching { window.decorView }
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.fragment_calculator_vault, null, false)
        var id = R.id.back_key
        // Each lookup first stores its id in id, so if any lookup yields null the block returns
        // null and the exception below names the view that was missing.
        val inflatedBinding = run bind@{
            val backKey = d_2.i(R.id.back_key, view) as ImageButton? ?: return@bind null
            id = R.id.banner_container
            d_2.i(R.id.banner_container, view) as FrameLayout? ?: return@bind null
            id = R.id.calculator_text
            d_2.i(R.id.calculator_text, view) as TextView? ?: return@bind null
            id = R.id.clear_key
            val clearKey = d_2.i(R.id.clear_key, view) as Button? ?: return@bind null
            id = R.id.decimal_separator_key
            val decimalSeparatorKey = d_2.i(R.id.decimal_separator_key, view) as Button? ?: return@bind null
            id = R.id.divide_key
            val divideKey = d_2.i(R.id.divide_key, view) as Button? ?: return@bind null
            id = R.id.eight_key
            val eightKey = d_2.i(R.id.eight_key, view) as Button? ?: return@bind null
            id = R.id.equal_key
            val equalKey = d_2.i(R.id.equal_key, view) as Button? ?: return@bind null
            id = R.id.five_key
            val fiveKey = d_2.i(R.id.five_key, view) as Button? ?: return@bind null
            id = R.id.forgot_password
            val forgotPassword = d_2.i(R.id.forgot_password, view) as ImageButton? ?: return@bind null
            id = R.id.four_key
            val fourKey = d_2.i(R.id.four_key, view) as Button? ?: return@bind null
            id = R.id.guideline2
            d_2.i(R.id.guideline2, view) as Guideline? ?: return@bind null
            // The inflated root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            id = R.id.minus_key
            val minusKey = d_2.i(R.id.minus_key, view) as Button? ?: return@bind null
            id = R.id.multiply_key
            val multiplyKey = d_2.i(R.id.multiply_key, view) as Button? ?: return@bind null
            id = R.id.nine_key
            val nineKey = d_2.i(R.id.nine_key, view) as Button? ?: return@bind null
            id = R.id.number_bg_container
            val numberBgContainer = d_2.i(R.id.number_bg_container, view) as View? ?: return@bind null
            id = R.id.one_key
            val oneKey = d_2.i(R.id.one_key, view) as Button? ?: return@bind null
            id = R.id.percentage_key
            val percentageKey = d_2.i(R.id.percentage_key, view) as Button? ?: return@bind null
            id = R.id.plus_key
            val plusKey = d_2.i(R.id.plus_key, view) as Button? ?: return@bind null
            id = R.id.plus_minus_key
            val plusMinusKey = d_2.i(R.id.plus_minus_key, view) as Button? ?: return@bind null
            id = R.id.result_text
            val resultText = d_2.i(R.id.result_text, view) as TextView? ?: return@bind null
            id = R.id.seven_key
            val sevenKey = d_2.i(R.id.seven_key, view) as Button? ?: return@bind null
            id = R.id.six_key
            val sixKey = d_2.i(R.id.six_key, view) as Button? ?: return@bind null
            id = R.id.skinny_bar
            val skinnyBar = d_2.i(R.id.skinny_bar, view) as View? ?: return@bind null
            id = R.id.three_key
            val threeKey = d_2.i(R.id.three_key, view) as Button? ?: return@bind null
            id = R.id.top_bg_container
            val topBgContainer = d_2.i(R.id.top_bg_container, view) as View? ?: return@bind null
            id = R.id.two_key
            val twoKey = d_2.i(R.id.two_key, view) as Button? ?: return@bind null
            id = R.id.zero_key
            val zeroKey = d_2.i(R.id.zero_key, view) as Button? ?: return@bind null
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
        // navigateToVault uses Delegates.notNull, so reading it before this assignment throws
        // IllegalStateException.
        navigateToVault = intent.getBooleanExtra("arg.garlano.navigate_vault", false)

        supportActionBar?.hide()

        // The trace starts only on a fresh launch. After recreation savedInstanceState is
        // non-null, so no new trace is started.
        if (savedInstanceState == null) {
            calculatorTrace = FirebasePerformance.startTrace("CALCULATOR_CREATED_TO_VAULT")
        }

        val preferenceStore = PreferenceStore(applicationContext)
        val preferencesHolder = PreferencesHolder(preferenceStore)
        val presenter = PasswordCalculatorPresenter(
            preferencesHolder,
            userAuthenticator,
            CalculatorEngine(),
            analyticsManager,
            initRemoteConfig,
            showCalculatorInterstitialUseCase
        )
        this.presenter = presenter
        presenter.view = this
        val themedView = presenter.requireView()

        // On first launch the default theme and corner style are saved
        val savedTheme = preferencesHolder.currentTheme()
        val cornerStyleKey = preferenceStore.cornerStyleKey
        val preferences = preferenceStore.preferences
        // The apply() calls write to disk later, but SharedPreferences updates its in-memory
        // values at once. The !! below relies on currentTheme() reading the key written here.
        if (savedTheme == null) {
            val defaultTheme = ThemeCatalog.DEFAULT_THEME
            val themeEditor = preferences.edit()
            themeEditor.putString(preferenceStore.themeKey, defaultTheme.id)
            themeEditor.apply()
            val defaultCornerStyle = ThemeCatalog.DEFAULT_CORNER_STYLE
            val cornerStyleEditor = preferences.edit()
            cornerStyleEditor.putInt(cornerStyleKey, defaultCornerStyle.id)
            cornerStyleEditor.apply()
        }
        val theme = preferencesHolder.currentTheme()!!
        val savedCornerStyle = preferences.getInt(cornerStyleKey, 0)
        // A stored id that matches no CornerStyle, including the default 0 when nothing is stored,
        // falls back to CIRCLE.
        val cornerStyle = CornerStyle.values().firstOrNull { it.id == savedCornerStyle } ?: CornerStyle.CIRCLE

        // This cast relies on requireView() returning the view set at 192, which is this activity.
        val activity = themedView as PasswordCalculatorActivity
        val backgroundStartColor = k_2.getColor(activity, theme.backgroundStartColor)
        val backgroundEndColor = k_2.getColor(activity, theme.backgroundEndColor)
        val resultTextColor = k_2.getColor(activity, theme.resultTextColor)
        val backgroundBinding = activity.binding
        val background = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(backgroundStartColor, backgroundEndColor)
        )
        background.setDither(true)
        backgroundBinding.mainLayout.background = background
        backgroundBinding.resultText.setTextColor(resultTextColor)

        val operatorKeyColor = k_2.getColor(activity, theme.operatorKeyColor)
        val operatorKeySecondaryColor = k_2.getColor(activity, theme.operatorKeySecondaryColor)
        val operatorBinding = activity.binding
        // zeroKey takes the operator colours here, not the number colours.
        for (key in listOf<View>(
            operatorBinding.clearKey,
            operatorBinding.backKey,
            operatorBinding.percentageKey,
            operatorBinding.divideKey,
            operatorBinding.multiplyKey,
            operatorBinding.minusKey,
            operatorBinding.plusKey,
            operatorBinding.zeroKey
        )) {
            key.background = DateFormatter.createKeyBackground(operatorKeyColor, operatorKeySecondaryColor, cornerStyle)
        }

        val numberKeyColor = k_2.getColor(activity, theme.numberKeyColor)
        val numberKeySecondaryColor = k_2.getColor(activity, theme.numberKeySecondaryColor)
        val numberBinding = activity.binding
        for (key in listOf(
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
            key.background = DateFormatter.createKeyBackground(numberKeyColor, numberKeySecondaryColor, cornerStyle)
        }

        val equalKeyColor = k_2.getColor(activity, theme.equalKeyColor)
        val equalKeySecondaryColor = k_2.getColor(activity, theme.equalKeySecondaryColor)
        val equalBinding = activity.binding
        equalBinding.equalKey.background =
            DateFormatter.createKeyBackground(equalKeyColor, equalKeySecondaryColor, cornerStyle)

        val separatorStore = presenter.preferencesHolder.preferenceStore
        // Falls back to "." when no separator has been saved.
        val decimalSeparator = separatorStore.preferences.getString(separatorStore.decimalSeparatorKey, ".")!!
        activity.binding.decimalSeparatorKey.text = decimalSeparator

        val authenticator = presenter.userAuthenticator
        // Any exception while reading the saved PIN counts as no PIN, so the setup dialog is shown
        // instead of failing.
        val hasPin = runCatching { authenticator.preferences.getString("data.pref.vault.pin", null) != null }
        presenter.isPasswordSetupNeeded = !hasPin.getOrDefault(false)
        // With no PIN yet there is nothing to recover, so the forgot-password button is hidden
        // while the setup dialog is shown.
        if (presenter.isPasswordSetupNeeded) {
            // No PIN saved yet: the user is asked to create one
            val forgotPassword = (presenter.requireView() as PasswordCalculatorActivity).binding.forgotPassword
            forgotPassword.visibility = View.GONE
            val dialogHost = presenter.requireView() as PasswordCalculatorActivity
            PinSetupDialog().show(dialogHost.supportFragmentManager, null)
        } else {
            val recoveryAvailable = authenticator.isPasswordRecoveryAvailable()
            val forgotPassword = (presenter.requireView() as PasswordCalculatorActivity).binding.forgotPassword
            // When a PIN exists, the button is visible only if the authenticator reports that
            // recovery is available.
            forgotPassword.visibility = if (recoveryAvailable) View.VISIBLE else View.GONE
        }

        val keysBinding = binding
        // All keys share one listener, and the presenter tells them apart by view id.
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
        // Only a long click triggers recovery. Returning true consumes the event so no normal
        // click follows.
        binding.forgotPassword.setOnLongClickListener {
            presenter.onForgotPasswordLongClick()
            true
        }

        // Back always closes this activity.
        onBackPressedDispatcher.addCallback {
            finish()
        }

        // withResumed runs the block only when the lifecycle is RESUMED and suspends until then.
        // lifecycleScope cancels the wait if the activity is destroyed first.
        lifecycleScope.launch {
            awaitResumed(this@PasswordCalculatorActivity)
        }
    }

    override fun onDestroy() {
        // The view is detached before the activity is torn down, so the presenter does not keep a
        // reference to a destroyed activity.
        presenter.view = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The trace reference is dropped at the first pause, so later code sees null from then on.
        calculatorTrace = null
    }

    override fun onStart() {
        super.onStart()
        // Remote config is requested again on every start, not only on creation.
        presenter.initRemoteConfig()
    }

    companion object {
        private suspend fun awaitResumed(activity: PasswordCalculatorActivity) {
            activity.lifecycle.withResumed {
                MyApplication.instance.adsComponent.appOpenAdManager.show(activity, false)
            }
        }
    }
}
