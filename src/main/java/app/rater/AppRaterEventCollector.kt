/*
 * Each call to collect sends one AppRaterEvent.Default into the view model's events.
 */
package app.rater

import com.garlano.calculatorvault.screens.main.apprater.AppRaterViewModel

class AppRaterEventCollector(private val viewModel: AppRaterViewModel) {
    suspend fun collect() {
        val event = AppRaterEvent.Default
        viewModel.events.send(event)
    }
}
