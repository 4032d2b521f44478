/*
 * Holds the rater screen's state as a StateFlow of AppRaterState, starting at Step(0), and pushes
 * one-off events through a channel exposed as a flow. Rate and skip clicks hand the whole
 * ViewModel to appRaterPromptJob and appRaterStoreJob. setStep moves the state only while it is
 * still a Step, then sends EnableConfirmation on viewModelScope.
 */
package com.garlano.calculatorvault.screens.main.apprater

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.SettingsHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.rater.AppRaterState
import app.rater.EnableConfirmation
import app.rater.appRaterPromptJob
import app.rater.appRaterStoreJob
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import app.session.SessionTracker
import app.store.AppSettings

class AppRaterViewModel(
    val schedulerProvider: SchedulerProvider,
    val coroutineScopeHolder: CoroutineScopeHolder,
    val eventTracker: SettingsHolder,
    val ratingRepository: SessionTracker,
    val appStoreProperties: AppSettings,
) : ViewModel() {
    /**
     * Rendezvous channel: each send suspends until a collector of eventsFlow takes it, and
     * receiveAsFlow gives each event to just one collector.
     */
    val events = Channel<Any>()
    val eventsFlow = events.receiveAsFlow()

    val stateFlow: MutableStateFlow<AppRaterState> = MutableStateFlow(
        AppRaterState.Step(0))
    val uiState = stateFlow.asStateFlow()

    val scope get() = coroutineScopeHolder

    /** Send: a high rating opens the store, a low one the feedback form, the feedback form the mail. */
    suspend fun onRateClicked() = appRaterPromptJob(this)

    suspend fun onSkipClicked() = appRaterStoreJob(this)

    fun setStep(stepIndex: Int) {
        val currentState = stateFlow.value
        // Only a rater that is still stepping moves to the new step
        if (currentState is AppRaterState.Step) {
            stateFlow.value = AppRaterState.Step(stepIndex)
        }

        // Sent even when the state was not a Step; launching keeps setStep non-suspending while
        // send waits for a collector.
        this@AppRaterViewModel.viewModelScope.launch {
            events.send(EnableConfirmation)
        }
    }
}
