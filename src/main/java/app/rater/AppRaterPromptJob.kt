/*
 * Acts on the rater's current state: in Feedback it sends a thanks event; otherwise it treats the
 * state as a Step, opens the store or moves to Feedback, then disables the rater in preferences.
 */
package app.rater

import androidx.core.content.edit
import com.garlano.calculatorvault.screens.main.apprater.AppRaterViewModel

internal suspend fun appRaterPromptJob(model: AppRaterViewModel) {
    val value = model.stateFlow.value
    when (value) {
        is AppRaterState.Feedback -> {
            model.events.send(ThanksOnNegativeRating)
        }

        else -> {
            // Any state other than Feedback is cast to Step, so a rating of 5 shows the store
            // while 4 or lower switches to Feedback.
            if ((value as AppRaterState.Step).rating > 4) {
                model.appStoreProperties.getUrl()
                model.events.send(ShowAppStore())
            } else {
                model.stateFlow.value = AppRaterState.Feedback
            }

            // The rater is not shown again once a rating has been given
            val preferences = model.eventTracker.preferences
            preferences.edit {
                putBoolean("data.pref.apprater.disabled", true)
            }
        }
    }
}
