package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import app.util.AppUtils
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import com.garlano.calculatorvault.screens.splash.SplashActivity
import com.ironsource.mediationsdk.IronSource
import com.ironsource.sdk.controller.ControllerActivity

/**
 * Activity lifecycle callbacks with two variants.
 *
 * Variant 0 blocks screenshots on every screen except the calculator and the splash screen, unless the
 * settings allow them;
 * any other variant forwards pause and resume to IronSource once an app key is set.
 */
class AppActivityCallbacks(val variant: Int) : Application.ActivityLifecycleCallbacks {


    /**
     * These empty overrides are required by ActivityLifecycleCallbacks. Neither variant acts on
     * these events.
     */
    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        // Flags are applied in onActivityCreated, before the window is first shown. setFlags with
        // FLAG_SECURE as the mask changes only that bit.
        when (variant) {
            0 ->
                // Screenshots are allowed on the calculator and splash screens, and elsewhere once the
                // vault settings allow them (app/settings2)
                if (activity is PasswordCalculatorActivity) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else if (activity is SplashActivity) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else if (!AppUtils.getDefaultSharedPreferences(activity).getBoolean("data.pref.allow.screenshots", false)) {
                    activity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                }
            else -> {}
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        when (variant) {
            0 -> {}
            else -> {
                val appKey = app.actions.appKey
                // A blank key means no IronSource lifecycle calls are forwarded. The resume and
                // pause paths use the same test, so the calls stay paired per activity.
                if (!appKey.isNullOrBlank() && activity !is ControllerActivity) {
                    IronSource.onResume(activity);
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (variant) {
            0 -> {}
            else -> {
                val appKey = app.actions.appKey
                // This must mirror the onActivityResumed condition, so that every onResume
                // forwarded to IronSource gets a matching onPause.
                if (!appKey.isNullOrBlank() && activity !is ControllerActivity) {
                    IronSource.onPause(activity)
                }
            }
        }
    }
}
