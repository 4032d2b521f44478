package ads.interstitial

import androidx.navigation.fragment.findNavController
import app.screens.NoteChangeHandler
import com.garlano.calculatorvault.screens.main.listnotes.detail.NoteDetailFragment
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
        (viewModel.view as NoteDetailFragment?)?.findNavController()?.navigateUp()
        EventBus.getDefault().post(NoteChangeHandler.NoteChanged)
    }
}
