/*
 * Decides whether to show the rate-app prompt and shows it. shouldShow runs its checks in order: a
 * remote enabled flag, a locally stored disabled flag, a minimum session count, and a gap of at
 * least five sessions since the stored last-shown session. Any failed check stops the chain. The
 * remote flag and the last-session reads run on the IO dispatcher, and the intent is executed only
 * if every check passes.
 */
package app.rater2

import app.ads.config.RemoteConfigSource
import app.config.SettingsHolder
import logging.LogFactory
import app.rater.AppRaterIntent
import schedulers.SchedulerProvider
import app.session.SessionTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rate my app handler.
 * This class handles :
 * - When should and shouldn't be shown
 * - If it has been shown before
 * - When it has be shown last, and what should be the following
 */
class AppRater(
    private val schedulerProvider: SchedulerProvider,
    private val remoteConfig: RemoteConfigSource,
    private val sessionTracker: SessionTracker,
    private val preferences: SettingsHolder,
    private val appRaterIntent: AppRaterIntent,
) {

    /**
     * Returns nothing and acts on the decision itself, so callers cannot tell whether the prompt
     * appeared.
     */
    suspend fun shouldShow() {
        val enabled = withContext(Dispatchers.IO) {
            remoteConfig.getBool(remoteConfig.parameterAppRaterEnabled)
        }

        if (!enabled) {
            log(LOG_TAG_APP_RATER) { "App rater was disabled by remoteConfig" }
            return
        }

        // Each return@run false ends the remaining checks with a negative result.
        val shouldShow = run {
            val disabled =
                preferences.preferences.getBoolean(DATA_PREF_APP_RATER_DISABLED, false)
            if (disabled) {
                log(LOG_TAG_APP_RATER) { "App rater was disabled by settings, cannot show again" }
                return@run false
            }

            // Only a value delivered by the remote backend counts; otherwise two sessions are required.
            val afterSessions =
                remoteConfig.getRemoteConfig().getValue("app_rater_after_sessions")
            val sessionsToShow: Long = when (afterSessions.source) {
                // A remote value of 3 becomes 3L, so at least three sessions are needed. Any other
                // source uses 2.
                2 -> afterSessions.asLong().toInt().toLong()
                else -> 2L
            }
            val sessions = sessionTracker.sessionCount()
            log(LOG_TAG_APP_RATER) { "Sessions=$sessions remoteConfig=$sessionsToShow" }
            if (sessions < sessionsToShow) {
                log(LOG_TAG_APP_RATER) { "< remote parameter, cannot show" }
                return@run false
            }
            log(LOG_TAG_APP_RATER) { ">= than remote parameter" }

            val lastSessionDisplayed =
                withContext(Dispatchers.IO) {
                    preferences.preferences.getLong(
                        DATA_PREF_APP_RATER_LAST_SESSION,
                        0L
                    )
                }
            when {
                // Zero is the default when nothing is stored, so it counts as never shown.
                lastSessionDisplayed == 0L -> {
                    log(LOG_TAG_APP_RATER) { "First time showing app rater, will show" }
                    true
                }
                else -> {
                    val diff = sessions - lastSessionDisplayed
                    log(LOG_TAG_APP_RATER) { "LastSessionDisplayed=$lastSessionDisplayed, $diff left" }
                    // If the prompt was last shown at session 8, session 12 gives a diff of 4 and
                    // no prompt, while session 13 gives 5 and shows it.
                    diff >= SESSIONS_NEEDED_TO_SHOW_AGAIN
                }
            }
        }

        // Switches to the main dispatcher before executing the intent, so the intent is always
        // invoked there.
        withContext(Dispatchers.Main) {
            if (shouldShow) {
                appRaterIntent.execute()
            }
        }
    }
}

private const val LOG_TAG_APP_RATER = "AppRater"
private const val DATA_PREF_APP_RATER_DISABLED = "data.pref.apprater.disabled"
private const val DATA_PREF_APP_RATER_LAST_SESSION = "data.pref.apprater.last_session"
private const val SESSIONS_NEEDED_TO_SHOW_AGAIN = 5L

// Writes the message through the shared logger when priority 2 is enabled.
private inline fun log(tag: String, message: () -> String) {
    // Because the function is inline, the message lambda only runs when priority 2 is loggable, so
    // log strings are not built otherwise.
    val logger = LogFactory.logger
    if (logger.isLoggable(2)) {
        logger.log(2, tag, message())
    }
}
