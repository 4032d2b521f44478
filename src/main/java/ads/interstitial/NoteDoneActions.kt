/*
 * Four invokable actions share one step: each posts NoteChangeHandler.NoteChanged on the default
 * EventBus. Only DeleteNoteDoneAction adds a step before the post, and only while its view model
 * still has a view.
 */
package ads.interstitial

import app.screens.NoteChangeHandler
import org.greenrobot.eventbus.EventBus

/** The main-thread steps after a note was written: tell the notes list, or leave the detail screen. */
class AddNoteDoneAction(private val viewModel: InterstitialViewModel) {
    operator fun invoke() = EventBus.getDefault().post(NoteChangeHandler.NoteChanged)
}

class UpdateNoteDoneAction(private val viewModel: InterstitialViewModel) {
    operator fun invoke() = EventBus.getDefault().post(NoteChangeHandler.NoteChanged)
}

class DeleteNoteAndRefreshDoneAction(private val viewModel: InterstitialViewModel) {
    operator fun invoke() = EventBus.getDefault().post(NoteChangeHandler.NoteChanged)
}

class DeleteNoteDoneAction(private val viewModel: InterstitialViewModel) {
    operator fun invoke() {
        // The launch action runs with null arguments before the event is posted, so subscribers
        // get the event after it. With no view attached, only the post happens.
        if (viewModel.view != null) NoteDetailLaunchAction(viewModel, null).invoke(null, null)
        EventBus.getDefault().post(NoteChangeHandler.NoteChanged)
    }
}
