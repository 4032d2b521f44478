package app.photodetail

import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment

/**
 * Waits until the fragment is at least resumed, then leaves the screen.
 */
suspend fun PhotoDetailFragment.resumeWait() {
	// Suspends until the fragment is resumed, so the back stack is never popped while it is
	// stopped.
	withResumed {
		findNavController().popBackStack()
	}
}
