package app.di

import app.settings.AppPreferences
import app.settings.readBooleanPrefSuspend
import app.settings.setFirstLaunchSuspend
import app.settings.setFirstLaunchTimeSuspend
import com.garlano.calculatorvault.MyApplication
import kotlinx.coroutines.withContext

suspend fun startupFlags(application: MyApplication) {
    val prefs = application.sharedDataStoreDataSource as AppPreferences
    // Every preference access runs on prefs.dispatcher.
    val isFirstLaunch = withContext(prefs.dispatcher) {
        readBooleanPrefSuspend(prefs)
    }
    // On first launch only: the flag is cleared, then the current time is stored. Later launches
    // leave that time unchanged.
    if (isFirstLaunch) {
        withContext(prefs.dispatcher) {
            setFirstLaunchSuspend(prefs, false)
        }

        val now = System.currentTimeMillis()
        withContext(prefs.dispatcher) {
            setFirstLaunchTimeSuspend(prefs, now)
        }
    }
}
