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
        // Indexes as VideoDetailFragment wires them: back, move, share, delete, info.
        val presenter = fragment.presenter
        when (action) {
            0 -> presenter.loadVideoData()
            1 -> presenter.showMoveToFolderDialog()
            2 -> presenter.shareItem()
            3 -> presenter.showDeleteDialog()
            else -> presenter.showDetailsDialog()
        }
    }
}
