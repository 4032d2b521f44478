package app.rater

/**
 * Feeds view model UI state into the collector's layout branch (index 0).
 */
suspend fun AppRaterDialogFragment.collectRateState() { viewModel.uiState.collect(RateEmailCollector(this,0)) }
