/*
 * Shows the splash layout, then leaves navigation to the injected presenter: onCreate starts
 * checkAd and every onResume starts checkTimeout. The presenter then calls openNextScreen. That
 * method acts only while the activity is resumed, tries an app-open ad on its first call, and
 * otherwise replaces the task with the password calculator screen. The resumed and adShown flags
 * carry state between these lifecycle callbacks and the presenter's calls.
 */
package com.garlano.calculatorvault.screens.splash

import ads.AdManager
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import registry.AppRegistry
import splash.SplashController as SplashPresenter
import splash.SplashView
import views.ViewFinder as ViewLookup

class SplashActivity :
    Hilt_SplashActivity(),
    SplashView {

    @Inject
    lateinit var presenter: SplashPresenter

    @Inject
    lateinit var adManager: AdManager

    /**
     * Marked volatile so that a write from one thread is visible to reads from any other.
     */
    @Volatile
    private var resumed = false

    @Volatile
    private var adShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // touch the decor view early; a failure here is ignored
        runCatching { window.decorView }

        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // every view of the layout must be present; the first missing one is reported by its id
        var missingId = R.id.by_app_gen_text
        run {
            if (ViewLookup.findChildViewById(R.id.by_app_gen_text, view) == null) return@run
            missingId = R.id.calculator_icon
            if (ViewLookup.findChildViewById(R.id.calculator_icon, view) == null) return@run
            val root = view as RelativeLayout
            missingId = R.id.spy_icon
            if (ViewLookup.findChildViewById(R.id.spy_icon, view) == null) return@run
            setContentView(root)

            // A non-null saved state means the activity is being recreated rather than opened
            // fresh.
            val screenShown = savedInstanceState != null
            val settingEnabled = AppRegistry.instance().settings().isEnabled()
            presenter.view = this
            with(presenter) {
                scope.launch { checkAd(screenShown, settingEnabled) }
            }
            return
        }
        // Reached only if one of the three required views is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }

    override fun onPause() {
        resumed = false

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        resumed = true
        with(presenter) {
            scope.launch { checkTimeout() }
        }
    }

    override fun openNextScreen() {
        // Calls made while paused are dropped; a later onResume launches checkTimeout again.
        if (!resumed) {
            return
        }
        if (!adShown) {
            // The ad is attempted only on the first call. If showAppOpen reports that it showed
            // one, this call returns, and navigation waits for a later openNextScreen.
            adShown = true

            if (adManager.showAppOpen(this, respectFrequencyCap = false)) {
                return
            }
        }

        val activity = (presenter.requireView() as SplashActivity)
        if (activity.resumed) {
            val intent = PasswordCalculatorActivity.newIntent(activity, true)
            // CLEAR_TASK together with NEW_TASK removes the splash and any other activities from
            // the task, so back from the calculator does not return here.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            )

            activity.finish()
            activity.startActivity(intent)
        }
    }
}
