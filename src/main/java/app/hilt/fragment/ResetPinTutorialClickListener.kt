/*
 * Reports a tap in the reset-PIN tutorial dialog as a fragment result keyed
 * "ResetPinTutorial_Result", with the chosen action's enum name under "data", then closes the
 * dialog.
 */
package app.hilt.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.garlano.calculatorvault.screens.main.ResetPinTutorialMessage

class ResetPinTutorialClickListener(
    val dialog: ResetPinTutorialMessage,
    val which: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                // Only which == 0 cancels. Any other value, negatives included, creates a security
                // question. The result is set before dismiss() in both branches.
                dialog.setFragmentResult(
                    "ResetPinTutorial_Result",
                    bundleOf("data" to ResetPinTutorialMessage.Action.CANCEL_SECURITY_QUESTION.name)
                )
                dialog.dismiss()
            }

            else -> {
                dialog.setFragmentResult(
                    "ResetPinTutorial_Result",
                    bundleOf("data" to ResetPinTutorialMessage.Action.CREATE_SECURITY_QUESTION.name)
                )
                dialog.dismiss()
            }
        }
    }
}
