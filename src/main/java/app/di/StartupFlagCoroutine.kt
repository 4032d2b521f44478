/*
 * On the first launch, clears the first-launch flag and records the launch time in preferences;
 * later launches read the flag and do nothing more.
 */
package app.di

import app.settings.AppPreferences
import app.settings.ReadBooleanPrefSuspend
import app.settings.SetFirstLaunchSuspend
import app.settings.SetFirstLaunchTimeSuspend
import com.garlano.calculatorvault.MyApplication
import kotlinx.coroutines.withContext

suspend fun startupFlags(application: MyApplication) {
    // The cast throws if the data source is not an AppPreferences.
    val prefs = application.sharedDataStoreDataSource as AppPreferences
    // Every preference access runs on the preferences dispatcher.
    val isFirstLaunch = withContext(prefs.coroutineScope) {
        ReadBooleanPrefSuspend(prefs).read()
    }
    // The flag is cleared before the time is written, in that order.
    if (isFirstLaunch) {
        withContext(prefs.coroutineScope) {
            SetFirstLaunchSuspend(prefs, false).setFirstLaunch()
        }

        // The time is read in epoch milliseconds before switching context, so it reflects when
        // this branch ran.
        val now = System.currentTimeMillis()
        withContext(prefs.coroutineScope) {
            SetFirstLaunchTimeSuspend(prefs, now).setFirstLaunchTime()
        }
    }
}
