package app.rater

/** The rater dialog's state: the stars picked so far, or the feedback form after a low rating. */
sealed class AppRaterState {
    data class Step(val rating: Int) : AppRaterState()

    object Feedback : AppRaterState()
}

typealias RateState = AppRaterState

typealias RateStateRated = AppRaterState.Step

/** What the rater dialog is told to do. */
sealed interface AppRaterAction

typealias RateAction = AppRaterAction

object DismissRate : AppRaterAction

object ShowImprove : AppRaterAction

object EnableConfirmation : AppRaterAction

/** After a high rating the store opens and the dialog closes; after a low one the feedback mail. */
typealias ThanksOnPositiveRating = DismissRate

typealias ThanksOnNegativeRating = ShowImprove

/** Events the dialog does not act on. */
sealed class AppRaterEvent {
    object Default : AppRaterEvent()
}

typealias AppRaterClickListener = RateButtonListener
