package videodetail2

import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment

internal class VideoDetailResumeCoroutine(
    private val fragment: VideoDetailFragment
) {
    // Leaves the screen as soon as the fragment is resumed.
    suspend operator fun invoke() {
        // Suspends until the lifecycle is at least RESUMED; if it is destroyed first, the block
        // never runs.
        fragment.lifecycle.withResumed {
            fragment.findNavController().popBackStack()
        }
    }
}
