/*
 * Maps a fixed button index to a rating dialog action on the owner's view model. Indices 0 and 1
 * start coroutines for the rate and skip handlers, and the remaining indices set the selected star
 * step.
 */
package app.rater

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RateButtonListener(
    private val owner: AppRaterDialogFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Indices 2 to 5 map to steps 1 to 4, which is the index minus one. Any other index,
        // including negatives or values above 5, falls through to step 5.
        when (index) {
            0 -> {
                val viewModel = owner.viewModel
                // The handler runs in a coroutine on the view model's scope, so the work is tied
                // to the view model and not to this view.
                viewModel.viewModelScope.launch { viewModel.onRateClicked() }
            }
            1 -> {
                val viewModel = owner.viewModel
                viewModel.viewModelScope.launch { viewModel.onSkipClicked() }
            }
            2 -> { // 1 star
                owner.viewModel.setStep(1)
            }
            3 -> { // 2 stars
                owner.viewModel.setStep(2)
            }
            4 -> { // 3 stars
                owner.viewModel.setStep(3)
            }
            5 -> { // 4 stars
                owner.viewModel.setStep(4)
            }
            else -> { // 5 stars
                owner.viewModel.setStep(5)
            }
        }
    }
}
