/*
 * Click listener for QuaroMexActivity whose kind, fixed at construction, picks the response. Kind
 * 0 finishes the activity, and the clicked view is never read.
 */
package quaromex

import android.view.View
import com.garlano.chats.screens.main.chat.quaromex.QuaroMexActivity
import com.garlano.chats.screens.main.chat.quaromex.QuaroMexViewModel

class QuaroMexClickListener(
    private val activity: QuaroMexActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            // Only reads the view model's purchase handler, nothing is called on it
            1 -> (activity.viewModel.value as QuaroMexViewModel).billingManager
            else -> (activity.viewModel.value as QuaroMexViewModel).billingManager
        }
    }
}
