/*
 * Reacts for QuaroMexActivity by kind: 0 posts a back-press event to the view model, 1 finishes
 * the activity, and any other kind reads the value as a purchase result. On true it finishes the
 * activity, and on false it shows a short toast.
 */
package quaromex

import android.widget.Toast
import com.garlano.chats.screens.main.chat.quaromex.QuaroMexActivity
import com.garlano.chats.screens.main.chat.quaromex.QuaroMexViewModel

class QuaroMexCallback(
    private val activity: QuaroMexActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (activity.viewModel.value as QuaroMexViewModel).backPressedEvent.value = Unit
            }
            1 -> activity.finish()
            else ->
                if (value as Boolean) activity.finish()
                else Toast.makeText(activity, "TODO: purchase not successful", Toast.LENGTH_SHORT)
                    .show()
        }
    }

}
