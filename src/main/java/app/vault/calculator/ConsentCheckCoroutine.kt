/*
 * Decides whether to request a consent information update, based on the last stored check time and
 * an interval from remote config. It reads the saved timestamp on the preferences' coroutine
 * context and stops when that value is -1. It then loads ConsentConfig from the
 * CONSENT_CONFIGURATION remote value, falling back to AdsConfigHolder.defaults. An update is
 * requested only once at least minIntervalMinutes have passed, and the current time is handed to
 * ConsentCheckCallback.
 */
package app.vault.calculator

import adsconfig.AdsConfigHolder
import app.settings.AppPreferences
import app.settings.ReadLongPrefSuspend
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import configparser.ConsentConfigParser
import consentconfig.ConsentConfig
import kotlinx.coroutines.withContext
import registry.AppRegistry

suspend fun consentCheckCoroutine(activity: PasswordCalculatorActivity) {
    val dataSource = activity.sharedDataStoreDataSource
    val preferences = dataSource as AppPreferences
    val lastTime = withContext(preferences.coroutineScope) {
        ReadLongPrefSuspend(preferences).read()
    }
    val longValue = lastTime as Long

    if (longValue == -1L) {
        return
    }

    val currentTimeMillis = System.currentTimeMillis()
    // Integer division truncates, so 119,999 ms elapsed gives 1 minute.
    val elapsedMinutes = (currentTimeMillis - longValue) / 60000L

    // Fails fast when remoteConfig was never injected
    activity.remoteConfig
    val configValue = FirebaseRemoteConfig.getInstance().getValue("CONSENT_CONFIGURATION")

    var consentConfig: ConsentConfig = AdsConfigHolder.defaults

    val source = configValue.source
    // Any other source, such as the static one, means no default or fetched value exists, so the
    // defaults stay in force.
    if (source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
        // A value that cannot be read or parsed keeps the defaults
        consentConfig = runCatching {
            ConsentConfigParser.parse(configValue.asString())
        }.getOrDefault(consentConfig)
    }

    if (elapsedMinutes < consentConfig.minIntervalMinutes) {
        return
    }

    val consentInfo = AppRegistry.instance().consentInfo()
    consentInfo.requestInfoUpdate(ConsentCheckCallback(activity, consentInfo, currentTimeMillis, consentConfig))
}
