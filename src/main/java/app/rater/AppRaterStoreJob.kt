/*
 * Sends the thanks event for a positive rating through the view model's event channel.
 */
package app.rater

import com.garlano.calculatorvault.screens.main.apprater.AppRaterViewModel

internal suspend fun appRaterStoreJob(model: AppRaterViewModel) {
    model.events.send(ThanksOnPositiveRating)
}
