package app.rater

/**
 * Feeds view model events into the collector's action branch (index 1).
 */
suspend fun AppRaterDialogFragment.collectRateLabels() { viewModel.eventsFlow.collect(RateEmailCollector(this,1)) }
