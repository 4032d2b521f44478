package videodetail2

import android.view.View
import com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment

// One listener type for all buttons of the detail screen; `action` selects the button.
internal class VideoDetailClickListener(
    private val fragment: VideoDetailFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Codes 0 to 3 map to play, delete, move and share; any other value, including negatives,
        // goes to back.
        when (action) {
            0 -> fragment.viewModel.onPlayClicked()
            1 -> fragment.viewModel.onDeleteClicked()
            2 -> fragment.viewModel.onMoveClicked()
            3 -> fragment.viewModel.onShareClicked()
            else -> fragment.viewModel.onBackClicked()
        }
    }
}
