package com.garlano.calculatorvault.screens.main.apprater

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.SettingsHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import rater.AppRaterState
import scheduler.SchedulerProvider
import app.scope.CoroutineScopeHolder
import session.SessionTracker
import settings.AppSettings

class AppRaterViewModel(
    val schedulerProvider: SchedulerProvider,
    val coroutineScopeHolder: CoroutineScopeHolder,
    val eventTracker: SettingsHolder,
    val ratingRepository: SessionTracker,
    val appStoreProperties: AppSettings,
) : ViewModel() {
    /**
     * A default Channel has no buffer: each send waits in viewModelScope until a collector of
     * eventsFlow takes it, and each event goes to only one collector.
     */
    val events = Channel<Any>()
    val eventsFlow = events.receiveAsFlow()

    val stateFlow: MutableStateFlow<AppRaterState> = MutableStateFlow(
        AppRaterState.Step(0))
    val uiState = stateFlow.asStateFlow()

    fun setStep(stepIndex: Int) {
        val currentState = stateFlow.value
        // Only a rater that is still stepping moves to the new step
        if (currentState is AppRaterState.Step) {
            stateFlow.value = AppRaterState.Step(stepIndex)
        }

        // The current state is sent even when it was not a Step and stayed unchanged, so every
        // call produces one event.
        this@AppRaterViewModel.viewModelScope.launch {
            events.send(stateFlow.value)
        }
    }
}
